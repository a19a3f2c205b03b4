/*
 * Fills the thirteen view fields of the single settings-row holder by resource id. Each lookup is
 * checked for presence and type, so a layout lacking any of these views fails at bind time with
 * the field named in the error. unbind nulls every field and the target reference, and a second
 * call throws.
 */
package com.garronex.adapt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class MySettingAdapt$ItemViewHolder_ViewBinding implements Unbinder {
    private MySettingAdapt.ItemViewHolder target;

    public MySettingAdapt$ItemViewHolder_ViewBinding(MySettingAdapt.ItemViewHolder target, View source) {
        this.target = target;

        target.floating = Utils.findRequiredViewAsType(source, R.id.floating, "field 'floating'", RelativeLayout.class);
        target.switchImg = Utils.findRequiredViewAsType(source, R.id.switchImg, "field 'switchImg'", Switch.class);
        target.btn_switch = Utils.findRequiredViewAsType(source, R.id.btn_switch, "field 'btn_switch'", Switch.class);
        target.rl_switch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rl_switch'", RelativeLayout.class);
        target.tv_icp = Utils.findRequiredViewAsType(source, R.id.tv_icp, "field 'tv_icp'", TextView.class);
        target.delay = Utils.findRequiredViewAsType(source, R.id.delay, "field 'delay'", RelativeLayout.class);
        // Field names and ids differ here: tv_delay comes from tv_setting_delay, so the error
        // string names the field, not the id.
        target.tv_delay = Utils.findRequiredViewAsType(source, R.id.tv_setting_delay, "field 'tv_delay'", TextView.class);
        // advisory, statement, more_user, more_privacy and more_feed likewise map to ids with a
        // mine_ or more_setting_ prefix.
        target.advisory = Utils.findRequiredViewAsType(source, R.id.mine_advisory, "field 'advisory'", RelativeLayout.class);
        target.rl_icp = Utils.findRequiredViewAsType(source, R.id.rl_icp, "field 'rl_icp'", RelativeLayout.class);
        target.statement = Utils.findRequiredViewAsType(source, R.id.more_setting_statement, "field 'statement'", RelativeLayout.class);
        target.more_user = Utils.findRequiredViewAsType(source, R.id.more_setting_user, "field 'more_user'", RelativeLayout.class);
        target.more_privacy = Utils.findRequiredViewAsType(source, R.id.more_setting_privacy, "field 'more_privacy'", RelativeLayout.class);
        target.more_feed = Utils.findRequiredViewAsType(source, R.id.more_setting_feed, "field 'more_feed'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MySettingAdapt.ItemViewHolder target = this.target;
        // Copying target to a local and then clearing this.target releases the holder reference,
        // and a repeated unbind is reported instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.floating = null;
        target.switchImg = null;
        target.btn_switch = null;
        target.rl_switch = null;
        target.tv_icp = null;
        target.delay = null;
        target.tv_delay = null;
        target.advisory = null;
        target.rl_icp = null;
        target.statement = null;
        target.more_user = null;
        target.more_privacy = null;
        target.more_feed = null;
    }
}
