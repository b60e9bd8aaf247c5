/*
 * Maps the JSON keys "invite_code" and "expire_time", and lets code set both values as well.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;

/**
 * An invite code and when it stops working.
 */
public class InviteCodeEntity {

    @SerializedName("invite_code")
    private String inviteCode;
    /**
     * Kept as a long exactly as sent; the class neither checks expiry nor fixes the unit.
     */
    @SerializedName("expire_time")
    private long expireTime;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
