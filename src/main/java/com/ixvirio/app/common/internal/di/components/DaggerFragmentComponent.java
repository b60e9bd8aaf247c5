/*
 * Builds a fragment's graph on top of its host activity's component, and the builder insists on
 * both a FragmentModule and an ActivityComponent. The component keeps no state of its own: inject
 * leaves the fragment as it is, and urlConfig returns a new UrlConfig on every call.
 */
package com.ixvirio.app.common.internal.di.components;

import com.ixvirio.app.common.internal.di.modules.FragmentModule;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.data.repository.UrlConfig;

import dagger.internal.Preconditions;

/**
 * Dagger component of {@link FragmentComponent}, written in the generated form. BaseFragment
 * declares no @Inject members, so inject has nothing to fill.
 */
public final class DaggerFragmentComponent implements FragmentComponent {

    private DaggerFragmentComponent(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BaseFragment fragment) {
    }

    @Override
    public UrlConfig urlConfig() {
        return new UrlConfig();
    }

    public static final class Builder {
        private FragmentModule fragmentModule;

        private ActivityComponent activityComponent;

        private Builder() {
        }

        /**
         * The checks run in this order, so when neither part is set the message names
         * FragmentModule.
         */
        public FragmentComponent build() {
            if (fragmentModule == null) {
                throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
            }
            if (activityComponent == null) {
                throw new IllegalStateException(ActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFragmentComponent(this);
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        /**
         * Preconditions.checkNotNull rejects null here with a NullPointerException, so build()
         * only ever meets the never-set case.
         */
        public Builder activityComponent(ActivityComponent activityComponent) {
            this.activityComponent = Preconditions.checkNotNull(activityComponent);
            return this;
        }
    }
}
