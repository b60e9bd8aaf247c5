package com.ixvirio.app.singleton.home.view.activity;

import com.ixvirio.app.common.application.BaseApplication;

/**
 * What the old home screens know of the running app.
 */
class AppRuntime {

    private AppRuntime() {
    }

    /**
     * The app's name as the launcher shows it.
     */
    static String getAppName() {
        BaseApplication app = BaseApplication.getInstance();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
