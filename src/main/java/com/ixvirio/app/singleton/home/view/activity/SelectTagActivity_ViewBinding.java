/*
 * Connects SelectTagActivity's four view fields to views found by id in a layout, and disconnects
 * them again on unbind.
 */
package com.ixvirio.app.singleton.home.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ixvirio.app.singleton.home.R;

public class SelectTagActivity_ViewBinding<T extends SelectTagActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectTagActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_tag, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mTvSelectTabTip = Utils.findRequiredViewAsType(source, R.id.tv_select_tab_tip, "field 'mTvSelectTabTip'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mFlContentContainer = Utils.findRequiredViewAsType(source, R.id.fl_content_container, "field 'mFlContentContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlexboxLayout = null;
    target.mTvSelectTabTip = null;
    target.mProgressBar = null;
    target.mFlContentContainer = null;

    // Clearing the target reference is what lets unbind detect a repeated call.
    this.target = null;
  }
}
