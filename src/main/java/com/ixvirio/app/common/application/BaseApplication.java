package com.ixvirio.app.common.application;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.components.DaggerApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.DatabaseModule;

/**
 * Application base that builds the application graph once, in onCreate, and hands it out to the
 * activities and fragments that build their components on it.
 */
public abstract class BaseApplication extends com.dorrotro.common.base.BaseApplication {

    private static ApplicationComponent sApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplicationComponent = DaggerApplicationComponent.builder()
                .databaseModule(new DatabaseModule(this))
                .build();
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static ApplicationComponent getApplicationComponent() {
        return sApplicationComponent;
    }
}
