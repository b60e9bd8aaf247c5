package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read side shared by CreateGroupReply and its Builder. An absent field reads as 0.
 */
public  interface CreateGroupReplyOrBuilder extends
        // @@protoc_insertion_point(interface_extends:CreateGroupReply)
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 群id
     * </pre>
     *
     * optional int64 groupId = 1;
     */
    long getGroupId();

    /**
     * <pre>
     * 群队员数
     * </pre>
     *
     * optional int64 membersNum = 2;
     */
    long getMembersNum();

    // @@protoc_insertion_point(interface_implements:CreateGroupReply)
}
