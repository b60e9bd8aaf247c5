/*
 * Response wrapper that adds the JSON "data" object, parsed as a LoveInfoEntity, to the fields it
 * inherits from BaseEntity; loveInfo stays null when the key is absent.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.account.LoveInfoEntity;

public class AcceptBindingBundle extends BaseEntity {

    @SerializedName("data")
    private LoveInfoEntity loveInfo;

    public LoveInfoEntity getLoveInfo() {
        return loveInfo;
    }

    public void setLoveInfo(LoveInfoEntity loveInfo) {
        this.loveInfo = loveInfo;
    }

}
