/*
 * Gson response wrapper for a pay charge reply: the "data" object is read into a WuCaiPayCharge
 * and exposed through a getter and setter.
 */
package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.notification.pay.WuCaiPayCharge;

public class WuCaiPayChargeBundleEntity extends BaseEntity {
    @SerializedName("data")
    private WuCaiPayCharge data;

    public WuCaiPayCharge getData() {
        return data;
    }

    public void setData(WuCaiPayCharge data) {
        this.data = data;
    }

}
