package com.ixvirio.app.data.exception;

import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.protocolBuffer.BizError;

/**
 * A chat message that could not be sent: the message, and the failure as its cause.
 */
public class SendMessageException extends Exception {
    private final ChatImageModel chatMessage;

    public SendMessageException(Throwable cause, ChatImageModel chatMessage) {
        super(cause);
        this.chatMessage = chatMessage;
    }

    public ChatImageModel getChatMessage() {
        return chatMessage;
    }

    /**
     * The server's refusal, or null when the server did not refuse (no network, a failed upload).
     */
    public BizError getBizError() {
        if (getCause() instanceof BizException) {
            return BizError.newBuilder().setCode(((BizException) getCause()).getErrorBean().getCode()).build();
        }
        return null;
    }
}
