/*
 * Gson response wrapper that adds to BaseEntity a PeronDetailEntity under "data", with a getter
 * and setter.
 */
package com.ixvirio.app.data.entity.friend;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;

public class SearchFriendBundleEntity extends BaseEntity {

    @SerializedName("data")
    private PeronDetailEntity data;

    public PeronDetailEntity getData() {
        return data;
    }

    public void setData(PeronDetailEntity data) {
        this.data = data;
    }

}
