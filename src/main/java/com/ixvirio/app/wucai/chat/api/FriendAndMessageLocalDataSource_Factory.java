/*
 * Supplies FriendAndMessageLocalDataSource instances for Dagger, pulling a DatabaseFactory from
 * its Provider on each request.
 */
package com.ixvirio.app.wucai.chat.api;

import com.ixvirio.app.data.database.DatabaseFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendAndMessageLocalDataSource_Factory implements Factory<FriendAndMessageLocalDataSource> {
    private final Provider<DatabaseFactory> factoryProvider;

    public FriendAndMessageLocalDataSource_Factory(Provider<DatabaseFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    @Override
    public FriendAndMessageLocalDataSource get() {
        return provideInstance(factoryProvider);
    }

    public static FriendAndMessageLocalDataSource provideInstance(Provider<DatabaseFactory> factoryProvider) {
        return new FriendAndMessageLocalDataSource(factoryProvider.get());
    }

    public static FriendAndMessageLocalDataSource_Factory create(Provider<DatabaseFactory> factoryProvider) {
        return new FriendAndMessageLocalDataSource_Factory(factoryProvider);
    }

    /**
     * Builds directly from a DatabaseFactory, without a provider.
     */
    public static FriendAndMessageLocalDataSource newFriendAndMessageLocalDataSource(DatabaseFactory factory) {
        return new FriendAndMessageLocalDataSource(factory);
    }
}
