/*
 * Gson response wrapper that adds to BaseEntity a FriendInfo under "data"; it has no setter
 * because Gson fills the field directly.
 */
package com.ixvirio.app.data.entity.friend;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.friend.FriendInfo;

public class FriendInfoBundleEntity extends BaseEntity {

    @SerializedName("data")
    private FriendInfo data;


    public FriendInfo getFriendInfo() {
        return data;
    }


}
