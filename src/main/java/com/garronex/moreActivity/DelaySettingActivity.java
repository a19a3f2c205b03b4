package com.garronex.moreActivity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.garronex.Data.State;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;

/**
 * Picks the playback delay: 无延迟, 1, 2, 3 or 5 秒. The choice is stored in State in milliseconds
 * and the screen closes; the current choice shows checked.
 */
public class DelaySettingActivity extends BaseActivity {

    /** Radio buttons and their delays in milliseconds, in the same order. */
    private static final int[] IDS = {R.id.delay_0, R.id.delay_1, R.id.delay_2, R.id.delay_3, R.id.delay_5};
    private static final int[] DELAYS = {0, 1000, 2000, 3000, 5000};

    @Override
    protected int getLayout() {
        return R.layout.activity_delay_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageButton back = findViewById(R.id.delay_back);
        back.setOnClickListener(v -> finish());

        for (int i = 0; i < IDS.length; i++) {
            final int delay = DELAYS[i];
            RadioButton button = findViewById(IDS[i]);
            if (State.getInstance().getDelay() == delay)
                button.setChecked(true);
            // A click, even on the current choice, stores it and closes the screen.
            button.setOnClickListener(v -> {
                State.getInstance().setDelay(delay);
                finish();
            });
        }
    }
}
