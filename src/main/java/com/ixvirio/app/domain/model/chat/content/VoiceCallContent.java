package com.ixvirio.app.domain.model.chat.content;

import java.io.Serializable;

/**
 * The content of a voice call message: how the call ended (1 cancelled by the peer, 2 refused by
 * the peer, 4 cancelled, 5 refused, 6 talked, 7 not answered) and how long it lasted in seconds.
 */
public class VoiceCallContent implements Serializable {
    private int status;
    private long duration;

    public int getStatus() {
        return status;
    }

    public long getDuration() {
        return duration;
    }
}
