package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): chat, /nwchat. Over HTTP the group of two users
 * and a member's card; over the TCP channel ({@link TcpChannel} hands requests to
 * {@link #request}) sending, history, the receive stream, read marks and recalling. A message sent
 * is pushed to the other members, using the push skeleton the app sends as target_uri; so is a
 * recall, and a read mark as "/chat/read" {group_id, max_seq}. Each user's chat with the help desk
 * (see {@link FeedbackArea}) goes by {@link Store#DESK_GROUP} in his app.
 */
final class ChatArea extends Area {

    ChatArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        switch (call.path) {
            case "/nwchat/v1/group/info": {
                Store.User me = call.user();
                Store.ChatGroup group;
                String groupId = call.str("group_id");
                if (!groupId.isEmpty()) {
                    group = memberGroup(me.uid, groupId);
                } else {
                    Store.User other = store.user((int) call.num("user_id", 0));
                    if (other == null || other.uid == me.uid) {
                        throw new Refusal(400, "用户不存在");
                    }
                    group = store.pairGroup(me.uid, other.uid);
                    store.save();
                }
                return groupInfo(me, group);
            }
            case "/nwchat/v1/group/member_info": {
                call.user();
                Store.User user = store.user((int) call.num("user_id", 0));
                if (user == null) {
                    throw new Refusal(400, "用户不存在");
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("uid", user.uid);
                out.put("nickname", user.nickname);
                out.put("avatar", user.avatar);
                return out;
            }
            default:
                return UNKNOWN;
        }
    }

    private Store.ChatGroup memberGroup(int uid, String groupId) throws Refusal {
        Store.ChatGroup group = Store.DESK_GROUP.equals(groupId) ? store.pairGroup(Store.DESK_UID, uid)
                : store.state.chatGroups.get(groupId);
        if (group == null || !group.members.contains(uid)) {
            throw new Refusal(404, "会话不存在");
        }
        return group;
    }

    /** The id the members' apps know group by. */
    private String appGroupId(Store.ChatGroup group) {
        return group.members.contains(Store.DESK_UID) ? Store.DESK_GROUP : group.groupId;
    }

    /** The help desk writes content to uid in their chat, as a member's app sends a text. */
    void deskWrites(int uid, String content) throws Refusal {
        Store.User desk = store.user(Store.DESK_UID);
        JsonObject body = new JsonObject();
        body.addProperty("group_id", store.pairGroup(desk.uid, uid).groupId);
        body.addProperty("type", 1);
        body.addProperty("content", content);
        JsonObject push = new JsonObject();
        push.addProperty("path", "/chat/new");
        push.addProperty("jumpUri", "wucai://wucai.router.chat?groupId=" + Store.DESK_GROUP);
        JsonObject params = new JsonObject();
        params.addProperty("nickname", desk.nickname);
        params.addProperty("avatar", desk.avatar);
        push.add("paramMap", params);
        body.addProperty("target_uri", push.toString());
        send(desk, body);
    }

    private Map<String, Object> groupInfo(Store.User me, Store.ChatGroup group) {
        int otherUid = 0;
        for (int member : group.members) {
            if (member != me.uid) {
                otherUid = member;
            }
        }
        Store.User other = store.user(otherUid);
        Store.Social mine = store.social(me.uid);
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("remark", mine.remarks.getOrDefault(otherUid, ""));
        match.put("intimate", 0);
        match.put("forbid_ts", 0);
        match.put("fresh", false);
        match.put("chase", false);
        match.put("block", mine.blocked.contains(otherUid));
        match.put("adore", false);
        match.put("real_auth", false);
        match.put("lover", false);
        match.put("friend", store.areFriends(me.uid, otherUid));
        match.put("is_vip", false);
        match.put("show_intimate_list", false);
        match.put("is_logoff", other == null);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("group_id", appGroupId(group));
        info.put("uid", otherUid);
        info.put("avatar", other == null ? "" : other.avatar);
        info.put("name", other == null ? "" : other.nickname);
        info.put("match_info", match);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("group", info);
        return out;
    }

    /** Answers a request of uid's app over the TCP channel: the reply's data. */
    Object request(int uid, String path, JsonObject params, JsonObject body) throws Refusal {
        synchronized (store) {
            Store.User me = store.user(uid);
            if (me == null) {
                throw new Refusal(Refusal.AUTH_FAIL, "登录已失效，请重新登录");
            }
            Map<String, Object> out = new LinkedHashMap<>();
            switch (path) {
                case "/nwchat/v1/msg/send":
                    out.put("seq", send(me, body));
                    return out;
                case "/nwchat/v1/msg/get_history": {
                    Store.ChatGroup group = memberGroup(uid, str(params, "group_id"));
                    long offset = num(params, "offset_seq");
                    int limit = (int) Math.max(1, num(params, "limit"));
                    List<Object> list = new ArrayList<>();
                    for (int i = store.state.messages.size() - 1; i >= 0 && list.size() < limit; i--) {
                        Store.ChatMessage message = store.state.messages.get(i);
                        if (message.groupId.equals(group.groupId) && (offset <= 0 || message.seq < offset)) {
                            list.add(0, message(message));
                        }
                    }
                    out.put("list", list);
                    return out;
                }
                case "/nwchat/v1/im/receive": {
                    long offset = num(params, "offset_seq");
                    int limit = (int) Math.max(1, num(params, "limit"));
                    List<Object> list = new ArrayList<>();
                    for (Store.ChatMessage message : store.state.messages) {
                        Store.ChatGroup group = store.state.chatGroups.get(message.groupId);
                        if (message.id > offset && message.sendUid != uid && group != null
                                && group.members.contains(uid) && list.size() < limit) {
                            list.add(message(message));
                        }
                    }
                    out.put("list", list);
                    out.put("max_seq", maxReceive(uid));
                    return out;
                }
                case "/nwchat/v1/im/get_recv_seq":
                    out.put("max_seq", maxReceive(uid));
                    out.put("ack_seq", store.social(uid).ackRecv);
                    return out;
                case "/nwchat/v1/im/ack_recv_seq":
                    store.social(uid).ackRecv = Math.max(store.social(uid).ackRecv, num(body, "ack_seq"));
                    store.save();
                    return out;
                case "/nwchat/v1/im/ack_read_seq":
                case "/nwchat/v1/im/set_common_read_seq": {
                    Store.ChatGroup group = memberGroup(uid, str(body, "group_id"));
                    long seq = Math.max(num(body, "seq"), num(body, "max_seq"));
                    group.readSeq.put(uid, Math.max(group.readSeq.getOrDefault(uid, 0L), seq));
                    store.save();
                    Map<String, String> read = new LinkedHashMap<>();
                    read.put("group_id", group.groupId);
                    read.put("max_seq", String.valueOf(group.readSeq.get(uid)));
                    for (int member : group.members) {
                        if (member != uid) {
                            store.tcp.push(member, "/chat/read", read, null, null);
                        }
                    }
                    return out;
                }
                case "/nwchat/v1/msg/recall":
                    recall(me, body);
                    return out;
                default:
                    throw new Refusal(404, "no such api: " + path);
            }
        }
    }

    private long maxReceive(int uid) {
        long max = 0;
        for (Store.ChatMessage message : store.state.messages) {
            Store.ChatGroup group = store.state.chatGroups.get(message.groupId);
            if (message.sendUid != uid && group != null && group.members.contains(uid)) {
                max = Math.max(max, message.id);
            }
        }
        return max;
    }

    private long send(Store.User me, JsonObject body) throws Refusal {
        Store.ChatGroup group = memberGroup(me.uid, str(body, "group_id"));
        for (int member : group.members) {
            if (member != me.uid && store.social(member).blocked.contains(me.uid)) {
                throw new Refusal(400, "对方已将你拉黑，消息无法送达");
            }
        }
        Store.ChatMessage message = new Store.ChatMessage();
        message.id = store.state.nextMessageId++;
        message.groupId = group.groupId;
        message.seq = ++group.lastSeq;
        message.sendUid = me.uid;
        message.type = (int) num(body, "type");
        message.content = str(body, "content");
        message.ts = Store.now();
        store.state.messages.add(message);
        group.readSeq.put(me.uid, message.seq);
        store.save();
        deliver(me, group, body, message, me.nickname + ": " + preview(message));
        return message.seq;
    }

    private void recall(Store.User me, JsonObject body) throws Refusal {
        Store.ChatGroup group = memberGroup(me.uid, str(body, "group_id"));
        long seq = num(body, "msg_seq");
        for (Store.ChatMessage message : store.state.messages) {
            if (message.groupId.equals(group.groupId) && message.seq == seq) {
                if (message.sendUid != me.uid) {
                    throw new Refusal(403, "只能撤回自己的消息");
                }
                message.recalled = true;
                store.save();
                deliver(me, group, body, message, null);
                return;
            }
        }
        throw new Refusal(404, "消息不存在");
    }

    /** Pushes message to the other members, built on the skeleton the app sent as target_uri. */
    private void deliver(Store.User me, Store.ChatGroup group, JsonObject body, Store.ChatMessage message, String notice) {
        String path = "/chat/new";
        String jumpUri = null;
        Map<String, String> params = new LinkedHashMap<>();
        try {
            JsonObject skeleton = new JsonParser().parse(str(body, "target_uri")).getAsJsonObject();
            path = skeleton.get("path").getAsString();
            jumpUri = skeleton.has("jumpUri") ? skeleton.get("jumpUri").getAsString() : null;
            if (skeleton.has("paramMap")) {
                for (Map.Entry<String, JsonElement> entry : skeleton.getAsJsonObject("paramMap").entrySet()) {
                    params.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        } catch (RuntimeException e) {
            // no usable skeleton: a plain chat push
        }
        for (int member : group.members) {
            if (member != me.uid) {
                store.tcp.pushChat(member, path, jumpUri, params, GSON.toJson(message(message)), appGroupId(group), notice);
            }
        }
    }

    private static String preview(Store.ChatMessage message) {
        return message.type == 1 || message.type == 0 ? message.content : "[消息]";
    }

    private Map<String, Object> message(Store.ChatMessage message) {
        Store.User sender = store.user(message.sendUid);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", message.id);
        out.put("group_id", appGroupId(store.state.chatGroups.get(message.groupId)));
        out.put("seq", message.seq);
        out.put("send_uid", message.sendUid);
        out.put("nickname", sender == null ? "" : sender.nickname);
        out.put("avatar", sender == null ? "" : sender.avatar);
        out.put("type", message.type);
        out.put("content", message.recalled ? "" : message.content);
        out.put("recalled", message.recalled);
        out.put("ts", message.ts);
        return out;
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long num(JsonObject object, String name) {
        try {
            return (long) Double.parseDouble(str(object, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
