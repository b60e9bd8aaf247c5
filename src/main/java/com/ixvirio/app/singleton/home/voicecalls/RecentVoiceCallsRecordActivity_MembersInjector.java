/*
 * Gives the recent calls screen its presenter by writing the field straight into the instance, so
 * that field must stay writable from this package; the class itself cannot be instantiated.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import com.ixvirio.app.singleton.home.voicecalls.presenter.RecentVoiceCallsContract;

/**
 * Dagger members injector for RecentVoiceCallsRecordActivity: fills its presenter.
 */
public final class RecentVoiceCallsRecordActivity_MembersInjector {
  private RecentVoiceCallsRecordActivity_MembersInjector() {
  }

  public static void injectPresenter(RecentVoiceCallsRecordActivity instance, RecentVoiceCallsContract.RecentVoiceCallsPresenter presenter) {
    instance.presenter = presenter;
  }
}
