/*
 * Supplies WCFriendRepository to Dagger by running the module's provideWCFriendRepository. get()
 * forwards to provideInstance, which takes a WCFriendDataRepository from the held provider and
 * passes it through proxyProvideWCFriendRepository, where a null result becomes a
 * NullPointerException. The factory keeps no result of its own, so each get() repeats the whole
 * chain.
 */
package com.ixvirio.app.wucai.chat.internal.di.modules;

import com.ixvirio.app.wucai.chat.api.WCFriendDataRepository;
import com.ixvirio.app.wucai.chat.api.WCFriendRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WCChatActivityModule_ProvideWCFriendRepositoryFactory implements Factory<WCFriendRepository> {
    private final WCChatActivityModule module;
    /**
     * Queried on every get() rather than once in the constructor, so the data repository is only
     * built when a WCFriendRepository is actually requested.
     */
    private final Provider<WCFriendDataRepository> wcFriendDataRepositoryProvider;

    public WCChatActivityModule_ProvideWCFriendRepositoryFactory(WCChatActivityModule module, Provider<WCFriendDataRepository> wcFriendDataRepositoryProvider) {
        this.module = module;
        this.wcFriendDataRepositoryProvider = wcFriendDataRepositoryProvider;
    }

    @Override
    public WCFriendRepository get() {
        return provideInstance(module, wcFriendDataRepositoryProvider);
    }

    public static WCFriendRepository provideInstance(WCChatActivityModule module, Provider<WCFriendDataRepository> wcFriendDataRepositoryProvider) {
        return proxyProvideWCFriendRepository(module, wcFriendDataRepositoryProvider.get());
    }

    public static WCChatActivityModule_ProvideWCFriendRepositoryFactory create(WCChatActivityModule module, Provider<WCFriendDataRepository> wcFriendDataRepositoryProvider) {
        return new WCChatActivityModule_ProvideWCFriendRepositoryFactory(module, wcFriendDataRepositoryProvider);
    }

    public static WCFriendRepository proxyProvideWCFriendRepository(WCChatActivityModule instance, WCFriendDataRepository wcFriendDataRepository) {
        return Preconditions.checkNotNull(instance.provideWCFriendRepository(wcFriendDataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
