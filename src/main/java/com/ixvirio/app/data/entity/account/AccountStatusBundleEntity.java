/*
 * Gson response wrapper that adds to BaseEntity an AccountStatusEntity read from the JSON key
 * "data", exposed through a plain getter and setter.
 */
package com.ixvirio.app.data.entity.account;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.account.AccountStatusEntity;

public class AccountStatusBundleEntity extends BaseEntity {

    @SerializedName("data")
    private AccountStatusEntity data;

    public AccountStatusEntity getData() {
        return data;
    }

    public void setData(AccountStatusEntity data) {
        this.data = data;
    }
}
