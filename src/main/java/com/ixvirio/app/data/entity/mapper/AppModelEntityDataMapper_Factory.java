/*
 * Dagger Factory for AppModelEntityDataMapper: create always returns one shared factory instance,
 * while each get builds a new mapper.
 */
package com.ixvirio.app.data.entity.mapper;

import dagger.internal.Factory;

public final class AppModelEntityDataMapper_Factory implements Factory<AppModelEntityDataMapper> {
  private static final AppModelEntityDataMapper_Factory INSTANCE =
      new AppModelEntityDataMapper_Factory();

  @Override
  public AppModelEntityDataMapper get() {
    return new AppModelEntityDataMapper();
  }

  public static Factory<AppModelEntityDataMapper> create() {
    return INSTANCE;
  }
}
