package com.ixvirio.app.model;

import android.content.Context;

import com.dorrotro.common.constant.SPAppConstant;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.log.LogUtil;
import com.google.gson.JsonObject;
import com.ixvirio.app.wucai.chat.utils.GroupUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The server's app configuration (GET conf/get), kept in the app preferences with its MD5 digest,
 * which is sent along so that an unchanged configuration comes back empty.
 */
public class ConfigCenter {
    private static final String KEY_CONFIG = "config_center_data";
    private static final String KEY_DIGEST = "config_center_digest";
    /**
     * The pages the configuration names, and the help desk's chat groups, each kept in the app
     * preferences under its own key.
     */
    private static final String[] URL_KEYS = {SPAppConstant.SP_WC_FEEDBACK_URL, SPAppConstant.SP_WC_APPEAL_URL,
            SPAppConstant.SP_WC_APPEAL_URL_V2, SPAppConstant.SP_WC_REPORT_URL, SPAppConstant.SP_WC_SUBMIT_URL,
            SPAppConstant.SP_WC_BEHAVIOR_URL, SPAppConstant.SP_WC_AGREEMENT, SPAppConstant.SP_WC_PRIVACY,
            SPAppConstant.SP_WC_CODE, SPAppConstant.SP_WC_LOGOOFF_URL, SPAppConstant.SP_WC_SETTING_ABOUT_URL,
            SPAppConstant.SP_GUIDE_JUMP_URL, SPAppConstant.SP_RED_PACKED_JUMP_URL, SPAppConstant.SP_DONATE_JUMP_URL,
            SPAppConstant.SP_GARDEN_DYNAMIC_JUMP_URL, SPAppConstant.SP_OPEN_VIP_JUMP_URL,
            SPAppConstant.SP_FAMILY_LEVEL_DESC_URL, SPAppConstant.SP_WELFARE_CENTER_JUMP_URL,
            GroupUtils.SP_OPERATOR_GROUP_IDS};

    private ConfigCenter() {
    }

    /**
     * Fetches the configuration, sending the stored digest; an answer replaces the stored one.
     * Returns the configuration stored before the fetch ("" when none).
     */
    public static String getConfig(Context context) {
        String digest = SPTools.getAppSP().getString(KEY_DIGEST);
        new AccountApi().get_V1_Conf_Get(digest).subscribe(new DefaultSubscriber<Object>() {
            @Override
            public void onNext(Object config) {
                // An empty answer means the stored configuration is still current.
                if (config != null && !String.valueOf(config).isEmpty()) {
                    String data = String.valueOf(config);
                    SPTools.getAppSP().put(KEY_CONFIG, data);
                    SPTools.getAppSP().put(KEY_DIGEST, md5(data));
                    JsonObject json = AppTools.getGson().fromJson(data, JsonObject.class);
                    for (String key : URL_KEYS) {
                        if (json.has(key) && json.get(key).isJsonPrimitive()) {
                            SPTools.getAppSP().put(key, json.get(key).getAsString());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ConfigCenter getConfig: {}", e.getMessage());
            }
        });
        return SPTools.getAppSP().getString(KEY_CONFIG);
    }

    private static String md5(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Drops the stored configuration and digest, so the next getConfig fetches it whole.
     */
    public static void refresh() {
        SPTools.getAppSP().remove(KEY_CONFIG);
        SPTools.getAppSP().remove(KEY_DIGEST);
    }
}
