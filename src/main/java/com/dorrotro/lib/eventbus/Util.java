package com.dorrotro.lib.eventbus;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the delivery tasks of the event proxies.
 */
public class Util {
    private static volatile Handler mainHandler;

    /**
     * Runs {@code task} on the main thread when {@code postMainThread} is true (at once when
     * already there, else queued in order), otherwise on the calling thread.
     *
     * @param event the listener the task delivers to
     */
    public static void post(IEvent event, boolean postMainThread, Runnable task) {
        if (postMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            getMainHandler().post(task);
        } else {
            task.run();
        }
    }

    private static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (Util.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
