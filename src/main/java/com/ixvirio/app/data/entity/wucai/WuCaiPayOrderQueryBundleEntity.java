/*
 * Gson response wrapper for a pay order query reply: the "data" object is read into a
 * WuCaiPayOrderQuery and exposed through a getter and setter.
 */
package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.notification.pay.WuCaiPayOrderQuery;

public class WuCaiPayOrderQueryBundleEntity extends BaseEntity {

    @SerializedName("data")
    private WuCaiPayOrderQuery data;

    public WuCaiPayOrderQuery getData() {
        return data;
    }

    public void setData(WuCaiPayOrderQuery data) {
        this.data = data;
    }

}
