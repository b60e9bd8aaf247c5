package com.ixvirio.app.domain.protocolBuffer;

/**
 * The reply of /nwchat/v1/im/get_recv_seq: the newest position of the user's receive stream and
 * the position the user last acknowledged. Parsed from the JSON reply of the TCP channel (see XTcpManager).
 */
public class GetMaxRecvSeqReply {
    private long max_seq;
    private long ack_seq;

    public long getMax_seq() {
        return max_seq;
    }

    public long getAck_seq() {
        return ack_seq;
    }
}
