package com.dorrotro.common.entity.push;

/**
 * 封禁推送：type 1、2 只需刷新资料，其他类型需退出登录；forbid_ts 为解封时间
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
