/*
 * Settings screen whose buttons open policy pages, request a personal data export by email, and
 * revoke consent. Each document button starts WebViewActivity with the "title" and "url" extras
 * that activity reads. Export continues only when MyUtil.showLoginDialog returns true, then takes
 * an email in a MyDialog and sends it with the user's id to the cloud function "sendEmail". Revoke
 * hands showRevoke a callback that clears currUserData, isLogin and operatePreferences in State
 * and logs the LCUser out.
 */
package com.garronex.moreActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;

import androidx.annotation.NonNull;

import cn.leancloud.LCCloud;
import cn.leancloud.LCUser;

import com.garronex.Data.State;
import com.garronex.MyApplication;
import com.garronex.Tool.MyDialog;
import com.garronex.Tool.MyUtil;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.leancloud.LCObserver;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.PrivacyDialog;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.btn_back).setOnClickListener(v -> {
            finish();
        });

        // The document buttons all follow one pattern; only the title text and the PrivacyDialog
        // URL getter differ.
        findViewById(R.id.btn_user).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", PrivacyDialog.getUserUrl());
            startActivity(intent);
        });

        findViewById(R.id.btn_privacy).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", PrivacyDialog.getPrivacyUrl());
            startActivity(intent);
        });

        findViewById(R.id.btn_sdk).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "第三方信息共享清单");
            intent.putExtra("url", PrivacyDialog.getSdkUrl());
            startActivity(intent);
        });

        findViewById(R.id.btn_perm).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "应用权限清单");
            intent.putExtra("url", PrivacyDialog.getPermUrl());
            startActivity(intent);
        });

        findViewById(R.id.btn_export).setOnClickListener(v -> {
            if(MyUtil.showLoginDialog(this, ""))
            {
                MyDialog dialog = new MyDialog(this);
                dialog.setContentText(null).setHint("填写邮箱用于信息查收")
                        .setTitleText("个人信息导出").setDetermineOnClickListener(() -> {
                    String email = dialog.getEdit();

                    // The address is checked for emptiness first, then against the platform email
                    // pattern; either failure shows a toast and sends nothing.
                    if(email.isEmpty())
                        Util.showRedToast("邮箱不能为空");
                    else if(!Patterns.EMAIL_ADDRESS.matcher(email).matches())
                        Util.showRedToast("请输入有效的邮箱地址");
                    else{
                        Map<String, Object> param = new HashMap<>();
                        // Concatenating with an empty string sends the id as a string, whatever
                        // type getRealUserId returns.
                        param.put("id", ""+State.getInstance().currUserData.getRealUserId());
                        param.put("email", email);

                        // The call runs in the background and its outcome is reported only as a
                        // green or red toast; the dialog does not wait for it.
                        LCCloud.<String>callRPCInBackground("sendEmail", param).subscribe(new LCObserver<String>(){
                            @Override
                            public void onNext(@NonNull String json) {
                                Util.showGreenToast("提交成功，将在一个工作日内发送!");
                            }

                            @Override
                            public void onError(@NonNull Throwable throwable) {
                                Util.showRedToast("提交异常:" + throwable.getMessage());
                            }
                        });
                    }

                    // Reached on every confirm path, valid or not, so an empty or invalid address
                    // also closes the dialog and the user must open it again.
                    dialog.dismiss();
                }).setBackOnClickListener(() -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        });

        findViewById(R.id.btn_revoke).setOnClickListener(v -> {
            // The callback resets State's user fields before LCUser.logOut, so code reading State
            // afterwards sees no current user and isLogin false.
            MyApplication.mSdk.showRevoke(this, () -> {
                State.getInstance().currUserData =null;
                State.getInstance().isLogin = false;
                State.getInstance().operatePreferences = null;
                LCUser.logOut();
            });
        });

        findViewById(R.id.btn_info).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "个人信息收集列表");
            // The info list URL takes three flags, all passed as false here.
            intent.putExtra("url", PrivacyDialog.getInfoUrl(false, false, false));
            startActivity(intent);
        });

    }
}
