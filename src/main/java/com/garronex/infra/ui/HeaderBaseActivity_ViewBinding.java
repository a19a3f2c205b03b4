/*
 * Connects HeaderBaseActivity's header views to its fields and click handlers, and undoes this in
 * unbind. The constructor looks up each id under a root view and stores the view in the target's
 * field. For the three text views it also attaches a listener that calls the matching handler, and
 * keeps the view here so unbind can remove that listener.
 */
package com.garronex.infra.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garronex.voice.R;

public class HeaderBaseActivity_ViewBinding implements Unbinder {
  private HeaderBaseActivity target;

  private View headerLeftView;

  private View headerTitleView;

  private View headerRightView;

  public HeaderBaseActivity_ViewBinding(HeaderBaseActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public HeaderBaseActivity_ViewBinding(final HeaderBaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_header_left, "field 'tvHeaderLeft' and method 'onHeaderLeftClick'");
    target.tvHeaderLeft = Utils.castView(view, R.id.tv_header_left, "field 'tvHeaderLeft'", TextView.class);
    headerLeftView = view;
    // The debouncing listener collapses rapid repeated taps into one call. The call is virtual, so
    // a subclass's override of the handler is the one that runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_title, "field 'tvHeaderTitle' and method 'onHeaderTitleClick'");
    target.tvHeaderTitle = Utils.castView(view, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    headerTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tvHeaderRight' and method 'onHeaderRightClick'");
    target.tvHeaderRight = Utils.castView(view, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderRightClick();
      }
    });
    target.vHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'vHeaderContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HeaderBaseActivity target = this.target;
    // A second call to unbind reaches this check and throws instead of clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.tvHeaderRight = null;
    target.vHeaderContainer = null;

    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    headerTitleView.setOnClickListener(null);
    headerTitleView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
  }
}
