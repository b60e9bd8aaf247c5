/*
 * Supplies the database factory, built on the application context, to the application graph.
 */
package com.ixvirio.app.common.internal.di.modules;

import android.content.Context;

import com.ixvirio.app.data.database.DatabaseFactory;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the one database factory of the application.
 */
@Module
public class DatabaseModule {
    private final Context mContext;

    public DatabaseModule(Context context) {
        // Falls back to the given context only when it has no application context, so an activity
        // passed in is otherwise not what the factory keeps.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Provides
    @Singleton
    DatabaseFactory provideDatabaseFactory() {
        return new DatabaseFactory(mContext);
    }
}
