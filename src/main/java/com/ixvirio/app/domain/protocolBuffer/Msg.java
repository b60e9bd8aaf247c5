package com.ixvirio.app.domain.protocolBuffer;

/**
 * A pushed chat message as the old data layer stores it: its sequence in the group, the group, the
 * sender, the JSON data ({"type", "content"}), the server time and the push route.
 * {@link com.ixvirio.app.data.entity.friend.MessageInfoEntity} is this message as the server's JSON
 * gives it.
 */
public interface Msg {
    long getSeq();

    long getGroupId();

    int getSendId();

    String getData();

    long getNts();

    String getPushUri();
}
