package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for Tencent GDT (Youlianghui) ads SDK's GDTAdSdk (closed, not served): ads are not
 * rebuilt, init only records the app id.
 */
public class GDTAdSdk {
    private static String appId;

    private GDTAdSdk() {
    }

    public static void init(Context context, String id) {
        appId = id;
    }
}
