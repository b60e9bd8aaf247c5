/*
 * Assigns the screen's presenter field directly. DaggerSettingComponent calls this with a newly
 * made presenter on each injection.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import com.ixvirio.app.singleton.settings.presenter.SettingNotificationPresenter;

/**
 * Dagger members injector for SettingNotificationActivity: fills its presenter.
 */
public final class SettingNotificationActivity_MembersInjector {
  private SettingNotificationActivity_MembersInjector() {
  }

  public static void injectPresenter(SettingNotificationActivity instance, SettingNotificationPresenter presenter) {
    instance.presenter = presenter;
  }
}
