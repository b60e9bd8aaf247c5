/*
 * Component for the face collection screen: builder() collects the application component and
 * activity module, build() checks that both are present, and the resulting component's inject()
 * gives the activity a fresh presenter.
 */
package com.ixvirio.app.presentation.face.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.presentation.face.presenter.FaceCollectionPresenter;
import com.ixvirio.app.presentation.face.view.activity.FaceCollectionManagerActivity;
import com.ixvirio.app.presentation.face.view.activity.FaceCollectionManagerActivity_MembersInjector;

/**
 * Builds the face collection component, written in the generated form; the application component
 * and the activity module are required but nothing is taken from them.
 */
public final class FaceCollectionComponentBuilder implements FaceCollectionComponent {

    private FaceCollectionComponentBuilder() {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(FaceCollectionManagerActivity activity) {
        // Each call creates a new FaceCollectionPresenter, so two injected activities never share
        // one presenter or its attached view.
        FaceCollectionManagerActivity_MembersInjector.injectPresenter(activity, new FaceCollectionPresenter());
    }

    public static final class Builder {
        /**
         * Held only so build() can check it; neither field is passed on to the component.
         */
        private ApplicationComponent appComponent;
        private ActivityModule module;

        private Builder() {
        }

        public Builder appComponent(ApplicationComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder module(ActivityModule module) {
            this.module = module;
            return this;
        }

        public FaceCollectionComponent build() {
            // Both must be set or build() throws, even though the built component uses neither
            // value.
            if (appComponent == null || module == null) {
                throw new IllegalStateException("appComponent and module must be set");
            }
            return new FaceCollectionComponentBuilder();
        }
    }
}
