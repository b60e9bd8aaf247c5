/*
 * Pairs an invite code string with a long expiry time through plain getters and setters, and never
 * compares that expiry with the clock.
 */
package com.ixvirio.app.domain.model.single;

/**
 * An invite code and when it stops working.
 */
public class InviteCodeModel {

    private String inviteCode;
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
