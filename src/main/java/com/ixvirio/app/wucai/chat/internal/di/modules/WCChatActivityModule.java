/*
 * Binds the chat screen's friend repository, message repository and presenter interfaces to their
 * concrete classes for Dagger. Each @Provides method returns its argument unchanged, so Dagger
 * builds WCFriendDataRepository, WCMessageDataRepository or WCChatPresenterImpl and hands it out
 * under the interface type.
 */
package com.ixvirio.app.wucai.chat.internal.di.modules;

import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.wucai.chat.api.WCFriendDataRepository;
import com.ixvirio.app.wucai.chat.api.WCFriendRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageDataRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;
import com.ixvirio.app.wucai.chat.presenter.WuCaiChatPresenter;
import com.ixvirio.app.wucai.chat.presenter.impl.WCChatPresenterImpl;

import dagger.Provides;

@dagger.Module
public class WCChatActivityModule {

    public WCChatActivityModule() {
    }

    @PerActivity
    @Provides
    WCFriendRepository provideWCFriendRepository(WCFriendDataRepository wcFriendDataRepository) {
        return wcFriendDataRepository;
    }

    @PerActivity
    @Provides
    WCMessageRepository provideWCMessageRepository(WCMessageDataRepository wcMessageDataRepository) {
        return wcMessageDataRepository;
    }

    @PerActivity
    @Provides
    WuCaiChatPresenter providerWcChatPresenter(WCChatPresenterImpl wcChatPresenter) {
        return wcChatPresenter;
    }
}
