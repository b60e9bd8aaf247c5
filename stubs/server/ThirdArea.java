package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (local server): upload tokens, /wthird (and the old chat's
 * /ant/v1/upload/TYPE_token). A token has the shape of
 * a Qiniu upload token, "accessKey:sign:policy" (policy is URL-safe Base64 JSON with scope,
 * deadline, uid and upload type; sign is an HMAC-SHA1 of the policy with the server's secret),
 * and {@link FileArea} takes uploads made with it.
 */
final class ThirdArea extends Area {

    static final String ACCESS_KEY = "wucai-local";
    /** Seconds a token stays good. */
    static final long TOKEN_LIFE = 3600;

    ThirdArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        switch (call.path) {
            case "/wthird/v1/upload/get_qiniu_token":
                return token(call.user().uid, call.need("upload_type"));
            case "/wthird/v1/upload/get_reg_avatar_token":
                return token(0, "reg_avatar");
            default:
                // the old chat's tokens: /ant/v1/upload/TYPE_token
                if (call.path.startsWith("/ant/v1/upload/") && call.path.endsWith("_token")) {
                    return token(call.user().uid, call.path.substring(15, call.path.length() - 6));
                }
                return UNKNOWN;
        }
    }

    private Map<String, Object> token(int uid, String type) {
        long deadline = Store.now() + TOKEN_LIFE;
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "wucai");
        policy.addProperty("deadline", deadline);
        policy.addProperty("uid", uid);
        policy.addProperty("upload_type", type);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("upload_token", ACCESS_KEY + ":" + sign(store, encoded) + ":" + encoded);
        out.put("zone", "local");
        out.put("next_updated_at", deadline);
        return out;
    }

    static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    static String sign(Store store, String encodedPolicy) {
        synchronized (store) {
            if (store.state.uploadSecret == null) {
                store.state.uploadSecret = store.randomHex(20);
                store.save();
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(store.state.uploadSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The policy of a good, unexpired token, or null. */
    static JsonObject check(Store store, String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !ACCESS_KEY.equals(parts[0]) || !sign(store, parts[2]).equals(parts[1])) {
            return null;
        }
        try {
            JsonObject policy = new com.google.gson.JsonParser()
                    .parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            return policy.get("deadline").getAsLong() >= Store.now() ? policy : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
