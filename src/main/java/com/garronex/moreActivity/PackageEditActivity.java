/*
 * Collects a cover image, a name, an optional introduction and tags for a new voice package,
 * checks them on save, then passes a filled PackageData to RecordActivity. The cover comes back
 * from an image selector and the tags come back from ChooseTagsActivity, both through
 * onActivityResult, which stores them in images/imgPath and tags. Android runs onResume after
 * onActivityResult when this screen returns, so onResume redraws the three tag views from the new
 * list. The save handler nests each server call inside the previous call's onNext, so a later step
 * starts only after the earlier one has delivered its result.
 */
package com.garronex.moreActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCUser;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.garronex.Data.PackageData;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for creating a voice package. Saving runs three server steps in a fixed order: upload the
 * cover, create a VoiceRecord object, then bump the user's VoiceRecordCount. Only after all three
 * succeed does it open RecordActivity; a failed step closes the loading dialog with 保存失败.
 */
public class PackageEditActivity extends BaseActivity {
    /**
     * 图片请求码
     */
    private static final int REQUEST_CODE = 0x11;
    /**
     * 标签请求码
     */
    private static final int SELECT_TAG_REQUEST_CODE = 0x12;
    /**
     * 选择的图片数据
     */
    private List<String> images;
    /**
     * 语音包封面
     */
    private ImageView package_img;
    /**
     * 选择标签提示
     */
    private TextView choose;
    /**
     * 三个标签按钮
     */
    private List<TextView> tagsView = new ArrayList<>();
    /**
     * 选择的标签
     */
    List<String> tags = new ArrayList<>();
    /**
     * Package name. Save rejects it when it is empty after trimming or longer than 18 characters,
     * and the trimmed text is what gets stored.
     */
    EditText name;
    /**
     * Optional introduction. Save does not check it, so it may be empty, and it is stored trimmed.
     */
    EditText introduce;
    /**
     * 语音包内容
     */
    PackageData packageData;
    /**
     * 加载器
     */
    LoadingDialog loadingDialog;
    /**
     * Path of the chosen cover, set only when the selector returns a non-null first path. The
     * empty string means no cover has been chosen yet, and save checks this together with images.
     */
    String imgPath = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_package_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new LoadingDialog(this);
        // Created up front but filled only after the last server step succeeds, then handed whole
        // to RecordActivity.
        packageData = new PackageData(0);
        name = findViewById(R.id.package_name);
        introduce = findViewById(R.id.package_introduce);
        choose = findViewById(R.id.package_choose);
        tagsView.add(findViewById(R.id.package_tag1));
        tagsView.add(findViewById(R.id.package_tag2));
        tagsView.add(findViewById(R.id.package_tag3));

        LinearLayout package_tags = findViewById(R.id.package_tags);
        package_tags.setOnClickListener(v->{
            // The chosen tags come back in onActivityResult under SELECT_TAG_REQUEST_CODE. The
            // returned list replaces the current one rather than adding to it.
            startActivityForResult(new Intent(PackageEditActivity.this, ChooseTagsActivity.class), SELECT_TAG_REQUEST_CODE);
        });

        ImageButton back = findViewById(R.id.edit_back);
        back.setOnClickListener(v->{
            PackageEditActivity.this.finish();
        });

        Button save = findViewById(R.id.package_save);
        // Checks run in order: cover, name, tags, and the first failure shows a toast and stops.
        // Name lengths are measured on trimmed text, so "   " counts as empty, and 18 characters
        // plus surrounding spaces still passes.
        save.setOnClickListener(v->{
            //判断是否添加封面
            if (images == null || imgPath.equals("")) {
                Util.showYellowToast("请设置封面");
                return;
            }
            //判断语音包名称
            if (name.getText().toString().trim().length() == 0) {
                Util.showYellowToast("语音包名称不能为空");
                return;
            } else if (name.getText().toString().trim().length() > 18) {
                Util.showYellowToast("语音包名称过长");
                return;
            }
            //判断是否选择标签
            if (tags.size() == 0) {
                Util.showYellowToast("请至少选择一个标签");
                return;
            }
            //保存
            try {
                // The dialog opens before any async work. Each failure path below dismisses it,
                // and the success path dismisses it before leaving the screen.
                loadingDialog.show();
                loadingDialog.setText("保存中...");
                // Uploads images.get(0), the same path kept in imgPath. The catch below handles
                // the FileNotFoundException this call can throw, before any upload starts.
                final LCFile file = LCFile.withAbsoluteLocalPath("packageImg", images.get(0));
                file.saveInBackground()
                        .subscribe(new Observer<LCFile>() {
                            public void onSubscribe(Disposable disposable) {
                            }
                            public void onNext(LCFile imgFile) {
                                // The URL the server assigned to the uploaded cover becomes
                                // CoverImg, which ties the record to that file.
                                String url = imgFile.getUrl();
                                // Counters and statuses start at 0 and TagId holds the literal
                                // "empty". The chosen tags are not put on this object; they go
                                // into packageData through setTags and updateTags.
                                LCObject avObject = new LCObject("VoiceRecord");
                                avObject.put("CoverImg", url);
                                avObject.put("Name", name.getText().toString().trim());
                                avObject.put("ReadCount", 0);
                                avObject.put("CollectCount", 0);
                                avObject.put("TagId", "empty");
                                LCUser user = LCUser.getCurrentUser();
                                // Links the record to the logged-in user, the same object whose
                                // VoiceRecordCount is raised after the record is saved.
                                avObject.put("AppUserId", user);
                                avObject.put("Introduction", introduce.getText().toString().trim());
                                avObject.put("RecommendStatus", 0);
                                avObject.put("VoiceRecordType", 0);
                                avObject.saveInBackground().subscribe(new Observer<LCObject>() {
                                    public void onSubscribe(Disposable disposable) {
                                    }
                                    public void onNext(LCObject recordObj) {
                                        // Keeps the new record's objectId so the PackageData
                                        // handed on refers to the saved record.
                                        packageData.setPackageId(recordObj.getObjectId());
                                        // increment only changes the local object; the value
                                        // reaches the server through the user.saveInBackground()
                                        // call that follows.
                                        user.increment("VoiceRecordCount", 1);
                                        user.saveInBackground().subscribe(new Observer<LCObject>() {
                                            public void onSubscribe(Disposable disposable) {
                                            }
                                            public void onNext(LCObject object) {

                                                Util.showGreenToast("保存成功:)");
                                                // Filled from the same trimmed inputs and cover URL
                                                // that were sent to the server. saveRecord and
                                                // updateTags then run before the dialog closes.
                                                packageData.setPackageName(name.getText().toString().trim());
                                                packageData.setUserId(user.getObjectId());
                                                packageData.setIntroduction(introduce.getText().toString().trim());
                                                packageData.setImgUrl(imgFile.getUrl());
                                                packageData.setTags(tags);
                                                packageData.setRecentEditDate(new Date());
                                                packageData.saveRecord();
                                                packageData.updateTags();
                                                loadingDialog.dismiss();
                                                //进入录音页面并关闭当前页面
                                                Intent intent = new Intent(PackageEditActivity.this, RecordActivity.class);
                                                Bundle bundle = new Bundle();
                                                // RecordActivity receives index 0 and the whole
                                                // package as a Serializable, so PackageData has to
                                                // stay serializable. finish() then removes this edit
                                                // screen from the back stack.
                                                bundle.putInt("index", 0);
                                                bundle.putSerializable("recordData", packageData);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                PackageEditActivity.this.finish();
                                            }
                                            // All three onError handlers do the same thing: close
                                            // the dialog and show 保存失败.
                                            public void onError(Throwable throwable) {
                                                loadingDialog.dismiss();
                                                Util.showRedToast("保存失败");
                                            }
                                            public void onComplete() {}
                                        });
                                    }
                                    public void onError(Throwable throwable) {
                                        loadingDialog.dismiss();
                                        Util.showRedToast("保存失败");
                                    }
                                    public void onComplete() {}
                                });
                            }
                            public void onError(Throwable throwable) {
                                loadingDialog.dismiss();
                                Util.showRedToast("保存失败");
                            }
                            public void onComplete() {}
                        });
            } catch (FileNotFoundException e) {
                // Reached only when the local cover file cannot be opened, before anything is
                // uploaded.
                e.printStackTrace();
                Util.showRedToast("保存失败");
                loadingDialog.dismiss();
            }
        });

        package_img = findViewById(R.id.package_img);
        LinearLayout edit_head = findViewById(R.id.edit_head);
        // Starts the selector for one cropped image, with camera and preview enabled. Its result
        // arrives under REQUEST_CODE.
        edit_head.setOnClickListener(v-> {
            /*打开图片选择器*/
            ImageSelector.builder()
                    .useCamera(true)// 设置是否使用拍照
                    .setCrop(true)// 设置是否使用图片剪切功能。
                    .setSingle(true).canPreview(true)// 设置是否单选
                    .start(this, REQUEST_CODE);//请求码
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果返回值为空则是用户点击系统返回键取消了本次操作，否则拿到返回数据
        if (resultCode == RESULT_CANCELED || data == null) {
            // A cancelled or empty result leaves images, imgPath and tags as they were.
            return;
        }
        if (requestCode == REQUEST_CODE) {
            // 获取选择器返回的数据
            images = data.getStringArrayListExtra("select_result");
            // Example: a result of one path stores that list in images, shows the image in
            // package_img and copies the path into imgPath. A null list sets images to null, and
            // save then asks for a cover again.
            if (images == null || images.get(0) == null) {
                return;
            }
            //将获取到的图片装在到ImageView中
            Glide.with(this).load(images.get(0)).into(package_img);
            //将获取的图片地址赋值到临时变量中
            imgPath = images.get(0);
        } else if (requestCode == SELECT_TAG_REQUEST_CODE) {
            // Replaces the whole list. onResume runs after this callback and redraws the tag views
            // from it.
            tags = data.getStringArrayListExtra("tags");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the hint as soon as at least one tag is selected.
        if (tags.size() > 0)
            choose.setVisibility(View.GONE);
        // Example: with two tags, views 0 and 1 show them and view 2 is hidden. Tags beyond the
        // third have no view.
        for (int i=0;i<tagsView.size();i++) {
            if (i < tags.size()) {
                tagsView.get(i).setText(tags.get(i));
                tagsView.get(i).setVisibility(View.VISIBLE);
            } else {
                tagsView.get(i).setVisibility(View.GONE);
            }
        }
    }
}
