package com.ixvirio.app.event;

import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.data.xtcp.XTcpPush;

/**
 * Hands each push that arrives over the TCP channel to the app, as a PushMessageEvent on the main
 * thread.
 */
public class PushDispatcherImpl {

    public void dispatch(XTcpPush push) {
        if (push == null || push.getPath() == null) {
            LogUtil.e("PushDispatcher drops a push without a path: {}", push);
            return;
        }
        LogUtil.d("PushDispatcher {}", push);
        EventBus.postMain(PushMessageEvent.class).onMessagePush(push);
    }
}
