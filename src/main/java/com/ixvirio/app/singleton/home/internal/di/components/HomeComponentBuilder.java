/*
 * Injects SettingFragment and RegisterUserListFragment with newly built repositories, use cases
 * and APIs. The Builder requires a VoiceMatchComponent from the hosting screen before build. The
 * returned Component keeps no fields, so each inject call constructs its own objects.
 */
package com.ixvirio.app.singleton.home.internal.di.components;

import com.ixvirio.app.data.net.ApiService;
import com.ixvirio.app.data.net.RegisterUserApi;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.data.repository.MessageRepository;
import com.ixvirio.app.domain.auth.interactor.LogoutUseCase;
import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.singleton.home.presenter.SettingPresenter;
import com.ixvirio.app.singleton.home.view.fragment.RegisterUserListFragment;
import com.ixvirio.app.singleton.home.view.fragment.RegisterUserListFragment_MembersInjector;
import com.ixvirio.app.singleton.home.view.fragment.SettingFragment;
import com.ixvirio.app.singleton.home.view.fragment.SettingFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component of the old home screens' fragments, built on their screen's
 * {@link VoiceMatchComponent}; written in the generated form.
 */
public final class HomeComponentBuilder {

    private HomeComponentBuilder() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Component {

        private Component() {
        }

        public void inject(SettingFragment fragment) {
            // One ConfigRepository is passed both to SettingPresenter and to the fragment's
            // preferences field, so the two work on the same instance.
            ConfigRepository preferences = new ConfigRepository();
            SettingFragment_MembersInjector.injectApiService(fragment, new ApiService());
            SettingFragment_MembersInjector.injectUserProfileUseCase(fragment, new PersonInfoUseCase());
            SettingFragment_MembersInjector.injectPresenter(fragment, new SettingPresenter(preferences));
            SettingFragment_MembersInjector.injectPreferences(fragment, preferences);
            SettingFragment_MembersInjector.injectLogoutUseCase(fragment, new LogoutUseCase());
            // The empty braces create an anonymous subclass, which is how this line builds a
            // MessageRepository even if that type cannot be instantiated directly.
            SettingFragment_MembersInjector.injectSettingsRepository(fragment, new MessageRepository() {
            });
        }

        public void inject(RegisterUserListFragment fragment) {
            // Each injected fragment gets its own RegisterUserApi.
            RegisterUserListFragment_MembersInjector.injectMRegisterUserApi(fragment, new RegisterUserApi());
        }
    }

    public static final class Builder {
        private VoiceMatchComponent voiceMatchComponent;

        private Builder() {
        }

        public Builder voiceMatchComponent(VoiceMatchComponent voiceMatchComponent) {
            this.voiceMatchComponent = Preconditions.checkNotNull(voiceMatchComponent);
            return this;
        }

        public Component build() {
            // The VoiceMatchComponent only has to be set; the objects injected are built with new,
            // not taken from it.
            if (voiceMatchComponent == null) {
                throw new IllegalStateException(VoiceMatchComponent.class.getCanonicalName() + " must be set");
            }
            return new Component();
        }
    }
}
