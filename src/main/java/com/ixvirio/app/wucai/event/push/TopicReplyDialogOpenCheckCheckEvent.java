/*
 * Event-bus listener asked to check whether a reply dialog should show for a conversation and
 * moment id.
 */
package com.ixvirio.app.wucai.event.push;

import com.dorrotro.lib.eventbus.IEvent;

public interface TopicReplyDialogOpenCheckCheckEvent extends IEvent {
    void checkDialogShow(long conversationId, long momentId);
}
