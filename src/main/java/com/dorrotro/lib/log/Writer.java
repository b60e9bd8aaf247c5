package com.dorrotro.lib.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Where {@link Logger} writes the lines it keeps (when writing is on in its {@link
 * com.dorrotro.lib.log.printer.LoggerOptions}).
 */
public interface Writer {

    /**
     * @param level   the android.util.Log priority of the line (2 VERBOSE .. 7 ASSERT)
     * @param tag     the tag of the line
     * @param message the formatted message, with the stack trace of a throwable appended
     */
    void write(int level, String tag, String message);

    /**
     * Turns a line into what is stored, for example encrypted.
     */
    interface Encryptor {
        String encrypt(String line);
    }

    /**
     * Appends the lines to one file per day ({@code <dir>/yyyyMMdd.log}), each line passed
     * through the encryptor first. The file is written on a background thread, in order.
     */
    class FileWriter implements Writer {
        private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "log-file-writer");
                thread.setDaemon(true);
                return thread;
            }
        });

        private final String dir;
        private final Encryptor encryptor;

        public FileWriter(String dir, Encryptor encryptor) {
            this.dir = dir;
            this.encryptor = encryptor;
        }

        @Override
        public void write(int level, String tag, String message) {
            final long time = System.currentTimeMillis();
            final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time))
                    + " " + Logger.levelName(level) + "/" + tag + ": " + message;
            final String fileName = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time)) + ".log";
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    append(fileName, encryptor == null ? line : encryptor.encrypt(line));
                }
            });
        }

        private void append(String fileName, String line) {
            if (line == null) {
                return;
            }
            File folder = new File(dir);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                return;
            }
            try (OutputStreamWriter out = new OutputStreamWriter(
                    new FileOutputStream(new File(folder, fileName), true), StandardCharsets.UTF_8)) {
                out.write(line);
                out.write('\n');
            } catch (IOException e) {
                android.util.Log.w("FileWriter", "log line not written to " + dir, e);
            }
        }
    }
}
