package com.dorrotro.lib.log;

import android.util.Log;

/**
 * Static logging with "{}" placeholders: each "{}" of the message takes the next argument, in
 * order ({@code LogUtil.d("uid:{} name:{}", uid, name)}). The tag is the simple name of the
 * calling class. Lines go through {@link Logger}.
 */
public class LogUtil {

    public static void v(String message, Object... args) {
        log(Log.VERBOSE, null, false, message, args);
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, false, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, false, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, false, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, false, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, false, message, args);
    }

    /**
     * @param force log the line even when the configured level is higher
     */
    public static void e(boolean force, String message, Object... args) {
        log(Log.ERROR, null, force, message, args);
    }

    public static void wtf(String message, Object... args) {
        log(Log.ASSERT, null, false, message, args);
    }

    public static void wtf(Throwable throwable) {
        log(Log.ASSERT, throwable, false, "", null);
    }

    private static void log(int level, Throwable throwable, boolean force, String message, Object[] args) {
        if (!force && !Logger.isLoggable(level)) {
            return;
        }
        Logger.log(level, callerTag(), format(message, args), throwable, force);
    }

    /**
     * Replaces each "{}" by the next argument; arguments left over are appended.
     */
    static String format(String message, Object[] args) {
        if (message == null) {
            message = "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        StringBuilder builder = new StringBuilder(message.length() + 16 * args.length);
        int start = 0;
        int argIndex = 0;
        while (argIndex < args.length) {
            int at = message.indexOf("{}", start);
            if (at < 0) {
                break;
            }
            builder.append(message, start, at).append(String.valueOf(args[argIndex++]));
            start = at + 2;
        }
        builder.append(message, start, message.length());
        while (argIndex < args.length) {
            builder.append(' ').append(String.valueOf(args[argIndex++]));
        }
        return builder.toString();
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (!className.equals(LogUtil.class.getName())) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "LogUtil";
    }
}
