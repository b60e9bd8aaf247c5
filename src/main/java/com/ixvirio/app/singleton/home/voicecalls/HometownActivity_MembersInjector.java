package com.ixvirio.app.singleton.home.voicecalls;

import com.ixvirio.app.data.repository.ConfigRepository;

/**
 * Dagger members injector for HometownActivity: fills its data repository.
 */
public final class HometownActivity_MembersInjector {
  private HometownActivity_MembersInjector() {
  }

  public static void injectDataRepository(HometownActivity instance, ConfigRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
