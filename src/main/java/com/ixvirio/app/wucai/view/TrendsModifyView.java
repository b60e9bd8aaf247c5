/*
 * Reports the outcome of changing a topic or reply status, and shows information about a deleted
 * topic.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.trends.TopicDeleteOptionEntity;

public interface TrendsModifyView {
    void modifyStatusSuccess(int status, long topicId, int replyId, int action);
    /**
     * The failure callback repeats every identifying argument of the success callback and adds the
     * Throwable.
     */
    void modifyStatusError(int status, long topicId, int replyId, int action, Throwable t);
    void showDeletedInfo(TopicDeleteOptionEntity topicDeleteOptionEntity);
}
