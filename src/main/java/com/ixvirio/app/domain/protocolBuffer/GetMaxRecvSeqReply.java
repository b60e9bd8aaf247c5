package com.ixvirio.app.domain.protocolBuffer;

/**
 * The reply of /nwchat/v1/im/get_recv_seq (the newest received sequence); the app reads none of its fields yet.
 * Parsed from the JSON reply of the TCP channel (see XTcpManager).
 */
public class GetMaxRecvSeqReply {
}
