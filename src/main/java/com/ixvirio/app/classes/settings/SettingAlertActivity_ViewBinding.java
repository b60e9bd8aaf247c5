/*
 * Binds SettingAlertActivity's battery-optimization row and status text for ButterKnife. The
 * constructor finds both views in source, stores them in the target's fields and routes debounced
 * row clicks to ignoreBatterOpt. unbind reverses this once.
 */
package com.ixvirio.app.classes.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvirio.app.R;

public class SettingAlertActivity_ViewBinding<T extends SettingAlertActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can remove the listener after the target's fields are nulled.
   */
  private View ignoreBatteryOptView;

  @UiThread
  public SettingAlertActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_ignore_battery_optimization, "field 'mRlBatteryOptView' and method 'ignoreBatterOpt'");
    target.mRlBatteryOptView = view;
    ignoreBatteryOptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ignoreBatterOpt();
      }
    });
    target.mBatteryOptTextView = Utils.findRequiredViewAsType(source, R.id.tv_right_ignore_battery_opt, "field 'mBatteryOptTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlBatteryOptView = null;
    target.mBatteryOptTextView = null;

    ignoreBatteryOptView.setOnClickListener(null);
    ignoreBatteryOptView = null;

    this.target = null;
  }
}
