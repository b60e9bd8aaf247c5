package com.fm.openinstall;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

/**
 * Stand-in for OpenInstall (install attribution, closed, not served). There is no attribution
 * service: getInstall always calls back (on the main thread) with empty channel and data, so
 * callers that wait for it go on; getWakeUp calls back, likewise empty, only for an intent that
 * carries a link (data Uri), and tells whether it did.
 */
public class OpenInstall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OpenInstall() {
    }

    public static void init(Context context) {
    }

    /** Track data read from the clipboard; the stand-in has nowhere to send it. */
    public static void setTrackData(ClipData clipData) {
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData("", ""));
            }
        });
    }

    public static boolean getWakeUp(Intent intent, final AppWakeUpAdapter adapter) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                adapter.onWakeUp(new AppData("", ""));
            }
        });
        return true;
    }
}
