package server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): the "mine" pages. Notice switches
 * (/nwuser/v1/config/*_notice_setting), the settings page and banner entries the operator lists in
 * state.json (/nwmixer/v1/conf/*), the VIP summary (/nwvip: memberships are sold through the payment
 * stand-in, which never sells, so nobody is a member) and memories, the user's past topics
 * (/nwtrends/v2/memory, /nwtrends/v1/memory).
 */
final class MineArea extends Area {

    MineArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        Map<String, Object> out = new LinkedHashMap<>();
        switch (call.path) {
            case "/nwuser/v1/config/get_notice_setting": {
                Store.Social mine = store.social(call.user().uid);
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String[]> option : store.state.settings.noticeOptions.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", option.getKey());
                    item.put("title", option.getValue()[0]);
                    item.put("desc", option.getValue()[1]);
                    item.put("icon", "");
                    item.put("status", mine.notices.getOrDefault(option.getKey(), 0));
                    list.add(item);
                }
                out.put("list", list);
                return out;
            }
            case "/nwuser/v1/config/update_notice_setting": {
                Store.Social mine = store.social(call.user().uid);
                JsonElement list = call.get("update_list");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement item : list.getAsJsonArray()) {
                        int id = item.getAsJsonObject().get("id").getAsInt();
                        if (store.state.settings.noticeOptions.containsKey(id)) {
                            mine.notices.put(id, item.getAsJsonObject().get("status").getAsInt());
                        }
                    }
                }
                store.save();
                return out;
            }
            case "/nwmixer/v1/conf/get_setting_center":
                call.user();
                out.put("options", store.state.settings.settingCenter);
                return out;
            case "/nwmixer/v1/conf/mine_banner":
                call.user();
                out.put("list", store.state.settings.mineBanners);
                return out;
            case "/nwvip/v1/member/simple_detail":
                call.user();
                out.put("jump_url", "");
                out.put("status_text", "未开通");
                return out;
            case "/nwtrends/v2/memory/get_basic_info":
                return memories(call.user(), 0, Long.MAX_VALUE, 10);
            case "/nwtrends/v2/memory/get_list":
                return memories(call.user(), call.num("start_ts", 0), call.num("end_ts", Long.MAX_VALUE), Integer.MAX_VALUE);
            case "/nwtrends/v1/memory/deleted": {
                Store.User me = call.user();
                long mid = call.num("mid", 0);
                boolean removed = store.state.topics.removeIf(t -> t.topicId == mid && t.uid == me.uid);
                if (!removed) {
                    throw new Refusal(404, "回忆不存在");
                }
                store.state.replies.removeIf(r -> r.topicId == mid);
                store.state.emojiUses.removeIf(u -> u.topicId == mid);
                store.save();
                store.pushFriendTopic(me.uid, 2, mid);
                return out;
            }
            default:
                return UNKNOWN;
        }
    }

    /** The user's topics from start to end (seconds), newest first, at most limit. */
    private Object memories(Store.User me, long start, long end, int limit) {
        List<Object> list = new ArrayList<>();
        for (int i = store.state.topics.size() - 1; i >= 0 && list.size() < limit; i--) {
            Store.Topic topic = store.state.topics.get(i);
            if (topic.uid == me.uid && topic.ts >= start && topic.ts <= end) {
                Map<String, Object> item = GardenArea.memory(topic, Store.dayStart(topic.ts));
                item.put("is_last", list.isEmpty() && i == lastOf(me));
                list.add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return out;
    }

    private int lastOf(Store.User me) {
        for (int i = store.state.topics.size() - 1; i >= 0; i--) {
            if (store.state.topics.get(i).uid == me.uid) {
                return i;
            }
        }
        return -1;
    }
}
