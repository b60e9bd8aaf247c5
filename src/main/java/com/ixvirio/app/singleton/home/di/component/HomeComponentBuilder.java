/*
 * Injects a SwipingFragment with a new SwipingPresenter, AvatarPresenter and ConfigRepository on
 * every inject call. The Builder requires a FragmentModule before build. The Component holds no
 * fields, so two fragments never share these objects.
 */
package com.ixvirio.app.singleton.home.di.component;

import com.ixvirio.app.common.internal.di.modules.FragmentModule;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.singleton.home.internal.di.components.VoiceMatchComponent;
import com.ixvirio.app.singleton.home.presenter.AvatarPresenter;
import com.ixvirio.app.singleton.home.presenter.SwipingPresenter;
import com.ixvirio.app.singleton.home.view.fragment.SwipingFragment;
import com.ixvirio.app.singleton.home.view.fragment.SwipingFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component of the old swiping page, built on its fragment module and the home screen's
 * component (which the page's members don't need, so it may be absent); written in the generated form.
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

        public void inject(SwipingFragment fragment) {
            // Each call builds new instances, so two injected fragments get separate presenters
            // and repositories.
            SwipingFragment_MembersInjector.injectSwipingPresenter(fragment, new SwipingPresenter());
            SwipingFragment_MembersInjector.injectAvatarPresenter(fragment, new AvatarPresenter());
            SwipingFragment_MembersInjector.injectRemoteConfig(fragment, new ConfigRepository());
        }
    }

    public static final class Builder {
        private FragmentModule fragmentModule;

        private Builder() {
        }

        /**
         * The argument is neither stored nor checked, so calling this is optional and null is
         * accepted.
         */
        public Builder drawerMenu(VoiceMatchComponent drawerMenu) {
            return this;
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public Component build() {
            // The module only has to be present; Component is built without reading it.
            if (fragmentModule == null) {
                throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
            }
            return new Component();
        }
    }
}
