/*
 * Binds the account and security screen's title bar, three clickable rows and phone label into the
 * activity's fields, and sends a click on each row to onViewClicked. Each row is looked up once as
 * a View, cast for its typed field, and also kept in a private field so unbind can remove its
 * listener. unbind clears every field and listener, and throws if called twice.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.singleton.settings.R;

public class SettingAccountAndSafeManagerActivity_ViewBinding<T extends SettingAccountAndSafeManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener. The typed field on the target is cleared
   * separately.
   */
  private View phoneNumberRow;

  private View modifyPasswordRow;

  private View findPasswordRow;

  @UiThread
  public SettingAccountAndSafeManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    // findRequiredView throws if the id is absent. The description names both the field and the
    // method, so the error text covers either binding.
    view = Utils.findRequiredView(source, R.id.rl_phone_number, "field 'rlPhoneNumber' and method 'onViewClicked'");
    target.rlPhoneNumber = Utils.castView(view, R.id.rl_phone_number, "field 'rlPhoneNumber'", RelativeLayout.class);
    phoneNumberRow = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_password, "field 'rlModifyPassword' and method 'onViewClicked'");
    target.rlModifyPassword = Utils.castView(view, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
    modifyPasswordRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_find_password, "field 'rlFindPassword' and method 'onViewClicked'");
    target.rlFindPassword = Utils.castView(view, R.id.rl_find_password, "field 'rlFindPassword'", RelativeLayout.class);
    findPasswordRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // On a second unbind, target is already null, so the call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.rlPhoneNumber = null;
    target.rlModifyPassword = null;
    target.rlFindPassword = null;
    target.tvPhone = null;

    // Listeners are removed before the references are dropped, so the rows no longer hold
    // anonymous listeners that capture target.
    phoneNumberRow.setOnClickListener(null);
    phoneNumberRow = null;
    modifyPasswordRow.setOnClickListener(null);
    modifyPasswordRow = null;
    findPasswordRow.setOnClickListener(null);
    findPasswordRow = null;

    this.target = null;
  }
}
