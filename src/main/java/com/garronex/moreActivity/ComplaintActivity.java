package com.garronex.moreActivity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.leancloud.LCObject;
import cn.leancloud.LCUser;

import com.garronex.Data.PackageData;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.leancloud.LCObserver;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

/**
 * Reports a package. Extras: "title" is the type of what is reported ("package") and "package"
 * the PackageData. The reason is saved as a Complaint row that points at the package and, when
 * someone is logged in, at the user.
 */
public class ComplaintActivity extends BaseActivity {
    private String type;
    private PackageData packageData;
    private EditText reasonEdit;
    private Button submit;

    @Override
    protected int getLayout() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("title");
        packageData = (PackageData) getIntent().getSerializableExtra("package");

        ImageButton back = findViewById(R.id.complaint_back);
        back.setOnClickListener(view -> finish());
        reasonEdit = findViewById(R.id.complaint_edit);
        submit = findViewById(R.id.complaint_submit);
        submit.setOnClickListener(view -> submit());
    }

    private void submit() {
        String reason = reasonEdit.getText().toString().trim();
        if (reason.isEmpty()) {
            Util.showYellowToast("请填写举报原因");
            return;
        }
        LCObject complaint = new LCObject("Complaint");
        complaint.put("type", type);
        complaint.put("reason", reason);
        complaint.put("package", LCObject.createWithoutData("Packages", packageData.getObjectId()));
        LCUser user = LCUser.getCurrentUser();
        if (user != null) {
            complaint.put("user", LCObject.createWithoutData("_User", user.getObjectId()));
        }
        // One submit at a time; the button comes back only if the save fails.
        submit.setEnabled(false);
        complaint.saveInBackground().subscribe(new LCObserver<LCObject>() {
            @Override
            public void onNext(LCObject object) {
                Util.showGreenToast("举报成功，我们会尽快处理");
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                submit.setEnabled(true);
                Util.showRedToast("举报失败:" + throwable.getMessage());
            }
        });
    }
}
