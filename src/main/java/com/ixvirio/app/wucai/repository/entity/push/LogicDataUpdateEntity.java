/*
 * Carries one data-update notice. A logic code from the constants below says what changed, and the
 * other fields give the detail that code needs: a group id, a user id with a block flag, or a
 * topic id. Both constructors leave on_refresh false and topic_id at 0, so those two are set only
 * through their setters after construction.
 */
package com.ixvirio.app.wucai.repository.entity.push;

/**
 * 对应 logic 逻辑代号
 * 1：每日话题变化
 * 2：亲友团更换话题
 * 3：用户加好友
 * 4：用户删除好友
 * 5：意见反馈回复更新
 * 6：当前亲友团话题更换
 * 7：好友请求列表数据变化
 * 8: 用户从黑名单移除
 * 9: 话题回复变化
 */
public class LogicDataUpdateEntity {

    public static final int LOGIC_USER_DAILY_TOPIC = 1;             //每日话题变化
    public static final int LOGIC_FAMILY_APPLY_TOPIC = 2;           //亲友团更换话题
    public static final int LOGIC_USER_ADD_FRIEND = 3;              //用户加好友
    public static final int LOGIC_USER_REMOVE_FRIEND = 4;           //用户删除好友
    public static final int LOGIC_SUGGEST = 5;                      //意见反馈回复更新
    public static final int LOGIC_FAMILY_DATA = 6;                  //当前亲友团话题更换
    public static final int LOGIC_FRIEND_REQUEST_DATA = 7;          //好友请求列表数据变化
    public static final int LOGIC_PERSON_BLACK = 8;                 //用户从黑名单移除
    public static final int LOGIC_TOPIC_REPLY = 9;                  //话题回复变化

    private boolean on_refresh;                                     //true 表示有更新，false 无更新
    /**
     * Stored as long while the codes are int constants, so a check such as getLogic() ==
     * LOGIC_TOPIC_REPLY widens the int constant and compares as expected.
     */
    private long logic;

    //当 logic == 1 时，group_id 表示变化的分组
    //当 logic == 3、4 时，group_id 表示新加或删除逻辑的用户分组
    private String group_id;

    //当 logic == 8 时，uid 表示将要取消黑名单的用户id
    private long uid;
    private long topic_id;  //logic == 9,回复变更消息时的话题id
    /**
     * Only the four-argument constructor and setIs_block write this; in every other case it stays
     * false.
     */
    private boolean is_block;

    /**
     * Form for codes that need only a group, such as 1, 3 or 4; uid stays 0 and is_block stays
     * false.
     */
    public LogicDataUpdateEntity(long logic, String group_id) {
        this.logic = logic;
        this.group_id = group_id;
    }

    /**
     * Form for notices that also name a user, such as code 8, where uid is the user being taken
     * off the blacklist and is_block carries the matching flag.
     */
    public LogicDataUpdateEntity(long logic, String group_id, long uid, boolean is_block) {
        this.logic = logic;
        this.group_id = group_id;
        this.uid = uid;
        this.is_block = is_block;
    }

    public boolean isOnRefresh() {
        return on_refresh;
    }

    public void setOnRefresh(boolean on_refresh) {
        this.on_refresh = on_refresh;
    }

    public long getLogic() {
        return logic;
    }

    public void setLogic(long logic) {
        this.logic = logic;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public boolean isIs_block() {
        return is_block;
    }

    public void setIs_block(boolean is_block) {
        this.is_block = is_block;
    }
}
