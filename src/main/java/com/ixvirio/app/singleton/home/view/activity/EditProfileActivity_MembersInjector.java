/*
 * Writes an already built use case and presenter straight into an EditProfileActivity's fields,
 * which therefore cannot be private.
 */
package com.ixvirio.app.singleton.home.view.activity;

import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.singleton.home.presenter.EditProfilePresenter;

/**
 * Dagger members injector for EditProfileActivity: fills its use case and presenter.
 */
public final class EditProfileActivity_MembersInjector {
  /**
   * Only static methods, so no instance is made.
   */
  private EditProfileActivity_MembersInjector() {
  }

  public static void injectTarget(EditProfileActivity instance, PersonInfoUseCase target) {
    instance.target = target;
  }

  public static void injectPresenter(EditProfileActivity instance, EditProfilePresenter presenter) {
    instance.presenter = presenter;
  }
}
