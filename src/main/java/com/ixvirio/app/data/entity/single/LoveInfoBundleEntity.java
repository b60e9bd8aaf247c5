/*
 * Response wrapper that reads the JSON "user_info" object into a LoveInfoEntity and starts each
 * instance marked successful.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.account.LoveInfoEntity;

public class LoveInfoBundleEntity extends BaseEntity {

    @SerializedName("user_info")
    private LoveInfoEntity loveInfo;

    /**
     * Gson calls this no-argument constructor, so an instance starts with success set to true
     * before any JSON values are applied.
     */
    public LoveInfoBundleEntity() {
        setSuccess(true);
    }

    public LoveInfoEntity getLoveInfo() {
        return loveInfo;
    }

    public void setLoveInfo(LoveInfoEntity loveInfo) {
        this.loveInfo = loveInfo;
    }

}
