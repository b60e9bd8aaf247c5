/*
 * Dagger Factory for LoggerEntityDataMapper: create returns one shared factory, and each get
 * builds a new mapper.
 */
package com.ixvirio.app.data.entity.mapper;

import dagger.internal.Factory;

public final class LoggerEntityDataMapper_Factory implements Factory<LoggerEntityDataMapper> {
  private static final LoggerEntityDataMapper_Factory INSTANCE =
      new LoggerEntityDataMapper_Factory();

  @Override
  public LoggerEntityDataMapper get() {
    return new LoggerEntityDataMapper();
  }

  public static Factory<LoggerEntityDataMapper> create() {
    return INSTANCE;
  }
}
