package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): the social part, /nwtrends. What the main screen
 * asks at start: trends settings, the user's status in trends, real-emoji photos, the invite
 * link, friend requests waiting, family applications waiting, recommended users, and joining
 * through another user's invite link.
 */
final class TrendsArea extends Area {

    TrendsArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        Map<String, Object> out = new LinkedHashMap<>();
        switch (call.path) {
            case "/nwtrends/v1/config/get": {
                call.user();
                Store.Settings settings = store.state.settings;
                out.put("is_hide_find_tab", settings.hideFindTab);
                out.put("is_hide_friend_tab", settings.hideFriendTab);
                out.put("loading_tips", settings.loadingTips);
                out.put("no_face_tips", settings.noFaceTips);
                out.put("smile_tips", settings.smileTips);
                return out;
            }
            case "/nwtrends/v2/index/check_user_status":
                return userStatus(call.user());
            case "/nwtrends/v2/emoji/get_list":
                return emojis(store, call.user());
            case "/nwtrends/v1/emoji/upload_pic": {
                Store.User user = call.user();
                int id = call.integer("emoji_id", 0);
                if (!store.state.settings.emojiKinds.containsKey(id)) {
                    throw new Refusal(400, "没有这个表情");
                }
                store.social(user.uid).emojiPics.put(id, call.need("pic_url"));
                store.save();
                return null;
            }
            case "/nwtrends/v1/friend/get_invite_url_status":
                return invite(call, call.user());
            case "/nwtrends/v1/friend/manage_invite_url": {
                Store.Social social = store.social(call.user().uid);
                social.autoFriend = Boolean.parseBoolean(call.str("auto_friend"));
                store.save();
                return invite(call, call.user());
            }
            case "/nwtrends/v1/upload/enter_by_invite_url":
                return enterByInvite(call.user(), call.need("code"));
            case "/nwtrends/v1/friend/get_user_req_info":
                return requestInfo(call.user());
            case "/nwtrends/v1/family/get_apply_count":
                return applyCount(call.user(), call.num("gid", 0));
            case "/nwtrends/v1/upload/calc_rec_users":
                return calcRecUsers(call.user());
            case "/nwtrends/v2/topic/public":
                return publish(call, call.user());
            case "/nwtrends/v1/topic/public": {
                Map<String, Object> garden = publish(call, call.user());
                return garden.get("topic");
            }
            case "/nwtrends/v1/topic/test_friend_public":
                return testFriendPublish(call.user());
            case "/nwtrends/v1/index/friend_list":
                return friendTopics(call.user());
            case "/nwtrends/v1/index/explore_list":
            case "/nwtrends/v2/index/friend_of_friend_list":
            case "/nwtrends/v1/index/family_list":
                return square(call.user(), call.path, call.num("last_id", 0));
            default:
                return UNKNOWN;
        }
    }

    private Object userStatus(Store.User user) {
        long today = Store.todayStart();
        boolean published = false;
        boolean ever = false;
        int todayTopics = 0;
        for (Store.Topic topic : store.state.topics) {
            if (topic.uid == user.uid) {
                ever = true;
                published |= topic.ts >= today;
                todayTopics += topic.ts >= today ? 1 : 0;
            }
        }
        int secretToday = 0;
        for (Store.Reply reply : store.state.replies) {
            if (reply.uid == user.uid && reply.secret && reply.ts >= today) {
                secretToday++;
            }
        }
        boolean joined = false;
        for (Store.Family family : store.state.families) {
            joined |= family.members.contains(user.uid);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("is_first", !ever);
        out.put("left_count", Math.max(0, store.state.settings.secretPerDay - secretToday));
        // The day's publish moment (when the app asks for the photo by itself) is open while the user
        // may still post today and the app has not yet been sent to publish in it; posting through the
        // publish button needs no moment.
        Store.Settings settings = store.state.settings;
        long moment = today + settings.publishHour * 3600L;
        long sinceMoment = Store.now() - moment;
        out.put("is_public_time", todayTopics < settings.topicsPerDay && sinceMoment >= 0 && sinceMoment < settings.publishMinutes * 60L
                && store.social(user.uid).publishChecked < moment);
        out.put("is_new", user.registTs >= today);
        out.put("is_publish", published);
        out.put("is_join", joined);
        out.put("friend_cnt", store.social(user.uid).friends.size());
        return out;
    }

    /** The real-emoji kinds with user's own photo for each. */
    static Object emojis(Store store, Store.User user) {
        Store.Social social = store.social(user.uid);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> kind : store.state.settings.emojiKinds.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("emoji_id", kind.getKey());
            item.put("url", kind.getValue());
            item.put("pic_url", social.emojiPics.getOrDefault(kind.getKey(), ""));
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    private Object invite(Call call, Store.User user) {
        Store.Social social = store.social(user.uid);
        store.save();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("invite_title", user.nickname + "邀请你加入无猜");
        out.put("invite_url", call.base() + "/invite/" + social.inviteCode);
        out.put("auto_friend", social.autoFriend);
        out.put("show_title", "邀请好友");
        return out;
    }

    /** The new user came through an invite link: befriend, or ask, its owner. */
    private Object enterByInvite(Store.User user, String code) throws Refusal {
        int slash = code.lastIndexOf('/');
        String key = slash >= 0 ? code.substring(slash + 1) : code;
        for (Map.Entry<Integer, Store.Social> entry : store.state.social.entrySet()) {
            if (key.equals(entry.getValue().inviteCode) && entry.getKey() != user.uid) {
                int owner = entry.getKey();
                store.social(user.uid).invitedBy = owner;
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("uid", user.uid);
                if (entry.getValue().autoFriend) {
                    store.makeFriends(owner, user.uid);
                    store.push(owner, "/notice/logic/friend/become", GSON.toJson(content),
                            user.nickname + " 通过你的邀请成为了你的好友");
                } else if (!store.areFriends(owner, user.uid)) {
                    Store.FriendRequest request = new Store.FriendRequest();
                    request.from = user.uid;
                    request.to = owner;
                    request.text = "";
                    request.ts = Store.now();
                    store.state.requests.add(request);
                    store.push(owner, "/notice/logic/friend/apply", GSON.toJson(content),
                            user.nickname + " 想加你为好友");
                }
                store.save();
                return new LinkedHashMap<>();
            }
        }
        throw new Refusal(400, "邀请链接无效");
    }

    private Object requestInfo(Store.User user) {
        int total = 0;
        Store.FriendRequest latest = null;
        for (Store.FriendRequest request : store.state.requests) {
            if (request.to == user.uid && request.status == 0) {
                total++;
                if (latest == null || request.ts >= latest.ts) {
                    latest = request;
                }
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", total);
        Store.User from = latest == null ? null : store.user(latest.from);
        out.put("uid", from == null ? 0 : from.uid);
        out.put("nickname", from == null ? "" : from.nickname);
        out.put("avatar", from == null ? "" : from.avatar);
        out.put("friend_cnt", from == null ? 0 : store.social(from.uid).friends.size());
        return out;
    }

    /** Applications waiting in the families user manages (or in family gid only). */
    private Object applyCount(Store.User user, long gid) {
        List<Object> list = new ArrayList<>();
        for (Store.Family family : store.state.families) {
            boolean manages = family.owner == user.uid || family.admins.contains(user.uid);
            if (manages && (gid == 0 || family.gid == gid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("gid", family.gid);
                item.put("count", family.applies.size());
                list.add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /**
     * Posts the day's photo; the first post while no tree grows plants one. Answers the garden as
     * {@link GardenArea} shows it (the older v1 path answers the topic alone).
     */
    private Map<String, Object> publish(Call call, Store.User user) throws Refusal {
        com.google.gson.JsonElement big = call.get("big_pic");
        if (big == null || !big.isJsonObject()) {
            throw new Refusal(400, "缺少图片");
        }
        Store.Topic topic = new Store.Topic();
        topic.topicId = store.state.nextTopicId++;
        topic.uid = user.uid;
        topic.ts = Store.now();
        topic.visible = call.integer("visible", 1);
        topic.face = Boolean.parseBoolean(call.str("face"));
        topic.content = "";
        topic.bigPic = GSON.fromJson(big, Store.Picture.class);
        if (topic.bigPic.url == null || topic.bigPic.url.isEmpty() || topic.bigPic.width <= 0 || topic.bigPic.height <= 0) {
            throw new Refusal(400, "图片无效");
        }
        int today = 0;
        for (Store.Topic other : store.state.topics) {
            today += other.uid == user.uid && other.ts >= Store.todayStart() ? 1 : 0;
        }
        if (today >= store.state.settings.topicsPerDay) {
            throw new Refusal(780209, "今天已经记录过笑容了，明天再来吧");
        }
        store.state.topics.add(topic);
        GardenArea.plantIfNone(store, store.social(user.uid).garden, topic.ts);
        store.save();
        store.pushFriendTopic(user.uid, 1, topic.topicId);
        return GardenArea.index(store, user);
    }

    /**
     * A test of the friends feed: each friend who has posted before but not today posts his last
     * photo again as today's, which reaches his friends as a new topic does.
     */
    private Object testFriendPublish(Store.User me) {
        long today = Store.todayStart();
        for (int friend : store.social(me.uid).friends) {
            Store.Topic last = null;
            boolean posted = false;
            for (Store.Topic topic : store.state.topics) {
                if (topic.uid == friend) {
                    last = topic;
                    posted |= topic.ts >= today;
                }
            }
            if (last == null || posted) {
                continue;
            }
            Store.Topic topic = new Store.Topic();
            topic.topicId = store.state.nextTopicId++;
            topic.uid = friend;
            topic.ts = Store.now();
            topic.visible = last.visible;
            topic.face = last.face;
            topic.content = "";
            topic.bigPic = last.bigPic;
            store.state.topics.add(topic);
            GardenArea.plantIfNone(store, store.social(friend).garden, topic.ts);
            store.pushFriendTopic(friend, 1, topic.topicId);
        }
        store.save();
        return null;
    }

    /** Today's topics of the user's friends that they may see, newest first. */
    private Object friendTopics(Store.User user) {
        Store.Social mine = store.social(user.uid);
        long today = Store.todayStart();
        List<Object> list = new ArrayList<>();
        for (Store.Topic topic : store.state.topics) {
            if (topic.ts >= today && mine.friends.contains(topic.uid)) {
                list.add(0, topicInfo(store, topic, user.uid));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /**
     * The squares, newest first before last_id: every public topic (explore), the public topics of
     * friends of friends, or the topics my families may see.
     */
    private Object square(Store.User me, String path, long lastId) {
        Store.Social mine = store.social(me.uid);
        List<Object> list = new ArrayList<>();
        for (int i = store.state.topics.size() - 1; i >= 0 && list.size() < 20; i--) {
            Store.Topic topic = store.state.topics.get(i);
            if ((lastId > 0 && topic.topicId >= lastId) || topic.uid == me.uid || mine.blocked.contains(topic.uid)) {
                continue;
            }
            boolean shown;
            if (path.endsWith("family_list")) {
                shown = false;
                for (Store.Family family : store.state.families) {
                    shown |= (topic.visible == 1 || topic.visible == 4)
                            && family.members.contains(me.uid) && family.members.contains(topic.uid);
                }
            } else if (path.endsWith("friend_of_friend_list")) {
                shown = false;
                for (int friend : mine.friends) {
                    shown |= topic.visible == 1 && !mine.friends.contains(topic.uid)
                            && store.social(friend).friends.contains(topic.uid);
                }
            } else {
                shown = topic.visible == 1;
            }
            if (shown) {
                list.add(topicInfo(store, topic, me.uid));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /** A topic as the lists show it to viewer. */
    static Map<String, Object> topicInfo(Store store, Store.Topic topic, int viewer) {
        Store.User owner = store.user(topic.uid);
        Map<String, Object> publicUser = new LinkedHashMap<>();
        publicUser.put("is_vip", false);
        publicUser.put("uid", topic.uid);
        publicUser.put("nickname", owner == null ? "" : owner.nickname);
        publicUser.put("avatar", owner == null ? "" : owner.avatar);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", topic.topicId);
        out.put("topic_id", topic.topicId);
        out.put("public_user", publicUser);
        out.put("content", topic.content);
        out.put("big_pic", topic.bigPic);
        out.put("small_pic", topic.bigPic);
        out.put("public_time", Store.clock(topic.ts));
        out.put("late_time", "");
        out.put("ts", topic.ts);
        out.put("visible", topic.visible);
        List<Object> likers = new ArrayList<>();
        int mine = 0;
        for (Store.EmojiUse use : store.state.emojiUses) {
            if (use.topicId != topic.topicId) {
                continue;
            }
            Store.User user = store.user(use.uid);
            Map<String, Object> liker = new LinkedHashMap<>();
            liker.put("uid", use.uid);
            liker.put("nickname", user == null ? "" : user.nickname);
            liker.put("avatar", user == null ? "" : user.avatar);
            likers.add(liker);
            if (use.uid == viewer) {
                mine = use.emojiId;
            }
        }
        int replies = 0;
        for (Store.Reply reply : store.state.replies) {
            if (reply.topicId == topic.topicId && (!reply.secret || reply.uid == viewer || topic.uid == viewer)) {
                replies++;
            }
        }
        out.put("like_cnt", likers.size());
        out.put("reply_cnt", replies);
        out.put("like_users", likers);
        out.put("is_fri", store.areFriends(viewer, topic.uid));
        out.put("emoji_id", mine);
        // The viewer's one-off (slot 6) photo on this topic, which the reaction panel shows in that slot.
        List<Object> free = new ArrayList<>();
        for (Store.EmojiUse use : store.state.emojiUses) {
            if (use.topicId == topic.topicId && use.uid == viewer && use.emojiId == 6) {
                Map<String, Object> emoji = new LinkedHashMap<>();
                emoji.put("emoji_id", 6);
                emoji.put("url", store.state.settings.emojiKinds.getOrDefault(6, ""));
                emoji.put("pic_url", use.picUrl);
                free.add(emoji);
            }
        }
        out.put("emoji_list", free);
        return out;
    }

    /** Recommends the friends of the user's friends who are not yet friends (nor blocked). */
    private Object calcRecUsers(Store.User user) {
        Store.Social mine = store.social(user.uid);
        List<Integer> recommended = new ArrayList<>();
        for (int friend : mine.friends) {
            for (int other : store.social(friend).friends) {
                if (other != user.uid && !mine.friends.contains(other) && !mine.blocked.contains(other)
                        && !recommended.contains(other)) {
                    recommended.add(other);
                }
            }
        }
        mine.recUsers = recommended;
        store.save();
        return new LinkedHashMap<>();
    }
}
