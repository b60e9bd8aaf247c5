/*
 * Adapts DatabaseModule to a Dagger Factory; get() reaches the module through provideInstance and
 * proxyProvideDatabaseFactory.
 */
package com.ixvirio.app.common.internal.di.modules;

import com.ixvirio.app.data.database.DatabaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the DatabaseFactory by delegating to the module method.
 */
public final class DatabaseModule_ProvideDatabaseFactoryFactory implements Factory<DatabaseFactory> {
    private final DatabaseModule module;

    public DatabaseModule_ProvideDatabaseFactoryFactory(DatabaseModule module) {
        this.module = module;
    }

    @Override
    public DatabaseFactory get() {
        // Each call builds a new DatabaseFactory. The single shared instance comes from the
        // DoubleCheck wrapper that the application component puts around this factory.
        return provideInstance(module);
    }

    public static DatabaseFactory provideInstance(DatabaseModule module) {
        return proxyProvideDatabaseFactory(module);
    }

    public static DatabaseModule_ProvideDatabaseFactoryFactory create(DatabaseModule module) {
        return new DatabaseModule_ProvideDatabaseFactoryFactory(module);
    }

    public static DatabaseFactory proxyProvideDatabaseFactory(DatabaseModule instance) {
        // A null from the module method stops here with a NullPointerException and never reaches
        // callers.
        return Preconditions.checkNotNull(instance.provideDatabaseFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
