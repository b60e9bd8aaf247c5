/*
 * Carries two values decoded by Gson from JSON: an int under data_integrity and an avatar string,
 * which read 0 and null when their keys are absent.
 */
package com.ixvirio.app.domain.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * 从老账号更新过来的资料信息
 */
public class OldAccountUpdateData {
    //资料完整度
    @SerializedName("data_integrity")
    private int dataIntegrity;
    //老帐号头像
    @SerializedName("avatar")
    private String avatar;

    public int getDataIntegrity() {
        return dataIntegrity;
    }

    public void setDataIntegrity(int dataIntegrity) {
        this.dataIntegrity = dataIntegrity;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
