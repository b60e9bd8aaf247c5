package com.ixvirio.app.sdk.baidu;

import android.content.Context;

/**
 * Stand-in for the app store's update check (the Baidu channel update SDK, which can't be had
 * here): the channel never offers an update, so the app's own check against its server runs.
 */
public class BaiduUpdater {

    /**
     * Told whether the channel offers an update.
     */
    public interface UpdateCallback {
        void onResult(boolean hasAIUpdate);
    }

    private BaiduUpdater() {
    }

    public static void checkUpdate(Context context, UpdateCallback callback) {
        callback.onResult(false);
    }
}
