/*
 * Dagger Factory that returns a new HomeStreetEntityDataMapper on every get(). create() gives back
 * the one static factory instance, as the mapper's constructor takes no dependencies.
 */
package com.ixvirio.app.data.entity.mapper.home.street;

import dagger.internal.Factory;

public final class HomeStreetEntityDataMapper_Factory implements Factory<HomeStreetEntityDataMapper> {
  private static final HomeStreetEntityDataMapper_Factory INSTANCE =
      new HomeStreetEntityDataMapper_Factory();

  @Override
  public HomeStreetEntityDataMapper get() {
    return new HomeStreetEntityDataMapper();
  }

  public static Factory<HomeStreetEntityDataMapper> create() {
    return INSTANCE;
  }
}
