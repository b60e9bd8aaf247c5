package com.ixvirio.app.common.internal.di.components;

import com.ixvirio.app.common.internal.di.modules.DatabaseModule;
import com.google.gson.Gson;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.repository.LogRepository;
import com.ixvirio.app.data.repository.TagRepository;

import javax.inject.Singleton;

import dagger.Component;

/**
 * A component whose lifetime is the life of the application. It exposes the database factory and
 * the Gson to the activity components that depend on it.
 */
@Singleton
@Component(modules = DatabaseModule.class)
public interface ApplicationComponent {
    DatabaseFactory databaseFactory();

    Gson getGson();

    LogRepository logRepository();

    TagRepository tagRepository();
}
