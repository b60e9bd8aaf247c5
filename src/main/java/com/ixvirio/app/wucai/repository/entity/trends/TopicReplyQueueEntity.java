/*
 * Holds one reply waiting in a send queue: the topic, the reply user, the text, a client-side id,
 * a retry count, the reply id and a secret flag. The constructor stamps lastReportTs with the
 * current time; after that, lastReportTs and retryCnt change only through their setters.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

public class TopicReplyQueueEntity {

    private long topicId;
    private long replyUid;
    private String content;
    private long replyClientId;
    private long lastReportTs;
    private int retryCnt;
    /**
     * Has a getter but no setter, so it keeps the value given at construction.
     */
    private long replyId;
    private boolean isSecret;

    public TopicReplyQueueEntity(long topicId, long replyUid, String content, long replyClientId, int retryCnt,long replyId,boolean isSecret) {
        this.topicId = topicId;
        this.replyUid = replyUid;
        this.content = content;
        this.replyClientId = replyClientId;
        // Taken from System.currentTimeMillis, so it is wall-clock milliseconds since the epoch
        // and jumps if the device clock is changed.
        this.lastReportTs = System.currentTimeMillis();
        this.retryCnt = retryCnt;
        this.replyId = replyId;
        this.isSecret = isSecret;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(long replyUid) {
        this.replyUid = replyUid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReplyClientId() {
        return replyClientId;
    }

    public void setReplyClientId(long replyClientId) {
        this.replyClientId = replyClientId;
    }

    public long getLastReportTs() {
        return lastReportTs;
    }

    public void setLastReportTs(long lastReportTs) {
        this.lastReportTs = lastReportTs;
    }

    public int getRetryCnt() {
        return retryCnt;
    }

    public void setRetryCnt(int retryCnt) {
        this.retryCnt = retryCnt;
    }

    public long getReplyId() {
        return replyId;
    }

    public boolean isSecret() {
        return isSecret;
    }

    public void setSecret(boolean secret) {
        isSecret = secret;
    }
}
