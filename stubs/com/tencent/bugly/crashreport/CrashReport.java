package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent Bugly's crash report SDK (the real one uploads reports to its own servers, which
 * can't be reached here). It keeps the user id and writes caught exceptions to the log.
 */
public final class CrashReport {

    private static final String TAG = "CrashReport";
    private static String userId = "unknown";

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.i(TAG, "crash report (local log only), channel " + (strategy == null ? null : strategy.appChannel));
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception, user " + userId, throwable);
    }

    /** Report settings: the channel and whether logs go with reports. */
    public static class UserStrategy {

        private String appChannel;
        private boolean buglyLogUpload;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String channel) {
            this.appChannel = channel;
            return this;
        }

        public boolean isBuglyLogUpload() {
            return buglyLogUpload;
        }
    }
}
