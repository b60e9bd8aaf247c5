package com.dorrotro.common.event;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * 系统通知事件
 */
@Event
public interface NotificationEvent extends IEvent {
    /**
     * 通知已发出
     */
    void onNotificationNotify(int notifyId, Notification notification);

    /**
     * 带头像的通知，由订阅者加载头像后再发出
     */
    void onAvatarNotificationNotify(NotificationTools.Notice notice, NotificationCompat.Builder builder);

    void onNotificationCancel(int notifyId);

    void onNotificationCancelAll();
}
