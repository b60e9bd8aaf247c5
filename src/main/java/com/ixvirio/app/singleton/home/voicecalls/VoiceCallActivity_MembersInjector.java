/*
 * Gives the call screen its presenter by assigning the field directly; nothing here checks the
 * value, so the screen uses whatever the caller passes.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import com.ixvirio.app.singleton.home.voicecalls.presenter.VoiceCallContract;

/**
 * Dagger members injector for VoiceCallActivity: fills its presenter.
 */
public final class VoiceCallActivity_MembersInjector {
  private VoiceCallActivity_MembersInjector() {
  }

  public static void injectPresenter(VoiceCallActivity instance, VoiceCallContract.VoiceCallPresenter presenter) {
    instance.presenter = presenter;
  }
}
