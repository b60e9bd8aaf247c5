/*
 * Dagger factory for InnerNotificationEntityDataMapper: create() always returns the one shared
 * factory instance, while each get() call builds a new mapper through its no-argument constructor.
 */
package com.ixvirio.app.data.entity.mapper.notification;

import dagger.internal.Factory;

@SuppressWarnings("all")
public final class InnerNotificationEntityDataMapper_Factory implements Factory<InnerNotificationEntityDataMapper>{
  private static final InnerNotificationEntityDataMapper_Factory INSTANCE = new InnerNotificationEntityDataMapper_Factory();

  @Override
  public InnerNotificationEntityDataMapper get() {  
    return new InnerNotificationEntityDataMapper();
  }

  public static Factory<InnerNotificationEntityDataMapper> create() {
    return INSTANCE;
  }
}
