/*
 * Supplies GetPhotoMsgListUseCase instances for Dagger, taking a WCMessageRepository from its
 * Provider on each request.
 */
package com.ixvirio.app.wucai.chat.api;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPhotoMsgListUseCase_Factory implements Factory<GetPhotoMsgListUseCase> {
  private final Provider<WCMessageRepository> messageRepositoryProvider;

  public GetPhotoMsgListUseCase_Factory(Provider<WCMessageRepository> messageRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public GetPhotoMsgListUseCase get() {
    return provideInstance(messageRepositoryProvider);
  }

  public static GetPhotoMsgListUseCase provideInstance(
      Provider<WCMessageRepository> messageRepositoryProvider) {
    return new GetPhotoMsgListUseCase(messageRepositoryProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same provider.
   */
  public static GetPhotoMsgListUseCase_Factory create(
      Provider<WCMessageRepository> messageRepositoryProvider) {
    return new GetPhotoMsgListUseCase_Factory(messageRepositoryProvider);
  }

  /**
   * Constructs directly from a repository, with no provider involved.
   */
  public static GetPhotoMsgListUseCase newGetPhotoMsgListUseCase(
      WCMessageRepository messageRepository) {
    return new GetPhotoMsgListUseCase(messageRepository);
  }
}
