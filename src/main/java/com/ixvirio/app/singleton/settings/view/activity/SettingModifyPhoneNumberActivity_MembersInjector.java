/*
 * Assigns the phone number screen's presenter field, which holds a SettingSelectSexPresenter, with
 * the instance DaggerSettingComponent creates on each injection.
 */
package com.ixvirio.app.singleton.settings.view.activity;

import com.ixvirio.app.singleton.settings.presenter.SettingSelectSexPresenter;

/**
 * Dagger members injector for SettingModifyPhoneNumberActivity: fills its presenter.
 */
public final class SettingModifyPhoneNumberActivity_MembersInjector {
  private SettingModifyPhoneNumberActivity_MembersInjector() {
  }

  public static void injectPresenter(SettingModifyPhoneNumberActivity instance, SettingSelectSexPresenter presenter) {
    instance.presenter = presenter;
  }
}
