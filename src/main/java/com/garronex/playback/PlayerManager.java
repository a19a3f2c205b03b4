package com.garronex.playback;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;

/**
 * Plays one voice at a time (a local file path or an http url). The mode picks a voice effect
 * through PlaybackParams: 0 原声, 1 萝莉, 2 大叔, 3 惊悚, 4 搞怪, 5 空灵 (see MyVoiceAdapt).
 */
public class PlayerManager {
    private static final String TAG = "PlayerManager";

    private static volatile PlayerManager instance;

    private MediaPlayer mediaPlayer;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public void startPlayVoice(String path, int mode) {
        startPlayVoice(path, mode, null);
    }

    /**
     * Stops whatever plays now, then plays path with the mode's effect. onDone runs once the
     * voice has played to its end, or at once when it cannot be played; it does not run when the
     * voice is stopped by stopPlayVoice or by the next startPlayVoice.
     */
    public void startPlayVoice(String path, int mode, Runnable onDone) {
        stopPlayVoice();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(path);
            player.prepare();
            player.setOnCompletionListener(mp -> {
                if (mediaPlayer == mp) {
                    mediaPlayer = null;
                }
                mp.release();
                if (onDone != null) {
                    onDone.run();
                }
            });
            applyMode(player, mode);
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "play voice failed, path:" + path, e);
            if (mediaPlayer == player) {
                mediaPlayer = null;
            }
            player.release();
            if (onDone != null) {
                onDone.run();
            }
        }
    }

    /**
     * Plays the collected voices (their "voiceUrl") from index on, the next one when one ends.
     */
    public void playAll(List<JSONObject> voices, int index) {
        if (index >= voices.size()) {
            return;
        }
        startPlayVoice(voices.get(index).optString("voiceUrl"), 0, () -> playAll(voices, index + 1));
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pitch and speed of each mode: 0 原声, 1 萝莉, 2 大叔, 3 惊悚, 4 搞怪, 5 空灵. No mode is slower than
     * 1, since MyVoiceAdapt stops playback once the recorded duration has passed.
     */
    private static final float[] PITCH = {1f, 1.6f, 0.7f, 0.5f, 1.8f, 1.25f};
    private static final float[] SPEED = {1f, 1.1f, 1f, 1f, 1.4f, 1f};

    /**
     * Mode 0 leaves the voice unchanged; the others set pitch and speed. A host that cannot
     * change them plays the voice unchanged.
     */
    private void applyMode(MediaPlayer player, int mode) {
        if (mode <= 0 || mode >= PITCH.length) return;
        try {
            player.setPlaybackParams(new PlaybackParams().setPitch(PITCH[mode]).setSpeed(SPEED[mode]));
        } catch (Exception e) {
            Log.w(TAG, "set playback params failed, mode:" + mode, e);
        }
    }
}
