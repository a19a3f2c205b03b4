package com.garronex.moreActivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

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
        findViewById(R.id.advise_submit).setOnClickListener(v -> submit());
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
        save(this, advise, "提交成功，感谢您的反馈");
    }

    /**
     * Saves row with the user when logged in; on success toasts ok and closes activity, on error
     * toasts the error and keeps the screen as it is. ComplaintActivity saves its rows here too.
     */
    static void save(Activity activity, LCObject row, String ok) {
        LCUser user = LCUser.getCurrentUser();
        if (user != null)
            row.put("user", user);
        row.saveInBackground().subscribe(new LCObserver<LCObject>() {
            @Override
            public void onNext(LCObject object) {
                Util.showGreenToast(ok);
                activity.finish();
            }

            @Override
            public void onError(Throwable throwable) {
                Util.showRedToast("提交失败:" + throwable.getMessage());
            }
        });
    }
}
