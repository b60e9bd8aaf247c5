package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 推送消息事件（长连接推送、MobPush）
 */
@Event
public interface PushMessageEvent extends IEvent {
    void onMessagePush(Object pushMessage);

    void onMessagePush(Object pushMessage, Object contactsModel);

    void onNotificationPush(Object pushMessage);

    void onNotificationPush(Object pushMessage, Object chatMessage, String userName, String avatar);

    /**
     * 清除某个用户的聊天通知
     */
    void onNotificationClear(long sendUid);

    void onMobMessagePush(Object pushMessage);
}
