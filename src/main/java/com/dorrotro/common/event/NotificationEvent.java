package com.dorrotro.common.event;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * System notification events
 */
@Event
public interface NotificationEvent extends IEvent {
    /**
     * A notification has been posted
     */
    void onNotificationNotify(int notifyId, Notification notification);

    /**
     * Notification with an avatar; the subscriber loads the avatar and then posts it
     */
    void onAvatarNotificationNotify(NotificationTools.Notice notice, NotificationCompat.Builder builder);

    void onNotificationCancel(int notifyId);

    void onNotificationCancelAll();
}
