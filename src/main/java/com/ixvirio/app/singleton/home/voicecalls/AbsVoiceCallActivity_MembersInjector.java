package com.ixvirio.app.singleton.home.voicecalls;

import android.os.Handler;

/**
 * Dagger members injector for AbsVoiceCallActivity: fills the handler of its main thread.
 */
public final class AbsVoiceCallActivity_MembersInjector {
  private AbsVoiceCallActivity_MembersInjector() {
  }

  public static void injectHandler(AbsVoiceCallActivity instance, Handler handler) {
    instance.handler = handler;
  }
}
