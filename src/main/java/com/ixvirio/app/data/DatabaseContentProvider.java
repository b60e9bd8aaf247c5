/*
 * Exposes the signed-in user's encrypted database through a content provider and keeps one
 * UserDatabase open for the user id that AccountManager reports. onCreate sets up AccountManager
 * if needed and opens the database. Each later getDatabase call reopens it when the account's user
 * id has changed, closing the old instance first. A delete on a single contact id loads that row
 * from the current user's DAO session, deletes it and posts a ContactDbEvent delete notification
 * with the mapped model.
 */
package com.ixvirio.app.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.shizhefei.eventbus.EventBus;
import com.ixvirio.app.data.database.UserDatabase;
import com.ixvirio.app.data.database.UserDatabaseCallback;
import com.ixvirio.app.data.database.chat.ContactDbEvent;
import com.ixvirio.app.data.entity.mapper.single.ContactsModelMapper;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.database.EncryptedDatabase;
import com.ixvirio.app.database.helper.DatabaseOpenHelper;
import com.ixvirio.app.database.bean.chat.ContactDBEntity;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.utils.extras.DbPasswords;

import java.io.File;

public class DatabaseContentProvider extends ContentProvider {

    /**
     * Code 1 matches the whole contact table and code 2 matches one row whose last segment is
     * digits; delete acts on code 2 and returns 0 for anything else.
     */
    private static final UriMatcher uriMatcher;
    /**
     * The user id the open database was built for, compared against AccountManager to detect an
     * account switch.
     */
    private int userId;
    private UserDatabase database;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.ixvirio.app.data.provider", "app_contact_table", 1);
        uriMatcher.addURI("com.ixvirio.app.data.provider", "app_contact_table/#", 2);

        // Both native libraries load once, when the class is first initialized, before onCreate or
        // any database is built.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("valiant");
    }

    @Override public boolean onCreate() {
        // getDatabase reads the user id from AccountManager, so it is initialized here if nothing
        // else has done so yet.
        if (!AccountManager.isInitialized()) {
            AccountManager.init(getContext(), new Gson(), null, null);
        }
        getDatabase();
        return false;
    }

    public UserDatabase getDatabase() {
        // The check outside the lock is a fast path for when the database already matches the
        // account; the check is repeated under the lock so two threads that both see a mismatch
        // build only one database.
        if (database == null || userId != AccountManager.getAccount().getUserId()) {
            synchronized (this) {
                if (database == null
                        || userId != AccountManager.getUserId2()) {
                    Logger.info("createUserDB  userId  {}", AccountManager.getUserId2());
                    Logger.info("createUserDB  Current userId  {}", userId);
                    int userId = AccountManager.getUserId2();
                    // For user 42 this is "42-database-encrypt.db" in the "user-42" directory,
                    // with a password derived from "42" and the install's secret.
                    String dbName = userId + "-database-encrypt.db";
                    final String dbPassword =
                            DbPasswords.getPassword(String.valueOf(userId));
                    final DatabaseOpenHelper.Builder dbBuilder =
                            new DatabaseOpenHelper.Builder(getContext())
                                    .setPath(getUserDir(getContext(), userId).getAbsolutePath())
                                    .setCallback(new UserDatabaseCallback())
                                    .setPassword(dbPassword)
                                    .setName(dbName);
                    // The previous user's database is closed before the field is replaced, so
                    // switching from user 7 to user 9 leaves one open database, not two.
                    if (database != null) {
                        database.close();
                    }
                    database =
                            new UserDatabase(new EncryptedDatabase(dbBuilder.build()));
                    // The field is updated only after the new database exists, so the next call's
                    // comparison matches and reuses it.
                    this.userId = userId;
                }
            }
        }
        return database;
    }

    public static File getUserDir(Context context, int uid) {
        File dir = context.getApplicationContext()
                .getDir("user-" + uid, Context.MODE_PRIVATE);
        // The directory is app-private and named per user id, which keeps each user's database
        // file separate.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdir();
        }
        return dir;
    }

    @Nullable @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable @Override public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        int num = 0;
        switch (uriMatcher.match(uri)) {
            case 2:
                ContactDBEntity contactDBEntity;
                // The # pattern matches only digit segments, so parsing fails only for a number
                // too large for a long.
                long contactId = Long.valueOf(uri.getLastPathSegment());
                contactDBEntity = ContactDBEntity.load(getDatabase().getDaoSession(), contactId);
                // An id with no stored row deletes nothing, and the method returns 0.
                if (contactDBEntity == null) {
                    break;
                }
                contactDBEntity.delete();
                // The entity was loaded before deletion, so mapping still sees its fields; any
                // exception from mapping or posting is swallowed and does not fail the delete.
                try {
                    EventBus.postMain(ContactDbEvent.class)
                            .onContactDelete(ContactsModelMapper.mapper(contactDBEntity));
                } catch (Exception e) {

                }
                num = (int) contactId;
                break;
            default:
                break;
        }
        return num;
    }

    @Override public int update(@NonNull Uri uri, @Nullable ContentValues values,
            @Nullable String s, @Nullable String[] strings) {
        return 0;
    }
}
