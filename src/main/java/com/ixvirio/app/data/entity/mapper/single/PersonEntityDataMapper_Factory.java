/*
 * Dagger factory for PersonEntityDataMapper: create() returns one shared factory instance, and
 * each get() builds a new mapper with the injectable constructor.
 */
package com.ixvirio.app.data.entity.mapper.single;

import dagger.internal.Factory;

@SuppressWarnings("all")
public final class PersonEntityDataMapper_Factory implements Factory<PersonEntityDataMapper>{
  private static final PersonEntityDataMapper_Factory INSTANCE = new PersonEntityDataMapper_Factory();

  @Override
  public PersonEntityDataMapper get() {  
    return new PersonEntityDataMapper();
  }

  public static Factory<PersonEntityDataMapper> create() {
    return INSTANCE;
  }
}
