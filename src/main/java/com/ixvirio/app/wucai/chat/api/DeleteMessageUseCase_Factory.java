/*
 * Supplies DeleteMessageUseCase instances for Dagger, resolving the WCMessageRepository from a
 * Provider each time one is requested.
 */
package com.ixvirio.app.wucai.chat.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteMessageUseCase_Factory implements Factory<DeleteMessageUseCase> {
    private final Provider<WCMessageRepository> messageRepositoryProvider;

    public DeleteMessageUseCase_Factory(Provider<WCMessageRepository> messageRepositoryProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
    }

    @Override
    public DeleteMessageUseCase get() {
        return provideInstance(messageRepositoryProvider);
    }

    public static DeleteMessageUseCase provideInstance(Provider<WCMessageRepository> messageRepositoryProvider) {
        return new DeleteMessageUseCase(messageRepositoryProvider.get());
    }

    public static DeleteMessageUseCase_Factory create(Provider<WCMessageRepository> messageRepositoryProvider) {
        return new DeleteMessageUseCase_Factory(messageRepositoryProvider);
    }

    /**
     * Takes the repository directly, skipping the provider.
     */
    public static DeleteMessageUseCase newDeleteMessageUseCase(WCMessageRepository messageRepository) {
        return new DeleteMessageUseCase(messageRepository);
    }
}
