/*
 * Gson response wrapper that adds to BaseEntity a list of FriendSimpleInfoEntity under "data". The
 * list stays null when the key is absent.
 */
package com.ixvirio.app.data.entity.friend;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;

import java.util.List;

public class FriendInviteBundleEntity extends BaseEntity {
    @SerializedName("data")
    private List<FriendSimpleInfoEntity> data;

    public List<FriendSimpleInfoEntity> getData() {
        return data;
    }

    public void setData(List<FriendSimpleInfoEntity> data) {
        this.data = data;
    }
}
