package org.mzd.socket;

/**
 * Stand-in for the JNI entry of a closed native socket library (not available). The app only
 * hands it its file paths and log level at start-up; here they are kept, and no native code runs.
 */
public class SocketJNI {
    private static volatile String savePidPath;
    private static volatile String exStoragePath;
    private static volatile String logPath;
    private static volatile int logLevel;
    private static volatile boolean consoleLog;
    private static volatile boolean fileLog;

    public static void setSavePidPath(String path) {
        savePidPath = path;
    }

    public static void setExStoragePath(String path) {
        exStoragePath = path;
    }

    public static void setLogPath(String path) {
        logPath = path;
    }

    /**
     * @param level   0 verbose .. 2 info and above
     * @param console whether lines also go to logcat
     * @param file    whether lines go to the log path
     */
    public static void setLogLevel(int level, boolean console, boolean file) {
        logLevel = level;
        consoleLog = console;
        fileLog = file;
    }
}
