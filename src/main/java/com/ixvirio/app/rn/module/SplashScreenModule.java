/*
 * Lets React Native JavaScript show or hide a splash view owned by the current activity, under a
 * module name supplied by the caller. Both methods post work to the activity's UI thread. They act
 * only if the activity implements SplashScreenHost.SplashScreenListener and is not finishing;
 * otherwise the call does nothing.
 */
package com.ixvirio.app.rn.module;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixvirio.app.rn.SplashScreenHost;

import java.lang.ref.WeakReference;

public final class SplashScreenModule extends ReactContextBaseJavaModule {

    private String name;

    public SplashScreenModule(ReactApplicationContext reactContext, String name) {
        super(reactContext);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @ReactMethod
    public void show() {
        Activity activity = getCurrentActivity();
        // With no current activity the call is dropped silently.
        if (activity == null) {
            return;
        }
        // The weak reference keeps the queued runnable from holding the activity alive. The
        // activity is checked again when the runnable runs, because it may have been collected or
        // started finishing in between.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final Activity innerActivity = activityRef.get();
                if (innerActivity != null && !innerActivity.isFinishing() &&
                        innerActivity instanceof SplashScreenHost.SplashScreenListener) {
                    ((SplashScreenHost.SplashScreenListener) innerActivity).showSplashView();
                }
            }
        });
    }

    @ReactMethod
    public void hide() {
        // Same steps as show(), except that hideSplashView is called.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final Activity innerActivity = activityRef.get();
                if (innerActivity != null && !innerActivity.isFinishing() &&
                        innerActivity instanceof SplashScreenHost.SplashScreenListener) {
                    ((SplashScreenHost.SplashScreenListener) innerActivity).hideSplashView();
                }
            }
        });
    }

}
