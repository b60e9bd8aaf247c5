package com.ixvirio.app.domain.interactor.common;

import com.ixvirio.app.wucai.chat.manager.ProcessChatPushMsg;

/**
 * Brings the signed-in user's data up to date with the server.
 */
public class SyncUseCase {
    /** the chat messages the phone has not received yet */
    public static final int TYPE_MESSAGES = 1;

    /**
     * @param type what to sync: {@link #TYPE_MESSAGES} pulls the messages not received yet, as the
     *             chat does when its channel connects
     */
    public void execute(int type) {
        if (type == TYPE_MESSAGES) {
            ProcessChatPushMsg.pullNewMsg(null);
        }
    }
}
