package com.ixvirio.app.utils.log;

import com.dorrotro.lib.log.LogUtil;

/**
 * The old versions' logger, with "{}" placeholders; hands on to the build's {@link LogUtil}.
 */
public class Logger {

    private Logger() {
    }

    public static void debug(String message, Object... args) {
        LogUtil.d(message, args);
    }

    public static void d(String message, Object... args) {
        LogUtil.d(message, args);
    }

    public static void info(String message, Object... args) {
        LogUtil.i(message, args);
    }

    public static void i(String message, Object... args) {
        LogUtil.i(message, args);
    }

    public static void log(String message, Object... args) {
        LogUtil.d(message, args);
    }

    public static void logFormatted(String message, Object... args) {
        LogUtil.d(message, args);
    }

    public static void error(String message, Object... args) {
        LogUtil.e(message, args);
    }

    /**
     * @param force log the line even when the configured level is higher
     */
    public static void error(boolean force, String message, Object... args) {
        LogUtil.e(force, message, args);
    }

    public static void error(boolean force, Throwable throwable, String message, Object... args) {
        LogUtil.e(throwable, message, args);
    }
}
