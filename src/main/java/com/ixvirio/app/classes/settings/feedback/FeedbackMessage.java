package com.ixvirio.app.classes.settings.feedback;

import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;

/**
 * A text of the feedback conversation: the user's (user type 1) or the help desk's answer (2), with
 * its time in seconds.
 */
public class FeedbackMessage extends BaseMessage {

    public FeedbackMessage() {
        setType("text");
    }

    public void setId(long id) {
        setMessageId(id);
    }

    public int getTs() {
        return (int) getTime();
    }

    public void setTs(int ts) {
        setTime(ts);
    }

    /**
     * The feedback page sends its messages itself, through the feedback request or use case.
     */
    @Override
    public void send() {
    }
}
