package server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's backend (local server): push registration, /wpush. Keeps the push token
 * of the logged-in user, or of the device (by tid) while nobody is logged in.
 */
final class PushArea extends Area {

    PushArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        if (!"/wpush/v1/token/set".equals(call.path)) {
            return UNKNOWN;
        }
        Store.Push push = new Store.Push();
        push.token = call.str("token");
        push.tid = call.str("tid");
        push.pushType = call.str("push_type");
        Store.User user = call.userOrNull();
        if (user != null) {
            user.push = push;
        } else {
            store.state.devices.put(call.need("tid"), push);
        }
        store.save();
        return new JsonObject();
    }
}
