/*
 * Edits the signed-in user's profile: it fills nickname, introduction, gender and avatar from
 * State.currUserData, and saveInfo writes nickname, introduction and gender back, closing the
 * screen on success. Gender is picked in a bottom sheet that only changes the shown text, which
 * saveInfo then reads. Tapping the avatar row opens ImageSelector; its result is previewed with
 * Glide and uploaded as an LCFile that is then set on the same UserData. A run of quick taps on
 * the nickname label opens WorkActivity for official users.
 */
package com.garronex.moreActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garronex.Data.State;
import com.garronex.Data.UserData;
import com.garronex.Tool.GetURLImg;
import com.garronex.Tool.MyDialog;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.leancloud.LCObserver;
import com.garronex.mypage.WorkActivity;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class EditActivity extends BaseActivity {
    private EditText nickname;
    private EditText introduce;
    private LinearLayout bg;
    private LinearLayout sex;
    private UserData userData;
    private TextView sexText;
    private ImageView iv_head;
    /**
     * Matches the picker launch to the check in onActivityResult.
     */
    private static final int REQUEST_CODE = 17;
    private Context context;
    /**
     * Tap count and time of the last tap for the quick-tap gesture on the nickname label.
     */
    private int clickCount = 0;
    private long lastTime;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        userData = State.getInstance().currUserData;
        ImageButton back = findViewById(R.id.edit_back);
        back.setOnClickListener(v -> finish());
        //保存信息
        Button button = findViewById(R.id.edit_save);
        button.setOnClickListener(v -> saveInfo());
        //设置头像单击事件
        iv_head = findViewById(R.id.iv_head);
        View layoutHead = findViewById(R.id.edit_head);
        // The picked path comes back in onActivityResult under "select_result" with this request
        // code.
        layoutHead.setOnClickListener(v -> ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(true)  //设置是否单选
                .setCrop(true)  // 设置是否使用图片剪切功能。
                .setViewImage(true) //是否点击放大图片查看
                .start(this, REQUEST_CODE)); // 打开相册
        nickname = findViewById(R.id.edit_userName);
        TextView official = findViewById(R.id.tv_nickname);
        official.setOnClickListener(v -> {//====彩蛋：连续点击打开官方审核功能
            // Taps count only for a user whose info is loaded and who is official.
            if (userData.getUserInfo() != null) {
                /*只有管理员（官员）有权限*/
                if (userData.isOfficial()) {
                    long curTime = System.currentTimeMillis();
                    // A gap over 500 ms resets the count, and the very first tap always does since
                    // lastTime starts at 0; each quick tap then adds one, so six taps each within
                    // 500 ms of the last open WorkActivity once, and further quick taps pass 5
                    // without opening it again.
                    if (curTime - lastTime > 500) {
                        clickCount = 0;
                    } else if (++clickCount == 5) {
                        startActivity(new Intent(context, WorkActivity.class));
                    }
                    lastTime = curTime;
                }
            }
        });
        //设置性别事件
        sex = findViewById(R.id.edit_sex);
        sex.setOnClickListener(v -> dialogShow());
        bg = findViewById(R.id.edit_bg);
        bg.setVisibility(View.GONE); // 设置背景 GONE 不占位
        bg.setOnClickListener(v -> {
            MyDialog dialog = new MyDialog(EditActivity.this);
            dialog.setTitleText("友情提示");
            dialog.setContentText("你好，设置用户详情页需要开通VIP会员功能哟，开通VIP会员有超多的特权鸭，了解下？");
            dialog.setBackOnClickListener(dialog::dismiss);
            dialog.setDetermineText("查看");
            dialog.setDetermineOnClickListener(() -> startActivity(new Intent(EditActivity.this, VIPActivity.class)));
            dialog.show();
        });
        //介绍
        introduce = findViewById(R.id.edit_introduce);
        //获取用户信息
        GetURLImg.setBitmap(userData.getUserImg(), iv_head);
        sexText = findViewById(R.id.init_sex);
        sexText.setText(userData.getGender());
        nickname.setText(userData.getNickName());
        introduce.setText(userData.getIntroduce()+"");
    }

    private void saveInfo() {
        System.out.println("user:" + nickname.getText() + "name");
        // The nickname is checked after trimming, so one made only of spaces counts as empty, and
        // the trimmed text is what gets saved.
        if (nickname.getText().toString().trim().length() == 0) {
            Util.showYellowToast("昵称不能为空!");
        } else {
            userData.setNickName(nickname.getText().toString().trim())
                    .setIntroduce(introduce.getText().toString().trim())
                    .setGender(sexText.getText().toString())
                    .save(new LCObserver<LCObject>() {
                @Override
                public void onNext(LCObject userData) {
                    // The screen closes only once the save succeeds.
                    Util.showGreenToast("保存成功");
                    EditActivity.this.finish();
                }
            });
        }
    }

    /**
     * BottomSheetDialog 底部性别选择弹窗
     */
    private void dialogShow() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog, null);
        Button male = view.findViewById(R.id.sex_boy);
        male.setOnClickListener(v -> {
            // Each button copies its own label into sexText, so the saved gender is that label's
            // text.
            sexText.setText(male.getText().toString());
            dialog.dismiss();
            });
        Button female = view.findViewById(R.id.sex_girl);
        female.setOnClickListener(v -> {
            sexText.setText(female.getText().toString());
            dialog.dismiss();
            });
        // Touching outside does not close the sheet; picking one of the two buttons does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * @param requestCode 请求代码
     * @param resultCode  返回代码
     * @param data        intent数据 获得结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's picker request that carries data is handled.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data
                    .getStringArrayListExtra("select_result");
            if (images != null) {
                // Single-pick mode, so the one chosen path is at index 0.
                String path = images.get(0);
                // The new picture is shown at once from the local file, before the upload ends.
                Glide.with(this).load(path).into(iv_head);
                System.out.println("图片地址：" + path);
                //=======保存到云端
                try {
                    // The file is uploaded under the name "new_logo"; the FileNotFoundException
                    // caught below comes from building the LCFile from the local path.
                    LCFile.withAbsoluteLocalPath("new_logo", path)
                            .saveInBackground()
                            .subscribe(new LCObserver<LCFile>() {
                                @Override
                                public void onNext(LCFile image) {
                                    // The uploaded file is handed to userData.setUserImg once the
                                    // upload succeeds.
                                    userData.setUserImg(image);
                                }
                            });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
