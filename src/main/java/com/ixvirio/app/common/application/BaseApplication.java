package com.ixvirio.app.common.application;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.components.DaggerApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.DatabaseModule;

/**
 * Application base that builds the application graph once, in onCreate, and hands it out to the
 * activities and fragments that build their components on it.
 */
public abstract class BaseApplication extends com.dorrotro.common.base.BaseApplication {

    private static ApplicationComponent sApplicationComponent;
    private static BaseApplication sApplication;
    /**
     * Whether this is a debug build; set in onCreate.
     */
    public static boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        isDebug = AppTools.isDebug();
        sApplicationComponent = DaggerApplicationComponent.builder()
                .databaseModule(new DatabaseModule(this))
                .build();
    }

    /**
     * The running application; null before its onCreate.
     */
    public static BaseApplication getApplication() {
        return sApplication;
    }

    public static BaseApplication getInstance() {
        return sApplication;
    }

    /**
     * The app's own settings, kept across users.
     */
    public SPTools.Store getPreferences() {
        return SPTools.getAppSP();
    }

    /**
     * Whether the user has granted the permissions that the old launcher asks for at start.
     */
    public boolean isPermissionGranted() {
        return getPreferences().getBoolean("permission_granted", false);
    }

    public void setPermissionGranted(boolean granted) {
        getPreferences().put("permission_granted", granted);
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static ApplicationComponent getApplicationComponent() {
        return sApplicationComponent;
    }
}
