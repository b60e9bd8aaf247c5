package com.ixvirio.app.utils.log;

/**
 * The old versions' short log calls; hands on to the build's {@link com.dorrotro.lib.log.LogUtil}.
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void debug(String message, Object... args) {
        com.dorrotro.lib.log.LogUtil.d(message, args);
    }

    public static void d(String message, Object... args) {
        com.dorrotro.lib.log.LogUtil.d(message, args);
    }

    public static void info(String message, Object... args) {
        com.dorrotro.lib.log.LogUtil.i(message, args);
    }

    public static void e(String message, Object... args) {
        com.dorrotro.lib.log.LogUtil.e(message, args);
    }
}
