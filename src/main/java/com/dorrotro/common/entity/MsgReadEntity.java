package com.dorrotro.common.entity;

/**
 * Message read receipt: conversation id and the highest sequence number read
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
