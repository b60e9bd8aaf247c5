package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): the garden, /nwgarden. Posting the day's photo
 * plants a tree (see {@link TrendsArea}); it grows through stages 1-4 over the configured time and
 * then bears fruit (5), which the owner reaps into the fruit count; the reaped tree is dead (6) until
 * uprooted. Friends who posted today may steal some ripe fruit (the tree then shows 7 to others). Props
 * (301 speed card, 302 super sunshine, 303 fairy water) are drawn in the welfare center, one free draw a
 * day (/nwgarden/v1/prop/draw; buying them goes through the payment stand-in, which never sells), and
 * each is used once on a growing tree.
 */
final class GardenArea extends Area {

    private static final int[] PROPS = {301, 302, 303};
    private final java.util.Random random = new java.util.Random();

    GardenArea(Store store) {
        super(store);
    }

    @Override
    @SuppressWarnings("unchecked")
    Object answer(Call call) throws Refusal {
        switch (call.path) {
            case "/nwgarden/v1/tree/index":
                return index(store, call.user());
            case "/nwgarden/v1/tree/reap": {
                Store.User user = call.user();
                Store.Garden garden = store.social(user.uid).garden;
                int status = status(garden);
                if (status != 5 && status != 7) {
                    throw new Refusal(400, "果实还没有成熟");
                }
                int got = Math.max(0, store.state.settings.fruitPerTree - garden.stolenFruit);
                garden.generalFruit += got;
                int gold = garden.usedProps.containsKey(303) ? 15 : 0;
                garden.goldFruit += gold;
                garden.dead = true;
                store.save();
                Map<String, Object> out = fruitResult(garden, "reaps", got);
                Map<String, Object> golden = new LinkedHashMap<>();
                golden.put("pid", 102);
                golden.put("num", gold);
                ((List<Object>) out.get("reaps")).add(golden);
                return out;
            }
            case "/nwgarden/v1/tree/uproot": {
                Store.User user = call.user();
                plant(store.social(user.uid).garden, 0);
                store.save();
                return index(store, user);
            }
            case "/nwgarden/v1/tree/use_prop":
                return useProp(call.user(), call.integer("pid", 0));
            case "/nwgarden/v1/prop/draw":
                return draw(call.user());
            case "/nwgarden/v1/tree/get_user_garden_info": {
                Store.User me = call.user();
                Store.User target = store.user((int) call.num("target_id", 0));
                if (target == null) {
                    throw new Refusal(400, "用户不存在");
                }
                return personal(me, target);
            }
            case "/nwgarden/v1/fruit/steal_before_check": {
                Store.User me = call.user();
                for (int friend : store.social(me.uid).friends) {
                    Store.Garden garden = store.social(friend).garden;
                    int status = status(garden);
                    if ((status == 5 || status == 7) && !garden.stolenBy.contains(me.uid) && canSteal(garden)) {
                        return personal(me, store.user(friend));
                    }
                }
                throw new Refusal(780421, "暂时没有可以偷的果实");
            }
            case "/nwgarden/v1/fruit/steal":
                return steal(call.user(), (int) call.num("target_id", 0));
            default:
                return UNKNOWN;
        }
    }

    private static void plant(Store.Garden garden, long at) {
        garden.plantedAt = at;
        garden.stolen = false;
        garden.dead = false;
        garden.stolenFruit = 0;
        garden.stolenBy.clear();
        garden.usedProps.clear();
    }

    /** Uses an owned prop on the growing tree: 301 grows it 1.2 times as fast, 302 ripens it 30 minutes sooner, 303 makes it bear 15 golden fruit. */
    private Object useProp(Store.User me, int pid) throws Refusal {
        Store.Garden garden = store.social(me.uid).garden;
        int status = status(garden);
        if (status < 1 || status > 4) {
            throw new Refusal(780403, "果树现在不能使用道具");
        }
        if (garden.usedProps.containsKey(pid)) {
            throw new Refusal(780403, "已经用过这个道具了");
        }
        int owned = garden.props.getOrDefault(pid, 0);
        if (owned <= 0) {
            throw new Refusal(780404, "道具数量不足");
        }
        long left = garden.growSeconds - (Store.now() - garden.plantedAt);
        if (pid == 301) {
            garden.plantedAt -= left - (long) (left / 1.2);
        } else if (pid == 302) {
            garden.plantedAt -= Math.min(left, 30 * 60);
        }
        garden.props.put(pid, owned - 1);
        garden.usedProps.put(pid, Store.now());
        store.save();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sub_num", owned - 1);
        return out;
    }

    /** The welfare center's free draw, once a day: one prop of a random kind. */
    private Object draw(Store.User me) throws Refusal {
        Store.Garden garden = store.social(me.uid).garden;
        if (garden.drawDay == Store.todayStart()) {
            throw new Refusal(780405, "今天已经抽过了，明天再来");
        }
        int pid = PROPS[random.nextInt(PROPS.length)];
        garden.props.merge(pid, 1, Integer::sum);
        garden.drawDay = Store.todayStart();
        store.save();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("pid", pid);
        out.put("num", garden.props.get(pid));
        return out;
    }

    /** The props of a kind as the app lists them: {pid, num} owned, or {pid, use_ts} used. */
    private static List<Object> props(Map<Integer, ? extends Number> props, String name) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, ? extends Number> prop : props.entrySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("pid", prop.getKey());
            item.put(name, prop.getValue());
            list.add(item);
        }
        return list;
    }

    /** Plants a tree when none grows (the first post of a day does this). */
    static void plantIfNone(Store store, Store.Garden garden, long at) {
        if (garden.plantedAt == 0) {
            plant(garden, at);
            garden.growSeconds = store.state.settings.treeGrowSeconds;
        }
    }

    private boolean canSteal(Store.Garden garden) {
        return store.state.settings.fruitPerTree - garden.stolenFruit > store.state.settings.fruitPerTheft;
    }

    private Map<String, Object> fruitResult(Store.Garden garden, String name, int got) {
        Map<String, Object> fruit = new LinkedHashMap<>();
        fruit.put("pid", 101);
        fruit.put("num", got);
        List<Object> list = new ArrayList<>();
        list.add(fruit);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("gold_fruit", garden.goldFruit);
        out.put("general_fruit", garden.generalFruit);
        out.put(name, list);
        return out;
    }

    /** Takes fruit from a friend's ripe tree; the thief must have posted today. */
    private Object steal(Store.User me, int targetUid) throws Refusal {
        if (!store.areFriends(me.uid, targetUid)) {
            throw new Refusal(780424, "只能偷好友的果实");
        }
        boolean posted = false;
        for (Store.Topic topic : store.state.topics) {
            posted |= topic.uid == me.uid && topic.ts >= Store.todayStart();
        }
        if (!posted) {
            throw new Refusal(780422, "今天还没有记录笑容，不能偷果实");
        }
        Store.Garden garden = store.social(targetUid).garden;
        int status = status(garden);
        if ((status != 5 && status != 7) || garden.stolenBy.contains(me.uid) || !canSteal(garden)) {
            throw new Refusal(780423, "没有可以偷的果实了");
        }
        int got = store.state.settings.fruitPerTheft;
        garden.stolen = true;
        garden.stolenFruit += got;
        garden.stolenBy.add(me.uid);
        Store.Garden mine = store.social(me.uid).garden;
        mine.generalFruit += got;
        store.save();
        return fruitResult(mine, "steals", got);
    }

    /** Another user's garden as me sees it. */
    private Map<String, Object> personal(Store.User me, Store.User target) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", target.uid);
        info.put("avatar", target.avatar);
        Store.Topic today = null;
        for (Store.Topic topic : store.state.topics) {
            if (topic.uid == target.uid && topic.ts >= Store.todayStart()
                    && (topic.uid == me.uid || topic.visible == 1 || store.areFriends(me.uid, target.uid))) {
                today = topic;
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("fruit_tree", tree(store.social(target.uid).garden));
        out.put("info", info);
        out.put("topic", today == null ? null : TrendsArea.topicInfo(store, today, me.uid));
        return out;
    }

    /** Tree stage: 0 none, 1-4 growing, 5 fruit, 7 fruit stolen. */
    static int status(Store.Garden garden) {
        if (garden.plantedAt == 0) {
            return 0;
        }
        if (garden.dead) {
            return 6;
        }
        if (garden.stolen) {
            return 7;
        }
        long grown = Store.now() - garden.plantedAt;
        if (grown >= garden.growSeconds) {
            return 5;
        }
        return 1 + (int) (4 * grown / Math.max(1, garden.growSeconds));
    }

    /**
     * The tree as the garden shows it, null when none grows. next_count_down is the time to its next
     * change: the next stage of a growing tree; a ripe or dead tree stays as it is until someone reaps,
     * uproots or steals, so the day's end (when the garden's today begins anew).
     */
    static Map<String, Object> tree(Store.Garden garden) {
        int status = status(garden);
        if (status == 0) {
            return null;
        }
        long grown = Store.now() - garden.plantedAt;
        long stage = Math.max(1, garden.growSeconds / 4);
        Map<String, Object> tree = new LinkedHashMap<>();
        tree.put("status", status);
        tree.put("count_down", Math.max(0, garden.growSeconds - grown));
        tree.put("total_grown_ts", garden.growSeconds);
        tree.put("next_count_down", status >= 5 ? Store.todayStart() + 24 * 3600 - Store.now() : stage - grown % stage);
        tree.put("props", props(garden.usedProps, "use_ts"));
        return tree;
    }

    /** The owner's view of the garden: today's topic, assets, tree and the days remembered. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> index(Store store, Store.User user) {
        Store.Garden garden = store.social(user.uid).garden;
        Map<String, Object> assets = new LinkedHashMap<>();
        assets.put("gold_fruit", garden.goldFruit);
        assets.put("general_fruit", garden.generalFruit);
        assets.put("packet", String.format("%d.%02d", garden.packetCents / 100, garden.packetCents % 100));
        assets.put("props", props(garden.props, "num"));

        Map<String, Object> tree = tree(garden);
        if (tree != null && garden.stolen && !garden.dead) {
            tree.put("status", 5); // the owner still reaps what the thieves left
        }

        long today = Store.todayStart();
        Store.Topic todays = null;
        List<Object> memories = new ArrayList<>();
        List<Long> days = new ArrayList<>();
        for (Store.Topic topic : store.state.topics) {
            if (topic.uid != user.uid) {
                continue;
            }
            if (topic.ts >= today) {
                todays = topic;
            }
            long day = Store.dayStart(topic.ts);
            if (!days.contains(day)) {
                days.add(day);
            }
            memories.add(0, memory(topic, day));
        }
        if (!memories.isEmpty()) {
            ((Map<String, Object>) memories.get(0)).put("is_last", true);
        }
        Map<String, Object> memory = new LinkedHashMap<>();
        memory.put("count", days.size());
        memory.put("list", memories);

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("topic", todays == null ? null : TrendsArea.topicInfo(store, todays, user.uid));
        out.put("assets", assets);
        out.put("tree", tree);
        out.put("memory", memory);
        return out;
    }

    static Map<String, Object> memory(Store.Topic topic, long day) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("mid", topic.topicId);
        item.put("topic_id", topic.topicId);
        item.put("zero_ts", day);
        item.put("big_pic", topic.bigPic);
        item.put("small_pic", topic.bigPic);
        item.put("public_time", Store.clock(topic.ts));
        item.put("is_on_time", true);
        item.put("is_last", false);
        return item;
    }
}
