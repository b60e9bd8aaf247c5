package com.ixvirio.app.classes.settings.feedback;

import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;

/**
 * Told when the user deletes a message of the feedback conversation.
 */
public interface FeedbackDeleteListener {
    void onDelete(BaseMessage message);
}
