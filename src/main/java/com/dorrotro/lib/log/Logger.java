package com.dorrotro.lib.log;

import android.util.Log;

import com.dorrotro.lib.log.printer.LoggerOptions;

/**
 * The log sink behind {@link LogUtil}: drops lines under the configured level, prints the rest
 * to logcat when printing is on, and hands them to the writers when writing is on.
 */
public class Logger {

    private static volatile LoggerOptions options = new LoggerOptions.Builder().build();

    public static void init(LoggerOptions loggerOptions) {
        if (loggerOptions != null) {
            options = loggerOptions;
        }
    }

    /**
     * @param force keep the line whatever the configured level
     */
    static void log(int level, String tag, String message, Throwable throwable, boolean force) {
        LoggerOptions current = options;
        if (!force && level < current.getLogLevel()) {
            return;
        }
        if (throwable != null) {
            message = (message == null || message.isEmpty() ? "" : message + '\n') + Log.getStackTraceString(throwable);
        }
        if (current.isPrintEnable()) {
            Log.println(level, tag, message == null ? "null" : message);
        }
        if (current.isWriteEnable()) {
            for (Writer writer : current.getTextWriters()) {
                writer.write(level, tag, message);
            }
            for (Writer writer : current.getDatabaseWriters()) {
                writer.write(level, tag, message);
            }
        }
    }

    static boolean isLoggable(int level) {
        return level >= options.getLogLevel();
    }

    static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                return "A";
        }
    }
}
