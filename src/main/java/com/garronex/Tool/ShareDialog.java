/*
 * Builds and shows a bottom sheet offering share targets for a title, description and content.
 * Each option calls its share helper with a fixed store link plus the caller's desc and content,
 * and any exception from the helper becomes a red toast instead of a crash. Sharing does not close
 * the sheet, so only the cancel button or back press does.
 */
package com.garronex.Tool;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garronex.voice.R;
import com.garronex.voice.wxapi.WX;
import com.perfectgames.mysdk.Util;

public class ShareDialog {

    /*
     * 显示分享选项
     * */
    public static void showDialog(Context context, String title, String desc, String content) {


        // A fresh dialog and view are built on each call, so nothing is kept between shares.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        // Inflated without a parent because the dialog attaches it in setContentView below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        ((TextView) contentView.findViewById(R.id.name)).setText(title);

        Button cancel = contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

        RelativeLayout wechat = contentView.findViewById(R.id.wechat);
        wechat.setOnClickListener(v -> {
            try {
                // Any exception from the share call, not only a missing app, shows the "WeChat not
                // installed" toast.
                WX.shareToWXSceneSession("https://appstore.huawei.com/app/YOUR_APP_ID", desc, content);
            } catch (Exception e) {
                Util.showRedToast("未安装微信");
            }
        });

        RelativeLayout wxSocial = contentView.findViewById(R.id.wxSocial);
        wxSocial.setOnClickListener(v -> {
            try {
                // Same as the chat share, but it posts to the timeline and passes null as the
                // extra argument.
                WX.shareToWXSceneTimeline("https://appstore.huawei.com/app/YOUR_APP_ID", desc, content, null);
            } catch (Exception e) {
                Util.showRedToast("未安装微信");
            }
        });

        RelativeLayout qq = contentView.findViewById(R.id.qq);
        qq.setOnClickListener(v -> {
            try {
                // The context is cast to Activity here, so this option needs an Activity context.
                Share.shareToQQ((Activity) context, "https://appstore.huawei.com/app/YOUR_APP_ID", desc, content);
            } catch (Exception e) {
                Util.showRedToast("未安装QQ");
            }
        });

        // Tapping outside the sheet does not close it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.show();
    }

}
