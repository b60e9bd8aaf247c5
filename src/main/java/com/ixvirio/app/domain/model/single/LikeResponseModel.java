package com.ixvirio.app.domain.model.single;

/**
 * The answer to a like: the likes allowed and used, the remind value, and the friend's contact
 * when the answer carries one.
 */
public class LikeResponseModel {
    private int maxLikeCount;
    private int curLikeCount;
    private int remindVal;
    private ContactModel friendInfo;

    public void setMaxLikeCount(int maxLikeCount) {
        this.maxLikeCount = maxLikeCount;
    }

    public void setCurLikeCount(int curLikeCount) {
        this.curLikeCount = curLikeCount;
    }

    public void setRemindVal(int remindVal) {
        this.remindVal = remindVal;
    }

    public void setFriendInfo(ContactModel friendInfo) {
        this.friendInfo = friendInfo;
    }
}
