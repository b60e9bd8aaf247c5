package com.ixvirio.app.wucai.chat.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.wucai.activity.WCMainActivity;
import com.ixvirio.app.wucai.chat.internal.di.modules.WCChatActivityModule;
import com.ixvirio.app.wucai.chat.ui.activity.WuCaiChatActivity;
import com.ixvirio.app.wucai.view.fragment.ContactsChatFragment;

import dagger.Component;

/**
 * The chat graph: the message and conversation repositories and the chat presenter, for the chat
 * screen, the home screen (unread badge) and the conversation list.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, WCChatActivityModule.class})
public interface WCChatActivityComponet {

    void inject(WuCaiChatActivity activity);

    void inject(WCMainActivity activity);

    void inject(ContactsChatFragment fragment);
}
