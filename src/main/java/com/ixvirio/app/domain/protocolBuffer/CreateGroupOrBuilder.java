package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read side shared by CreateGroup and its Builder. The getters behave the same on both and never
 * change state.
 */
public  interface CreateGroupOrBuilder extends
        // @@protoc_insertion_point(interface_extends:CreateGroup)
        MessageLiteOrBuilder {

    /**
     * <pre>
     * 创建群构建者
     * </pre>
     *
     * optional int32 founder = 1;
     */
    int getFounder();

    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * repeated int32 members = 2;
     */
    List<Integer> getMembersList();
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * <code>repeated int32 members = 2;</code>
     */
    int getMembersCount();
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * repeated int32 members = 2;
     */
    int getMembers(int index);

    // @@protoc_insertion_point(interface_implements:CreateGroup)
}
