/*
 * Holds a user's status for the trends index: first-visit, public-time, new, published and joined
 * flags, plus a left count and a friend count. It is Serializable and has only primitive fields,
 * so serializing it needs nothing more. Every flag starts false and every count 0 until set.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.io.Serializable;

public class TrendsIndexCheckUserStatusEntity implements Serializable {
    //是否第一次进入
    private boolean is_first;
    /**
     * No bounds are checked on this count; any int value, including a negative one, is stored as
     * given.
     */
    private int left_count;
    //是否公开
    private boolean is_public_time;
    //是否第一次参与或退出
    private boolean is_new;
    //是否参与过话题
    private boolean is_publish;
    private boolean is_join;
    //该用户的好友数量
    private int friend_cnt;

    public boolean isFirst() {
        return is_first;
    }

    public void setFirst(boolean is_first) {
        this.is_first = is_first;
    }

    public int getLeft_count() {
        return left_count;
    }

    public void setLeft_count(int left_count) {
        this.left_count = left_count;
    }

    /**
     * Accessor names are mixed, such as isPublicTime with setIs_public_time and isNew with
     * setIsNew, so bean-style tools pair them under different property names.
     */
    public boolean isPublicTime() {
        return is_public_time;
    }

    public void setIs_public_time(boolean is_public_time) {
        this.is_public_time = is_public_time;
    }

    public boolean isNew() {
        return is_new;
    }

    public void setIsNew(boolean is_new) {
        this.is_new = is_new;
    }

    public boolean isIs_publish() {
        return is_publish;
    }

    public void setIs_publish(boolean is_publish) {
        this.is_publish = is_publish;
    }

    public boolean isIs_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }

    public int getFriend_cnt() {
        return friend_cnt;
    }

    public void setFriend_cnt(int friend_cnt) {
        this.friend_cnt = friend_cnt;
    }

}
