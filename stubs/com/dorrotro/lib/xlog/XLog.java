package com.dorrotro.lib.xlog;

/**
 * Stand-in for the native xlog logger (libvaliant, not available). The native side logs the TCP
 * client's lines; here no native code logs, so this only keeps the settings the app makes.
 */
public class XLog {
    private static volatile int logLevel;
    private static volatile boolean printEnabled;
    private static volatile LogfileInfo logfileInfo;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void enablePrint() {
        printEnabled = true;
    }

    public static void enableLogfile(LogfileInfo info) {
        logfileInfo = info;
    }
}
