/*
 * Holds an account's status, love number, active time and two grades, read by Gson from JSON keys,
 * and compares by value. equals, hashCode and toString use status, activeTime, wealthGrade and
 * redsGrade but leave loveNumber out. So two objects that differ only in loveNumber are equal and
 * print the same.
 */
package com.ixvirio.app.domain.model.account;

import com.google.gson.annotations.SerializedName;

public class AccountStatusEntity {

    @SerializedName("status")
    private int status;

    @SerializedName("love_number")
    private int loveNumber;

    @SerializedName("active_time")
    private long activeTime;

    @SerializedName("wealth_grade")
    private int wealthGrade;

    @SerializedName("reds_grade")
    private int redsGrade;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLoveNumber() {
        return loveNumber;
    }

    public void setLoveNumber(int loveNumber) {
        this.loveNumber = loveNumber;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public int getWealthGrade() {
        return wealthGrade;
    }

    public void setWealthGrade(int wealthGrade) {
        this.wealthGrade = wealthGrade;
    }

    public int getRedsGrade() {
        return redsGrade;
    }

    public void setRedsGrade(int redsGrade) {
        this.redsGrade = redsGrade;
    }

    /**
     * The getClass check means an instance of a subclass never equals an instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountStatusEntity that = (AccountStatusEntity) o;

        if (status != that.status) return false;
        if (activeTime != that.activeTime) return false;
        if (wealthGrade != that.wealthGrade) return false;
        return redsGrade == that.redsGrade;

    }

    @Override
    public int hashCode() {
        int result = status;
        // Folds the 64-bit activeTime into 32 bits by XOR of its halves: 2^32 + 5 has halves 1 and
        // 5, giving 4. It hashes the same four fields equals compares, so equal objects hash
        // alike.
        result = 31 * result + (int) (activeTime ^ (activeTime >>> 32));
        result = 31 * result + wealthGrade;
        result = 31 * result + redsGrade;
        return result;
    }

    @Override
    public String toString() {
        return "AccountStatusEntity{" +
                "status=" + status +
                ", activeTime=" + activeTime +
                ", wealthGrade=" + wealthGrade +
                ", redsGrade=" + redsGrade +
                '}';
    }
}
