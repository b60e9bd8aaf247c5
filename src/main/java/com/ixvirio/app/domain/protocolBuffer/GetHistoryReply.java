package com.ixvirio.app.domain.protocolBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply of /nwchat/v1/msg/get_history: a page of a group's messages before a seq, oldest first.
 * Parsed from the JSON reply of the TCP channel (see XTcpManager).
 */
public class GetHistoryReply {
    private List<RecvMsgsReply.Msg> list = new ArrayList<>();

    public List<RecvMsgsReply.Msg> getList() {
        return list;
    }
}
