package com.mob;

import android.content.Context;

/**
 * Stand-in for MobTech's MobSDK (closed, not served): the shared init of the Mob services. It keeps
 * the context and the user's privacy-policy answer for the other Mob stand-ins.
 */
public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
