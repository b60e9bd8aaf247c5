package com.ixvirio.app.domain.protocolBuffer;

/**
 * The reply of /nwchat/v1/msg/get_history (a page of a group's history); the app reads none of its fields yet.
 * Parsed from the JSON reply of the TCP channel (see XTcpManager).
 */
public class GetHistoryReply {
}
