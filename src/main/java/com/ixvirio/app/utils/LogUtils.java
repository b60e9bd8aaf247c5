package com.ixvirio.app.utils;

import com.dorrotro.lib.log.LogUtil;

/**
 * The old versions' log calls, with "{}" placeholders; hands on to the build's {@link LogUtil}.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void debug(String message, Object... args) {
        LogUtil.d(message, args);
    }

    public static void d(String message, Object... args) {
        LogUtil.d(message, args);
    }

    public static void log(String message, Object... args) {
        LogUtil.d(message, args);
    }

    public static void print(String message, Object... args) {
        LogUtil.d(message, args);
    }

    public static void error(String message, Object... args) {
        LogUtil.e(message, args);
    }

    /**
     * The same calls under the old logger's names.
     */
    public static class Logger {

        private Logger() {
        }

        public static void debug(String message, Object... args) {
            LogUtil.d(message, args);
        }

        public static void info(String message, Object... args) {
            LogUtil.i(message, args);
        }

        public static void log(String message, Object... args) {
            LogUtil.d(message, args);
        }

        public static void warn(String message, Object... args) {
            LogUtil.w(message, args);
        }

        public static void error(String message, Object... args) {
            LogUtil.e(message, args);
        }
    }
}
