/*
 * Stores each log line as a row in a local SQLite table. write stamps the time on the caller's
 * thread, then queues the insert on one shared daemon thread, which opens the database on first
 * use. Because a single thread runs every insert, rows land in call order and the helper field is
 * only touched from that thread.
 */
package com.dorrotro.app.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrotro.lib.log.Writer;
import com.dorrotro.lib.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the log lines in the app's "log.db" (table log: time, level, tag, message), one row per
 * line, written in order on a background thread.
 */
public class DatabaseWriterProxyImpl implements Writer {

    /**
     * With one thread the inserts run in order; as a daemon thread it does not keep the JVM alive
     * for pending writes.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "log-db-writer");
        thread.setDaemon(true);
        return thread;
    });

    private LogDatabaseHelper helper;

    @Override
    public void write(int level, String tag, String message) {
        // Taken before queueing, so the row records when write was called, not when the insert
        // ran.
        final long time = System.currentTimeMillis();
        EXECUTOR.execute(() -> {
            // Created lazily on the writer thread, so no database is opened until the first line
            // is logged.
            if (helper == null) {
                helper = new LogDatabaseHelper(Utils.getApp());
            }
            ContentValues values = new ContentValues();
            values.put("time", time);
            values.put("level", level);
            values.put("tag", tag);
            values.put("message", message);
            helper.getWritableDatabase().insert("log", null, values);
        });
    }

    private static class LogDatabaseHelper extends SQLiteOpenHelper {

        LogDatabaseHelper(Context context) {
            super(context, "log.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id autoincrements, so ordering by it matches insert order.
            db.execSQL("CREATE TABLE log (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, level INTEGER, tag TEXT, message TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
