/*
 * Injects the chat presenter into the activity's `mPresenter` field. `injectMembers` pulls a
 * presenter from the stored provider and assigns it directly to the field. This requires the field
 * to be visible within this package.
 */
package com.ixvirio.app.wucai.chat.ui.activity;

import com.ixvirio.app.wucai.chat.presenter.WuCaiChatPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WuCaiChatActivity_MembersInjector implements MembersInjector<WuCaiChatActivity> {
  private final Provider<WuCaiChatPresenter> mPresenterProvider;

  public WuCaiChatActivity_MembersInjector(Provider<WuCaiChatPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WuCaiChatActivity> create(
      Provider<WuCaiChatPresenter> mPresenterProvider) {
    return new WuCaiChatActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WuCaiChatActivity instance) {
    // A presenter is fetched on every call, so injecting the same activity twice may assign a
    // different presenter, depending on the provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(WuCaiChatActivity instance,
      WuCaiChatPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
