package com.ixvirio.app.singleton.home.view.activity;

import android.os.Handler;

import com.ixvirio.app.singleton.home.presenter.AvatarPresenter;
import com.ixvirio.app.singleton.home.presenter.HomePresenter;

/**
 * Dagger members injector for HomeActivity.
 */
public final class HomeActivity_MembersInjector {
  private HomeActivity_MembersInjector() {
  }

  public static void injectHomePresenter(HomeActivity instance, HomePresenter homePresenter) {
    instance.homePresenter = homePresenter;
  }

  public static void injectHomeModel(HomeActivity instance, AvatarPresenter homeModel) {
    instance.homeModel = homeModel;
  }

  public static void injectHandler(HomeActivity instance, Handler handler) {
    instance.handler = handler;
  }
}
