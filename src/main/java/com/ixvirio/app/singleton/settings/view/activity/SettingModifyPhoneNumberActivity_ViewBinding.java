/*
 * Connects the phone-number settings screen to its inflated layout. The constructor finds the
 * title bar and three clickable rows in the source view, stores them in the target's fields, and
 * sends clicks on all three rows to the target's single onViewClicked handler. unbind reverses
 * this by clearing the target's fields and the row listeners, and it can succeed only once per
 * binding.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.singleton.settings.R;

public class SettingModifyPhoneNumberActivity_ViewBinding<T extends SettingModifyPhoneNumberActivity> implements Unbinder {
  protected T target;

  /**
   * The row views are kept here, apart from the target's fields, so that unbind can still detach
   * their click listeners after the target's references are cleared.
   */
  private View phoneNumberView;

  private View modifyPasswordView;

  private View findPasswordView;

  @UiThread
  public SettingModifyPhoneNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    // The same View is stored in the target as a RelativeLayout and is also given a click
    // listener. The description names both the field and the method, so an error for a missing id
    // mentions both.
    view = Utils.findRequiredView(source, R.id.rl_phone_number, "field 'rlPhoneNumber' and method 'onViewClicked'");
    target.rlPhoneNumber = Utils.castView(view, R.id.rl_phone_number, "field 'rlPhoneNumber'", RelativeLayout.class);
    phoneNumberView = view;
    // The debouncing listener drops rapid repeat clicks. All three rows call the same
    // onViewClicked, which receives the clicked view so it can tell the rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_password, "field 'rlModifyPassword' and method 'onViewClicked'");
    target.rlModifyPassword = Utils.castView(view, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_find_password, "field 'rlFindPassword' and method 'onViewClicked'");
    target.rlFindPassword = Utils.castView(view, R.id.rl_find_password, "field 'rlFindPassword'", RelativeLayout.class);
    findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of reaching
    // views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleBar = null;
    target.rlPhoneNumber = null;
    target.rlModifyPassword = null;
    target.rlFindPassword = null;

    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;

    this.target = null;
  }
}
