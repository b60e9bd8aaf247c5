package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): profiles, /nwuser/v1/profile and the lookup of
 * users by phone number (/nwuser/v1/mixer/check_users_by_phone).
 */
final class ProfileArea extends Area {

    ProfileArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        switch (call.path) {
            case "/nwuser/v1/profile/get_info":
                return profile(call.user());
            case "/nwuser/v1/profile/update_info":
                return update(call.user(), call.need("update_field"), call.str("value"));
            case "/nwuser/v1/profile/modify_username":
                return modifyUsername(call.user(), call.need("new_username"));
            case "/nwuser/v1/profile/check_username_set_status":
                if (call.user().usernameSet) {
                    throw new Refusal(780122, "无猜号只能修改一次，你已经修改过了");
                }
                return new JsonObject();
            case "/nwuser/v1/mixer/check_users_by_phone":
                return byPhone(call.user(), call);
            default:
                return UNKNOWN;
        }
    }

    private Object profile(Store.User user) {
        JsonObject basic = new JsonObject();
        basic.addProperty("nickname", user.nickname);
        basic.addProperty("sex", user.sex);
        basic.addProperty("sign", user.sign);
        basic.addProperty("birthday", user.birthday == 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.birthday * 1000)));
        JsonObject out = new JsonObject();
        out.addProperty("avatar", user.avatar);
        out.addProperty("username", user.username);
        out.addProperty("phone", user.phone);
        out.addProperty("register_ts", user.registTs);
        out.addProperty("is_password", user.passwordHash != null);
        out.addProperty("vip", false);
        out.addProperty("forbid_ts", user.forbidTs);
        out.add("basic", basic);
        return out;
    }

    private Object update(Store.User user, String field, String value) throws Refusal {
        switch (field) {
            case "nickname":
                if (value.trim().isEmpty()) {
                    throw new Refusal(400, "昵称不能为空");
                }
                user.nickname = value;
                break;
            case "sex":
                user.sex = Integer.parseInt(value);
                break;
            case "introduce":
                user.sign = value;
                break;
            case "birthday":
                user.birthday = Long.parseLong(value);
                break;
            case "avatar":
                user.avatar = value;
                break;
            default:
                throw new Refusal(400, "不支持修改 " + field);
        }
        store.save();
        return new JsonObject();
    }

    private Object modifyUsername(Store.User user, String name) throws Refusal {
        if (user.usernameSet) {
            throw new Refusal(780122, "无猜号只能修改一次，你已经修改过了");
        }
        for (Store.User other : store.state.users.values()) {
            if (other != user && name.equalsIgnoreCase(other.username)) {
                throw new Refusal(400, "该无猜号已被使用");
            }
        }
        user.username = name;
        user.usernameSet = true;
        store.save();
        return new JsonObject();
    }

    private Object byPhone(Store.User me, Call call) {
        List<Object> found = new ArrayList<>();
        JsonElement phones = call.get("phones");
        List<String> wanted = new ArrayList<>();
        if (phones != null && phones.isJsonArray()) {
            for (JsonElement phone : (JsonArray) phones) {
                wanted.add(phone.getAsString());
            }
        } else if (phones != null) {
            for (String phone : phones.getAsString().split(",")) {
                wanted.add(phone.trim());
            }
        }
        for (Store.User user : store.state.users.values()) {
            if (user != me && wanted.contains(user.phone) && !store.areFriends(me.uid, user.uid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", user.uid);
                item.put("phone", user.phone);
                item.put("nickname", user.nickname);
                item.put("avatar", user.avatar);
                found.add(item);
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("register_list", found);
        return out;
    }
}
