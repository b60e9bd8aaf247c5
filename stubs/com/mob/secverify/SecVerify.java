package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.ui.component.LoginAdapter;

/**
 * Stand-in for MobTech SecVerify (one-tap login through the carrier, closed, not served). Sign-in
 * services are not rebuilt: one-tap login is never supported here. {@link #isVerifySupport()} is
 * false, {@link #preVerify} fails and {@link #verify} reports through the page callback that the
 * authorization page cannot open, so the app's own phone login is the way in. Callbacks run on the
 * main thread.
 */
public class SecVerify {
    /** Page and error code the stand-in reports: one-tap login is not available. */
    public static final int CODE_UNAVAILABLE = -1;
    static final String MSG_UNAVAILABLE = "one-tap login not available (stand-in)";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SecVerify() {
    }

    public static boolean isVerifySupport() {
        return false;
    }

    public static void setTimeOut(int timeoutMs) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAdapterClass(Class<? extends LoginAdapter> adapterClass) {
    }

    public static void setAdapterFullName(String adapterClassName) {
    }

    public static void autoFinishOAuthPage(boolean autoFinish) {
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
    }

    /** Closes the authorization page; the stand-in never opens one. */
    public static void finishOAuthPage() {
    }

    public static void preVerify(final PreVerifyCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VerifyException(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
            }
        });
    }

    public static void verify(final PageCallback pageCallback, GetTokenCallback tokenCallback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                pageCallback.pageCallback(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
            }
        });
    }
}
