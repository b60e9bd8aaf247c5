package com.dorrotro.common.base;

import android.app.Application;

import com.dorrotro.lib.utils.Utils;

/**
 * Application base class. Subclasses register the application events in onCreate and post the create event for
 * their process; here the Application is registered first so that Utils.getApp() works.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
    }
}
