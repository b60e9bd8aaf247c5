/*
 * Gson response wrapper whose "data" object is read into a WalletInfo, held in a private field
 * behind a plain getter and setter.
 */
package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.notification.WalletInfo;

public class WalletInfoBundleEntity extends BaseEntity {

    @SerializedName("data")
    private WalletInfo data;

    public WalletInfo getData() {
        return data;
    }

    public void setData(WalletInfo data) {
        this.data = data;
    }
}
