/*
 * Assigns the screen's presenter field directly. DaggerSettingComponent calls this with a newly
 * made presenter on each injection.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import com.ixvirio.app.singleton.settings.presenter.SettingInformationPresenter;

/**
 * Dagger members injector for SettingInformationActivity: fills its presenter.
 */
public final class SettingInformationActivity_MembersInjector {
  private SettingInformationActivity_MembersInjector() {
  }

  public static void injectPresenter(SettingInformationActivity instance, SettingInformationPresenter presenter) {
    instance.presenter = presenter;
  }
}
