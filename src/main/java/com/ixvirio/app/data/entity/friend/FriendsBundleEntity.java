package com.ixvirio.app.data.entity.friend;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.single.FriendInfo;

import java.util.List;

/**
 * Response wrapper of the friend list, whose "data" field holds one entry for each friend.
 */
public class FriendsBundleEntity extends BaseEntity {

    @SerializedName("data")
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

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
