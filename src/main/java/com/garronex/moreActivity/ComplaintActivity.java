package com.garronex.moreActivity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.leancloud.LCObject;

import com.garronex.Data.PackageData;
import com.garronex.infra.ui.BaseActivity;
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
        findViewById(R.id.complaint_submit).setOnClickListener(view -> submit());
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
        complaint.put("package", packageData.getPackage());
        AdviseActivity.save(this, complaint, "举报成功，我们会尽快处理");
    }
}
