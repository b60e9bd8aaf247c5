/*
 * Response wrapper that adds the JSON "data" object, parsed as a PeronDetailEntity, to the fields
 * inherited from BaseEntity; data stays null when the key is absent.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.data.entity.friend.PeronDetailEntity;

public class PersonInfoBundle extends BaseEntity {

    @SerializedName("data")
    private PeronDetailEntity data;

    public PeronDetailEntity getData() {
        return data;
    }

    public void setData(PeronDetailEntity data) {
        this.data = data;
    }

}
