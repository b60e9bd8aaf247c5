/*
 * Sets three repository fields on a ContactsChatFragment through Dagger's MembersInjector
 * contract. The instance holds one Provider per field. injectMembers asks each provider for a
 * value and hands it to a matching static setter, which assigns the fragment field directly. The
 * static create factory and setters let component code build this injector or set fields without
 * it.
 */
package com.ixvirio.app.wucai.view.fragment;

import com.ixvirio.app.wucai.chat.api.WCFriendDataRepository;
import com.ixvirio.app.wucai.chat.api.WCFriendRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsChatFragment_MembersInjector implements MembersInjector<ContactsChatFragment> {
  private final Provider<WCMessageRepository> mMessageRepositoryProvider;

  private final Provider<WCFriendRepository> mFriendRepositoryProvider;

  private final Provider<WCFriendDataRepository> mWCFriendDataRepositoryProvider;

  public ContactsChatFragment_MembersInjector(
      Provider<WCMessageRepository> mMessageRepositoryProvider,
      Provider<WCFriendRepository> mFriendRepositoryProvider,
      Provider<WCFriendDataRepository> mWCFriendDataRepositoryProvider) {
    this.mMessageRepositoryProvider = mMessageRepositoryProvider;
    this.mFriendRepositoryProvider = mFriendRepositoryProvider;
    this.mWCFriendDataRepositoryProvider = mWCFriendDataRepositoryProvider;
  }

  /**
   * Same as the constructor, with the arguments in the same order: message, friend, then
   * friend-data.
   */
  public static MembersInjector<ContactsChatFragment> create(
      Provider<WCMessageRepository> mMessageRepositoryProvider,
      Provider<WCFriendRepository> mFriendRepositoryProvider,
      Provider<WCFriendDataRepository> mWCFriendDataRepositoryProvider) {
    return new ContactsChatFragment_MembersInjector(mMessageRepositoryProvider, mFriendRepositoryProvider, mWCFriendDataRepositoryProvider);
  }

  @Override
  public void injectMembers(ContactsChatFragment instance) {
    injectMMessageRepository(instance, mMessageRepositoryProvider.get());
    injectMFriendRepository(instance, mFriendRepositoryProvider.get());
    injectMWCFriendDataRepository(instance, mWCFriendDataRepositoryProvider.get());
  }

  /**
   * Plain field assignment with no null check, so the fragment field must be visible from this
   * package.
   */
  public static void injectMMessageRepository(ContactsChatFragment instance,
      WCMessageRepository mMessageRepository) {
    instance.mMessageRepository = mMessageRepository;
  }

  public static void injectMFriendRepository(ContactsChatFragment instance,
      WCFriendRepository mFriendRepository) {
    instance.mFriendRepository = mFriendRepository;
  }

  public static void injectMWCFriendDataRepository(ContactsChatFragment instance,
      WCFriendDataRepository mWCFriendDataRepository) {
    instance.mWCFriendDataRepository = mWCFriendDataRepository;
  }
}
