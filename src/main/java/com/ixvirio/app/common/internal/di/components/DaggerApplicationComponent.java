/*
 * Builds the application-wide graph from a DatabaseModule, which must be set before build. Only
 * the database factory is held through a caching provider. Gson is asked of GsonProvider on every
 * call, and the log and tag repositories are new objects on every call, so any sharing between
 * callers depends on those classes.
 */
package com.ixvirio.app.common.internal.di.components;

import com.ixvirio.app.common.internal.di.modules.DatabaseModule;
import com.ixvirio.app.common.internal.di.modules.DatabaseModule_ProvideDatabaseFactoryFactory;
import com.google.gson.Gson;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.repository.LogRepository;
import com.ixvirio.app.data.repository.TagRepository;
import com.ixvirio.app.domain.internal.di.GsonProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger component of {@link ApplicationComponent}, written in the generated form. The factory is
 * a singleton: DoubleCheck builds it once.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    private Provider<DatabaseFactory> provideDatabaseFactoryProvider;

    private DaggerApplicationComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The first databaseFactory() call runs the module method; later calls, from any thread,
        // get that same instance.
        this.provideDatabaseFactoryProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactoryFactory.create(builder.databaseModule));
    }

    @Override
    public DatabaseFactory databaseFactory() {
        return provideDatabaseFactoryProvider.get();
    }

    @Override
    public Gson getGson() {
        return GsonProvider.provideGson();
    }

    @Override
    public LogRepository logRepository() {
        return new LogRepository();
    }

    @Override
    public TagRepository tagRepository() {
        return new TagRepository();
    }

    public static final class Builder {
        private DatabaseModule databaseModule;

        private Builder() {
        }

        /**
         * Throws an IllegalStateException if databaseModule(...) was never called; passing null to
         * that setter fails earlier, at the null check.
         */
        public ApplicationComponent build() {
            if (databaseModule == null) {
                throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }
    }
}
