/*
 * Builds and posts Android status-bar notifications, and every public entry point first checks
 * allowNotification. Callers pass a router station, a URI, an Intent or a ready PendingIntent.
 * Each path wraps its target in a PendingIntent whose request code is the notice's notifyId, then
 * funnels into notify(Notice, PendingIntent), which fills a NotificationCompat.Builder and hands
 * it to notify(int, Builder). That step picks a channel from the notifyId range, builds the
 * Notification, posts it to the system and broadcasts a NotificationEvent. One static hook
 * listener may rewrite each builder before it is posted.
 */
package com.dorrotro.common.tools;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorrotro.common.event.NotificationEvent;
import com.dorrotro.common.lib.R;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

public final class NotificationTools {

    /**
     * Put under the "from" extra of every launch intent built here, so the opened screen can tell
     * it was started from a notification.
     */
    public static final String FROM = "notification";

    /**
     * A single global slot: registering replaces any earlier listener, and notify(Notice,
     * PendingIntent) passes each builder through it while it is set.
     */
    public static NotificationHookListener hookListener;

    private NotificationTools() {

    }

    public static boolean allowNotification() {
        // True only when the "privacy_protocol_show" preference is stored as false and the system
        // reports notifications enabled for the app. A missing key reads as true, which blocks
        // notifications. Cancel and channel creation also return early when this is false.
        return !SPTools.getAppSP().getBoolean("privacy_protocol_show", true) && NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }

    public static void notify(String title, String content, int count, int notifyId, BaseStation station) {
        if (!allowNotification()) return;
        // Wraps the plain fields in a Notice and delegates to the station overload, which builds
        // the launch intent.
        Notice notice = new Notice.Builder().setTitle(title).setContent(content).setCount(count).setNotifyId(notifyId).build();
        notify(notice, station);
    }

    public static void notify(String title, String content, int count, int notifyId, Intent intent) {
        if (!allowNotification()) return;
        // This adds the extra to the caller's own intent. Because the request code is notifyId,
        // different ids get separate PendingIntents. From Android 12 (S) on a mutability flag is
        // mandatory, hence FLAG_IMMUTABLE; older versions use FLAG_ONE_SHOT so the intent fires
        // once.
        intent.putExtra("from", FROM);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(Utils.getApp(), notifyId, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else
            pendingIntent = PendingIntent.getActivity(Utils.getApp(), notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        Notice notice = new Notice.Builder().setTitle(title).setContent(content).setCount(count).setNotifyId(notifyId).build();
        notify(notice, pendingIntent);
    }

    public static void cancel(int notifyId) {
        if (!allowNotification()) return;
        LogUtil.d("cancel notifyId:{}", notifyId);
        // The cancel event is posted before the system cancel, so subscribers hear of it even when
        // the notification manager is unavailable.
        EventBus.postMain(NotificationEvent.class).onNotificationCancel(notifyId);

        NotificationManager notificationManager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notifyId);
        }
    }

    public static void cannelAll() {
        if (!allowNotification()) return;
        LogUtil.d("cancelAll");
        // Same order as cancel: the event is posted first, then the system cancelAll runs if the
        // manager exists.
        EventBus.postMain(NotificationEvent.class).onNotificationCancelAll();

        NotificationManager notificationManager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public static void notify(Notice notice, String uri) {
        if (!allowNotification()) return;

        NotificationStation notificationStation = Router.Common.createNotificationStation();
        try {
            // A URI that fails to parse is only printed; the station then has no jump target, but
            // the notification is still built and posted.
            notificationStation.setJumpStation(Router.createStationWithUri(uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Activity currentActivity = AppUtils.currentActivity();
        LogUtil.d("activity:{}", currentActivity);

        Intent intent;
        // When the foreground activity is alive and its class matches one specific main activity
        // by full name, the intent is created from that activity. Otherwise it comes from the
        // application context, and Android requires FLAG_ACTIVITY_NEW_TASK to start an activity
        // from there.
        if (currentActivity != null && !currentActivity.isFinishing() && "com.ixvirio.app.wucai.activity.WCMainActivity".equals(currentActivity.getClass().getName())) {
            intent = notificationStation.createIntent(currentActivity);
        } else {
            LogUtil.d(" FLAG_ACTIVITY_NEW_TASK activity:{}", currentActivity);
            notificationStation.addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = notificationStation.createIntent(Utils.getApp());
        }
        intent.putExtra("from", FROM);
        PendingIntent pendingIntent;
        // Unlike the other overloads this adds FLAG_UPDATE_CURRENT, so a later notice with the
        // same notifyId replaces the extras of the existing PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(Utils.getApp(), notice.notifyId, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else
            pendingIntent = PendingIntent.getActivity(Utils.getApp(), notice.notifyId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        notify(notice, pendingIntent);
    }

    public static void notify(Notice notice, BaseStation station) {
        if (!allowNotification()) return;
        NotificationStation notificationStation;
        // A NotificationStation is used as given; any other station becomes the jump target of a
        // fresh NotificationStation, so the launch always passes through the notification station.
        if (station instanceof NotificationStation) {
            notificationStation = (NotificationStation) station;
        } else {
            notificationStation = Router.Common.createNotificationStation();
            notificationStation.setJumpStation(station);
        }
        Activity currentActivity = AppUtils.currentActivity();
        LogUtil.d("activity:{}", currentActivity);

        Intent intent;
        if (currentActivity != null && !currentActivity.isFinishing() && "com.ixvirio.app.wucai.activity.WCMainActivity".equals(currentActivity.getClass().getName())) {
            intent = notificationStation.createIntent(currentActivity);
        } else {
            LogUtil.d("FLAG_ACTIVITY_NEW_TASK activity:{}", currentActivity);
            notificationStation.addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = notificationStation.createIntent(Utils.getApp());
        }
        intent.putExtra("from", FROM);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(Utils.getApp(), notice.notifyId, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else
            pendingIntent = PendingIntent.getActivity(Utils.getApp(), notice.notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        notify(notice, pendingIntent);
    }

    public static void notify(Notice notice, Intent intent) {
        if (!allowNotification()) return;
        // Same PendingIntent rules as the title/content Intent overload, with the notifyId taken
        // from the notice.
        intent.putExtra("from", FROM);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(Utils.getApp(), notice.notifyId, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else
            pendingIntent = PendingIntent.getActivity(Utils.getApp(), notice.notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        notify(notice, pendingIntent);
    }

    public static void notify(Notice notice, PendingIntent pendingIntent) {
        if (!allowNotification()) return;
        LogUtil.d("notify notice:{} pendingIntent:{}", notice, pendingIntent);

        // When AppTools.shouldShowNotification is false, the notice is dropped after the log line.
        if (AppTools.shouldShowNotification()) {
            String content = notice.content;
            // Muted notices get default priority and others get high priority. Every notice gets
            // the empty vibrate pattern. The builder's channel already follows the notifyId range.
            NotificationCompat.Builder builder = NotificationTools.createDefaultNotificationBuilder(notice.notifyId).setContentIntent(pendingIntent).setContentTitle(notice.title).setTicker(content).setContentText(content).setVisibility(NotificationCompat.VISIBILITY_PRIVATE).setGroupSummary(false).setPriority(notice.mute ? NotificationCompat.PRIORITY_DEFAULT : NotificationCompat.PRIORITY_HIGH).setVibrate(new long[]{});

            // The badge number is set only for positive counts; zero or negative leaves the
            // builder's default.
            if (notice.count > 0) {
                builder.setNumber(notice.count);
            }
            if (!StringUtils.isEmpty(notice.subContent)) {
                builder.setSubText(notice.subContent);
            }
            if (hookListener != null) {
                // The hook runs after all fields are set, so it can override any of them. The
                // builder it returns, which need not be the same object, is the one that is
                // posted.
                builder = hookListener.onHook(notice, builder);
            }

            // Notices with an avatar are not posted here: the builder goes to NotificationEvent
            // subscribers, and posting is left to them.
            if (!StringUtils.isEmpty(notice.avatar)) {
                EventBus.postMain(NotificationEvent.class).onAvatarNotificationNotify(notice, builder);
            } else {
                notify(notice.notifyId, builder);
            }
        }
    }

    /**
     * 发送通知消息
     */
    public static void notify(int notifyId, NotificationCompat.Builder builder) {
        if (!allowNotification()) return;
        LogUtil.d("notify notifyId:{} builder:{}", notifyId, builder);

        // Sets the channel again because a hook may have replaced the builder. Below Android O
        // this gets null, and the builder keeps whatever channel it had.
        String channelId = createNotificationChannel(notifyId);
        if (!StringUtils.isEmpty(channelId)) {
            builder.setChannelId(channelId);
        }
        notify(notifyId, builder.build());
    }

    private static void notify(int notifyId, Notification notification) {
        if (!allowNotification()) return;
        LogUtil.d("notify notifyId:{} notification:{}", notifyId, notification);
        // The system post is skipped only when the ROM name is "miui" and BadgerTools reports
        // badge counter support. The notify event is broadcast to subscribers in every case
        // afterwards.
        if (!"miui".equals(RomUtils.getRom().getRomName()) || !BadgerTools.isBadgeCounterSupported()) {
            realNotify(notifyId, notification);
        }
        EventBus.postMain(NotificationEvent.class).onNotificationNotify(notifyId, notification);
    }

    public static void realNotify(int notifyId, Notification notification) {
        // Posts directly with no allowNotification check.
        NotificationManagerCompat.from(Utils.getApp()).notify(notifyId, notification);
    }

    public static NotificationCompat.Builder createDefaultNotificationBuilder(int notifyId) {
        LogUtil.d("createDefaultNotificationBuilder notifyId:{}", notifyId);
        // Creates or refreshes the channel for notifyId first, so the builder's channel id follows
        // the range rules in createNotificationChannel.
        return createDefaultNotificationBuilder(createNotificationChannel(notifyId));
    }

    public static NotificationCompat.Builder createDefaultNotificationBuilder(String channelId) {
        LogUtil.d("createDefaultNotificationBuilder channelId:{}", channelId);

        // Auto-cancel removes the notification on tap; only lights come from system defaults.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Utils.getApp(), channelId).setWhen(System.currentTimeMillis()).setSmallIcon(NotificationTools.getSmallIconId()).setAutoCancel(true).setDefaults(NotificationCompat.DEFAULT_LIGHTS);


        // The launcher icon is scaled to a 48dp square, e.g. 144 px at density 3.0. If decoding
        // yields null, no large icon is set.
        final int largeIconSize = SizeUtils.dp2px(48.0f);
        Bitmap icon_bitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.ic_launcher);
        Bitmap _bitpmap = null;
        if (icon_bitmap != null) {
            _bitpmap = Bitmap.createScaledBitmap(icon_bitmap, largeIconSize, largeIconSize, true);
        }
        if (_bitpmap != null) {
            builder.setLargeIcon(_bitpmap);
        }
        return builder;
    }

    public static void createAllNotificationChannel() {
        if (!allowNotification()) return;
        LogUtil.d("createAllNotificationChannel");
        // One id per range: 1000 lands in the chat branch, 2000 in the interaction branch and
        // 10001 in the download branch. The branch for ids above 10001 is not created here.
        createNotificationChannel(1000);
        createNotificationChannel(2000);
        createNotificationChannel(10001);
    }

    private static String createNotificationChannel(int notifyId) {
        LogUtil.d("createNotificationChannel notifyId:{}", notifyId);
        NotificationManager notificationManager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // Oreo(8.0) 以上需要channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // Ranges: below 2000 gives the chat channel with low importance; 2000 to 10000 the
            // hard-coded interaction channel with high importance; exactly 10001 the download
            // channel with low importance; above 10001 the other channel with high importance.
            // E.g. 2500 maps to interaction and 15000 to other.
            String id = "";
            String name = "";
            String description = "";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            if (notifyId >= 2000) {
                if (notifyId >= 2000 && notifyId < 10001) {
                    // 互动通知
                    id = "topic_publish";
                    name = "互动通知";
                    description = "状态栏";
                    importance = NotificationManager.IMPORTANCE_HIGH;
                } else if (notifyId == 10001) {
                    // 下载 channel
                    id = Utils.getApp().getString(R.string.notification_channel_download_id);
                    name = Utils.getApp().getString(R.string.notification_channel_download_name);
                    description = Utils.getApp().getString(R.string.notification_channel_download_description);
                    importance = NotificationManager.IMPORTANCE_LOW;
                } else {
                    // 其他 channel
                    id = Utils.getApp().getString(R.string.notification_channel_other_id);
                    name = Utils.getApp().getString(R.string.notification_channel_other_name);
                    description = Utils.getApp().getString(R.string.notification_channel_other_description);
                    importance = NotificationManager.IMPORTANCE_HIGH;
                }
            } else {
                // 聊天 channel
                id = Utils.getApp().getString(R.string.notification_channel_chat_id);
                name = Utils.getApp().getString(R.string.notification_channel_chat_name);
                description = Utils.getApp().getString(R.string.notification_channel_chat_description);
                importance = NotificationManager.IMPORTANCE_LOW;
            }


            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            // Every channel except the interaction range is made silent and badge-free: 1500,
            // 10001 and 15000 all pass this test, while 2500 does not.
            if (notifyId < 2000 || notifyId >= 10001) {
                channel.setSound(null, null);
                channel.setShowBadge(false);
            }
            // Re-creating an existing channel id only updates its name and description; the system
            // keeps the importance and sound from the first creation.
            notificationManager.createNotificationChannel(channel);
            LogUtil.d("notifyId:{} channelId:{} id:{} name:{} description:{} importance:{}", notifyId, id, name, description, importance);
            return id;
        }
        // Null below Android O or when there is no manager; callers then leave the builder's
        // channel id unchanged.
        return null;
    }

    private static int getSmallIconId() {
        return R.mipmap.ic_notification_small_rish;
    }

    public static void registNotificationHook(NotificationHookListener hookListener) {
        // Replaces any current hook.
        NotificationTools.hookListener = hookListener;
    }

    public static void unRegistNotificationHook(NotificationHookListener listener) {
        // Clears the hook whichever listener is passed.
        hookListener = null;
    }

    /**
     * Fields are private and set only in Builder.build, so a Notice cannot change after it is
     * built.
     */
    public static class Notice {
        private String title;
        private String avatar;
        private String content;
        private String subContent;
        private int notifyId;
        private boolean vibration;
        private boolean sound;
        private boolean mute;
        private int count;

        public static class Builder {
            private boolean sound;
            private boolean vibration;

            private String title;
            private String avatar;
            private String subContent;
            private String content;
            private boolean mute;
            private int notifyId;
            private int count;

            public Builder() {
                // Defaults: sound and vibration on, all strings empty rather than null (so the
                // isEmpty checks skip sub text and avatar), not muted, and id and count zero.
                this.sound = true;
                this.vibration = true;
                this.title = "";
                this.avatar = "";
                this.subContent = "";
                this.content = "";
                this.mute = false;
                this.notifyId = 0;
                this.count = 0;
            }

            public Builder setSound(boolean sound) {
                this.sound = sound;
                return this;
            }

            public Builder setVibration(boolean vibration) {
                this.vibration = vibration;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setSubTitle(String subContent) {
                // Stored as subContent, which notify shows as the notification's sub text.
                this.subContent = subContent;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setMute(boolean mute) {
                this.mute = mute;
                return this;
            }

            public Builder setNotifyId(int notifyId) {
                this.notifyId = notifyId;
                return this;
            }

            public Builder setCount(int count) {
                this.count = count;
                return this;
            }

            public Builder setAvatar(String avatar) {
                this.avatar = avatar;
                return this;
            }

            public Notice build() {
                // Copies every field, so later changes to the builder do not affect a Notice
                // already built.
                Notice notice = new Notice();
                notice.title = this.title;
                notice.avatar = this.avatar;
                notice.subContent = this.subContent;
                notice.content = this.content;
                notice.vibration = this.vibration;
                notice.sound = this.sound;
                notice.mute = this.mute;
                notice.notifyId = this.notifyId;
                notice.count = this.count;
                return notice;
            }
        }

        public int getNotifyId() {
            return notifyId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getSubContent() {
            return subContent;
        }

        public String getTitle() {
            return title;
        }

        public boolean isMute() {
            return mute;
        }

        public boolean hasVibration() {
            return vibration;
        }

        public boolean hasSound() {
            return sound;
        }

        @Override
        public String toString() {
            return "title:" + title + "avatar:" + avatar + "content:" + content + "subContent:" + subContent + "notifyId:" + notifyId + "vibration:" + vibration + "voice:" + sound + "mute:" + mute + "count:" + count;
        }
    }

    public interface NotificationHookListener {
        /**
         * This class never calls the Notification variant; notify(Notice, PendingIntent) calls
         * only the builder variant.
         */
        Notification onHook(Notification pushNotification);

        NotificationCompat.Builder onHook(Notice notice, NotificationCompat.Builder builder);
    }

}
