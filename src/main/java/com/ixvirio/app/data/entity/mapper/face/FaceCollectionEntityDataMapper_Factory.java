/*
 * Dagger Factory that returns a new FaceCollectionEntityDataMapper on each get(). create() always
 * returns the one shared factory instance, since the mapper takes no dependencies.
 */
package com.ixvirio.app.data.entity.mapper.face;

import dagger.internal.Factory;

public final class FaceCollectionEntityDataMapper_Factory implements Factory<FaceCollectionEntityDataMapper> {
  private static final FaceCollectionEntityDataMapper_Factory INSTANCE =
      new FaceCollectionEntityDataMapper_Factory();

  @Override
  public FaceCollectionEntityDataMapper get() {
    return new FaceCollectionEntityDataMapper();
  }

  public static Factory<FaceCollectionEntityDataMapper> create() {
    return INSTANCE;
  }
}
