package com.meishu.sdk.core;

import android.content.Context;

/**
 * Stand-in for the Meishu ads SDK's AdSdk (com.meishu.sdk, closed, not served): ads are not
 * rebuilt, init only keeps the config.
 */
public class AdSdk {
    private static MSAdConfig config;

    private AdSdk() {
    }

    public static void init(Context context, MSAdConfig adConfig) {
        config = adConfig;
    }
}
