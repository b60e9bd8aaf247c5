/*
 * Binds the notification screen's six toggles and its settings container into the target's fields,
 * and fails during construction if any id is missing or has the wrong type. No listeners are set
 * here, because the activity attaches its own. unbind sets the same seven fields to null and
 * clears the target, so it can succeed only once.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvirio.app.singleton.settings.R;

public class SettingNotificationActivity_ViewBinding<T extends SettingNotificationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingNotificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tgbShielding = Utils.findRequiredViewAsType(source, R.id.tgb_shielding, "field 'tgbShielding'", ToggleButton.class);
    target.tgbNews = Utils.findRequiredViewAsType(source, R.id.tgb_news, "field 'tgbNews'", ToggleButton.class);
    target.tgbNotificationDetail = Utils.findRequiredViewAsType(source, R.id.tgb_notification_detail, "field 'tgbNotificationDetail'", ToggleButton.class);
    target.tbgNoDisturbing = Utils.findRequiredViewAsType(source, R.id.tbg_no_disturbing, "field 'tbgNoDisturbing'", ToggleButton.class);
    target.tgbAudio = Utils.findRequiredViewAsType(source, R.id.tgb_audio, "field 'tgbAudio'", ToggleButton.class);
    target.tgbVibration = Utils.findRequiredViewAsType(source, R.id.tgb_vibration, "field 'tgbVibration'", ToggleButton.class);
    // This is the container whose visibility the news toggle switches.
    target.notificationSettingLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_notification_setting, "field 'notificationSettingLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tgbShielding = null;
    target.tgbNews = null;
    target.tgbNotificationDetail = null;
    target.tbgNoDisturbing = null;
    target.tgbAudio = null;
    target.tgbVibration = null;
    target.notificationSettingLinearLayout = null;

    this.target = null;
  }
}
