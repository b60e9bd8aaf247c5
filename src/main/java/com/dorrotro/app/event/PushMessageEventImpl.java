/*
 * Routes incoming push traffic from two channels, a custom XTcp connection and the MobPush SDK,
 * into typed EventBus events posted on the main thread. It also turns XTcp chat messages into
 * either system notifications or in-app notices. Custom XTcp messages are classified by their path
 * string in two steps: the string maps to a local int code, then the code selects which event to
 * post, usually with the message content parsed by Gson into an entity. Chat notifications derive
 * a per-sender notification id from the sender uid through getNotifyId. Its cache,
 * groupNotifyIdMap, is shared with onNotificationClear, so a later clear cancels the same system
 * notification.
 */
package com.dorrotro.app.event;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.dorrotro.common.entity.push.MobPushMessageData;
import com.dorrotro.common.entity.push.UserBanPushEntity;
import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.common.event.VipEvent;
import com.dorrotro.common.event.WCPushEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.data.xtcp.XTcpPush;
import com.ixvirio.app.wucai.chat.manager.ProcessChatPushMsg;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;
import com.ixvirio.app.wucai.event.TrendsFriendUpdateEvent;
import com.ixvirio.app.wucai.event.TrendsTopicNewReplyEvent;
import com.ixvirio.app.wucai.event.push.ContactsPushEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.event.push.PushNoticeInnerEvent;
import com.ixvirio.app.wucai.event.push.RealEmojiUpdateEvent;
import com.ixvirio.app.wucai.event.push.TrendsDailyUpdateEvent;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicFriendApplyEntity;
import com.ixvirio.app.wucai.repository.entity.push.PushNoticeInnerEntity;
import com.ixvirio.app.wucai.repository.entity.push.TopicNewReplyEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 推送模块事件处理
 * </pre>
 */
public class PushMessageEventImpl implements PushMessageEvent {

    @Override
    public void onMessagePush(Object pushMessage, Object extra) {

    }

    /**
     * 处理 XTcp 自定义消息推送
     *
     * @param pushMessage 推送消息
     */
    @Override
    public void onMessagePush(Object pushMessage) {
        LogUtil.v("onMessagePush");
        // Anything other than an XTcpPush is only logged and dropped.
        if (pushMessage instanceof XTcpPush) {
            XTcpPush xTcpPush = (XTcpPush) pushMessage;
            onCustomMessagePush(xTcpPush);
        } else {
            LogUtil.e("onMessagePush ! pushMessage instanceof XTcpPush");
        }
    }

    private void onCustomMessagePush(XTcpPush pushMessage) {

        LogUtil.e("onCustomMessagePush {} {}",
                pushMessage.getPath(),
                pushMessage.getPushMsg() == null ? "null" : pushMessage.getPushMsg().getContent());
        // 内部消息推送通知
        if (pushMessage.getPath().contains("/notice/logic")) {
            // Any path containing "/notice/logic" first raises an in-app notice and then still
            // goes through the exact-match switch below. For example, "/notice/logic/friend/apply"
            // yields both the notice and a friendApply event. A missing notice object gives an
            // empty title and content.
            String title = pushMessage.getPushMsg().getNotice() == null ? "" : pushMessage.getPushMsg().getNotice().getTitle();
            String content = pushMessage.getPushMsg().getNotice() == null ? "" : pushMessage.getPushMsg().getNotice().getContent();
            // 带 notifyId 的
            int notifyId = 1000; // 默认的
            // notifyId comes from the param map when the entry is present and non-empty, otherwise
            // it stays 1000; a value of "42" gives 42. The value goes through Integer.parseInt, so
            // it must be a decimal int string.
            if (pushMessage.getParamMap() != null && pushMessage.getParamMap().get("notifyId") != null) {
                String notifyIdStr = pushMessage.getParamMap().get("notifyId");
                if (!TextUtils.isEmpty(notifyIdStr)) {
                    notifyId = Integer.parseInt(notifyIdStr);
                }
            }
            LogUtil.d("onCustomMessagePush: jump {}, notifyId {}", pushMessage.getJumpUri(), notifyId);
            EventBus.postMain(PushNoticeInnerEvent.class).innerNotice(new PushNoticeInnerEntity(notifyId, title, content, pushMessage.getJumpUri()));
        }

        // These local finals are initialised with constants, which makes them compile-time
        // constants and lets them serve as case labels in the second switch.
        final int PUSH_PROFILE_UPDATE = 0;
        final int PUSH_DATA_UPDATE = 1;
        final int PUSH_FRIEND_UPDATE = 2;
        final int PUSH_TREND_TOPIC_REPLY = 3;
        final int PUSH_FRIEND_UPDATE_REPLY = 4;
        final int PUSH_USER_BAN = 5;
        final int PUSH_LOGIC_SOCIAL_FRI_APPLY = 6;
        final int PUSH_LOGIC_SOCIAL_FAMILY_APPLY = 7;
        final int PUSH_LOGIC_SOCIAL_FAMILY_JOIN = 8;
        final int PUSH_LOGIC_REAL_EMOJI_UPDATE = 9;
        final int PUSH_LOGIC_SOCIAL_FRI_BECOME = 10;
        final int PUSH_VIP_OPEN_UPDATE = 11;

        int path = -1;
        // The match here is exact, unlike the contains test above. An unlisted path leaves path at
        // -1, which the second switch ignores.
        switch (pushMessage.getPath()) {
            //更新用户信息
            case "/logic/profile/update":
                path = PUSH_PROFILE_UPDATE;
                break;
            //数据更新
            case "/logic/data/update":
                path = PUSH_DATA_UPDATE;
                break;
            //好友动态更新
            case "/logic/trend/fri_update":
                path = PUSH_FRIEND_UPDATE;
                break;
            //他人在话题下回复了主人
            case "/notice/logic/topic/reply":
                path = PUSH_TREND_TOPIC_REPLY;
                break;
            case "/notice/logic/topic/emoji":
                path = PUSH_FRIEND_UPDATE_REPLY;
                break;
            //封号
            case "/logic/user/ban":
                path = PUSH_USER_BAN;
                break;
            //好友申请
            case "/notice/logic/friend/apply":
                path = PUSH_LOGIC_SOCIAL_FRI_APPLY;
                break;
            //通过好友申请通知申请人
            case "/notice/logic/friend/become":
                path = PUSH_LOGIC_SOCIAL_FRI_BECOME;
                break;
            //家庭群成员申请
            case "/notice/logic/family/apply":
                path = PUSH_LOGIC_SOCIAL_FAMILY_APPLY;
                break;
            //加入家庭群
            case "/notice/logic/family/join":
                path = PUSH_LOGIC_SOCIAL_FAMILY_JOIN;
                break;
            //表情更新
            case "/logic/update/real_emoji":
                path = PUSH_LOGIC_REAL_EMOJI_UPDATE;
                break;
            case "/logic/vip/open/update":
                path = PUSH_VIP_OPEN_UPDATE;
                break;
            default:
                break;
        }

        // Most branches parse the message content with the shared Gson instance into the entity
        // type the listener expects. The family, profile, emoji, friend-become and vip branches
        // post without parsing the content.
        switch (path) {
            case PUSH_DATA_UPDATE:
                EventBus.postMain(LogicDataUpdateEvent.class).logicDataUpdate(AppTools.getGson().fromJson(pushMessage.getPushMsg().getContent(), LogicDataUpdateEntity.class));
                break;
            case PUSH_FRIEND_UPDATE:
                String content = pushMessage.getPushMsg().getContent();
                LogUtil.d("fri_update content:{}", content);
                try {
                    JSONObject object = new JSONObject(content);
                    // optInt and optLong fall back to 0 when a key is missing. Malformed JSON is
                    // caught and printed, so no event is posted for it.
                    int type = object.optInt("type");
                    long topicId = object.optLong("topic_id");
                    String avatar = object.optString("avatar");
                    EventBus.postMain(TrendsFriendUpdateEvent.class).updateTrendsFri(type, topicId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PUSH_TREND_TOPIC_REPLY:
                EventBus.postMain(TrendsTopicNewReplyEvent.class).topicHasNewReply(true, AppTools.getGson().fromJson(pushMessage.getPushMsg().getContent(), TopicNewReplyEntity.class));
                break;
            case PUSH_FRIEND_UPDATE_REPLY:
                // Both topic paths post the same event with the same entity type; the flag is true
                // for a reply and false for the emoji path.
                EventBus.postMain(TrendsTopicNewReplyEvent.class).topicHasNewReply(false, AppTools.getGson().fromJson(pushMessage.getPushMsg().getContent(), TopicNewReplyEntity.class));
                break;
            case PUSH_USER_BAN:
                EventBus.postMain(WCPushEvent.class).onForbid(AppTools.getGson().fromJson(pushMessage.getPushMsg().getContent(), UserBanPushEntity.class));
                break;
            case PUSH_LOGIC_SOCIAL_FRI_APPLY:
                EventBus.postMain(ContactsPushEvent.class).friendApply(AppTools.getGson().fromJson(pushMessage.getPushMsg().getContent(), LogicFriendApplyEntity.class));
                break;
            case PUSH_LOGIC_SOCIAL_FAMILY_APPLY:
                EventBus.postMain(ContactsPushEvent.class).familyApply();
                break;
            case PUSH_LOGIC_SOCIAL_FAMILY_JOIN:
                EventBus.postMain(ContactsPushEvent.class).familyJoin();
                break;
            case PUSH_PROFILE_UPDATE:
                EventBus.postMain(WCPushEvent.class).onUpdateUserInfo();
                break;
            case PUSH_LOGIC_REAL_EMOJI_UPDATE:
                EventBus.postMain(RealEmojiUpdateEvent.class).updateRealEmojiByPush();
                break;
            case PUSH_LOGIC_SOCIAL_FRI_BECOME:
                // A friend-become push carries no parsed payload and is forwarded as a data update
                // built from the fixed arguments shown.
                EventBus.postMain(LogicDataUpdateEvent.class).logicDataUpdate(new LogicDataUpdateEntity(3L, ""));
                break;
            case PUSH_VIP_OPEN_UPDATE:
                EventBus.postMain(VipEvent.class).onUserVipOpened();
                break;
            default:
                break;
        }
    }

    /**
     * Caches each uid's base notification id. getNotifyId fills it lazily, and entries are kept
     * for the object's lifetime, so every lookup for a uid returns the same id.
     */
    private final Map<Long, Integer> groupNotifyIdMap = new HashMap<>();

    private int getNotifyId(long uid) {
        Integer notifyId = groupNotifyIdMap.get(uid);
        if (notifyId == null) {
            // The id is the uid modulo 2000, with 0 replaced by 1001: uid 12345 gives 345, and uid
            // 4000 gives 1001. Callers add 2000 for the system notification, so uid 12345 is
            // notified with id 2345.
            notifyId = ((int) (uid % 2000));
            if (notifyId == 0) {
                notifyId = 1001;
            }
            groupNotifyIdMap.put(uid, notifyId);
        }
        return notifyId;
    }

    /**
     * 处理 XTcp 聊天消息的通知
     *
     * @param pushMessage 推送消息
     * @param chatMessage 聊天消息
     * @param userName    发送者名称
     * @param avatar      发送者头像
     */
    @Override
    public void onNotificationPush(Object pushMessage, Object chatMessage, String userName, String avatar) {
        LogUtil.v("onCustomNotificationPush");
        // Both objects must have the expected concrete types; otherwise the call is logged and
        // nothing is shown.
        if ((pushMessage instanceof XTcpPush) && (chatMessage instanceof WCMessageObject)) {
            XTcpPush xTcpPush = (XTcpPush) pushMessage;
            WCMessageObject wcMessageObject = (WCMessageObject) chatMessage;
            onCustomNotificationPush(xTcpPush, wcMessageObject, userName, avatar);
        } else {
            LogUtil.e("onCustomNotificationPush {} {}", pushMessage, chatMessage);
        }
    }

    @Override
    public void onNotificationPush(Object pushMessage) {

    }

    @Override
    public void onNotificationClear(long uid) {
        // Adds the same 2000 offset used when the chat notification was built, so the id matches
        // the system notification posted for that sender.
        NotificationTools.cancel(getNotifyId(uid) + 2000);
    }

    @Override
    public void onMobMessagePush(Object mobPushNotifyMessage) {
        LogUtil.d("MobPush onNotifyMessageReceive() mobPushNotifyMessage={}", mobPushNotifyMessage);
        // A null message is ignored. An object of neither Mob type leaves the extras null, so
        // nothing further happens.
        if (mobPushNotifyMessage == null) return;
        String title = null, content = null;
        HashMap<String, String> extrasMap = null;
        // Mob 通知推送
        if (mobPushNotifyMessage instanceof MobPushNotifyMessage) {
            MobPushNotifyMessage mobPushNotifyMessage1 = (MobPushNotifyMessage) mobPushNotifyMessage;
            extrasMap = mobPushNotifyMessage1.getExtrasMap();
            title = mobPushNotifyMessage1.getTitle();
            content = mobPushNotifyMessage1.getContent();
        } else if (mobPushNotifyMessage instanceof MobPushCustomMessage) {
            // Mob 自定义消息
            MobPushCustomMessage mobPushCustomMessage = (MobPushCustomMessage) mobPushNotifyMessage;
            extrasMap = mobPushCustomMessage.getExtrasMap();
            content = mobPushCustomMessage.getContent();
        }
        if (extrasMap != null && extrasMap.get("pushData") != null) {
            // 推送的数据在 key=pushData 中，为json类型，需解析以获取完整的消息数据内容
            String pushDataStr = extrasMap.get("pushData");
            // Title and content from the Mob message replace those parsed from pushData only when
            // non-empty. A custom message supplies no title, so the pushData title is kept.
            MobPushMessageData mobPushMessageData = AppTools.getGson().fromJson(pushDataStr, MobPushMessageData.class);
            if (!TextUtils.isEmpty(title)) {
                mobPushMessageData.setTitle(title);
            }
            if (!TextUtils.isEmpty(content)) {
                mobPushMessageData.setContent(content);
            }
            try {
                // A failure inside parseUri is printed and swallowed, and processing continues
                // with whatever fields Gson and the setters above filled.
                MobPushMessageData.parseUri(mobPushMessageData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // In-app notices from this channel always use id 3000 and appear only when the
            // payload's notify-show flag is true.
            if (mobPushMessageData.getPath().contains("/notice/logic")) {
                LogUtil.d("onMobMessagePush: jump {}", mobPushMessageData.getJumpUri());
                // 带 notifyId 的
                int notifyId = 3000; // 默认的
                if (mobPushMessageData.isNotifyShow()) {
                    EventBus.postMain(PushNoticeInnerEvent.class).innerNotice(new PushNoticeInnerEntity(notifyId, mobPushMessageData.getTitle(), mobPushMessageData.getContent(), mobPushMessageData.getJumpUri()));
                }
            }

            final int PUSH_DAILY_PUBLISH = 0;
            int path = -1;
            // Only the daily-update path is handled; any other path leaves path at -1, and the
            // second switch posts nothing.
            switch (mobPushMessageData.getPath()) {
                case "/logic/trend/daily_update": {
                    path = PUSH_DAILY_PUBLISH;
                }
                break;
            }
            switch (path) {
                case PUSH_DAILY_PUBLISH: {
                    EventBus.postMain(TrendsDailyUpdateEvent.class).onDailyPublishTime();
                }
                break;
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void onCustomNotificationPush(XTcpPush pushMessage, WCMessageObject chatMessage, String userName, String avatar) {
        LogUtil.d("pushMessage:{} chatMessage:{} userName:{} avatar:{}",
                pushMessage,
                chatMessage,
                userName,
                avatar);
        if (chatMessage != null) {
            // The sender's unread count is read from the app database through the application
            // component; it later becomes the notification badge.
            int unreadMsg = ProcessChatPushMsg.getUnreadMsg(chatMessage.getSendUid(), ((Ixvirio) Utils.getApp()).getComponent().databaseFactory());
            LogUtil.d("wcchat 未读消息个数：{}", unreadMsg);
            // Without a notice block, a generic tip text and a default title are used.
            String tipStr = pushMessage.getPushMsg().hasNotice() ? pushMessage.getPushMsg().getNotice().getContent() : "你收到了一条私信";
            String titleStr = pushMessage.getPushMsg().hasNotice() ? pushMessage.getPushMsg().getNotice().getTitle() : "无猜";
            // 使用默认标题时以发送者名称作为标题
            if (!TextUtils.isEmpty(userName) && titleStr.equals("无猜")) {
                // A notice whose title equals the default literal is replaced by the sender name
                // as well.
                titleStr = userName;
            }
            // In the background a system notification is built whose id is the sender's id plus
            // 2000, matching onNotificationClear.
            if (!AppUtils.isAppForeground()) {
                NotificationTools.Notice.Builder builder = new NotificationTools.Notice.Builder()
                        .setTitle(titleStr)
                        .setContent(tipStr)
                        .setNotifyId(getNotifyId(chatMessage.getSendUid()) + 2000);
                // 未读数角标
                builder.setCount(unreadMsg);

                onCustomNotificationPush(builder, pushMessage);
            }
            if (AppUtils.isAppForeground()) {
                // In the foreground no system notification is posted. An in-app notice appears
                // only when the message's group differs from ProcessChatPushMsg.currentGroupId,
                // and it carries the id without the 2000 offset.
                if (!pushMessage.getPushMsg().getGroupId().equals(ProcessChatPushMsg.currentGroupId)) {
                    LogUtil.d("pushMessage: innerNotice, title-> {}, content-> {}, jump-> {}",
                            titleStr, tipStr, pushMessage.getJumpUri());
                    EventBus.postMain(PushNoticeInnerEvent.class).innerNotice(new PushNoticeInnerEntity(getNotifyId(chatMessage.getSendUid()), titleStr, tipStr, pushMessage.getJumpUri()));
                }
            }
        }
    }

    private void onCustomNotificationPush(NotificationTools.Notice.Builder builder, XTcpPush pushMessage) {
        LogUtil.d("wcchat jumpUri = {}", pushMessage.getJumpUri());
        // Builds the notice and passes it, together with the message's jump uri, to
        // NotificationTools.
        NotificationTools.notify(builder.build(), pushMessage.getJumpUri());
    }
}
