/*
 * Gson target for a person lookup: a friend flag, the person's PersonInfoEntity and an int "from"
 * value. Two getters reach into personInfo for the username and user id.
 */
package com.ixvirio.app.data.entity.friend;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;

public class PeronDetailEntity {


    @SerializedName("is_friend")
    private boolean isFriend;

    @SerializedName("person_info")
    private PersonInfoEntity personInfo;

    /**
     * Gson runs the class's no-arg constructor, so this initializer applies and an absent "from"
     * key leaves -1 rather than 0.
     */
    @SerializedName("from")
    private int from =-1;


    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }


    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Requires personInfo to be set, because it is dereferenced without a check; the same holds
     * for getFriendUid.
     */
    public String getUsername() {
        return personInfo.getUsername();
    }


    public int getFriendUid() {
        return personInfo.getUserId();
    }


    public PersonInfoEntity getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(PersonInfoEntity personInfo) {
        this.personInfo = personInfo;
    }


}
