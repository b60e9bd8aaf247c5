package com.ixvirio.app.domain.protocolBuffer;

/**
 * The reply of /nwchat/v1/msg/send: the sequence number the server gave the message in its
 * group. Parsed from the JSON reply of the TCP channel (see XTcpManager).
 */
public class SendMsgReply {
    private long seq;

    public long getSeq() {
        return seq;
    }
}
