/*
 * Assigns the given ConfigRepository straight to the activity's preferences field; the class has
 * only this static setter and cannot be instantiated.
 */
package com.ixvirio.app.singleton.home.view.activity;

import com.ixvirio.app.data.repository.ConfigRepository;

/**
 * Dagger members injector for SelectTradeActivity: fills its preferences.
 */
public final class SelectTradeActivity_MembersInjector {
  private SelectTradeActivity_MembersInjector() {
  }

  public static void injectPreferences(SelectTradeActivity instance, ConfigRepository preferences) {
    instance.preferences = preferences;
  }
}
