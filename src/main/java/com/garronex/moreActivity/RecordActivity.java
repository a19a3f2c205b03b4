/*
 * Drives one MediaRecorder through idle, recording and stopped-but-unsaved states, held in
 * isRecording, recorder and recordPath. The record button alternates startRecord and stopRecord,
 * while save, changeLine and onDestroy each stop a running recording first, so the file is
 * finished before it is kept or deleted. A finished file survives only while recordPath points at
 * it: discardRecord deletes it on the next start, a line change or destroy, and save hands it to
 * VofManager by clearing recordPath. The effect chosen in the radio group travels as mode into the
 * saved VofInfo.
 */
package com.garronex.moreActivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garronex.Data.PackageData;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.infra.util.TimeUtil;
import com.garronex.vof.VofInfo;
import com.garronex.vof.VofManager;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the user's voice into the voice directory and saves it through VofManager. Started
 * with "index" and either "sentences" (lines of a drama, one recording per line, named after the
 * line) or "recordData" (a package just created; recordings are named 录音N).
 */
public class RecordActivity extends BaseActivity {
    private static final String TAG = "RecordActivity";
    /**
     * Request code passed with the RECORD_AUDIO permission request in onCreate.
     */
    private static final int REQUEST_RECORD_AUDIO = 0x21;
    /**
     * Same names and order as MyVoiceAdapt's mode switch, so the index is the stored mode.
     */
    private static final String[] MODES = {"原声", "萝莉", "大叔", "惊悚", "搞怪", "空灵"};

    /**
     * Null unless started with "sentences"; hasSentences tests this, and index must then stay
     * within 0 to size - 1.
     */
    private ArrayList<String> sentences;
    private PackageData packageData;
    private int index;
    /**
     * Index into MODES, kept in step with the checked radio button; 0 (原声) is checked at start.
     */
    private int mode = 0;

    private TextView text;
    private TextView indexText;
    private TextView time;
    private Button recordBtn;

    private MediaRecorder recorder;
    private boolean isRecording = false;
    /**
     * Wall-clock time in ms when the recorder started; stopRecord subtracts it to get
     * recordDuration.
     */
    private long startTime;
    /**
     * The last finished recording that is not saved yet, or null.
     */
    private String recordPath;
    /**
     * Length in ms of the last stopped recording, stored with the voice on save.
     */
    private long recordDuration;

    @Override
    protected int getLayout() {
        return R.layout.activity_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, the first line, when the extra is missing.
        index = getIntent().getIntExtra("index", 0);
        sentences = getIntent().getStringArrayListExtra("sentences");
        // Null when the extra is absent; showLine then falls back to the free-recording title.
        packageData = (PackageData) getIntent().getSerializableExtra("recordData");

        text = findViewById(R.id.record_text);
        indexText = findViewById(R.id.record_index);
        time = findViewById(R.id.record_time);

        ImageButton back = findViewById(R.id.record_back);
        back.setOnClickListener(v -> finish());

        recordBtn = findViewById(R.id.record_btn);
        recordBtn.setOnClickListener(v -> {
            if (isRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        });

        RadioGroup modes = findViewById(R.id.record_modes);
        // Buttons are added in MODES order, so each button's position among the group's children
        // is its index in MODES, which the listener below reads back as mode.
        for (int i = 0; i < MODES.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            // RadioGroup tracks the checked button by id, so each added button needs a unique one.
            radioButton.setId(View.generateViewId());
            radioButton.setText(MODES[i]);
            modes.addView(radioButton);
            if (i == mode) {
                radioButton.setChecked(true);
            }
        }
        // Checking the third button (大叔), for example, gives indexOfChild 2, so mode becomes 2.
        modes.setOnCheckedChangeListener((group, checkedId) ->
                mode = group.indexOfChild(group.findViewById(checkedId)));

        Button save = findViewById(R.id.record_save);
        save.setOnClickListener(v -> save());

        Button prev = findViewById(R.id.record_prev);
        Button next = findViewById(R.id.record_next);
        // Only with sentences is there a line to step through; otherwise the screen holds a single
        // recording and the arrows are hidden.
        if (hasSentences()) {
            prev.setOnClickListener(v -> {
                // With 5 sentences index runs 0 to 4, so prev at 0 and next at 4 only show a
                // toast.
                if (index <= 0) {
                    Util.showYellowToast("已经是第一句了");
                    return;
                }
                changeLine(index - 1);
            });
            next.setOnClickListener(v -> {
                if (index >= sentences.size() - 1) {
                    Util.showYellowToast("已经是最后一句了");
                    return;
                }
                changeLine(index + 1);
            });
        } else {
            prev.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
        }

        // Must come after recordBtn is assigned, since showLine sets its label.
        showLine();

        // Without the permission MediaRecorder fails, and startRecord says so.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
        }
    }

    private boolean hasSentences() {
        return sentences != null;
    }

    /**
     * Shows the current line and resets the timer and button to idle; at index 2 of 5 sentences
     * the counter reads "3/5".
     */
    private void showLine() {
        if (hasSentences()) {
            text.setText(sentences.get(index));
            indexText.setText((index + 1) + "/" + sentences.size());
        } else if (packageData != null) {
            text.setText(packageData.getPackageName());
            indexText.setText("");
        } else {
            text.setText("自由录音");
            indexText.setText("");
        }
        time.setText(TimeUtil.millisToRecordingTime(0));
        recordBtn.setText("开始录音");
    }

    /**
     * Moving to another line drops a recording that was not saved.
     */
    private void changeLine(int newIndex) {
        // Stopping first finishes the file, so discardRecord below deletes a complete file rather
        // than one still being written.
        if (isRecording) {
            stopRecord();
        }
        discardRecord();
        index = newIndex;
        showLine();
    }

    /**
     * When the recorder cannot start (no microphone, RECORD_AUDIO refused) the file is discarded,
     * a red toast says so and the screen stays idle.
     */
    private void startRecord() {
        // A previous unsaved take is deleted before recordPath is overwritten, so pressing 重新录音
        // drops the last take.
        discardRecord();
        recordPath = VofManager.getInstance().getVoiceDir() + File.separator
                + System.currentTimeMillis() + ".m4a";
        try {
            // A failure here is only logged; the recorder below still tries to write to the path.
            new File(recordPath).createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "create record file failed: " + recordPath, e);
        }
        // MediaRecorder needs this order: source, output format, encoder, output file, then
        // prepare and start; called out of order it throws IllegalStateException.
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start recorder failed", e);
            // Releasing before discarding means the recorder no longer holds the file being
            // deleted.
            releaseRecorder();
            discardRecord();
            Util.showRedToast("录音失败");
            return;
        }
        // State changes only after start succeeded, so a failed start leaves isRecording false and
        // the button label unchanged.
        startTime = System.currentTimeMillis();
        recordDuration = 0;
        isRecording = true;
        time.setText("录音中...");
        recordBtn.setText("停止录音");
    }

    private void stopRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                // stop throws when nothing was captured
                Log.e(TAG, "stop recorder failed", e);
            }
            releaseRecorder();
        }
        // Starting at 10000 ms and stopping at 13500 ms gives 3500 ms, which the timer shows.
        recordDuration = System.currentTimeMillis() - startTime;
        isRecording = false;
        time.setText(TimeUtil.millisToRecordingTime(recordDuration));
        // The next press starts over, and startRecord discards this take first.
        recordBtn.setText("重新录音");
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // Clearing the field lets releaseRecorder and stopRecord tell that no recorder is
            // held.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Deletes the file of a recording that was not saved.
     */
    private void discardRecord() {
        if (recordPath != null) {
            // The result of delete is not checked; recordPath is cleared either way.
            new File(recordPath).delete();
            recordPath = null;
        }
    }

    /**
     * A running recording is stopped first. The voice is named after the current line, or 录音N
     * with the first N whose name is free.
     */
    private void save() {
        if (isRecording) {
            stopRecord();
        }
        // Null both before any recording and right after a save, since save clears recordPath.
        if (recordPath == null) {
            Util.showYellowToast("请先录音");
            return;
        }
        String name;
        if (hasSentences()) {
            name = sentences.get(index);
        } else {
            List<VofInfo> list = VofManager.getInstance().getVoiceFileList();
            // Search starts at size + 1 and skips taken names: with 3 voices named 录音1, 录音2 and
            // 录音4, 录音4 is taken and 录音5 is used.
            int n = list.size() + 1;
            while (nameExists(list, "录音" + n)) {
                n++;
            }
            name = "录音" + n;
        }
        VofManager.getInstance().saveVoiceFile(new VofInfo(name, recordPath, recordDuration, mode));
        // Saved: the file now belongs to the list and is no longer discarded.
        recordPath = null;
        // Back to the idle display, as after showLine.
        time.setText(TimeUtil.millisToRecordingTime(0));
        recordBtn.setText("开始录音");
        Util.showGreenToast("保存成功");
    }

    private boolean nameExists(List<VofInfo> list, String name) {
        for (VofInfo info : list) {
            // Calling equals on name, which is never null here, lets an entry with a null name
            // simply not match.
            if (name.equals(info.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // A recording still running when the screen closes is stopped and then deleted with any
        // other unsaved take.
        if (isRecording) {
            stopRecord();
        }
        discardRecord();
        super.onDestroy();
    }
}
