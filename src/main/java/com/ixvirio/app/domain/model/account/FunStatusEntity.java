/*
 * Holds the user's and the lover's status text and start timestamps, read by Gson from JSON keys.
 */
package com.ixvirio.app.domain.model.account;

import com.google.gson.annotations.SerializedName;

public class FunStatusEntity {

    @SerializedName("user_status")
    private String userStatus;

    /**
     * The -1 initializers stay when the start keys are absent, because Gson builds through the
     * implicit no-argument constructor. These timestamps are ints, not longs.
     */
    @SerializedName("user_start_ts")
    private int userStartTs = -1;

    @SerializedName("lover_status")
    private  String loverStatus;

    @SerializedName("lover_start_ts")
    private int loverStartTs = -1;

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public int getUserStartTs() {
        return userStartTs;
    }

    public void setUserStartTs(int userStartTs) {
        this.userStartTs = userStartTs;
    }

    public String getLoverStatus() {
        return loverStatus;
    }

    public void setLoverStatus(String loverStatus) {
        this.loverStatus = loverStatus;
    }

    public int getLoverStartTs() {
        return loverStartTs;
    }

    public void setLoverStartTs(int loverStartTs) {
        this.loverStartTs = loverStartTs;
    }

}
