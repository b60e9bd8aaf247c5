/*
 * Assembles a chat presenter for Dagger from eight dependency providers: two repositories and six
 * use cases covering message lists, earlier messages, photo messages, message deletion and friend
 * lookups by group or by user. The providers are stored once at construction. Each `get()` call
 * resolves every provider in a fixed order and passes the results to the presenter's constructor.
 * Static helpers let callers build the factory, build a presenter from providers, or build one
 * from dependencies they have already resolved.
 */
package com.ixvirio.app.wucai.chat.presenter.impl;

import com.ixvirio.app.wucai.chat.api.DeleteMessageUseCase;
import com.ixvirio.app.wucai.chat.api.GetBeforeMessageListUseCase;
import com.ixvirio.app.wucai.chat.api.GetMessageListUseCase;
import com.ixvirio.app.wucai.chat.api.GetPhotoMsgListUseCase;
import com.ixvirio.app.wucai.chat.api.QueryFriendByGroupIdUseCase;
import com.ixvirio.app.wucai.chat.api.QueryFriendByUserIdUseCase;
import com.ixvirio.app.wucai.chat.api.WCFriendDataRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The type argument is the presenter class itself, so a Dagger component can hold this object
 * wherever it needs a provider for that presenter.
 */
public final class WCChatPresenterImpl_Factory implements Factory<WCChatPresenterImpl> {
  /**
   * Each of the eight provider fields is final and is set only in the constructor, so one factory
   * instance always resolves from the same providers.
   */
  private final Provider<GetMessageListUseCase> getMessageListUseCaseProvider;

  private final Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider;

  private final Provider<QueryFriendByGroupIdUseCase> queryFriendByGroupIdUseCaseProvider;

  private final Provider<QueryFriendByUserIdUseCase> queryFriendByUserIdUseCaseProvider;

  private final Provider<WCMessageRepository> wcMessageRepositoryProvider;

  private final Provider<WCFriendDataRepository> wcFriendDataRepositoryProvider;

  private final Provider<GetBeforeMessageListUseCase> getBeforeMessageListUseCaseProvider;

  private final Provider<GetPhotoMsgListUseCase> getPhotoMsgListUseCaseProvider;

  /**
   * The parameter order here matches the presenter constructor's order, which `provideInstance`
   * relies on when it calls `get()` on each provider.
   */
  public WCChatPresenterImpl_Factory(
      Provider<GetMessageListUseCase> getMessageListUseCaseProvider,
      Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider,
      Provider<QueryFriendByGroupIdUseCase> queryFriendByGroupIdUseCaseProvider,
      Provider<QueryFriendByUserIdUseCase> queryFriendByUserIdUseCaseProvider,
      Provider<WCMessageRepository> wcMessageRepositoryProvider,
      Provider<WCFriendDataRepository> wcFriendDataRepositoryProvider,
      Provider<GetBeforeMessageListUseCase> getBeforeMessageListUseCaseProvider,
      Provider<GetPhotoMsgListUseCase> getPhotoMsgListUseCaseProvider) {
    this.getMessageListUseCaseProvider = getMessageListUseCaseProvider;
    this.deleteMessageUseCaseProvider = deleteMessageUseCaseProvider;
    this.queryFriendByGroupIdUseCaseProvider = queryFriendByGroupIdUseCaseProvider;
    this.queryFriendByUserIdUseCaseProvider = queryFriendByUserIdUseCaseProvider;
    this.wcMessageRepositoryProvider = wcMessageRepositoryProvider;
    this.wcFriendDataRepositoryProvider = wcFriendDataRepositoryProvider;
    this.getBeforeMessageListUseCaseProvider = getBeforeMessageListUseCaseProvider;
    this.getPhotoMsgListUseCaseProvider = getPhotoMsgListUseCaseProvider;
  }

  /**
   * Returns a new presenter on every call; it never caches one.
   */
  @Override
  public WCChatPresenterImpl get() {
    // Passes the stored providers to the static builder so that the injection path and the static
    // path share a single construction routine.
    return provideInstance(getMessageListUseCaseProvider, deleteMessageUseCaseProvider, queryFriendByGroupIdUseCaseProvider, queryFriendByUserIdUseCaseProvider, wcMessageRepositoryProvider, wcFriendDataRepositoryProvider, getBeforeMessageListUseCaseProvider, getPhotoMsgListUseCaseProvider);
  }

  /**
   * Calls `get()` on each provider, left to right, and hands the results to the constructor. If
   * any provider throws, no presenter is created, and the providers after it in the argument list
   * are never queried.
   */
  public static WCChatPresenterImpl provideInstance(
      Provider<GetMessageListUseCase> getMessageListUseCaseProvider,
      Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider,
      Provider<QueryFriendByGroupIdUseCase> queryFriendByGroupIdUseCaseProvider,
      Provider<QueryFriendByUserIdUseCase> queryFriendByUserIdUseCaseProvider,
      Provider<WCMessageRepository> wcMessageRepositoryProvider,
      Provider<WCFriendDataRepository> wcFriendDataRepositoryProvider,
      Provider<GetBeforeMessageListUseCase> getBeforeMessageListUseCaseProvider,
      Provider<GetPhotoMsgListUseCase> getPhotoMsgListUseCaseProvider) {
    // Every provider is queried fresh here. Whether the eight results are new objects or shared
    // ones depends only on how each provider is scoped.
    return new WCChatPresenterImpl(getMessageListUseCaseProvider.get(), deleteMessageUseCaseProvider.get(), queryFriendByGroupIdUseCaseProvider.get(), queryFriendByUserIdUseCaseProvider.get(), wcMessageRepositoryProvider.get(), wcFriendDataRepositoryProvider.get(), getBeforeMessageListUseCaseProvider.get(), getPhotoMsgListUseCaseProvider.get());
  }

  /**
   * Static entry point that wraps the eight providers in a factory and resolves nothing yet.
   */
  public static WCChatPresenterImpl_Factory create(
      Provider<GetMessageListUseCase> getMessageListUseCaseProvider,
      Provider<DeleteMessageUseCase> deleteMessageUseCaseProvider,
      Provider<QueryFriendByGroupIdUseCase> queryFriendByGroupIdUseCaseProvider,
      Provider<QueryFriendByUserIdUseCase> queryFriendByUserIdUseCaseProvider,
      Provider<WCMessageRepository> wcMessageRepositoryProvider,
      Provider<WCFriendDataRepository> wcFriendDataRepositoryProvider,
      Provider<GetBeforeMessageListUseCase> getBeforeMessageListUseCaseProvider,
      Provider<GetPhotoMsgListUseCase> getPhotoMsgListUseCaseProvider) {
    return new WCChatPresenterImpl_Factory(getMessageListUseCaseProvider, deleteMessageUseCaseProvider, queryFriendByGroupIdUseCaseProvider, queryFriendByUserIdUseCaseProvider, wcMessageRepositoryProvider, wcFriendDataRepositoryProvider, getBeforeMessageListUseCaseProvider, getPhotoMsgListUseCaseProvider);
  }

  /**
   * Builds a presenter straight from eight resolved dependencies, bypassing the providers
   * entirely, for example when the caller already holds each instance.
   */
  public static WCChatPresenterImpl newWCChatPresenterImpl(GetMessageListUseCase getMessageListUseCase, DeleteMessageUseCase deleteMessageUseCase, QueryFriendByGroupIdUseCase queryFriendByGroupIdUseCase, QueryFriendByUserIdUseCase queryFriendByUserIdUseCase, WCMessageRepository wcMessageRepository, WCFriendDataRepository wcFriendDataRepository, GetBeforeMessageListUseCase getBeforeMessageListUseCase, GetPhotoMsgListUseCase getPhotoMsgListUseCase) {
    return new WCChatPresenterImpl(getMessageListUseCase, deleteMessageUseCase, queryFriendByGroupIdUseCase, queryFriendByUserIdUseCase, wcMessageRepository, wcFriendDataRepository, getBeforeMessageListUseCase, getPhotoMsgListUseCase);
  }
}
