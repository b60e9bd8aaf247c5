package com.dorrotro.common.entity.push;

/**
 * Ban push: types 1 and 2 only need a profile refresh, other types need a logout; forbid_ts is the unban time
 */
public class UserBanPushEntity {
    private int type;
    private long forbid_ts;

    public UserBanPushEntity(int type, long forbidTs) {
        this.type = type;
        this.forbid_ts = forbidTs;
    }

    public int getType() {
        return type;
    }

    public long getForbid_ts() {
        return forbid_ts;
    }
}
