/*
 * One class holds every row kind of a multi-type list, and getItemType() returns the type field
 * unchanged, so the adapter picks a layout from whatever type holds. Fields a row kind does not
 * use simply stay null, 0 or false.
 */
package com.ixvirio.app.wucai.repository.entity.contacts;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the suggestion list: a header (type 0), a registered phone contact (1) or a possible acquaintance (2).
 */
public class SuggestEntity implements MultiItemEntity {

    private long uid;
    private String nickname;
    private String avatar;
    private int friend_cnt;
    /**
     * phoneName and phoneNumber are kept apart from nickname, so one row can carry both the
     * phone-book name and the user's name.
     */
    private String phoneName;
    private String phoneNumber;
    /**
     * type starts at 0, so a row made by either constructor counts as a header until setType
     * changes it; for example new SuggestEntity() gives getItemType() 0, and a phone contact row
     * needs setType(1).
     */
    private int type;
    private String head;
    /**
     * load starts false and changes only through setLoad.
     */
    private boolean load;
    private long ts;


    public SuggestEntity() {
    }

    /**
     * Only head is set; uid, ts and friend_cnt stay 0.
     */
    public SuggestEntity(String head) {
        this.head = head;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getFriend_cnt() {
        return friend_cnt;
    }

    public void setFriend_cnt(int friend_cnt) {
        this.friend_cnt = friend_cnt;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * The row kind is the type: 0 header, 1 registered phone contact, 2 possible acquaintance.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Paging key: the last row's ts is sent for the next page.
     */
    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

}
