/*
 * Gson response wrapper whose "data" object is read into a GiftListModel, reached only through the
 * getter and setter.
 */
package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.notification.GiftListModel;

public class GiftListBundleEntity extends BaseEntity {

    @SerializedName("data")
    private GiftListModel data;

    public GiftListModel getData() {
        return data;
    }

    public void setData(GiftListModel data) {
        this.data = data;
    }
}
