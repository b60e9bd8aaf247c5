/*
 * Gson-mapped remote message record that implements Msg. It carries a sequence number, a group id,
 * a sender id, a string payload, nts and a push route, each read from a snake_case JSON key. All
 * are plain fields with getter and setter pairs; none is checked or derived.
 */
package com.ixvirio.app.data.entity.friend;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.domain.protocolBuffer.Msg;

/**
 * Des: 远程消息数据
 */

public class MessageInfoEntity implements Msg {
    /**
     * 消息发送的序号
     */
    @SerializedName("seq")
    private long seq;

    /**
     * 消息组id
     */
    @SerializedName("group_id")
    private long groupId;


    /**
     * 发送的id
     */
    @SerializedName("send_id")
    private int sendId;

    /**
     * 内容
     */
    @SerializedName("data")
    private String data;

    /**
     * Read from the JSON key "nts" as a long; an absent key leaves 0.
     */
    @SerializedName("nts")
    private long nts;

    /**
     * 推送路由
     */
    @SerializedName("push_uri")
    private String pushUri;


    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * The sender id is an int, while seq and groupId are longs, so a JSON value above the int
     * range cannot be read into it.
     */
    public int getSendId() {
        return sendId;
    }

    public void setSendId(int sendId) {
        this.sendId = sendId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getNts() {
        return nts;
    }

    public void setNts(long nts) {
        this.nts = nts;
    }

    public String getPushUri() {
        return pushUri;
    }

    public void setPushUri(String pushUri) {
        this.pushUri = pushUri;
    }

    /**
     * Wraps data and pushUri in single quotes so empty and null strings stay distinguishable, e.g.
     * data='' against data='null'.
     */
    @Override
    public String toString() {
        return "MessageInfoEntity{" +
                "seq=" + seq +
                ", groupId=" + groupId +
                ", sendId=" + sendId +
                ", data='" + data + '\'' +
                ", nts=" + nts +
                ", pushUri='" + pushUri + '\'' +
                '}';
    }
}
