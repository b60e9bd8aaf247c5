/*
 * Obtains upload tokens from the server for logged-in users, keyed by upload type, and for guests,
 * and caches each one in the app disk cache. Tokens are stored encrypted with
 * XCrypto.encrypt2local and expire after the seconds left until the server's next_updated_at,
 * measured against the adjusted clock. The upload zone from each reply is written to one shared
 * key, so the latest reply of either kind wins. syncGetUploadUserToken reads the cache first and
 * only on a miss calls the blocking executor, caching through the same saveCache used by the
 * Observable path.
 */
package com.dorrotro.common.api.http;

import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.crypto.XCrypto;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.CacheDiskUtils;
import com.dorrotro.lib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class UploadTokenApi extends BaseApi {

    /**
     * 上传图片
     */
    public static final String API_GET_LOGIN_UPLOAD_TYPE_IMAGE = "img";
    public static final String API_GET_LOGIN_UPLOAD_TYPE_COUPLE = "couple_photo";
    /**
     * 上传视频
     */
    public static final String API_GET_LOGIN_UPLOAD_TYPE_VIDEO = "short_video";
    /**
     * 上传语音
     */
    public static final String API_GET_LOGIN_UPLOAD_TYPE_VOICE = "audio";
    public static final String API_GET_LOGIN_UPLOAD_TYPE_TRENDS = "trends";
    /**
     * 上传头像
     */
    public static final String API_GET_LOGIN_UPLOAD_TYPE_AVATAR = "avatar";

    public static final String API_GET_LOGIN_UPLOAD_TYPE_REAL_EMOJI = "real_emoji";

    /**
     * 家庭头像
     */
    public static final String API_GET_LOGIN_UPLOAD_TYPE_FAMILY_AVATAR = "family_avatar";

    public static final String API_GET_LOGIN_UPLOAD_TYPE_SIGN = "audio-sig";

    /**
     * 一次性的
     */
    public static final String API_GET_LOGIN_UPLOAD_TYPE_DISPOSABLE = "disposable";

    public static final String API_GET_LOGIN_UPLOAD_TYPE_HUODONG = "huodong";
    /**
     * 获取guest上传token
     */
    private final String API_GET_GUEST_UPLOAD_TOKEN = "/wthird/v1/upload/get_reg_avatar_token";
    /**
     * 获取登录用户上传token
     */
    private final String API_GET_USER_UPLOAD_TOKEN = "/wthird/v1/upload/get_qiniu_token";


    @Override
    protected String createUrl(String path) {
        return httpExecutor.getServerAddress() + path;
    }

    public Observable<String> getUploadUserToken(String uploadType) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("upload_type", uploadType);
        return httpExecutor.getWithObservable(createUrl(API_GET_USER_UPLOAD_TOKEN),
                params, String.class, false, true).doOnNext(token -> {
            try {
                saveCache(uploadType, token);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        });
    }

    public Observable<String> getUploadGuestToken() {
        return httpExecutor.getWithObservable(createUrl(API_GET_GUEST_UPLOAD_TOKEN),
                null, String.class, false, true).doOnNext(s -> {
            JSONObject data = null;
            try {
                data = new JSONObject(s);
                String token = data.optString("upload_token", "");
                String zone = data.optString("zone", "");
                if (AppTools.isDebug()) {
                    LogUtil.d("token:{}", token);
                }
                long next_updated_at = data.optLong("next_updated_at", 0);
                // Lifetime in seconds: e.g. next_updated_at 1000 with an adjusted now of 400 gives
                // 600, while a missing field defaults to 0 and gives a negative lifetime.
                int advantEXp = (int) (next_updated_at - TimeTools.getAdjustCurrentSeconds());
                // A non-positive lifetime skips caching the guest token, but the zone below is
                // still stored.
                if (advantEXp > 0) {
                    if (AppTools.isDebug()) {
                        LogUtil.d("cache token:{}", token);
                    }
                    AppTools.getAppCache().put("guest_upload_token",
                            XCrypto.encrypt2local(token), advantEXp);
                }
                AppTools.getAppCache().put("upload_token_zone", zone);
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
            }
        });
    }

    public String syncGetUploadUserToken(String uploadType) throws Exception {
        String token = "";
        CacheDiskUtils cache = AppTools.getAppCache();
        // The cache key is the prefix plus the type with no separator, e.g.
        // "user_upload_tokenavatar", and it must match the key written in saveCache.
        String key = "user_upload_token" + uploadType;
        String userToken = cache.getString(key, "");
        if (!StringUtils.isEmpty(userToken)) {
            token = XCrypto.decrypt(userToken);
            if (AppTools.isDebug()) {
                LogUtil.d("使用 syncGetUploadUserToken:{}", token);
            }
        }

        // A cache miss, or a cached value that decrypts to empty, triggers a network fetch whose
        // exceptions propagate to the caller.
        if (StringUtils.isEmpty(token)) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("upload_type", uploadType);
            String data = httpExecutor.execute("GET",
                    createUrl(API_GET_USER_UPLOAD_TOKEN), params);
            token = saveCache(uploadType, data);
        }
        return token;
    }

    private String saveCache(String uploadType, String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        // getString throws if upload_token or zone is absent, so in that case neither the token
        // cache nor the zone is updated.
        String token = jsonObject.getString("upload_token");
        String zone = jsonObject.getString("zone");
        long next_updated_at = jsonObject.optLong("next_updated_at", 0);
        int advantEXp = (int) (next_updated_at - TimeTools.getAdjustCurrentSeconds());
        // A non-positive lifetime, including one from a missing next_updated_at, removes any token
        // already cached for this type instead of keeping it.
        if (advantEXp > 0) {
            AppTools.getAppCache().put("user_upload_token" + uploadType,
                    XCrypto.encrypt2local(token), advantEXp);
        } else {
            AppTools.getAppCache().remove("user_upload_token" + uploadType);
        }
        AppTools.getAppCache().put("upload_token_zone", zone);
        // Returns the plain token, not the encrypted form held in the cache.
        return token;
    }
}
