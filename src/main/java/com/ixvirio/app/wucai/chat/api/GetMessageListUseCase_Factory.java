/*
 * Supplies GetMessageListUseCase instances for Dagger, obtaining a WCMessageDataRepository from
 * its Provider per request.
 */
package com.ixvirio.app.wucai.chat.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMessageListUseCase_Factory implements Factory<GetMessageListUseCase> {
    private final Provider<WCMessageDataRepository> messageRepositoryProvider;

    public GetMessageListUseCase_Factory(
            Provider<WCMessageDataRepository> messageRepositoryProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public GetMessageListUseCase get() {
        return provideInstance(messageRepositoryProvider);
    }

    public static GetMessageListUseCase provideInstance(
            Provider<WCMessageDataRepository> messageRepositoryProvider) {
        return new GetMessageListUseCase(messageRepositoryProvider.get());
    }

    /**
     * Static counterpart to the constructor, wrapping the given provider.
     */
    public static GetMessageListUseCase_Factory create(
            Provider<WCMessageDataRepository> messageRepositoryProvider) {
        return new GetMessageListUseCase_Factory(messageRepositoryProvider);
    }

    /**
     * Builds from a repository instance directly, bypassing the provider.
     */
    public static GetMessageListUseCase newGetMessageListUseCase(
            WCMessageDataRepository messageRepository) {
        return new GetMessageListUseCase(messageRepository);
    }
}
