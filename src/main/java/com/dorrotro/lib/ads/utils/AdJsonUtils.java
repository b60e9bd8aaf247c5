package com.dorrotro.lib.ads.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON strings the orchard ad manager answers with.
 */
public final class AdJsonUtils {

    private AdJsonUtils() {
    }

    /**
     * {"ads", "adid", "result": true}
     */
    public static String successResultJson(String ads, String adid) {
        return base(ads, adid, true).toString();
    }

    /**
     * {"ads", "adid", "result": false, "code", "msg"}
     */
    public static String errorResultJson(String ads, String adid, int code, String msg) {
        JSONObject json = base(ads, adid, false);
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException ignored) {
            // Only plain values are put.
        }
        return json.toString();
    }

    /**
     * {"ads", "adid", "result", "loadTime", "loadStatus" (1 idle/failed, 2 loading, 3 loaded),
     * "objStatus" (1 the ad exists, 2 no ad object)}
     */
    public static String resultJsonStr(String ads, String adid, boolean result, long loadTime, int loadStatus, int objStatus) {
        JSONObject json = base(ads, adid, result);
        try {
            json.put("loadTime", loadTime);
            json.put("loadStatus", loadStatus);
            json.put("objStatus", objStatus);
        } catch (JSONException ignored) {
            // Only plain values are put.
        }
        return json.toString();
    }

    /**
     * The time an ad finished loading, in ms.
     */
    public static long resultLoadTime() {
        return System.currentTimeMillis();
    }

    private static JSONObject base(String ads, String adid, boolean result) {
        JSONObject json = new JSONObject();
        try {
            json.put("ads", ads);
            json.put("adid", adid);
            json.put("result", result);
        } catch (JSONException ignored) {
            // Only plain values are put.
        }
        return json;
    }
}
