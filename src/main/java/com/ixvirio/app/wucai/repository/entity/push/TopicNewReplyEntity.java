/*
 * Holds a new-reply push payload: the topic id, a user id and an int logic code.
 */
package com.ixvirio.app.wucai.repository.entity.push;

import com.google.gson.annotations.SerializedName;

/**
 * Push payload telling that a topic got a new reply.
 */
public class TopicNewReplyEntity {

    /**
     * Gson fills this field from the JSON key topic_id, while uid and logic match their keys by
     * field name.
     */
    @SerializedName("topic_id")
    private long topicId;
    private long uid;
    private int logic;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getLogic() {
        return logic;
    }

    public void setLogic(int logic) {
        this.logic = logic;
    }

}
