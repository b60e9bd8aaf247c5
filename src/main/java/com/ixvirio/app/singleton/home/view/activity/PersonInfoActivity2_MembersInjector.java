/*
 * Writes a PersonInfoPresenter and a ConfigRepository directly into the matching fields of a
 * PersonInfoActivity2. The two static setters each touch only their own field, so they may run in
 * either order, and the private constructor keeps the class from being instantiated.
 */
package com.ixvirio.app.singleton.home.view.activity;

import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.singleton.home.presenter.PersonInfoPresenter;

/**
 * Dagger members injector for PersonInfoActivity2: fills its presenter and settings store.
 */
public final class PersonInfoActivity2_MembersInjector {
  private PersonInfoActivity2_MembersInjector() {
  }

  public static void injectPresenter(PersonInfoActivity2 instance, PersonInfoPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserRepository(PersonInfoActivity2 instance, ConfigRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
