package com.dorrotro.app.event;

import android.app.Notification;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.dorrotro.common.event.NotificationEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.BadgerTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Finishes the notifications NotificationTools hands over: a notice with an avatar gets the
 * avatar as its large icon before it is posted, and on MIUI with badge support (where
 * NotificationTools skips the system call) the notification is posted here with its count as the
 * icon badge. Registered only after the privacy agreement was accepted.
 */
public class NotificationEventImpl implements NotificationEvent {

    @Override
    public void onNotificationNotify(int notifyId, Notification notification) {
        if ("miui".equals(RomUtils.getRom().getRomName()) && BadgerTools.isBadgeCounterSupported()) {
            setMiuiMessageCount(notification);
            NotificationTools.realNotify(notifyId, notification);
        }
    }

    @Override
    public void onAvatarNotificationNotify(NotificationTools.Notice notice, NotificationCompat.Builder builder) {
        // The avatar is fetched off the main thread; a failed fetch still posts the notice.
        AppTools.getAppExecutors().networkIO().execute(() -> {
            int size = SizeUtils.dp2px(48.0f);
            try {
                Bitmap avatar = Glide.with(Utils.getApp()).asBitmap().load(notice.getAvatar()).submit(size, size).get();
                builder.setLargeIcon(avatar);
            } catch (Exception e) {
                LogUtil.e("notification avatar load failed: {}", e.getMessage());
            }
            AppTools.getAppExecutors().mainThread().execute(() -> NotificationTools.notify(notice.getNotifyId(), builder));
        });
    }

    @Override
    public void onNotificationCancel(int notifyId) {
        LogUtil.d("onNotificationCancel notifyId:{}", notifyId);
    }

    @Override
    public void onNotificationCancelAll() {
        LogUtil.d("onNotificationCancelAll");
    }

    /**
     * MIUI reads the icon badge from notification.extraNotification.setMessageCount(int).
     */
    private void setMiuiMessageCount(Notification notification) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, notification.number);
        } catch (Exception e) {
            LogUtil.d("miui badge not set: {}", e.getMessage());
        }
    }
}
