/*
 * Three static setters write the swiping presenter, the avatar presenter and a ConfigRepository
 * directly into a SwipingFragment's fields. Each setter touches only its own field, so the calls
 * can run in any order.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.singleton.home.presenter.AvatarPresenter;
import com.ixvirio.app.singleton.home.presenter.SwipingPresenter;

/**
 * Dagger members injector for SwipingFragment.
 */
public final class SwipingFragment_MembersInjector {
  private SwipingFragment_MembersInjector() {
  }

  public static void injectSwipingPresenter(SwipingFragment instance, SwipingPresenter swipingPresenter) {
    instance.swipingPresenter = swipingPresenter;
  }

  public static void injectAvatarPresenter(SwipingFragment instance, AvatarPresenter avatarPresenter) {
    instance.avatarPresenter = avatarPresenter;
  }

  public static void injectRemoteConfig(SwipingFragment instance, ConfigRepository remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
