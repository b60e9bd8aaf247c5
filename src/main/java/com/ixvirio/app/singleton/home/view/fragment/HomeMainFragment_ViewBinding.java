/*
 * Connects HomeMainFragment's annotated fields and click handler to its inflated layout. The
 * constructor finds each required view by id, assigns it to the target's field, and attaches
 * debounced listeners on four ids that all forward to onViewClicked. It keeps the clickable views
 * so unbind can detach their listeners. unbind then nulls the fields and works only once.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;

public class HomeMainFragment_ViewBinding<T extends HomeMainFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener later.
   */
  private View toolbarNavigationIconView;

  private View newMsgView;

  private View startMatchingView;

  private View voiceRecordView;

  @UiThread
  public HomeMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_navigation_icon, "field 'mIvToolbarNavigationIcon' and method 'onViewClicked'");
    target.mIvToolbarNavigationIcon = Utils.castView(view, R.id.iv_toolbar_navigation_icon, "field 'mIvToolbarNavigationIcon'", SimpleDraweeView.class);
    toolbarNavigationIconView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on start matching
    // triggers the permission flow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only assigned to the target's fields and are not kept here.
    target.mSdvBackground = Utils.findRequiredViewAsType(source, R.id.sdv_bg, "field 'mSdvBackground'", SimpleDraweeView.class);
    target.mTvMsgBadge = Utils.findRequiredViewAsType(source, R.id.tv_msg_badge, "field 'mTvMsgBadge'", TextView.class);
    target.mTvStartMatching = Utils.findRequiredViewAsType(source, R.id.tv_start_matching, "field 'mTvStartMatching'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.action_btn_new_msg, "method 'onViewClicked'");
    newMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_start_matching, "method 'onViewClicked'");
    startMatchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_btn_voice_record, "method 'onViewClicked'");
    voiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, for example a repeated onDestroyView, throws here instead of failing on the
    // null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvToolbarNavigationIcon = null;
    target.mSdvBackground = null;
    target.mTvMsgBadge = null;
    target.mTvStartMatching = null;
    target.mProgressBar = null;

    // Listeners are removed so the detached views no longer call back into the fragment.
    toolbarNavigationIconView.setOnClickListener(null);
    toolbarNavigationIconView = null;

    newMsgView.setOnClickListener(null);
    newMsgView = null;

    startMatchingView.setOnClickListener(null);
    startMatchingView = null;

    voiceRecordView.setOnClickListener(null);
    voiceRecordView = null;

    // Clearing target marks the binding as used; a later unbind hits the check above.
    this.target = null;
  }
}
