package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Push message events (long-connection push, MobPush)
 */
@Event
public interface PushMessageEvent extends IEvent {
    void onMessagePush(Object pushMessage);

    void onMessagePush(Object pushMessage, Object contactsModel);

    void onNotificationPush(Object pushMessage);

    void onNotificationPush(Object pushMessage, Object chatMessage, String userName, String avatar);

    /**
     * Clears the chat notifications of one user
     */
    void onNotificationClear(long sendUid);

    void onMobMessagePush(Object pushMessage);
}
