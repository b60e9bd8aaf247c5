package com.ixvirio.app.domain.protocolBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply of /nwchat/v1/im/receive: the messages received after a position, oldest first, and
 * the newest position. Parsed from the JSON reply of the TCP channel (see XTcpManager).
 */
public class RecvMsgsReply {
    private List<Msg> list = new ArrayList<>();
    private long max_seq;

    public List<Msg> getList() {
        return list;
    }

    public long getMax_seq() {
        return max_seq;
    }

    /**
     * A message of a group: id is its position in the user's receive stream, seq its sequence in
     * the group.
     */
    public static class Msg {
        private long id;
        private String group_id;
        private long seq;
        private long send_uid;
        private String nickname;
        private String avatar;
        private int type;
        private String content;
        private boolean recalled;
        private long ts;

        public long getId() {
            return id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public long getSeq() {
            return seq;
        }

        public long getSend_uid() {
            return send_uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public boolean isRecalled() {
            return recalled;
        }

        public long getTs() {
            return ts;
        }
    }
}
