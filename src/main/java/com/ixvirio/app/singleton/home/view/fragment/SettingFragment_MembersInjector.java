/*
 * Six static setters, each writing one dependency directly into a SettingFragment field: an
 * ApiService, a PersonInfoUseCase, a SettingPresenter, a ConfigRepository, a LogoutUseCase and a
 * MessageRepository. Each setter touches only its own field, so the order of the calls does not
 * matter. The fields are assigned directly, so they must be visible from this package.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import com.ixvirio.app.data.net.ApiService;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.data.repository.MessageRepository;
import com.ixvirio.app.domain.auth.interactor.LogoutUseCase;
import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.singleton.home.presenter.SettingPresenter;

/**
 * Dagger members injector for SettingFragment.
 */
public final class SettingFragment_MembersInjector {
  private SettingFragment_MembersInjector() {
  }

  public static void injectApiService(SettingFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectUserProfileUseCase(SettingFragment instance, PersonInfoUseCase userProfileUseCase) {
    instance.userProfileUseCase = userProfileUseCase;
  }

  public static void injectPresenter(SettingFragment instance, SettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(SettingFragment instance, ConfigRepository preferences) {
    instance.preferences = preferences;
  }

  public static void injectLogoutUseCase(SettingFragment instance, LogoutUseCase logoutUseCase) {
    instance.logoutUseCase = logoutUseCase;
  }

  public static void injectSettingsRepository(SettingFragment instance, MessageRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
