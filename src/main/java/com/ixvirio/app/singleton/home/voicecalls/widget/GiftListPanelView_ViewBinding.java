/*
 * Fills the gift panel's pager, balance text and indicator fields by id and wires the recharge
 * button to onRechargeBtnClick. Every lookup fails when its view is missing or has another type.
 * unbind clears the fields, removes the button's click listener and may run only once.
 */
package com.ixvirio.app.singleton.home.voicecalls.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.view.widget.PagerIndicatorView;

public class GiftListPanelView_ViewBinding<T extends GiftListPanelView> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View mRechargeBtn;

  @UiThread
  public GiftListPanelView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'mTvAccountBalance'", TextView.class);
    target.mPivPager = Utils.findRequiredViewAsType(source, R.id.piv_pager, "field 'mPivPager'", PagerIndicatorView.class);
    View view;
    // The button has no field in the panel; the string names the method in the error when the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onRechargeBtnClick'");
    mRechargeBtn = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so one tap
    // starts one recharge.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTvAccountBalance = null;
    target.mPivPager = null;

    // Removing the listener stops the button from calling into the panel after unbind.
    mRechargeBtn.setOnClickListener(null);
    mRechargeBtn = null;

    this.target = null;
  }
}
