/*
 * Supplies WCMessageRepository to Dagger from the module's provideWCMessageRepository. A call to
 * get() goes through provideInstance, which asks the stored provider for a
 * WCMessageDataRepository, then through proxyProvideWCMessageRepository, which invokes the module
 * and rejects a null return with a NullPointerException. Nothing is cached here; every get() asks
 * the provider again.
 */
package com.ixvirio.app.wucai.chat.internal.di.modules;

import com.ixvirio.app.wucai.chat.api.WCMessageDataRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WCChatActivityModule_ProvideWCMessageRepositoryFactory implements Factory<WCMessageRepository> {
    private final WCChatActivityModule module;
    /**
     * Resolved lazily inside each get(), so the message repository is not created until this
     * factory is first queried.
     */
    private final Provider<WCMessageDataRepository> wcMessageDataRepositoryProvider;

    public WCChatActivityModule_ProvideWCMessageRepositoryFactory(WCChatActivityModule module, Provider<WCMessageDataRepository> wcMessageDataRepositoryProvider) {
        this.module = module;
        this.wcMessageDataRepositoryProvider = wcMessageDataRepositoryProvider;
    }

    @Override
    public WCMessageRepository get() {
        return provideInstance(module, wcMessageDataRepositoryProvider);
    }

    public static WCMessageRepository provideInstance(WCChatActivityModule module, Provider<WCMessageDataRepository> wcMessageDataRepositoryProvider) {
        return proxyProvideWCMessageRepository(module, wcMessageDataRepositoryProvider.get());
    }

    /**
     * Static counterpart of the constructor, taking the same module and provider and returning a
     * new factory.
     */
    public static WCChatActivityModule_ProvideWCMessageRepositoryFactory create(WCChatActivityModule module, Provider<WCMessageDataRepository> wcMessageDataRepositoryProvider) {
        return new WCChatActivityModule_ProvideWCMessageRepositoryFactory(module, wcMessageDataRepositoryProvider);
    }

    /**
     * Lets code holding a ready WCMessageDataRepository reach the module method directly; the null
     * check means a null from provideWCMessageRepository fails here instead of reaching the
     * injected field.
     */
    public static WCMessageRepository proxyProvideWCMessageRepository(WCChatActivityModule instance, WCMessageDataRepository wcMessageDataRepository) {
        return Preconditions.checkNotNull(instance.provideWCMessageRepository(wcMessageDataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
