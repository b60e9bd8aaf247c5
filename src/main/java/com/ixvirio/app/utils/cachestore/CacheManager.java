package com.ixvirio.app.utils.cachestore;

import android.content.Context;

import java.io.File;

/**
 * The app's key-value caches in SQLite files: one shared file and one per user, whose locations
 * the {@link DatabaseFileProvider} gives. The user's store follows whoever is logged in at the
 * time of each call.
 */
public class CacheManager {
    private static Context sContext;
    private static ConfigProvider sConfigProvider;
    private static DatabaseFileProvider sDatabaseFileProvider;
    private static CacheStore sUserSecurityStore;

    private CacheManager() {
    }

    public static void init(Context context, ConfigProvider configProvider, DatabaseFileProvider databaseFileProvider) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfigProvider = configProvider;
        sDatabaseFileProvider = databaseFileProvider;
    }

    /**
     * The current user's store, its values encrypted on disk.
     *
     * @throws IllegalStateException before {@link #init}
     */
    public static synchronized CacheStore getUserSecurityCacheStore() {
        if (sConfigProvider == null) {
            throw new IllegalStateException("CacheManager.init has not run");
        }
        int uid = sConfigProvider.getCurrentUserId();
        File file = sDatabaseFileProvider.getUserDatabaseFile(sContext, uid);
        if (sUserSecurityStore == null || !sUserSecurityStore.getFile().equals(file)) {
            if (sUserSecurityStore != null) {
                sUserSecurityStore.close();
            }
            sUserSecurityStore = new CacheStore(file, true, sConfigProvider);
        }
        return sUserSecurityStore;
    }

    /**
     * What the caches need to know about the app: the (server-adjusted) time and the user.
     */
    public interface ConfigProvider {
        long getCurrentTime();

        int getCurrentUserId();
    }

    /**
     * Where the cache files live.
     */
    public interface DatabaseFileProvider {
        File getCommonDatabaseFile(Context context);

        File getUserDatabaseFile(Context context, int uid);
    }
}
