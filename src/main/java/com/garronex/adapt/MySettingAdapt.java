/*
 * Drives the single-row settings page: the one row from mine_item holds every entry, and binding
 * wires each entry to a screen, a dialog or an SDK setting. The bound holder is kept in a field,
 * so updateDelay can refresh the delay label without rebinding. Turning the floating window on
 * goes through startShowFloat. When ads are on, that may first require an unlock by a video. It
 * then calls showFloat, which asks for the overlay permission if it is missing, and otherwise
 * flips the switch and State.
 */
package com.garronex.adapt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gdt.SplashActivity;
import com.garronex.Data.State;
import com.garronex.MyApplication;
import com.garronex.Tool.Disclaimer;
import com.garronex.Tool.MyDialog;
import com.garronex.moreActivity.AdviseActivity;
import com.garronex.moreActivity.DelaySettingActivity;
import com.garronex.moreActivity.SettingActivity;
import com.garronex.moreActivity.WebViewActivity;
import com.garronex.voice.R;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.PrivacyDialog;

public class MySettingAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * This is an Activity, not a plain Context, because startShowFloat takes an Activity for the
     * unlock dialog and the video.
     */
    private Activity context;

    /**
     * Last bound holder. It is null until the first bind, and updateDelay does nothing while it is
     * null.
     */
    ItemViewHolder itemHolder;

    public MySettingAdapt(Activity context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.mine_item, parent, false);
        return new ItemViewHolder(rootView);
    }

    /**
     * The delay is divided by 1000 to give whole seconds, so 3000 shows as 延迟3秒 and 1500 as 延迟1秒,
     * while 0 shows 无延迟.
     */
    private String getDelay(){
        if(State.getInstance().getDelay() == 0)
            return "无延迟";
        else
            return  "延迟"+State.getInstance().getDelay() / 1000 + "秒";
    }

    public void updateDelay(){
        if(itemHolder!=null)
            itemHolder.tv_delay.setText(getDelay());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The holder is saved before updateDelay, which reads it from the field.
            itemHolder = (ItemViewHolder) holder;

            // 设置延迟开关
            updateDelay();
            itemHolder.delay.setOnClickListener(view -> {
                context.startActivity(new Intent(this.context, DelaySettingActivity.class));
            });

            // 点击帮助
            itemHolder.advisory.setOnClickListener(view -> {
                Intent intent = new Intent(this.context, WebViewActivity.class);
                intent.putExtra("title","使用教程");
                intent.putExtra("url","https://voice-help.example/voice/help/v2/index.html");
                context.startActivity(intent);
            });

            //跳转ICP
            itemHolder.rl_icp.setOnClickListener(v -> {
                MyApplication.mSdk.goToIcp(context);
            });

            // When SPLASH_TYPE is 1 the ICP row is hidden, but it keeps its click listener.
            if(SplashActivity.SPLASH_TYPE == 1)
                itemHolder.rl_icp.setVisibility(View.GONE);

            // 点击声明
            itemHolder.statement.setOnClickListener(view -> {
                Disclaimer disclaimer = new Disclaimer(context);
                disclaimer.setBackOnClickListener(disclaimer::dismiss);
                disclaimer.setDetermineOnClickListener(disclaimer::dismiss);
                disclaimer.setCanceledOnTouchOutside(false);
                disclaimer.show();
            });

            // 个性化推荐
            itemHolder.btn_switch.setChecked(MyApplication.mSdk.getPersonal());
            // The switch is set from the SDK before the listener is attached, so that initial
            // setChecked does not write the value back.
            itemHolder.btn_switch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                itemHolder.btn_switch.setChecked(isChecked);
                MyApplication.mSdk.setPersonal(isChecked);
            });
            // The row holding this switch is hidden, so the preference cannot be changed here,
            // although its state is still loaded.
            itemHolder.rl_switch.setVisibility(View.GONE);
            //备案号
            if((MyApplication.mSdk.getChannel().equals("qq") || MyApplication.mSdk.getChannel().equals("honor") || MyApplication.mSdk.getChannel().equals("xiaomi"))){
                itemHolder.tv_icp.setText("ICP备案号：粤ICP备20043132号-7A");
            }

            // 用户协议
            itemHolder.more_user.setOnClickListener(view -> {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url", PrivacyDialog.getUserUrl());
                context.startActivity(intent);
            });

            // 隐私政策
            itemHolder.more_privacy.setOnClickListener(view -> {
                Intent intent = new Intent(context, SettingActivity.class);
                context.startActivity(intent);
            });

            // 意见反馈
            itemHolder.more_feed.setOnClickListener(view -> {
                Intent intent = new Intent(context, AdviseActivity.class);
                context.startActivity(intent);
            });

            //是否开启了悬浮窗权限
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                boolean permission = Settings.canDrawOverlays(context);
                if(permission && State.getInstance().isFloatOpen())
                    itemHolder.switchImg.setChecked(true);
            }
            // 开关只通过点击整行切换
            itemHolder.switchImg.setClickable(false);
            // The requested state is the opposite of the current one. The switch itself flips only
            // inside showFloat, once the permission is present.
            itemHolder.floating.setOnClickListener(view -> {
                startShowFloat(context, itemHolder.switchImg,!itemHolder.switchImg.isChecked());
            });
        }
    }

    /**
     * Below API 23 it returns without changing anything. Without the overlay permission it shows a
     * dialog whose confirm button opens the system overlay settings for this package; the switch
     * and State stay untouched, so the user must tap again after granting. With the permission it
     * toggles the switch, stores open in State and shows a matching toast.
     */
    public static void showFloat(Context context, Switch switchImg,boolean open){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        if(!Settings.canDrawOverlays(context)){
            final MyDialog dialog = new MyDialog(context);
            dialog.setTitleText("悬浮窗权限申请");
            dialog.setContentText("亲~想要正常分享语音给好友，需要您授权[悬浮窗]权限哟~\n");
            dialog.setBackOnClickListener(dialog::dismiss);
            dialog.setDetermineOnClickListener(() -> {
                dialog.dismiss();
                // 申请悬浮窗权限
                context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+context.getPackageName())));
            });
            dialog.show();
        }
        else {
            // switchImg may be null for callers with no switch to update, and State is still
            // changed.
            if (switchImg != null)
                switchImg.toggle();
            State.getInstance().switchFloat(open);
            if(open)
                Util.showGreenToast("悬浮窗已打开,程序进入后台将自动显示");
            else
                Util.showGreenToast("悬浮窗已关闭");
        }
    }

    public static void startShowFloat(Activity activity,Switch switchImg,boolean open){
        // The unlock path runs only when turning the window on, while State says the feature is
        // not yet enabled and the SDK reports ads open. After the video, the callback only marks
        // the feature enabled and tells the user to switch it on; it does not open the float.
        if(open && !State.getInstance().isFloatEnable() && MyApplication.mSdk.isAdOpen()){
            MyApplication.mSdk.onEvent(activity,"open_float","显示解锁弹框");
            MyDialog dialog = new MyDialog(activity);
            dialog.setDetermineText("免费解锁")
                    .setTitleText("悬浮窗解锁")
                    .setContentText("观看一个精彩短视频来解锁悬浮窗功能？")
                    .setBackOnClickListener(dialog::dismiss)
                    .setDetermineOnClickListener(() -> {
                        dialog.dismiss();
                        MyApplication.get().showVideo(activity, "YOUR_VIDEO_AD_ID", () -> {
                            MyApplication.mSdk.onEvent(activity,"open_float","悬浮窗解锁");
                            Util.showGreenToast("功能解锁成功，请到“我的”->“悬浮窗开关”打开");
                            State.getInstance().setFloatEnable();
                        });
                    }).show();
        }else {
            showFloat(activity, switchImg, open);
        }
    }

    // 返回item项
    @Override
    public int getItemCount() {
        // There is exactly one row, which is why a single field can hold the bound holder.
        return 1;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.floating)
        RelativeLayout floating;
        @BindView(R.id.switchImg)
        Switch switchImg;
        @BindView(R.id.btn_switch)
        Switch btn_switch;
        @BindView(R.id.rl_switch)
        RelativeLayout rl_switch;
        @BindView(R.id.tv_icp)
        TextView tv_icp;
        @BindView(R.id.delay)
        RelativeLayout delay;
        @BindView(R.id.tv_setting_delay)
        TextView tv_delay;
        @BindView(R.id.mine_advisory)
        RelativeLayout advisory;
        @BindView(R.id.rl_icp)
        RelativeLayout rl_icp;
        @BindView(R.id.more_setting_statement)
        RelativeLayout statement;
        @BindView(R.id.more_setting_user)
        RelativeLayout more_user;
        @BindView(R.id.more_setting_privacy)
        RelativeLayout more_privacy;
        @BindView(R.id.more_setting_feed)
        RelativeLayout more_feed;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
