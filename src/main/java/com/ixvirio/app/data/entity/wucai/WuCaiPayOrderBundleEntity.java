/*
 * Gson response wrapper for a pay order reply: the "data" object is read into a WuCaiPayOrder and
 * exposed through a getter and setter.
 */
package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.notification.pay.WuCaiPayOrder;

public class WuCaiPayOrderBundleEntity extends BaseEntity {

    @SerializedName("data")
    private WuCaiPayOrder data;

    public WuCaiPayOrder getData() {
        return data;
    }

    public void setData(WuCaiPayOrder data) {
        this.data = data;
    }
}
