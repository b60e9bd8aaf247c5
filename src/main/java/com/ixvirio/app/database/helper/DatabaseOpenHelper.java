package com.ixvirio.app.database.helper;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import java.io.File;

/**
 * Opens one database file, given by its folder and name, through greenDAO; its {@link Callback}
 * gives the schema version and creates and upgrades the tables. {@link Builder} builds it.
 */
public class DatabaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
    private final Callback callback;

    private DatabaseOpenHelper(Context context, String file, Callback callback) {
        super(context, file, callback.getVersion());
        this.callback = callback;
    }

    @Override
    public void onCreate(Database db) {
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        callback.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * The schema of a database: its version, and how its tables are made and upgraded.
     */
    public interface Callback {
        int getVersion();

        void onCreate(Database db);

        void onUpgrade(Database db, int oldVersion, int newVersion);
    }

    /**
     * Builds the helper of the file {@code name} in the folder {@code path}.
     */
    public static class Builder {
        private final Context context;
        private String path;
        private String name;
        private Callback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * The key of the file, for the cipher that applies it. The old versions' cipher, SQLCipher,
         * is native code for Android devices and can't run in this build: the key is not applied,
         * and the file is plain SQLite.
         */
        public Builder setPassword(String password) {
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public DatabaseOpenHelper build() {
            return new DatabaseOpenHelper(context, new File(path, name).getAbsolutePath(), callback);
        }
    }
}
