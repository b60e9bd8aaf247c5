package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): accounts, /nwuser and /wuser. Phone check, SMS
 * codes (made here, printed on the console and in sms.log), registration, login by password
 * (login_type 1) or by verified phone (login_type 2), logout, password reset, phone and third-party
 * binding, account removal, and bans: the operator bans a user with
 * {@code /admin/ban?phone=P&forbid_ts=T} (T: -1 for good, a time in seconds until which the ban
 * lasts, 0 lifts it), which the user's app is told by push. One-tap login is not served.
 */
final class UserArea extends Area {

    /** check_phone: the phone has an account. */
    static final int PHONE_REGISTERED = 780101;
    static final int NOT_REGISTERED = 602011;
    static final int WRONG_PASSWORD = 602012;
    /** login refused: the account is banned for good */
    static final int BANNED = 780128;
    /** the user is banned; the content is the ban's end (seconds, -1 for good) */
    static final int FORBIDDEN = 760102;

    UserArea(Store store) {
        super(store);
    }

    /** The operations centre's page of newly registered users. */
    private Object newestUsers(Call call) throws Refusal {
        call.user();
        JsonArray list = new JsonArray();
        for (Store.User user : store.newestUsers(call.integer("offset", 0), call.integer("count", 20))) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", user.uid);
            item.addProperty("nickname", user.nickname);
            item.addProperty("avatar", user.avatar);
            item.addProperty("ts", user.registTs);
            list.add(item);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }

    @Override
    Object answer(Call call) throws Refusal {
        switch (call.path) {
            case "/nwuser/v1/login/check_phone":
                return checkPhone(call);
            case "/wuser/v1/sms/get_verify_code":
            case "/wuser/v1/sms/send_verify_code":
                return sendCode(call);
            case "/wuser/v1/sms/client_verify_code":
                return checkCode(call);
            case "/nwuser/v1/register/do":
                return register(call);
            case "/nwuser/v1/register/get_list":
                return newestUsers(call);
            case "/nwuser/v1/login/do":
                return login(call);
            case "/wuser/v1/logout/do":
                call.user();
                store.closeSession(call.exchange.getRequestHeaders().getFirst("X-Access-Token"));
                store.save();
                return null;
            case "/nwuser/v1/config/reset_password":
                store.setPassword(call.user(), call.need("password"));
                store.save();
                return new JsonObject();
            case "/nwuser/v1/config/bind_phone":
                return bindPhone(call);
            case "/nwuser/v1/mixer/check_user_status": {
                Store.User user = call.user();
                if (user.forbidTs == -1 || user.forbidTs > Store.now()) {
                    throw new Refusal(FORBIDDEN, String.valueOf(user.forbidTs));
                }
                return new JsonObject();
            }
            case "/nwuser/v1/config/bind_third":
                return bindThird(call);
            case "/wuser/v1/sms/client_quick_verify":
                throw new Refusal(780120, "一键登录不可用，请使用手机号登录");
            case "/admin/ban":
                return ban(call);
            case "/nwuser/v1/logoff/check": {
                Store.User user = call.user();
                boolean owner = false;
                for (Store.Family family : store.state.families) {
                    owner |= family.owner == user.uid;
                }
                Map<String, Object> check = new LinkedHashMap<>();
                check.put("status", owner ? 1 : 0);
                check.put("reason", owner ? "你还是家族的族长，请先解散或转让家族" : "");
                return check;
            }
            case "/nwuser/v1/logoff/do": {
                Store.User user = call.user();
                store.useSid(call.need("sid"), user.phone);
                store.removeUser(user);
                store.save();
                return new JsonObject();
            }
            default:
                return UNKNOWN;
        }
    }

    private Object checkPhone(Call call) throws Refusal {
        String phone = call.need("phone");
        Store.User user = store.userByPhone(phone);
        if (user != null && user.forbidTs != -1) {
            throw new Refusal(PHONE_REGISTERED, "该手机号已注册");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("forbid_ts", user == null ? 0 : user.forbidTs);
        out.put("username", user == null ? "" : user.username);
        return out;
    }

    private Object sendCode(Call call) throws Refusal {
        store.sendCode(call.need("phone"), call.integer("verify_type", 0));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("platform", 0);
        return out;
    }

    private Object checkCode(Call call) throws Refusal {
        String sid = store.checkCode(call.need("phone"), call.integer("verify_type", 0), call.need("verify_code"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sid", sid);
        return out;
    }

    private Object register(Call call) throws Refusal {
        String phone = call.need("phone");
        if (store.userByPhone(phone) != null) {
            throw new Refusal(PHONE_REGISTERED, "该手机号已注册");
        }
        String nickname = call.need("nickname");
        store.useSid(call.need("sid"), phone);
        Store.User user = store.addUser(phone);
        user.nickname = nickname;
        user.avatar = call.str("avatar");
        user.sex = call.integer("sex", 0);
        long birthday = call.num("birthday", 0);
        user.birthday = birthday > 100000000000L ? birthday / 1000 : birthday;
        user.inviteCode = call.str("code");
        String token = store.openSession(user);
        store.save();
        return account(user, token, true, ip(call));
    }

    private Object login(Call call) throws Refusal {
        int type = call.integer("login_type", 0);
        String phone = call.need("open_id");
        Store.User user = store.userByPhone(phone);
        if (type == 1) {
            if (user == null) {
                throw new Refusal(NOT_REGISTERED, "该手机号还未注册，去注册一个吧");
            }
            if (!Store.passwordMatches(user, call.str("token"))) {
                throw new Refusal(WRONG_PASSWORD, "手机号或密码错误");
            }
        } else if (type == 2) {
            store.useSid(call.need("token"), phone);
            if (user == null) {
                throw new Refusal(NOT_REGISTERED, "该手机号还未注册，去注册一个吧");
            }
        } else {
            throw new Refusal(400, "不支持的登录方式");
        }
        if (user.forbidTs == -1) {
            throw new Refusal(BANNED, user.username);
        }
        String pushToken = call.str("push_token");
        if (!pushToken.isEmpty()) {
            if (user.push == null) {
                user.push = new Store.Push();
            }
            user.push.token = pushToken;
        }
        String token = store.openSession(user);
        store.save();
        return account(user, token, false, ip(call));
    }

    private Object bindPhone(Call call) throws Refusal {
        Store.User user = call.user();
        String phone = call.need("phone");
        Store.User other = store.userByPhone(phone);
        if (other != null && other != user) {
            throw new Refusal(PHONE_REGISTERED, "该手机号已注册");
        }
        store.useSid(call.need("sid"), phone);
        user.phone = phone;
        store.save();
        return new JsonObject();
    }

    /** Joins a third-party account to the account of a verified phone, and logs that account in. */
    private Object bindThird(Call call) throws Refusal {
        String phone = call.need("phone");
        store.useSid(call.need("sid"), phone);
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            throw new Refusal(NOT_REGISTERED, "该手机号还未注册，去注册一个吧");
        }
        user.thirds.put(call.integer("third_type", 0), call.need("third_open_id"));
        String token = store.openSession(user);
        store.save();
        return account(user, token, false, ip(call));
    }

    /** The operator's ban (see the class comment); the user's app hears of it by push. */
    private Object ban(Call call) throws Refusal {
        Store.User user = store.userByPhone(call.need("phone"));
        if (user == null) {
            throw new Refusal(NOT_REGISTERED, "no such user");
        }
        user.forbidTs = call.num("forbid_ts", -1);
        store.save();
        // type 3: banned for good, the app logs out; 1 (banned for a while) and 2 (lifted): it reloads the profile
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", user.forbidTs == -1 ? 3 : user.forbidTs == 0 ? 2 : 1);
        content.put("forbid_ts", user.forbidTs);
        store.push(user.uid, "/logic/user/ban", GSON.toJson(content), null);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("uid", user.uid);
        out.put("forbid_ts", user.forbidTs);
        return out;
    }

    private static String ip(Call call) {
        return call.exchange.getRemoteAddress().getAddress().getHostAddress();
    }
}
