/*
 * Component for the sticker store screens. The builder requires the application component and
 * activity module and creates a default StickerModule if none is given. Each inject() builds a
 * screen-specific presenter around the module's sticker API and hands it to that screen's members
 * injector. Apart from the check in build(), the application component and activity module are not
 * used.
 */
package com.ixvirio.app.presentation.store.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.presentation.store.internal.di.modules.StickerModule;
import com.ixvirio.app.presentation.store.presenter.StickerDetailPresenter;
import com.ixvirio.app.presentation.store.presenter.StickerDownloadPresenter;
import com.ixvirio.app.presentation.store.presenter.StickerListPresenter;
import com.ixvirio.app.presentation.store.presenter.StickerPresenter;
import com.ixvirio.app.presentation.store.view.activity.MineStickerActivity;
import com.ixvirio.app.presentation.store.view.activity.MineStickerActivity_MembersInjector;
import com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity_MembersInjector;
import com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity_MembersInjector;
import com.ixvirio.app.presentation.store.view.activity.StickerListActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerListActivity_MembersInjector;

/**
 * Builds the sticker store's component, written in the generated form; the application component
 * and the activity module are required, each screen's presenter gets the module's server client.
 */
public final class StickerComponentFactory implements StickerComponent {

    /**
     * Shared by all four inject methods; never null once build() has run.
     */
    private final StickerModule stickerModule;

    private StickerComponentFactory(Builder builder) {
        this.stickerModule = builder.stickerModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(MineStickerActivity activity) {
        // A new presenter per injection; whether provideStickerApi returns a shared client depends
        // on StickerModule.
        MineStickerActivity_MembersInjector.injectPresenter(activity,
                new StickerPresenter(stickerModule.provideStickerApi()));
    }

    @Override
    public void inject(StickerDetailActivity activity) {
        StickerDetailActivity_MembersInjector.injectPresenter(activity,
                new StickerDetailPresenter(stickerModule.provideStickerApi()));
    }

    @Override
    public void inject(StickerDownloadActivity activity) {
        StickerDownloadActivity_MembersInjector.injectPresenter(activity,
                new StickerDownloadPresenter(stickerModule.provideStickerApi()));
    }

    @Override
    public void inject(StickerListActivity activity) {
        StickerListActivity_MembersInjector.injectPresenter(activity,
                new StickerListPresenter(stickerModule.provideStickerApi()));
    }

    public static final class Builder {
        /**
         * Set through applicationComponent() or its alias appComponent(); checked in build() but
         * not passed on.
         */
        private ApplicationComponent applicationComponent;
        private ActivityModule activityModule;
        private StickerModule stickerModule;

        private Builder() {
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

        /**
         * Alias of applicationComponent(), so callers using either name reach the same field.
         */
        public Builder appComponent(ApplicationComponent appComponent) {
            return applicationComponent(appComponent);
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder stickerModule(StickerModule stickerModule) {
            this.stickerModule = stickerModule;
            return this;
        }

        public StickerComponent build() {
            // A missing application component or activity module throws IllegalStateException
            // before any component exists.
            if (applicationComponent == null || activityModule == null) {
                throw new IllegalStateException("applicationComponent and activityModule must be set");
            }
            // A missing sticker module is tolerated: a default is created and stored back in this
            // builder, so a second build() reuses it.
            if (stickerModule == null) {
                stickerModule = new StickerModule();
            }
            // The constructor copies the sticker module out of the builder, so later builder calls
            // do not change this component.
            return new StickerComponentFactory(this);
        }
    }
}
