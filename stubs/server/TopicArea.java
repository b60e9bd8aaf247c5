package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): one topic (a day's photo), /nwtrends/v1/topic and
 * /nwtrends/v1/emoji. Its details, replies (a secret reply is seen only by its writer and the
 * topic's owner), real-emoji reactions and visibility; the owner hears of replies and reactions
 * over the TCP channel.
 */
final class TopicArea extends Area {

    private static final int PAGE = 20;
    private final Area next;

    TopicArea(Store store, Area next) {
        super(store);
        this.next = next;
    }

    @Override
    Object answer(Call call) throws Refusal, java.io.IOException {
        switch (call.path) {
            case "/nwtrends/v1/topic/get_info_by_topic_id": {
                Store.User me = call.user();
                return TrendsArea.topicInfo(store, visibleTopic(me, call.num("topic_id", 0)), me.uid);
            }
            case "/nwtrends/v1/topic/get_user_daily_topic": {
                Store.User me = call.user();
                Map<String, Object> out = new LinkedHashMap<>();
                for (Store.Topic topic : store.state.topics) {
                    if (topic.uid == me.uid && topic.ts >= Store.todayStart()) {
                        out = TrendsArea.topicInfo(store, topic, me.uid);
                    }
                }
                return out;
            }
            case "/nwtrends/v1/topic/public_check": {
                Store.User me = call.user();
                int today = 0;
                for (Store.Topic topic : store.state.topics) {
                    today += topic.uid == me.uid && topic.ts >= Store.todayStart() ? 1 : 0;
                }
                if (today >= store.state.settings.topicsPerDay) {
                    throw new Refusal(780209, "今天已经记录过笑容了，明天再来吧");
                }
                store.social(me.uid).publishChecked = Store.now();
                store.save();
                return new LinkedHashMap<>();
            }
            case "/nwtrends/v1/upload/topic_view_cnt": {
                Store.Topic topic = visibleTopic(call.user(), call.num("topic_id", 0));
                topic.views.merge(call.integer("upload_type", 0), 1, Integer::sum);
                store.save();
                return null;
            }
            case "/nwtrends/v1/topic/get_deleted_info": {
                call.user();
                List<Object> reasons = new ArrayList<>();
                for (Map.Entry<Integer, String> reason : store.state.settings.deleteReasons.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", reason.getKey());
                    item.put("content", reason.getValue());
                    reasons.add(item);
                }
                Map<String, Object> tips = new LinkedHashMap<>();
                tips.put("content", "删除后不可恢复");
                tips.put("color", "#FF5A5A");
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("reason_list", reasons);
                out.put("remind_tips", tips);
                return out;
            }
            case "/nwtrends/v1/topic/modify_status":
                return modify(call.user(), call.integer("type", 0), call.num("target_id", 0),
                        call.integer("opt_type", 0), call.integer("value", 0));
            case "/nwtrends/v1/topic/update_desc": {
                Store.Topic topic = ownTopic(call.user(), call.num("topic_id", 0));
                topic.content = call.str("content");
                store.save();
                store.pushFriendTopic(topic.uid, 3, topic.topicId);
                return null;
            }
            case "/nwtrends/v1/topic/reply":
                return reply(call.user(), call);
            case "/nwtrends/v1/topic/get_reply_list":
                return replies(call.user(), call.num("topic_id", 0), call.num("last_id", 0));
            case "/nwtrends/v1/topic/get_emoji_list":
                return emojiList(call.user(), call.num("topic_id", 0), call.num("last_ts", 0));
            case "/nwtrends/v1/emoji/get_topic_emoji":
                return myEmojiOn(call.user(), call.num("topic_id", 0));
            case "/nwtrends/v1/emoji/use":
                return useEmoji(call.user(), call);
            case "/nwtrends/v1/emoji/delete": {
                Store.User me = call.user();
                long topicId = call.num("topic_id", 0);
                int emojiId = call.integer("emoji_id", 0);
                store.state.emojiUses.removeIf(u -> u.uid == me.uid && u.topicId == topicId && u.emojiId == emojiId);
                store.save();
                return null;
            }
            default:
                return next.answer(call);
        }
    }

    /**
     * Whether viewer may see topic: its owner, a friend, anybody when it is public, or one of its
     * owner's families when it is shown to families.
     */
    boolean canSee(int viewer, Store.Topic topic) {
        if (topic.uid == viewer || topic.visible == 1 || store.areFriends(viewer, topic.uid)) {
            return true;
        }
        for (Store.Family family : store.state.families) {
            if (topic.visible == 4 && family.members.contains(viewer) && family.members.contains(topic.uid)) {
                return true;
            }
        }
        return false;
    }

    private Store.Topic visibleTopic(Store.User me, long topicId) throws Refusal {
        for (Store.Topic topic : store.state.topics) {
            if (topic.topicId == topicId && canSee(me.uid, topic)) {
                return topic;
            }
        }
        throw new Refusal(404, "动态不存在或已删除");
    }

    private Store.Topic ownTopic(Store.User me, long topicId) throws Refusal {
        Store.Topic topic = visibleTopic(me, topicId);
        if (topic.uid != me.uid) {
            throw new Refusal(403, "只能修改自己的动态");
        }
        return topic;
    }

    /**
     * type 1 a topic (opt_type 0 sets who may see it to value, 1 deletes it), type 2 a reply
     * (opt_type 1 deletes it: its writer or the topic's owner), type 3 a reaction (opt_type 1: the
     * topic's owner removes the one of user value, or that user withdraws his own).
     */
    private Object modify(Store.User me, int type, long targetId, int optType, int value) throws Refusal {
        if (type == 1) {
            Store.Topic topic = ownTopic(me, targetId);
            if (optType == 0) {
                topic.visible = value;
                store.pushFriendTopic(me.uid, 3, targetId);
            } else {
                store.state.topics.remove(topic);
                store.state.replies.removeIf(r -> r.topicId == targetId);
                store.state.emojiUses.removeIf(u -> u.topicId == targetId);
                store.pushFriendTopic(me.uid, 2, targetId);
            }
        } else if (type == 2) {
            Store.Reply found = null;
            for (Store.Reply reply : store.state.replies) {
                if (reply.replyId == targetId) {
                    found = reply;
                }
            }
            Store.Topic topic = found == null ? null : visibleTopic(me, found.topicId);
            if (found == null || (found.uid != me.uid && topic.uid != me.uid)) {
                throw new Refusal(403, "不能删除这条回复");
            }
            store.state.replies.remove(found);
        } else if (type == 3) {
            if (value == me.uid) {
                visibleTopic(me, targetId);
            } else {
                ownTopic(me, targetId);
            }
            store.state.emojiUses.removeIf(u -> u.topicId == targetId && u.uid == value);
        } else {
            throw new Refusal(400, "不支持的操作");
        }
        store.save();
        return null;
    }

    private int secretLeft(Store.User me) {
        int used = 0;
        for (Store.Reply reply : store.state.replies) {
            if (reply.uid == me.uid && reply.secret && reply.ts >= Store.todayStart()) {
                used++;
            }
        }
        return Math.max(0, store.state.settings.secretPerDay - used);
    }

    private Object reply(Store.User me, Call call) throws Refusal {
        Store.Topic topic = visibleTopic(me, call.num("topic_id", 0));
        String content = call.need("content");
        boolean secret = call.integer("secret_status", 0) == 1;
        int mine = 0;
        for (Store.Reply reply : store.state.replies) {
            if (reply.topicId == topic.topicId && reply.uid == me.uid) {
                mine++;
            }
        }
        if (mine >= store.state.settings.repliesPerTopic) {
            throw new Refusal(400, "回复次数已达上限");
        }
        if (secret && secretLeft(me) <= 0) {
            throw new Refusal(780225, "今天的秘密评论次数已用完");
        }
        Store.Reply reply = new Store.Reply();
        reply.replyId = store.state.nextReplyId++;
        reply.topicId = topic.topicId;
        reply.replyToUid = call.num("reply_to_uid", 0);
        reply.uid = me.uid;
        reply.ts = Store.now();
        reply.secret = secret;
        reply.content = content;
        store.state.replies.add(reply);
        store.save();
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("topicId", topic.topicId);
        news.put("uid", me.uid);
        if (topic.uid != me.uid) {
            store.push(topic.uid, "/notice/logic/topic/reply", GSON.toJson(news), me.nickname + " 回复了你的动态");
            store.pushUpdate(topic.uid, 9, topic.topicId);
        }
        if (reply.replyToUid != 0 && reply.replyToUid != topic.uid && reply.replyToUid != me.uid) {
            store.push((int) reply.replyToUid, "/notice/logic/topic/reply", GSON.toJson(news), me.nickname + " 回复了你");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("reply_id", reply.replyId);
        return out;
    }

    /** Replies after last_id, oldest first, as me may see them. */
    private Object replies(Store.User me, long topicId, long lastId) throws Refusal {
        Store.Topic topic = visibleTopic(me, topicId);
        List<Object> list = new ArrayList<>();
        int mine = 0;
        for (Store.Reply reply : store.state.replies) {
            if (reply.topicId != topicId) {
                continue;
            }
            if (reply.uid == me.uid) {
                mine++;
            }
            boolean visible = !reply.secret || reply.uid == me.uid || topic.uid == me.uid;
            if (!visible || reply.replyId <= lastId || list.size() >= PAGE) {
                continue;
            }
            Store.User writer = store.user(reply.uid);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", reply.replyId);
            item.put("uid", reply.uid);
            item.put("nickname", writer == null ? "" : writer.nickname);
            item.put("avatar", writer == null ? "" : writer.avatar);
            item.put("content", reply.content);
            item.put("origin_content", reply.content);
            item.put("links", new ArrayList<>());
            item.put("is_author", reply.uid == topic.uid);
            item.put("reply_time", Store.clock(reply.ts));
            item.put("secret_flag", reply.secret ? 1 : 0);
            item.put("is_vip", false);
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("left_count", Math.max(0, store.state.settings.repliesPerTopic - mine));
        out.put("secret_amount", secretLeft(me));
        out.put("list", list);
        return out;
    }

    /** Reactions to a topic before last_ts (all when 0), newest first. */
    private Object emojiList(Store.User me, long topicId, long lastTs) throws Refusal {
        visibleTopic(me, topicId);
        List<Object> list = new ArrayList<>();
        for (int i = store.state.emojiUses.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Store.EmojiUse use = store.state.emojiUses.get(i);
            if (use.topicId != topicId || (lastTs > 0 && use.ts >= lastTs)) {
                continue;
            }
            Store.User user = store.user(use.uid);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", use.uid);
            item.put("nickname", user == null ? "" : user.nickname);
            item.put("emoji_id", use.emojiId);
            item.put("photo", use.picUrl);
            item.put("like_time", Store.clock(use.ts));
            item.put("like_ts", use.ts);
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /** The reaction me gave the topic (emoji_id 0 for none) and me's emoji photos. */
    private Object myEmojiOn(Store.User me, long topicId) throws Refusal {
        visibleTopic(me, topicId);
        int used = 0;
        for (Store.EmojiUse use : store.state.emojiUses) {
            if (use.uid == me.uid && use.topicId == topicId) {
                used = use.emojiId;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("emoji_id", used);
        out.put("list", ((Map<?, ?>) TrendsArea.emojis(store, me)).get("list"));
        return out;
    }

    private Object useEmoji(Store.User me, Call call) throws Refusal {
        Store.Topic topic = visibleTopic(me, call.num("topic_id", 0));
        store.state.emojiUses.removeIf(u -> u.uid == me.uid && u.topicId == topic.topicId);
        Store.EmojiUse use = new Store.EmojiUse();
        use.topicId = topic.topicId;
        use.uid = me.uid;
        use.emojiId = call.integer("emoji_id", 0);
        // The app sends the photo only for the one-off slot (6); the others use the user's own emoji photo.
        use.picUrl = call.str("pic_url").isEmpty() ? store.social(me.uid).emojiPics.getOrDefault(use.emojiId, "") : call.str("pic_url");
        use.ts = Store.now();
        store.state.emojiUses.add(use);
        store.save();
        if (topic.uid != me.uid) {
            Map<String, Object> news = new LinkedHashMap<>();
            news.put("topicId", topic.topicId);
            news.put("uid", me.uid);
            store.push(topic.uid, "/notice/logic/topic/emoji", GSON.toJson(news), me.nickname + " 给你的动态发了表情");
        }
        return null;
    }
}
