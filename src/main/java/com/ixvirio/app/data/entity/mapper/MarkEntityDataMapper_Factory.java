/*
 * Dagger Factory for MarkEntityDataMapper: create returns one shared factory, and each get builds
 * a new mapper.
 */
package com.ixvirio.app.data.entity.mapper;

import dagger.internal.Factory;

public final class MarkEntityDataMapper_Factory implements Factory<MarkEntityDataMapper> {
  private static final MarkEntityDataMapper_Factory INSTANCE = new MarkEntityDataMapper_Factory();

  @Override
  public MarkEntityDataMapper get() {
    return new MarkEntityDataMapper();
  }

  public static Factory<MarkEntityDataMapper> create() {
    return INSTANCE;
  }
}
