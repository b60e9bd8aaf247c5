package com.dorrotro.lib.utils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes uncaught exceptions to a file in a crash folder, then hands them to the handler that was
 * in place before.
 */
public final class CrashUtils {

    private static boolean sInit = false;

    private CrashUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Installs the handler once; each crash goes to crash_&lt;time&gt;.txt in the folder.
     */
    public static synchronized void init(final String crashDirPath) {
        if (sInit || StringUtils.isTrimEmpty(crashDirPath)) {
            return;
        }
        sInit = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println("Thread: " + thread.getName());
            throwable.printStackTrace(pw);
            pw.flush();
            String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
            FileIOUtils.writeFileFromBytesByStream(crashDirPath + File.separator + "crash_" + time + ".txt",
                    sw.toString().getBytes());
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
