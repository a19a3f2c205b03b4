package com.garronex.moreActivity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import cn.leancloud.LCObject;
import cn.leancloud.LCUser;

import com.garronex.infra.ui.BaseActivity;
import com.garronex.leancloud.LCObserver;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

/**
 * Feedback screen: a text and an optional contact, saved as an "Advise" row (with the user when
 * logged in). An empty text is refused; a failed save keeps the text.
 */
public class AdviseActivity extends BaseActivity {

    private EditText content;
    private EditText contact;
    private Button submit;

    @Override
    protected int getLayout() {
        return R.layout.activity_advise;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageButton back = findViewById(R.id.advise_back);
        back.setOnClickListener(v -> finish());

        content = findViewById(R.id.advise_content);
        contact = findViewById(R.id.advise_contact);
        submit = findViewById(R.id.advise_submit);
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String text = content.getText().toString().trim();
        if (text.isEmpty()) {
            Util.showYellowToast("请输入反馈内容");
            return;
        }

        LCObject advise = new LCObject("Advise");
        advise.put("content", text);
        advise.put("contact", contact.getText().toString().trim());
        LCUser user = LCUser.getCurrentUser();
        if (user != null)
            advise.put("user", user);

        // The button stays off while the save runs, so one tap saves one row.
        submit.setEnabled(false);
        advise.saveInBackground().subscribe(new LCObserver<LCObject>() {
            @Override
            public void onNext(@NonNull LCObject object) {
                Util.showGreenToast("提交成功，感谢您的反馈");
                finish();
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                submit.setEnabled(true);
                Util.showRedToast("提交失败:" + throwable.getMessage());
            }
        });
    }
}
