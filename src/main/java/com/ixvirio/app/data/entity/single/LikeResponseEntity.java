/*
 * Gson model of a like response, holding the current and maximum like counts, a remind value and
 * the friend's info. The Java names differ from the JSON keys: max_like_times maps to maxLikeCount
 * and cur_like_times maps to curLikeCount.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.domain.model.single.FriendInfo;

public class LikeResponseEntity {

    @SerializedName("max_like_times")
    private int maxLikeCount;
    @SerializedName("cur_like_times")
    private int curLikeCount;
    /**
     * The three counters are primitive ints, so any key missing from the JSON leaves its field 0.
     */
    @SerializedName("remind_val")
    private int remindVal;
    /**
     * friendInfo stays null when friend_info is absent.
     */
    @SerializedName("friend_info")
    private FriendInfo friendInfo;

    public int getMaxLikeCount() {
        return maxLikeCount;
    }

    public void setMaxLikeCount(int maxLikeCount) {
        this.maxLikeCount = maxLikeCount;
    }

    public int getCurLikeCount() {
        return curLikeCount;
    }

    public void setCurLikeCount(int curLikeCount) {
        this.curLikeCount = curLikeCount;
    }

    public int getRemindVal() {
        return remindVal;
    }

    public void setRemindVal(int remindVal) {
        this.remindVal = remindVal;
    }

    public FriendInfo getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

}
