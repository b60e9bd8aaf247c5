/*
 * Dagger factory that keeps one shared factory instance, while each get() call builds a new
 * StickerEntityDataMapper.
 */
package com.ixvirio.app.data.entity.mapper.store;

import dagger.internal.Factory;

public final class StickerEntityDataMapper_Factory implements Factory<StickerEntityDataMapper> {
  private static final StickerEntityDataMapper_Factory INSTANCE = new StickerEntityDataMapper_Factory();

  @Override
  public StickerEntityDataMapper get() {
    return new StickerEntityDataMapper();
  }

  public static Factory<StickerEntityDataMapper> create() {
    return INSTANCE;
  }
}
