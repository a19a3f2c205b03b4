/*
 * Robolectric tests of the user's own recordings: listing, playing, renaming and deleting them on
 * the change_voice tab, recording one from a drama line, and a recorder that fails to start.
 * Voices are seeded straight into VofManager, with small files written under its voice directory,
 * and every MediaPlayer the app creates is collected so the newest one can be inspected. The tall
 * screen qualifier lets the RecyclerViews lay out every row, so rows can be fetched by adapter
 * position.
 */
package com.garronex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garronex.Data.DramaData;
import com.garronex.moreActivity.PreviewActivity;
import com.garronex.moreActivity.RecordActivity;
import com.garronex.testutil.CloudTest;
import com.garronex.vof.VofInfo;
import com.garronex.vof.VofManager;
import com.garronex.voice.R;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MyVoicesTest extends CloudTest {
    /**
     * Filled in creation order by the create listener, so the last element is the newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void media() {
        // Every data source reports 3000 ms, the same length voice() stores, so the shown length
        // and the playback end agree.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes three bytes so the path exists for playing and deleting, then appends the entry; call
     * order is therefore list order.
     */
    public static VofInfo voice(String name, int mode) throws IOException {
        File f = new File(VofManager.getInstance().getVoiceDir(), name + ".m4a");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        VofInfo v = new VofInfo(name, f.getPath(), 3000, mode);
        VofManager.getInstance().saveVoiceFile(v);
        return v;
    }

    private static ActivityController<MainActivity> changeVoiceTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Opens the change_voice tab through the activity's own tab button.
        main.get().change_voice.performClick();
        idle();
        return main;
    }

    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the drawable's resource id, so the icon can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.my_play)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> names() {
        return VofManager.getInstance().getVoiceFileList().stream().map(v -> v.name).collect(Collectors.toList());
    }

    /**
     * Opens the rename dialog for that row, types the name into the latest dialog and confirms it.
     */
    private static void rename(View row, String name) {
        row.findViewById(R.id.my_rename).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit)).setText(name);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        idle();
    }

    @Test // job 1: list with modes and lengths, play (icon back after the duration), rename, delete
    public void changeVoiceTabListsPlaysRenamesDeletes() throws Exception {
        voice("甲", 0);
        VofInfo b = voice("乙", 2);
        RecyclerView list = changeVoiceTab().get().findViewById(R.id.change_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("甲", text(row(list, 0), R.id.my_name));
        // Mode 0 shows 原声 and mode 2 shows 大叔; 3000 ms shows as 00:03, that is 0 minutes and 3
        // seconds.
        assertEquals("原声", text(row(list, 0), R.id.my_model));
        assertEquals("大叔", text(row(list, 1), R.id.my_model));
        assertEquals("00:03", text(row(list, 1), R.id.my_time));

        row(list, 1).performClick();
        idle();
        MediaPlayer p = players.get(players.size() - 1);
        // The newest player must hold the tapped row's file path as its source and be started.
        assertEquals(DataSource.toDataSource(b.path), shadowOf(p).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(p).getState());
        assertEquals(R.drawable.rings_btn_pause, icon(row(list, 1)));
        // After 500 ms of looper time the row still shows pause, as the 3000 ms length has not run
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.rings_btn_pause, icon(row(list, 1)));
        // Looper time alone does not end playback; after the real 3 s sleep, a further 200 ms of
        // looper time lets the row turn back to the play icon.
        Thread.sleep(3000); // the adapter times playback with the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(R.drawable.rings_btn_play, icon(row(list, 1)));

        // A rename to an existing name is refused, a name of only a space is treated as empty, and
        // a valid name updates both the row and the stored list in place.
        rename(row(list, 0), "乙");
        assertEquals("名称不能重复", ShadowToast.getTextOfLatestToast());
        rename(row(list, 0), " ");
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        rename(row(list, 0), "新名字");
        assertEquals("新名字", text(row(list, 0), R.id.my_name));
        assertEquals(Arrays.asList("新名字", "乙"), names());

        // Deleting row 0 removes it from the adapter and the store, and 乙 moves up to position 0.
        row(list, 0).findViewById(R.id.my_delete).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("乙", text(row(list, 0), R.id.my_name));
        assertEquals(Arrays.asList("乙"), names());
    }

    @Test // job 2 (from a drama line): record line 2 of two, save; the change_voice tab lists it on resume
    public void recordDramaLineAndList() throws Exception {
        ActivityController<MainActivity> main = changeVoiceTab();
        RecyclerView list = main.get().findViewById(R.id.change_recycler);
        assertEquals(0, list.getAdapter().getItemCount());
        // Pausing the tab before recording lets the later resume show the new entry.
        main.pause();
        ArrayList<String> s = new ArrayList<>(Arrays.asList("你好", "再见"));
        Intent i = new Intent().putExtra("dramaData", new DramaData("剧", null, s));
        PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, i).setup().get();
        idle();
        RecyclerView lines = p.findViewById(R.id.preview_recycler);
        assertEquals("1 再见", text(row(lines, 1), R.id.preview_item_text));
        row(lines, 1).performClick();
        // The intent started by tapping the line is used to build RecordActivity, which shows that
        // line as its text.
        RecordActivity r = Robolectric.buildActivity(RecordActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        assertEquals("再见", ((TextView) r.findViewById(R.id.record_text)).getText().toString());
        r.findViewById(R.id.record_save).performClick();
        assertEquals("请先录音", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.record_btn).performClick();
        // About 1.1 s of real time between start and stop makes the length read 00:01; under a
        // second would read 00:00.
        Thread.sleep(1100);
        r.findViewById(R.id.record_btn).performClick();
        assertEquals("00:01", ((TextView) r.findViewById(R.id.record_time)).getText().toString());
        r.findViewById(R.id.record_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The store was empty, so the new recording is at index 0, named after the line text.
        VofInfo v = VofManager.getInstance().getVoiceFileList().get(0);
        assertEquals("再见", v.name);
        assertTrue(new File(v.path).exists());

        // Resuming the tab reloads the list from VofManager, which is how the new row appears.
        main.resume();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("再见", text(row(list, 0), R.id.my_name));
        assertEquals("00:01", text(row(list, 0), R.id.my_time));
    }

    /** A recorder that cannot start, as without a microphone. */
    @Implements(MediaRecorder.class)
    public static class NoMicrophone extends ShadowMediaRecorder {
        /**
         * Only start is replaced; every other recorder call keeps the normal shadow behaviour.
         */
        @Implementation
        @Override
        protected void start() {
            throw new IllegalStateException("no microphone");
        }
    }

    @Test // rule: a recorder that cannot start shows 录音失败, stays idle, and saves no file
    @Config(shadows = NoMicrophone.class)
    public void recordFailureSavesNothing() {
        // Built without extras, so no drama line is given.
        RecordActivity r = Robolectric.buildActivity(RecordActivity.class).setup().get();
        r.findViewById(R.id.record_btn).performClick();
        assertEquals("录音失败", ShadowToast.getTextOfLatestToast());
        // The button label returning to 开始录音 shows the screen went back to idle.
        assertEquals("开始录音", ((TextView) r.findViewById(R.id.record_btn)).getText().toString());
        r.findViewById(R.id.record_save).performClick();
        assertEquals("请先录音", ShadowToast.getTextOfLatestToast());
        // getVoiceDir creates the directory, so list() is not null; zero entries means the failed
        // start left no file.
        assertEquals(0, new File(VofManager.getInstance().getVoiceDir()).list().length);
    }
}
