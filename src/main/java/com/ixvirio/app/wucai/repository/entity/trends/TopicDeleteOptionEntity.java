/*
 * Holds what the delete flow gets from the server. It has a list of selectable reasons, each an id
 * with its text, and one reminder tip made of text and a colour string.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.util.List;

/**
 * Reasons offered when deleting a topic or reply.
 */
public class TopicDeleteOptionEntity {

    private List<ReasonList> reason_list;
    /**
     * A single object, not a list. It is null when the response has no remind_tips key.
     */
    private RemindTips remind_tips;

    public List<ReasonList> getReason_list() {
        return reason_list;
    }

    public void setReason_list(List<ReasonList> reason_list) {
        this.reason_list = reason_list;
    }

    public RemindTips getRemind_tips() {
        return remind_tips;
    }

    public void setRemind_tips(RemindTips remind_tips) {
        this.remind_tips = remind_tips;
    }

    public static class ReasonList {

        /**
         * The id and content arrive as a pair, so keep them together when passing a chosen reason
         * on.
         */
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    public static class RemindTips {

        private String content;
        /**
         * A raw colour string, not parsed here.
         */
        private String color;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

    }

}
