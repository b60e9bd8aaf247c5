/*
 * Stores the Application given to init and registers lifecycle callbacks on it. The callbacks keep
 * the activity list and a count of started activities, and tell AppUtils.dispatchStatus when that
 * count moves between zero and nonzero. Stops caused by configuration changes are counted
 * separately, so a rotation is not reported as leaving and returning.
 */
package com.dorrotro.lib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Holds the application and keeps track of its activities.
 * <p>The application registers itself once with {@link #init(Application)}; from then on
 * {@link #getApp()} returns it and {@link AppUtils} reads the activity stack and the
 * foreground state kept here.</p>
 */
public final class Utils {

    @SuppressLint("StaticFieldLeak")
    private static Application sApplication;

    /**
     * Created activities, oldest first; the last one is the current activity.
     */
    static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    /**
     * Started activities not yet stopped, leaving out stops caused by configuration changes;
     * isForeground is true while this is above zero.
     */
    private static int sForegroundCount = 0;

    /**
     * Configuration-change stops that are still waiting for the start of the recreated activity.
     */
    private static int sConfigCount = 0;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            setTopActivity(activity);
            // Example: rotating the only activity stops it with isChangingConfigurations true.
            // That raises this count to 1 while sForegroundCount stays at 1. The recreated
            // activity's start lowers it back to 0 here, and nothing is dispatched.
            if (sConfigCount > 0) {
                --sConfigCount;
                return;
            }
            // Only the step from 0 to 1 reports foreground. If A and then B start, A reports it
            // and B only raises the count to 2.
            if (sForegroundCount++ == 0) {
                AppUtils.dispatchStatus(true);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity.isChangingConfigurations()) {
                ++sConfigCount;
                return;
            }
            // The guard keeps the count from going negative; only the step down to 0 reports
            // background.
            if (sForegroundCount > 0 && --sForegroundCount == 0) {
                AppUtils.dispatchStatus(false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ACTIVITY_LIST) {
                ACTIVITY_LIST.remove(activity);
            }
        }
    };

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Registers the application; called once from the Application's onCreate.
     */
    public static void init(Application app) {
        // Passing the application already registered does nothing, so its callbacks are never
        // added twice.
        if (app == null || app == sApplication) {
            return;
        }
        // Switching applications detaches the callbacks from the old one and resets the list and
        // both counters that tracked its activities.
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(CALLBACKS);
            synchronized (ACTIVITY_LIST) {
                ACTIVITY_LIST.clear();
            }
            sForegroundCount = 0;
            sConfigCount = 0;
        }
        sApplication = app;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * The application passed to {@link #init(Application)}; before that, the process's current
     * application as the framework knows it.
     */
    public static Application getApp() {
        if (sApplication != null) {
            return sApplication;
        }
        try {
            // Before init has run, ActivityThread.currentApplication is called by reflection. A
            // result is registered through init, so later calls return the stored field directly.
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            if (app instanceof Application) {
                init((Application) app);
                return sApplication;
            }
        } catch (Exception ignored) {
        }
        throw new NullPointerException("u should init first");
    }

    static boolean isForeground() {
        return sForegroundCount > 0;
    }

    private static void setTopActivity(Activity activity) {
        synchronized (ACTIVITY_LIST) {
            // Moving the activity to the end keeps the list in order of last creation, start or
            // resume, with no duplicates; an activity that is already last is left where it is.
            if (!activity.equals(ACTIVITY_LIST.peekLast())) {
                ACTIVITY_LIST.remove(activity);
                ACTIVITY_LIST.addLast(activity);
            }
        }
    }
}
