/*
 * Supplies GetBeforeMessageListUseCase instances for Dagger, fetching the WCMessageRepository from
 * its Provider each time.
 */
package com.ixvirio.app.wucai.chat.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetBeforeMessageListUseCase_Factory implements Factory<GetBeforeMessageListUseCase> {
  private final Provider<WCMessageRepository> messageRepositoryProvider;

  public GetBeforeMessageListUseCase_Factory(
      Provider<WCMessageRepository> messageRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public GetBeforeMessageListUseCase get() {
    return provideInstance(messageRepositoryProvider);
  }

  public static GetBeforeMessageListUseCase provideInstance(
      Provider<WCMessageRepository> messageRepositoryProvider) {
    return new GetBeforeMessageListUseCase(messageRepositoryProvider.get());
  }

  /**
   * create and the constructor are equivalent ways to wrap a provider.
   */
  public static GetBeforeMessageListUseCase_Factory create(
      Provider<WCMessageRepository> messageRepositoryProvider) {
    return new GetBeforeMessageListUseCase_Factory(messageRepositoryProvider);
  }

  /**
   * Skips the provider and wires the given repository directly.
   */
  public static GetBeforeMessageListUseCase newGetBeforeMessageListUseCase(
      WCMessageRepository messageRepository) {
    return new GetBeforeMessageListUseCase(messageRepository);
  }
}
