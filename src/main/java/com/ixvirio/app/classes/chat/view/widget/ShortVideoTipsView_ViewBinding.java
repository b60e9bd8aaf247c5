/*
 * Binds the three child views of a ShortVideoTipsView to its fields and clears them again. Only
 * mTvTips is checked against a type (TextView); the two arrows are taken as plain views. unbind
 * nulls all three fields and the target, and a second call throws IllegalStateException.
 */
package com.ixvirio.app.classes.chat.view.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.R;

public class ShortVideoTipsView_ViewBinding<T extends ShortVideoTipsView> implements Unbinder {
  protected T target;

  @UiThread
  public ShortVideoTipsView_ViewBinding(T target, View source) {
    this.target = target;

    target.mVArrowUp = Utils.findRequiredView(source, R.id.v_arrow_up, "field 'mVArrowUp'");
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mVArrowDown = Utils.findRequiredView(source, R.id.v_arrow_down, "field 'mVArrowDown'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVArrowUp = null;
    target.mTvTips = null;
    target.mVArrowDown = null;

    this.target = null;
  }
}
