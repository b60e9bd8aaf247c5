package com.ixvirio.app.event;

import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.event.XTcpConnectionStateEvent;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.wucai.chat.manager.ProcessChatPushMsg;

/**
 * Hands each push that arrives over the TCP channel to the app: chat pushes to
 * {@link ProcessChatPushMsg}, the others as a PushMessageEvent on the main thread. Once the
 * channel connects, the messages received meanwhile are pulled.
 */
public class PushDispatcherImpl implements XTcpConnectionStateEvent {

    public PushDispatcherImpl() {
        EventBus.register(this);
    }

    public void dispatch(XTcpPush push) {
        if (push == null || push.getPath() == null) {
            LogUtil.e("PushDispatcher drops a push without a path: {}", push);
            return;
        }
        LogUtil.d("PushDispatcher {}", push);
        if (push.getPath().startsWith("/chat/")) {
            ProcessChatPushMsg.process(push);
            return;
        }
        EventBus.postMain(PushMessageEvent.class).onMessagePush(push);
    }

    @Override
    public void onConnectionStatusChanged(int status) {
        if (status == XTcpManager.STATE_CONNECTED) {
            ProcessChatPushMsg.pullNewMsg(null);
        }
    }
}
