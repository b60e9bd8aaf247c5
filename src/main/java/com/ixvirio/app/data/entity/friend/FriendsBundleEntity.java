package com.ixvirio.app.data.entity.friend;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.single.FriendInfo;

/**
 * Response wrapper of the friend list.
 */
public class FriendsBundleEntity extends BaseEntity {

    /**
     * One friend: his info and the last message of the chat with him, null when there is none.
     */
    public static class DataEntity {

        @SerializedName("friend_info")
        private FriendInfo friendInfo;

        @SerializedName("msg_info")
        private MessageInfoEntity msgInfo;

        public FriendInfo getFriendInfo() {
            return friendInfo;
        }

        public MessageInfoEntity getMsgInfo() {
            return msgInfo;
        }
    }
}
