/*
 * Dagger Factory whose get() builds a fresh HomeMainCoupleInfoEntityDataMapper on each call.
 * create() returns a single static factory, because the mapper's constructor needs no arguments.
 */
package com.ixvirio.app.data.entity.mapper.home.main;

import dagger.internal.Factory;

public final class HomeMainCoupleInfoEntityDataMapper_Factory implements Factory<HomeMainCoupleInfoEntityDataMapper> {
  private static final HomeMainCoupleInfoEntityDataMapper_Factory INSTANCE = new HomeMainCoupleInfoEntityDataMapper_Factory();

  @Override
  public HomeMainCoupleInfoEntityDataMapper get() {
    return new HomeMainCoupleInfoEntityDataMapper();
  }

  public static Factory<HomeMainCoupleInfoEntityDataMapper> create() {
    return INSTANCE;
  }
}
