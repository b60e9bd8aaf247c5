/*
 * Assigns the screen's presenter field directly. DaggerSettingComponent calls this with a newly
 * made presenter on each injection.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import com.ixvirio.app.singleton.settings.presenter.SettingSelectSexPresenter;

/**
 * Dagger members injector for SettingSelectSexActivity: fills its presenter.
 */
public final class SettingSelectSexActivity_MembersInjector {
  private SettingSelectSexActivity_MembersInjector() {
  }

  public static void injectPresenter(SettingSelectSexActivity instance, SettingSelectSexPresenter presenter) {
    instance.presenter = presenter;
  }
}
