package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle (CSJ) ads SDK entry TTAdSdk (com.pangle.cn:ads-sdk, closed, not served).
 * Ads are not rebuilt: init reports failure through its callback (on the main thread), and the
 * ad manager's loaders report "no ad".
 */
public final class TTAdSdk {
    /** Code the stand-in reports: the ad service is not available. */
    static final int CODE_UNAVAILABLE = -1;
    static final String MSG_UNAVAILABLE = "ad SDK not available (stand-in)";

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.fail(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
                }
            });
        }
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
