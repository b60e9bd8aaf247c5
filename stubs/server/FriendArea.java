/*
 * Routes friend, profile, remark and block calls by path, and hands any path it does not know to
 * the next area. The shared state lives in the store: friend requests (status 0 waiting, 1
 * accepted, 2 ignored) and, per user, a Social record holding friends, blocked ids with their
 * times, remarks and recommended users. Asking a user who has already asked you makes you friends
 * at once, while a user who has blocked you refuses the request. Changes are written with
 * store.save, and the other user hears of requests, acceptances, deletions and blocks through
 * store.push. Lists come in pages of 50: friends by uid after last_id, requests and blocks newest
 * first before last_ts, and recommendations by their place in the stored list.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): friends, /nwtrends/v1/friend plus the profile of
 * another user, remarks and blocking under /nwuser. Friend requests are sent, cancelled, accepted
 * or ignored; the other side hears of it over the TCP channel.
 */
final class FriendArea extends Area {

    private static final int PAGE = 50;
    private final Area next;

    /** @param next answers the /nwtrends/v1/friend paths this area doesn't know */
    FriendArea(Store store, Area next) {
        super(store);
        this.next = next;
    }

    @Override
    Object answer(Call call) throws Refusal, java.io.IOException {
        switch (call.path) {
            case "/nwtrends/v1/friend/request":
                return request(call.user(), target(call, "target_id"), call.integer("action", 0));
            case "/nwtrends/v1/friend/response":
                return response(call.user(), target(call, "target_id"), call.integer("action", 0));
            case "/nwtrends/v1/friend/deleted": {
                Store.User me = call.user();
                int other = target(call, "target_id").uid;
                store.social(me.uid).friends.remove(Integer.valueOf(other));
                store.social(other).friends.remove(Integer.valueOf(me.uid));
                store.save();
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("on_refresh", true);
                content.put("logic", 4);
                content.put("group_id", store.pairGroup(me.uid, other).groupId);
                content.put("uid", me.uid);
                store.push(other, "/logic/data/update", GSON.toJson(content), null);
                return new LinkedHashMap<>();
            }
            case "/nwtrends/v1/friend/get_list":
                return friendList(call.user(), call.num("last_id", 0));
            case "/nwtrends/v1/friend/query_user_request_list":
                return requestList(call.user(), call.integer("type", 0), call.num("last_ts", 0));
            case "/nwtrends/v1/friend/get_rec_user_list":
                return recUsers(call.user(), call.num("last_ts", 0));
            case "/nwtrends/v1/friend/remove_rec_user": {
                Store.Social mine = store.social(call.user().uid);
                mine.recUsers.remove(Integer.valueOf(target(call, "target_uid").uid));
                store.save();
                return new LinkedHashMap<>();
            }
            case "/nwtrends/v1/friend/search_rec_user":
                return search(call.user(), call.need("keyword"));
            case "/nwtrends/v1/friend/get_common_list":
            case "/nwtrends/v1/family/get_common_list": {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("list", common(call.user(), target(call, "target_id"), call.path.contains("/family/"),
                        call.num("last_id", 0), PAGE));
                return out;
            }
            case "/nwuser/v1/profile/get_info_by_uid":
                return profileOf(call.user(), target(call, "target_uid"));
            case "/nwuser/v1/mixer/remark_set": {
                Store.Social mine = store.social(call.user().uid);
                mine.remarks.put(target(call, "user_id").uid, call.str("name"));
                store.save();
                return new LinkedHashMap<>();
            }
            case "/nwuser/v1/block/do": {
                Store.User me = call.user();
                int other = target(call, "target_uid").uid;
                Store.Social mine = store.social(me.uid);
                if (!mine.blocked.contains(other)) {
                    mine.blocked.add(other);
                    mine.blockedAt.put(other, Store.now());
                    // the blocked user's app drops the blocker from its friends (logic 8)
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("on_refresh", true);
                    content.put("logic", 8);
                    content.put("uid", me.uid);
                    content.put("is_block", true);
                    store.push(other, "/logic/data/update", GSON.toJson(content), null);
                }
                store.save();
                return new LinkedHashMap<>();
            }
            case "/nwuser/v1/block/remove": {
                Store.Social mine = store.social(call.user().uid);
                int other = target(call, "target_uid").uid;
                mine.blocked.remove(Integer.valueOf(other));
                mine.blockedAt.remove(other);
                store.save();
                return new LinkedHashMap<>();
            }
            case "/nwuser/v1/block/get_list":
                return blockList(call.user(), call.num("last_ts", 0));
            default:
                return next.answer(call);
        }
    }

    private Store.User target(Call call, String name) throws Refusal {
        Store.User user = store.user((int) call.num(name, 0));
        if (user == null) {
            throw new Refusal(400, "用户不存在");
        }
        return user;
    }

    private Store.FriendRequest waiting(int from, int to) {
        for (Store.FriendRequest request : store.state.requests) {
            if (request.from == from && request.to == to && request.status == 0) {
                return request;
            }
        }
        return null;
    }

    /** action 0 asks target to be friends, 1 takes the request back. */
    private Object request(Store.User me, Store.User target, int action) throws Refusal {
        if (target.uid == me.uid) {
            throw new Refusal(400, "不能添加自己为好友");
        }
        Store.FriendRequest mine = waiting(me.uid, target.uid);
        if (action == 1) {
            store.state.requests.remove(mine);
        } else if (store.social(target.uid).blocked.contains(me.uid)) {
            throw new Refusal(400, "对方拒绝了你的好友申请");
        } else if (!store.areFriends(me.uid, target.uid)) {
            Store.FriendRequest theirs = waiting(target.uid, me.uid);
            if (theirs != null) {
                becomeFriends(theirs, me);
            } else if (mine == null) {
                Store.FriendRequest request = new Store.FriendRequest();
                request.from = me.uid;
                request.to = target.uid;
                request.text = "";
                request.ts = Store.now();
                store.state.requests.add(request);
                store.push(target.uid, "/notice/logic/friend/apply", uidJson(me.uid), me.nickname + " 想加你为好友");
                store.pushUpdate(target.uid, 7, 0);
            }
        }
        store.save();
        return new LinkedHashMap<>();
    }

    /** action 0 accepts the request target sent, 1 ignores it. */
    private Object response(Store.User me, Store.User target, int action) throws Refusal {
        Store.FriendRequest request = waiting(target.uid, me.uid);
        if (request == null) {
            throw new Refusal(400, "好友申请已失效");
        }
        if (action == 0) {
            becomeFriends(request, me);
        } else {
            request.status = 2;
        }
        store.save();
        return new LinkedHashMap<>();
    }

    private void becomeFriends(Store.FriendRequest request, Store.User accepter) {
        request.status = 1;
        store.makeFriends(request.from, request.to);
        store.push(request.from, "/notice/logic/friend/become", uidJson(accepter.uid),
                accepter.nickname + " 通过了你的好友申请");
    }

    private static String uidJson(int uid) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("uid", uid);
        return GSON.toJson(content);
    }

    private Map<String, Object> friendInfo(Store.User me, Store.User user) {
        Map<String, Object> item = new LinkedHashMap<>();
        String remark = store.social(me.uid).remarks.get(user.uid);
        item.put("id", user.uid);
        item.put("uid", user.uid);
        item.put("nickname", remark == null || remark.isEmpty() ? user.nickname : remark);
        item.put("avatar", user.avatar);
        item.put("username", user.username);
        item.put("old_username", user.username);
        item.put("status", applyStatus(me, user));
        item.put("title", "");
        item.put("ts", user.registTs);
        item.put("friend", store.areFriends(me.uid, user.uid));
        return item;
    }

    /** 0 no request, 1 me waiting for them, 2 them waiting for me. */
    private int applyStatus(Store.User me, Store.User other) {
        if (waiting(me.uid, other.uid) != null) {
            return 1;
        }
        return waiting(other.uid, me.uid) != null ? 2 : 0;
    }

    private Object friendList(Store.User me, long lastId) {
        List<Integer> friends = new ArrayList<>(store.social(me.uid).friends);
        friends.sort(null);
        List<Object> list = new ArrayList<>();
        for (int uid : friends) {
            Store.User friend = store.user(uid);
            boolean blocked = store.social(me.uid).blocked.contains(uid) || store.social(uid).blocked.contains(me.uid);
            if (uid > lastId && friend != null && !blocked && list.size() < PAGE) {
                list.add(friendInfo(me, friend));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /** type 0: requests to me still waiting; 1: requests I sent still waiting. Newest first. */
    private Object requestList(Store.User me, int type, long lastTs) {
        List<Object> list = new ArrayList<>();
        for (int i = store.state.requests.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Store.FriendRequest request = store.state.requests.get(i);
            boolean mine = type == 0 ? request.to == me.uid : request.from == me.uid;
            if (!mine || request.status != 0 || (lastTs > 0 && request.ts >= lastTs)) {
                continue;
            }
            Store.User other = store.user(type == 0 ? request.from : request.to);
            if (other == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", other.uid);
            item.put("nickname", other.nickname);
            item.put("avatar", other.avatar);
            item.put("friend_cnt", store.mutualFriends(me.uid, other.uid));
            item.put("ts", request.ts);
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /**
     * The users calc_rec_users found, not yet friends, as possible acquaintances (type 2); a row's ts
     * is its place in that list, and a page goes on after the row whose ts the app sends (0: the first).
     */
    private Object recUsers(Store.User me, long lastTs) {
        Store.Social mine = store.social(me.uid);
        List<Object> list = new ArrayList<>();
        for (int i = (int) lastTs; i < mine.recUsers.size() && list.size() < PAGE; i++) {
            int uid = mine.recUsers.get(i);
            Store.User user = store.user(uid);
            if (user != null && !mine.friends.contains(uid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", uid);
                item.put("nickname", user.nickname);
                item.put("avatar", user.avatar);
                item.put("friend_cnt", store.mutualFriends(me.uid, uid));
                item.put("type", 2);
                item.put("ts", i + 1);
                list.add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /**
     * The user, not me nor a friend (the app finds those in its own list), whose username or phone
     * is keyword (the app sends it lower-cased); an empty answer (uid 0) when there is none.
     */
    private Object search(Store.User me, String keyword) {
        for (Store.User user : store.state.users.values()) {
            if (user != me && !store.areFriends(me.uid, user.uid)
                    && (keyword.equalsIgnoreCase(user.username) || keyword.equals(user.phone))) {
                return friendInfo(me, user);
            }
        }
        return new LinkedHashMap<>();
    }

    private Object profileOf(Store.User me, Store.User user) {
        Store.Social mine = store.social(me.uid);
        Store.Social theirs = store.social(user.uid);
        Map<String, Object> friends = new LinkedHashMap<>();
        friends.put("total", common(me, user, false, 0, Integer.MAX_VALUE).size());
        friends.put("info_list", common(me, user, false, 0, 3));
        Map<String, Object> families = new LinkedHashMap<>();
        families.put("total", common(me, user, true, 0, Integer.MAX_VALUE).size());
        families.put("info_list", common(me, user, true, 0, 3));
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("status", applyStatus(me, user));
        Store.Topic today = null;
        for (Store.Topic topic : store.state.topics) {
            if (topic.uid == user.uid && topic.ts >= Store.todayStart()
                    && (user.uid == me.uid || store.areFriends(me.uid, user.uid))) {
                today = topic;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("uid", user.uid);
        out.put("nickname", user.nickname);
        out.put("avatar", user.avatar);
        out.put("username", user.username);
        out.put("sign", user.sign);
        out.put("sex", user.sex);
        out.put("vip", false);
        out.put("remark_name", mine.remarks.getOrDefault(user.uid, ""));
        out.put("group_id", me.uid == user.uid ? 0 : Long.parseLong(store.pairGroup(me.uid, user.uid).groupId));
        out.put("is_fri", store.areFriends(me.uid, user.uid));
        out.put("is_block", mine.blocked.contains(user.uid));
        out.put("be_block", theirs.blocked.contains(me.uid));
        out.put("is_ban", false);
        out.put("apply_status", apply);
        out.put("friends", friends);
        out.put("families", families);
        out.put("trend_topic", today == null ? null : TrendsArea.topicInfo(store, today, me.uid));
        return out;
    }

    /** Friends (or families) me and user both have, by id after lastId, at most max of them. */
    private List<Object> common(Store.User me, Store.User user, boolean families, long lastId, int max) {
        List<Object> list = new ArrayList<>();
        if (families) {
            for (Store.Family family : store.state.families) {
                if (family.gid > lastId && list.size() < max
                        && family.members.contains(me.uid) && family.members.contains(user.uid)) {
                    list.add(commonInfo(family.gid, 0, family.gid, family.name, family.avatar));
                }
            }
            return list;
        }
        List<Integer> friends = new ArrayList<>(store.social(me.uid).friends);
        friends.sort(null);
        for (int uid : friends) {
            Store.User friend = store.user(uid);
            if (uid > lastId && list.size() < max && friend != null && store.social(user.uid).friends.contains(uid)) {
                list.add(commonInfo(uid, uid, 0, friend.nickname, friend.avatar));
            }
        }
        return list;
    }

    private static Map<String, Object> commonInfo(long id, int uid, long gid, String name, String avatar) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        info.put("uid", uid);
        info.put("gid", gid);
        info.put("jump_id", id);
        info.put("nickname", name);
        info.put("avatar", avatar);
        info.put("vip", false);
        return info;
    }

    private Object blockList(Store.User me, long lastTs) {
        Store.Social mine = store.social(me.uid);
        List<Object> list = new ArrayList<>();
        for (int i = mine.blocked.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            int uid = mine.blocked.get(i);
            long at = mine.blockedAt.getOrDefault(uid, 0L);
            Store.User user = store.user(uid);
            if (user == null || (lastTs > 0 && at >= lastTs)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", uid);
            item.put("nickname", user.nickname);
            item.put("avatar", user.avatar);
            item.put("block_ts", at);
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }
}
