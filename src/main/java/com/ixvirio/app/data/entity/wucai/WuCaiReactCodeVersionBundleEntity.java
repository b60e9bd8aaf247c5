/*
 * Gson response wrapper whose "data" object is read into a WuCaiReactCodeVersion. The field is
 * public and also has a getter and setter, so both paths reach the same value.
 */
package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.notification.react.WuCaiReactCodeVersion;

public class WuCaiReactCodeVersionBundleEntity extends BaseEntity {

    @SerializedName("data")
    public WuCaiReactCodeVersion data;

    public WuCaiReactCodeVersion getData() {
        return data;
    }

    public void setData(WuCaiReactCodeVersion data) {
        this.data = data;
    }
}
