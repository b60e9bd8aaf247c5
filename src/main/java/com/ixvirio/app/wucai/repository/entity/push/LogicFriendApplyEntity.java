/*
 * Holds a push payload: a long user id plus two int codes, type and logic.
 */
package com.ixvirio.app.wucai.repository.entity.push;

/**
 * Push payload of a friend or family change (logic tells which).
 */
public class LogicFriendApplyEntity {

    private long uid;
    private int type;
    /**
     * Only stored here. Telling the cases apart is left to the code that reads it.
     */
    private int logic;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLogic() {
        return logic;
    }

    public void setLogic(int logic) {
        this.logic = logic;
    }

}
