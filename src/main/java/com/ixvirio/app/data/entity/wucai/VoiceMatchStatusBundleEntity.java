/*
 * Gson response wrapper whose "data" object is read into a CallInfo. The field is package-private,
 * so outside this package it is reached only through the getter and setter.
 */
package com.ixvirio.app.data.entity.wucai;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.model.notification.CallInfo;

public class VoiceMatchStatusBundleEntity extends BaseEntity{

    @SerializedName("data")
    CallInfo data;

    public CallInfo getData() {
        return data;
    }

    public void setData(CallInfo data) {
        this.data = data;
    }
}
