/*
 * Dagger members injector that fills WCMainActivity's two repository fields from providers.
 * injectMembers takes one value from each provider per injection, friend repository first, then
 * message repository, while the static inject methods assign a ready instance directly.
 */
package com.ixvirio.app.wucai.activity;

import com.ixvirio.app.wucai.chat.api.WCFriendRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WCMainActivity_MembersInjector implements MembersInjector<WCMainActivity> {
  private final Provider<WCFriendRepository> mFriendRepositoryProvider;

  private final Provider<WCMessageRepository> mMessageRepositoryProvider;

  public WCMainActivity_MembersInjector(
      Provider<WCFriendRepository> mFriendRepositoryProvider,
      Provider<WCMessageRepository> mMessageRepositoryProvider) {
    this.mFriendRepositoryProvider = mFriendRepositoryProvider;
    this.mMessageRepositoryProvider = mMessageRepositoryProvider;
  }

  public static MembersInjector<WCMainActivity> create(
      Provider<WCFriendRepository> mFriendRepositoryProvider,
      Provider<WCMessageRepository> mMessageRepositoryProvider) {
    return new WCMainActivity_MembersInjector(mFriendRepositoryProvider, mMessageRepositoryProvider);
  }

  @Override
  public void injectMembers(WCMainActivity instance) {
    // get() is called on every injection, so whether instances are shared depends on the scope
    // behind each provider.
    injectMFriendRepository(instance, mFriendRepositoryProvider.get());
    injectMMessageRepository(instance, mMessageRepositoryProvider.get());
  }

  public static void injectMFriendRepository(WCMainActivity instance,
      WCFriendRepository mFriendRepository) {
    instance.mFriendRepository = mFriendRepository;
  }

  public static void injectMMessageRepository(WCMainActivity instance,
      WCMessageRepository mMessageRepository) {
    instance.mMessageRepository = mMessageRepository;
  }
}
