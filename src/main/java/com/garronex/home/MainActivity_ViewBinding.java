package com.garronex.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garronex.voice.R;

/**
 * Binds MainActivity's bottom bar: the RadioGroup and its four tab buttons. Every lookup is
 * required, so activity_main must hold all five ids.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Looks in the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rg_main = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'rg_main'", RadioGroup.class);
    target.today_home = Utils.findRequiredViewAsType(source, R.id.today_home, "field 'today_home'", RadioButton.class);
    target.change_voice = Utils.findRequiredViewAsType(source, R.id.change_voice, "field 'change_voice'", RadioButton.class);
    target.social = Utils.findRequiredViewAsType(source, R.id.social, "field 'social'", RadioButton.class);
    target.settings_mine = Utils.findRequiredViewAsType(source, R.id.settings_mine, "field 'settings_mine'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_main = null;
    target.today_home = null;
    target.change_voice = null;
    target.social = null;
    target.settings_mine = null;
  }
}
