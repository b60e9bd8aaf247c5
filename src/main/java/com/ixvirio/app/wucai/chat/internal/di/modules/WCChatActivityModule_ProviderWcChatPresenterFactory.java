/*
 * Supplies WuCaiChatPresenter to Dagger through the module's providerWcChatPresenter. get() calls
 * provideInstance, which obtains a WCChatPresenterImpl from the stored provider and hands it to
 * proxyProviderWcChatPresenter, which calls the module and turns a null result into a
 * NullPointerException. Results are not kept, so each get() asks the provider again.
 */
package com.ixvirio.app.wucai.chat.internal.di.modules;

import com.ixvirio.app.wucai.chat.presenter.WuCaiChatPresenter;
import com.ixvirio.app.wucai.chat.presenter.impl.WCChatPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WCChatActivityModule_ProviderWcChatPresenterFactory implements Factory<WuCaiChatPresenter> {
    private final WCChatActivityModule module;
    /**
     * Read only inside get(), so the presenter implementation is built when the presenter is
     * requested, not when the factory is made.
     */
    private final Provider<WCChatPresenterImpl> wcChatPresenterProvider;

    public WCChatActivityModule_ProviderWcChatPresenterFactory(WCChatActivityModule module, Provider<WCChatPresenterImpl> wcChatPresenterProvider) {
        this.module = module;
        this.wcChatPresenterProvider = wcChatPresenterProvider;
    }

    @Override
    public WuCaiChatPresenter get() {
        return provideInstance(module, wcChatPresenterProvider);
    }

    public static WuCaiChatPresenter provideInstance(WCChatActivityModule module, Provider<WCChatPresenterImpl> wcChatPresenterProvider) {
        return proxyProviderWcChatPresenter(module, wcChatPresenterProvider.get());
    }

    public static WCChatActivityModule_ProviderWcChatPresenterFactory create(WCChatActivityModule module, Provider<WCChatPresenterImpl> wcChatPresenterProvider) {
        return new WCChatActivityModule_ProviderWcChatPresenterFactory(module, wcChatPresenterProvider);
    }

    /**
     * Static entry that skips the Provider when a WCChatPresenterImpl is already at hand;
     * checkNotNull guards against a null from the module method.
     */
    public static WuCaiChatPresenter proxyProviderWcChatPresenter(WCChatActivityModule instance, WCChatPresenterImpl wcChatPresenter) {
        return Preconditions.checkNotNull(instance.providerWcChatPresenter(wcChatPresenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
