package com.ixvirio.app.singleton.home.view.fragment;

import com.ixvirio.app.domain.interactor.match.MatchListUseCase;
import com.ixvirio.app.domain.interactor.match.StartVoiceMatchUseCase;

/**
 * Dagger members injector for HomeMainFragment.
 */
public final class HomeMainFragment_MembersInjector {
  private HomeMainFragment_MembersInjector() {
  }

  public static void injectStartMatchUseCase(HomeMainFragment instance, StartVoiceMatchUseCase startMatchUseCase) {
    instance.startMatchUseCase = startMatchUseCase;
  }

  public static void injectMatchListUseCase(HomeMainFragment instance, MatchListUseCase matchListUseCase) {
    instance.matchListUseCase = matchListUseCase;
  }
}
