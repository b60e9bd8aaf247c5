package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): families, /nwtrends/v1/family. Creating one (a
 * user has a number of free creations; create cards are sold through the payment stand-in, which
 * never sells, and no exchange code is valid), searching, applying and approving, members and
 * deputies, leaving and dismissing, and the family's topics.
 */
final class FamilyArea extends Area {

    private static final int PAGE = 50;
    private final Area next;

    FamilyArea(Store store, Area next) {
        super(store);
        this.next = next;
    }

    @Override
    Object answer(Call call) throws Refusal, java.io.IOException {
        switch (call.path) {
            case "/nwtrends/v1/family/query_user_family_info":
                return myFamilies(call, call.user());
            case "/nwtrends/v1/family/before_create":
                return createCheck(call, call.user());
            case "/nwtrends/v1/family/create":
                return create(call.user(), call);
            case "/nwtrends/v1/family/exchange_create_card":
                call.user();
                throw new Refusal(400, "兑换码无效");
            case "/nwtrends/v1/family/search":
                return search(call.user(), call.need("keyword"));
            case "/nwtrends/v1/family/get_family_details":
                return details(call, call.user(), family(call));
            case "/nwtrends/v1/family/apply_join":
                return applyJoin(call.user(), family(call), call.integer("action", 0));
            case "/nwtrends/v1/family/get_apply_list":
                return applyList(call.user(), family(call));
            case "/nwtrends/v1/family/handle_apply_req":
                return handleApply(call.user(), family(call), (int) call.num("apply_uid", 0), call.integer("action", 0));
            case "/nwtrends/v1/family/get_member_list":
                return members(call.user(), family(call), false, call.num("last_ts", 0));
            case "/nwtrends/v1/family/get_friend_list":
                return members(call.user(), family(call), true, 0);
            case "/nwtrends/v1/family/manage_member":
                return manage(call.user(), family(call), (int) call.num("target_uid", 0), call.integer("action", 0));
            case "/nwtrends/v1/family/update_family_info":
                return update(call.user(), family(call), call.need("update_fields"), call.str("value"));
            case "/nwtrends/v1/family/check_update_avatar": {
                Store.Family family = family(call);
                if (identity(family, call.user().uid) < 1) {
                    throw new Refusal(403, "只有族长和副族长可以修改头像");
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("is_update", true); // false would show tips instead of the photo picker
                out.put("tips", "");
                return out;
            }
            case "/nwtrends/v1/family/leave":
                return leave(call.user(), family(call));
            case "/nwtrends/v1/family/dismiss":
                return dismiss(call.user(), family(call));
            case "/nwtrends/v1/family/get_family_trend_list":
                return topics(call.user(), family(call), call.num("last_id", 0));
            default:
                return next.answer(call);
        }
    }

    private Store.Family family(Call call) throws Refusal {
        long gid = call.num("gid", 0);
        for (Store.Family family : store.state.families) {
            if (family.gid == gid) {
                return family;
            }
        }
        throw new Refusal(780219, "家族已经解散");
    }

    /** 2 owner, 1 deputy, 0 member, -1 not a member. */
    static int identity(Store.Family family, int uid) {
        if (family.owner == uid) {
            return 2;
        }
        if (family.admins.contains(uid)) {
            return 1;
        }
        return family.members.contains(uid) ? 0 : -1;
    }

    private int freeLeft(Store.User user) {
        int created = 0;
        for (Store.Family family : store.state.families) {
            created += family.owner == user.uid ? 1 : 0;
        }
        return Math.max(0, store.state.settings.freeFamiliesPerUser - created);
    }

    private int joined(int uid) {
        int count = 0;
        for (Store.Family family : store.state.families) {
            count += family.members.contains(uid) ? 1 : 0;
        }
        return count;
    }

    private int friendsIn(Store.Family family, int uid) {
        int count = 0;
        for (int member : family.members) {
            count += store.areFriends(uid, member) ? 1 : 0;
        }
        return count;
    }

    private static Map<String, Object> level(Store.Family family) {
        int members = family.members.size();
        int level = 1 + members / 5;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("progress", members % 5 * 20);
        out.put("level_icon", "");
        out.put("score_desc", members + "人");
        out.put("current_start", "Lv" + level);
        out.put("current_end", "Lv" + (level + 1));
        out.put("progress_desc", "再邀请" + (5 - members % 5) + "人升级");
        out.put("progress_details", "家族成员每满5人升一级");
        return out;
    }

    private Map<String, Object> invite(Call call, Store.User user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("invite_url", call.base() + "/invite/" + store.social(user.uid).inviteCode);
        out.put("title", user.nickname + "邀请你加入无猜");
        out.put("show_title", "邀请好友");
        int invited = 0;
        for (Store.Social social : store.state.social.values()) {
            invited += social.invitedBy == user.uid ? 1 : 0;
        }
        out.put("progress", "已邀请" + invited + "人");
        return out;
    }

    /** A product sold through the payment stand-in (which never takes the money). */
    private static List<Object> product(String product, String price) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("module", "family");
        out.put("product", product);
        out.put("price", price);
        out.put("channel", "alipay,wx");
        List<Object> list = new ArrayList<>();
        list.add(out);
        return list;
    }

    private Object myFamilies(Call call, Store.User me) {
        List<Object> list = new ArrayList<>();
        for (Store.Family family : store.state.families) {
            if (!family.members.contains(me.uid)) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("gid", family.gid);
            item.put("name", family.name);
            item.put("avatar", family.avatar);
            item.put("identity", identity(family, me.uid));
            item.put("member_cnt", family.members.size());
            item.put("friend_cnt", friendsIn(family, me.uid));
            item.put("apply_cnt", identity(family, me.uid) >= 1 ? family.applies.size() : 0);
            item.put("invite_status", family.inviteStatus);
            item.put("invite_url", invite(call, me).get("invite_url"));
            item.put("invite_title", invite(call, me).get("title"));
            item.put("invite_desc", "快来加入「" + family.name + "」");
            item.put("level", level(family));
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        out.put("free", list.isEmpty()); // the app shows it as "你还没有加入家族"
        return out;
    }

    private Object createCheck(Call call, Store.User me) {
        Map<String, Object> out = new LinkedHashMap<>();
        int free = freeLeft(me);
        out.put("desc", free > 0 ? "你还可以免费创建" + free + "个家族" : "免费创建次数已用完");
        out.put("sub_title", "创建家族");
        out.put("free_cnt", free);
        out.put("voucher", false);
        out.put("invite_info", invite(call, me));
        out.put("products", product("family_create_card", "6"));
        return out;
    }

    private Object create(Store.User me, Call call) throws Refusal {
        String name = call.need("name").trim();
        if (freeLeft(me) <= 0) {
            throw new Refusal(400, "免费创建次数已用完");
        }
        if (joined(me.uid) >= store.state.settings.maxFamiliesPerUser) {
            throw new Refusal(780214, "你的家族数量已达上限");
        }
        for (Store.Family family : store.state.families) {
            if (family.name.equals(name)) {
                throw new Refusal(780211, String.valueOf(family.gid)); // the app opens the family of that name
            }
        }
        Store.Family family = new Store.Family();
        family.gid = store.state.nextGid++;
        family.name = name;
        family.avatar = "";
        family.notice = "";
        family.joinMode = call.integer("join_mode", 0);
        family.label = call.integer("label", 0);
        family.owner = me.uid;
        family.members.add(me.uid);
        family.joinedAt.put(me.uid, Store.now());
        store.state.families.add(family);
        store.save();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("gid", family.gid);
        return out;
    }

    private Object search(Store.User me, String keyword) {
        List<Object> list = new ArrayList<>();
        for (Store.Family family : store.state.families) {
            if (family.name.contains(keyword) || String.valueOf(family.gid).equals(keyword)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("gid", family.gid);
                item.put("name", family.name);
                item.put("avatar", family.avatar);
                item.put("member_cnt", family.members.size());
                item.put("friend_cnt", friendsIn(family, me.uid));
                item.put("level", level(family));
                list.add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    private Object details(Call call, Store.User me, Store.Family family) {
        Store.User owner = store.user(family.owner);
        Map<String, Object> chief = new LinkedHashMap<>();
        chief.put("free_cnt", Math.max(0, store.state.settings.freeRenamesPerFamily - family.renames));
        chief.put("last_name", family.name);
        chief.put("invite_url", invite(call, me).get("invite_url"));
        chief.put("invite_title", invite(call, me).get("title"));
        chief.put("invite_desc", "快来加入「" + family.name + "」");
        chief.put("invite_status", family.inviteStatus);
        chief.put("products", product("family_rename_card", "3"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", family.name);
        out.put("notice", family.notice);
        out.put("avatar", family.avatar);
        out.put("join_mode", family.joinMode);
        out.put("identity", identity(family, me.uid));
        out.put("member_cnt", family.members.size());
        out.put("owner_uid", family.owner);
        out.put("apply_status", family.applies.contains(me.uid) ? 1 : 0);
        out.put("chief_info", chief);
        out.put("level", level(family));
        return out;
    }

    private void join(Store.Family family, int uid) {
        family.applies.remove(Integer.valueOf(uid));
        if (!family.members.contains(uid)) {
            family.members.add(uid);
            family.joinedAt.put(uid, Store.now());
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("gid", family.gid);
        content.put("uid", uid);
        Store.User user = store.user(uid);
        for (int member : family.members) {
            store.push(member, "/notice/logic/family/join", GSON.toJson(content), member == uid
                    ? "你已加入家族「" + family.name + "」"
                    : (user == null ? "" : user.nickname) + " 加入了家族「" + family.name + "」");
        }
        changed(family);
    }

    /** Tells the members that the family changed (logic 6): their open pages load it again. */
    private void changed(Store.Family family) {
        for (int member : family.members) {
            store.pushUpdate(member, 6, 0);
        }
    }

    /** action 0 applies (or joins at once when the family lets anybody in), 1 takes it back. */
    private Object applyJoin(Store.User me, Store.Family family, int action) throws Refusal {
        if (action == 1) {
            family.applies.remove(Integer.valueOf(me.uid));
        } else if (!family.members.contains(me.uid)) {
            if (joined(me.uid) >= store.state.settings.maxFamiliesPerUser) {
                throw new Refusal(780214, "你的家族数量已达上限");
            }
            if (family.joinMode == 1) {
                join(family, me.uid);
            } else if (!family.applies.contains(me.uid)) {
                family.applies.add(me.uid);
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("gid", family.gid);
                content.put("uid", me.uid);
                List<Integer> managers = new ArrayList<>(family.admins);
                managers.add(family.owner);
                for (int manager : managers) {
                    store.push(manager, "/notice/logic/family/apply", GSON.toJson(content),
                            me.nickname + " 申请加入家族「" + family.name + "」");
                    store.pushUpdate(manager, 2, 0);
                }
            }
        }
        store.save();
        return new LinkedHashMap<>();
    }

    private Object applyList(Store.User me, Store.Family family) throws Refusal {
        if (identity(family, me.uid) < 1) {
            throw new Refusal(403, "只有族长和副族长可以查看申请");
        }
        List<Object> list = new ArrayList<>();
        for (int uid : family.applies) {
            Store.User user = store.user(uid);
            if (user != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", uid);
                item.put("nickname", user.nickname);
                item.put("avatar", user.avatar);
                item.put("friend_cnt", store.mutualFriends(me.uid, uid));
                list.add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /** action 0 lets the applicant in, 1 refuses. */
    private Object handleApply(Store.User me, Store.Family family, int uid, int action) throws Refusal {
        if (identity(family, me.uid) < 1) {
            throw new Refusal(403, "只有族长和副族长可以处理申请");
        }
        if (!family.applies.contains(uid)) {
            throw new Refusal(400, "申请已处理");
        }
        if (action == 0) {
            if (joined(uid) >= store.state.settings.maxFamiliesPerUser) {
                throw new Refusal(780215, "对方的家族数量已达上限");
            }
            join(family, uid);
        } else {
            family.applies.remove(Integer.valueOf(uid));
        }
        store.save();
        return new LinkedHashMap<>();
    }

    /**
     * Members but me's friends, whom the app lists apart (owner first, then deputies, then by joining
     * time), or only me's friends; a page goes on after the member whose ts the app sends as its
     * cursor (0: the first page).
     */
    private Object members(Store.User me, Store.Family family, boolean friendsOnly, long lastTs) {
        List<Integer> order = new ArrayList<>();
        order.add(family.owner);
        for (int admin : family.admins) {
            order.add(admin);
        }
        for (int member : family.members) {
            if (!order.contains(member)) {
                order.add(member);
            }
        }
        for (int i = order.size() - 1; lastTs != 0 && i >= 0; i--) {
            if (family.joinedAt.getOrDefault(order.get(i), 0L) == lastTs) {
                order = order.subList(i + 1, order.size());
                break;
            }
        }
        List<Object> list = new ArrayList<>();
        for (int uid : order) {
            Store.User user = store.user(uid);
            if (user == null || !family.members.contains(uid) || list.size() >= PAGE
                    || friendsOnly != store.areFriends(me.uid, uid)) {
                continue;
            }
            int identity = identity(family, uid);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", uid);
            item.put("nickname", user.nickname);
            item.put("avatar", user.avatar);
            item.put("identity", identity);
            item.put("title", identity == 2 ? "族长" : identity == 1 ? "副族长" : "");
            item.put("type", 0);
            item.put("count", 0);
            item.put("text", "");
            item.put("header", false);
            item.put("ts", family.joinedAt.getOrDefault(uid, 0L));
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    /** action 1 makes a deputy, 2 puts the member out, 3 takes deputy away. */
    private Object manage(Store.User me, Store.Family family, int uid, int action) throws Refusal {
        int mine = identity(family, me.uid);
        int theirs = identity(family, uid);
        if (theirs < 0) {
            throw new Refusal(400, "对方不是家族成员");
        }
        if (mine <= theirs || (action != 2 && mine != 2)) {
            throw new Refusal(403, "没有权限");
        }
        if (action == 1) {
            if (family.admins.size() >= store.state.settings.maxFamilyAdmins) {
                throw new Refusal(780218, "副族长数量已达上限");
            }
            family.admins.add(uid);
        } else if (action == 3) {
            family.admins.remove(Integer.valueOf(uid));
        } else if (action == 2) {
            family.admins.remove(Integer.valueOf(uid));
            family.members.remove(Integer.valueOf(uid));
            family.joinedAt.remove(uid);
            store.pushUpdate(uid, 6, 0);
        }
        changed(family);
        store.save();
        return new LinkedHashMap<>();
    }

    private Object update(Store.User me, Store.Family family, String field, String value) throws Refusal {
        if (identity(family, me.uid) < 1) {
            throw new Refusal(403, "只有族长和副族长可以修改家族信息");
        }
        switch (field) {
            case "name":
                for (Store.Family other : store.state.families) {
                    if (other != family && other.name.equals(value)) {
                        throw new Refusal(780211, "家族名称已存在");
                    }
                }
                if (family.renames >= store.state.settings.freeRenamesPerFamily) {
                    throw new Refusal(780217, "免费改名次数已用完");
                }
                family.renames++;
                family.name = value;
                break;
            case "notice":
                family.notice = value;
                break;
            case "avatar":
                family.avatar = value;
                break;
            case "join_mode":
                family.joinMode = Integer.parseInt(value);
                break;
            case "invite_status":
                family.inviteStatus = Integer.parseInt(value);
                break;
            default:
                throw new Refusal(400, "不支持修改 " + field);
        }
        changed(family);
        store.save();
        return new LinkedHashMap<>();
    }

    private Object leave(Store.User me, Store.Family family) throws Refusal {
        if (family.owner == me.uid) {
            throw new Refusal(400, "族长不能离开家族，请先解散家族");
        }
        family.members.remove(Integer.valueOf(me.uid));
        family.admins.remove(Integer.valueOf(me.uid));
        family.joinedAt.remove(me.uid);
        changed(family);
        store.save();
        return new LinkedHashMap<>();
    }

    private Object dismiss(Store.User me, Store.Family family) throws Refusal {
        if (family.owner != me.uid) {
            throw new Refusal(403, "只有族长可以解散家族");
        }
        store.state.families.remove(family);
        changed(family);
        store.save();
        return new LinkedHashMap<>();
    }

    /** Topics of the members that families may see (visible 1 or 4), newest first, before last_id. */
    private Object topics(Store.User me, Store.Family family, long lastId) throws Refusal {
        if (!family.members.contains(me.uid)) {
            throw new Refusal(403, "加入家族后才能查看家族动态");
        }
        List<Object> list = new ArrayList<>();
        for (int i = store.state.topics.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Store.Topic topic = store.state.topics.get(i);
            if (family.members.contains(topic.uid) && (topic.visible == 1 || topic.visible == 4)
                    && (lastId == 0 || topic.topicId < lastId)) {
                list.add(TrendsArea.topicInfo(store, topic, me.uid));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }
}
