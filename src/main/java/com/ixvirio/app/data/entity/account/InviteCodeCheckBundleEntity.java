/*
 * Gson response wrapper that adds to BaseEntity a TokenEntity read from the JSON key "data", with
 * a plain getter and setter.
 */
package com.ixvirio.app.data.entity.account;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.account.TokenEntity;

public class InviteCodeCheckBundleEntity extends BaseEntity {
    @SerializedName("data")
    private TokenEntity data;

    public TokenEntity getData() {
        return data;
    }

    public void setData(TokenEntity data) {
        this.data = data;
    }
}
