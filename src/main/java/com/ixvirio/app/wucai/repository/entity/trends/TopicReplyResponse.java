/*
 * Carries a single reply id in reply_id; it reads 0 until set.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

public class TopicReplyResponse {

    private  long reply_id;

    public long getReply_id() {
        return reply_id;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }
}
