/*
 * Fills the view fields of a RightDrawerFragment from an inflated layout and clears them again.
 * The constructor looks up seven required views by id and assigns each, cast to its expected type,
 * straight into the target's fields. unbind nulls those same fields and drops the target, so it
 * must follow the constructor and can run only once.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.ui.component.view.SegmentView;

public class RightDrawerFragment_ViewBinding<T extends RightDrawerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RightDrawerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view has another type, and the
    // quoted text in the error names the field, so a layout missing any of these views cannot be
    // bound.
    target.mIvBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'mIvBlurBg'", SimpleDraweeView.class);
    target.mTvRightDrawerTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_drawer_title, "field 'mTvRightDrawerTitle'", TextView.class);
    target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
    target.mSegmentView = Utils.findRequiredViewAsType(source, R.id.segment, "field 'mSegmentView'", SegmentView.class);
    target.mRvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'mRvFriends'", RecyclerView.class);
    target.mRvDialogs = Utils.findRequiredViewAsType(source, R.id.rv_dialogs, "field 'mRvDialogs'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBlurBg = null;
    target.mTvRightDrawerTitle = null;
    target.mFlTop = null;
    target.mSegmentView = null;
    target.mRvFriends = null;
    target.mRvDialogs = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
