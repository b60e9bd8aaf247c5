/*
 * Gives the match call screen its presenter by assigning the field directly, so the field's access
 * must let this same-package class write it.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import com.ixvirio.app.singleton.home.voicecalls.presenter.VoiceMatchCallContract;

/**
 * Dagger members injector for VoiceCallMatchActivity: fills its presenter.
 */
public final class VoiceCallMatchActivity_MembersInjector {
  private VoiceCallMatchActivity_MembersInjector() {
  }

  public static void injectPresenter(VoiceCallMatchActivity instance, VoiceMatchCallContract.MatchPresenter presenter) {
    instance.presenter = presenter;
  }
}
