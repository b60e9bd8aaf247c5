package com.dorrotro.common.entity;

/**
 * 消息已读回执：会话 id 与已读到的最大序号
 */
public class MsgReadEntity {
    private String group_id;
    private long max_seq;

    public String getGroup_id() {
        return group_id;
    }

    public long getMax_seq() {
        return max_seq;
    }
}
