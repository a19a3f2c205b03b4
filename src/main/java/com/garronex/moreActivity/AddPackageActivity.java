/*
 * Lists the current user's voice packages whose status is not 2 and uploads the device's local
 * voice files into a chosen one. getPackage fills packageDataList, which PackageWorksAdapt shows.
 * The add button opens PackageEditActivity, and the package it returns is put at the top of the
 * list. Tapping a package that is not in review asks for confirmation. setFiles then sends the
 * files in itemInfos one after another, each success calling setFiles again, and the last success
 * saves the package with status 2. index, retry_count and the loading dialog are shared along that
 * chain, and uploadFail ends it on any error.
 */
package com.garronex.moreActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.leancloud.LCFile;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;

import com.garronex.Data.PackageData;
import com.garronex.Data.VoiceInfo;
import com.garronex.Tool.MyDialog;
import com.garronex.Tool.MyLog;
import com.garronex.Tool.MyUtil;
import com.garronex.infra.ui.BaseActivity;
import com.garronex.infra.ui.DividerItemDecoration;
import com.garronex.leancloud.LCObserver;
import com.garronex.mypage.PackageWorksAdapt;
import com.garronex.vof.VofInfo;
import com.garronex.vof.VofItemInfo;
import com.garronex.vof.VofManager;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;

import io.reactivex.Observable;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class AddPackageActivity extends BaseActivity {
    private List<PackageData> packageDataList = new ArrayList<>();
    /**
     * Local voice files, read once in onCreate; null when VofManager has none, which setFiles
     * treats as a failure.
     */
    private List<VofItemInfo> itemInfos;
    private RecyclerView recyclerView;
    private TextView textView;
    /**
     * Request code that ties onActivityResult to the PackageEditActivity launch.
     */
    private final int request_code =120;
    private LoadingDialog loadingDialog;
    PackageWorksAdapt adapt;
    /**
     * Position in itemInfos of the file being uploaded; after each success it also equals the
     * number of voices this run has added to the package.
     */
    int index = 0;
    /**
     * Retries left for the current file; onNext sets it back to 3 after every successful file.
     */
    int retry_count=3;
    @Override
    protected int getLayout() {
        return R.layout.activity_add_package;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // itemInfos is assigned only here, so the file list stays fixed for the life of this
        // screen.
        itemInfos=getVoiceData();
        loadingDialog=new LoadingDialog(this);
        textView=findViewById(R.id.add_text);

        ImageButton imageButton=findViewById(R.id.add_back);
        imageButton.setOnClickListener(view -> finish());

        Button button=findViewById(R.id.add_new);
        button.setOnClickListener(view -> {
            Intent intent=new Intent(this,PackageEditActivity.class);
            startActivityForResult(intent,request_code);
        });

        SwipeRefreshLayout swipeRefreshLayout=findViewById(R.id.add_swipe);
        // Pulling to refresh only hides the spinner; the list is not reloaded.
        swipeRefreshLayout.setOnRefreshListener(() ->
                swipeRefreshLayout.setRefreshing(false));
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);

        recyclerView=findViewById(R.id.add_recycler);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapt=new PackageWorksAdapt(packageDataList);
        recyclerView.setAdapter(adapt);
        adapt.setOnItemClickListener((view, position) -> {
            // A package still in review cannot take a new upload.
            if(packageDataList.get(position).isInReview()){
                Util.showYellowToast("当前语音包正在审核");
                return;
            }
            MyDialog dialog=new MyDialog(this);
            dialog.setTitleText("上传确认");
            dialog.setContentText("你确定要上传语音吗？");
            dialog.setBackOnClickListener(() -> {
                dialog.dismiss();
                Util.showYellowToast("上传取消");
            });
            dialog.setDetermineOnClickListener(() -> {
                loadingDialog.show();;
                loadingDialog.setText("正在上传...");
                // The upload walks itemInfos by index, so it must start again from the first file
                // every time, with the first file's three retries.
                index=0;
                retry_count=3;
                setFiles(packageDataList.get(position));
                dialog.dismiss();
            });
            dialog.show();
        });
        getPackage();
        recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL,R.drawable.item_divider));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor that carries data counts, and the new package
        // is read from the "package" extra.
        if(requestCode==request_code && resultCode==RESULT_OK && data != null){
            packageDataList.add(0,data.getParcelableExtra("package"));
            adapt.notifyDataSetChanged();
        }
    }
    private void getPackage() {
        LCQuery<LCObject> query=MyUtil.getAllPackageQuery();
        // Packages that setFiles has already saved with status 2 are left out, so a finished
        // upload no longer shows the next time the list loads.
        query.whereNotEqualTo("status",2);
        query.whereEqualTo("user",LCUser.getCurrentUser());
        Observable<List<LCObject>> observable=query.findInBackground();
        observable.subscribe(new LCObserver<List<LCObject>>(){
            @Override
            public void onNext(List<LCObject> avObjects) {
                for(int i=0;i<avObjects.size();i++)
                    packageDataList.add(new PackageData(avObjects.get(i)));
                adapt.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                Util.showRedToast("数据查询失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the activity ends while an upload is still showing it.
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Uploads itemInfos[index]. On success it records the voice on the package and calls itself
     * for the next index, so files go up strictly in order. After the last file, the package is
     * saved with status 2. With no local voice files it fails at once.
     */
    private void setFiles(PackageData packageData){
        if(itemInfos==null){
            uploadFail(packageData,"没有本地语音");
            return;
        }
        try {
            LCFile avFile=LCFile.withAbsoluteLocalPath(itemInfos.get(index).name,itemInfos.get(index).path);
            Observable<LCFile> observable=avFile.saveInBackground();
            observable.subscribe(new LCObserver<LCFile>() {
                @Override
                public void onNext(LCFile avFile) {
                    retry_count=3;
                    VoiceInfo voiceInfo=new VoiceInfo();
                    voiceInfo.setVoiceName(itemInfos.get(index).name);
                    voiceInfo.setVoiceTime((int)itemInfos.get(index).duration);
                    index++;
                    // The text change is posted to the UI thread; with five files it reads 1/5
                    // after the first success.
                    runOnUiThread(() -> loadingDialog.setText("正在上传:" +
                            index + "/" + itemInfos.size()));
                    // index has already been advanced, so it now counts the voices added in this
                    // run, the number uploadFail takes back off.
                    packageData.addVoice(voiceInfo.setVoiceFile(avFile).setVoiceUrl(avFile.getUrl()).getVoiceInfo());
                    if(index==itemInfos.size()){
                        // The old status is kept so a failed save can restore it before uploadFail
                        // runs.
                        int status=packageData.getStatus();
                        packageData.setStatus(2).save(new LCObserver<LCObject>() {
                            @Override
                            public void onNext(LCObject avObject) {
                                Util.showGreenToast("上传成功,"+"预计1-2个工作日可以完成审核");
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                packageData.setStatus(status);
                                uploadFail(packageData,throwable.getMessage());
                            }
                        });
                    }else {
                        setFiles(packageData);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    //最多重试3次
                    if(retry_count-->0){
                        MyLog.log("re upload file index:"+index+" retry_count:"+retry_count);
                        setFiles(packageData);
                    }else {
                        uploadFail(packageData,throwable.getMessage());
                    }
                }
            });
        } catch (FileNotFoundException e) {
            uploadFail(packageData,e.getMessage());
        }
    }
    /**
     * The voices this run added (one per file done) are taken off the package again, so a new try
     * from the first file does not add them twice.
     */
    private void uploadFail(PackageData packageData,String msg) {
        // When the final save fails, index equals itemInfos.size(), so every voice added in this
        // run is removed.
        packageData.removeLastVoices(index);
        MyLog.log(msg);
        loadingDialog.dismiss();
        Util.showRedToast("上传失败:"+msg);
    }
    private List<VofItemInfo> getVoiceData(){
        // A null list and an empty list both become null here, the one case setFiles checks.
        List<VofInfo> fileList= VofManager.getInstance().getVoiceFileList();
        int fileCount = fileList == null ? 0 : fileList.size();
        if(fileCount == 0){
            return null;
        }
        return VofItemInfo.generateVofItemInfos(fileList);
    }
}
