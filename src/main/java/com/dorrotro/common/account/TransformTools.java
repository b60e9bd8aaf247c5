/*
 * Turns two legacy encrypted account formats into Account objects, and copies one Account's fields
 * onto another. Both readers decrypt the given string with XCrypto, parse it as JSON and fill a
 * new Account, logging decrypted content only in debug builds. The V1 reader takes credentials
 * from snake_case keys and looks up profile fields in a separate per-user file, while the V2
 * reader takes everything from one camelCase object. Neither throws: bad JSON is logged and
 * whatever was set so far is returned.
 */
package com.dorrotro.common.account;

import android.content.Context;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.crypto.XCrypto;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.FileIOUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class TransformTools {

    private TransformTools() {
    }

    /**
     * bean 拷贝
     */
    public static void copy(Account account, Account oldAccount) {
        // Each of these setters is called whatever the source's values are, so null fields in the
        // source are passed on to the target too.
        oldAccount.setAccessToken(account.getAccessToken());
        oldAccount.setSigSecret(account.getSigSecret());
        oldAccount.setUid(account.getUid());
        oldAccount.setSex(account.getSex());
        oldAccount.setUsername(account.getUsername());
        oldAccount.setPhone(account.getPhone());
        oldAccount.setIp(account.getIp());
        oldAccount.setRegistTs(account.getRegistTs());
        oldAccount.setMeta(account.getMeta());

        // Nickname and avatar are taken from meta only when both meta and the value are non-null;
        // otherwise setNickname or setAvatar is not called at all.
        if (account.getMeta() != null && account.getMeta().getNickname() != null) {
            oldAccount.setNickname(account.getMeta().getNickname());
        }

        if (account.getMeta() != null && account.getMeta().getAvatar() != null) {
            oldAccount.setAvatar(account.getMeta().getAvatar());
        }

        oldAccount.setIs_new(account.isNew());
    }

    /**
     * v1以前user.dat转换
     */
    public static Account fromOldV1(String key) {
        LogUtil.d("fromOldV1 old data:{}", key);
        Account oldAccount = new Account();
        // If the decrypted string is empty, parsing is skipped and a blank Account is returned.
        String decryptData = XCrypto.decrypt(key);

        if (AppTools.isDebug()) {
            LogUtil.d("fromOldV1 decrypt data:{}", decryptData);
        }
        // 读取旧user用户
        if (!StringUtils.isEmpty(decryptData)) {
            try {
                JSONObject data = new JSONObject(decryptData);
                oldAccount.setAccessToken(data.optString("access_token", ""));
                oldAccount.setSigSecret(data.optString("sig_secret", ""));
                // A missing uid defaults to -1, and this uid then names the directory searched
                // below.
                oldAccount.setUid(data.optInt("uid", -1));

                oldAccount.setSex(data.optInt("sex", 0));

                //查询旧的user.dat
                File userDir = new File(Utils.getApp().getDir("user-" + oldAccount.getUid(), Context.MODE_PRIVATE), "user.dat");
                JSONObject userInfo = null;
                if (userDir.exists()) {
                    String userData = XCrypto.decrypt(FileIOUtils.readFile2String(userDir));
                    if (AppTools.isDebug()) {
                        LogUtil.d("fromOldV1 userData:{}", userData);
                    }
                    if (!StringUtils.isEmpty(userData)) {
                        userInfo = new JSONObject(userData);
                    }
                }
                // Falls back first to a nested "user_info" object in the decrypted data, then to
                // an empty object, so the opt reads below return their defaults.
                if (userInfo == null) {
                    userInfo = data.optJSONObject("user_info");
                }

                if (userInfo == null) {
                    userInfo = new JSONObject();
                }

                if (AppTools.isDebug()) {
                    LogUtil.d("fromOldV1 userInfo:{}", userInfo);
                }

                oldAccount.setPhone(userInfo.optString("phone", ""));
                oldAccount.setUsername(userInfo.optString("username", ""));
                oldAccount.setIp(userInfo.optString("ip", ""));
                oldAccount.setRegistTs(userInfo.optLong("regist_ts", 0L));

                // This replaces the sex read from the top-level data; if userInfo has no sex, 0 is
                // stored.
                oldAccount.setSex(userInfo.optInt("sex", 0));

            } catch (JSONException e) {
                // A parse failure, including one from a malformed user.dat, leaves the Account
                // with only the fields set before it.
                LogUtil.wtf(e);
            }
        }

        if (AppTools.isDebug()) {
            LogUtil.d("fromOldV2 account:{}", oldAccount.toString());
        }
        return oldAccount;
    }

    /**
     * v1 user.dat转换
     */
    public static Account fromOldV2(String key) {
        LogUtil.d("fromOldV2 old data:{}", key);
        Account oldAccount = new Account();
        String userData = XCrypto.decrypt(key);
        if (AppTools.isDebug()) {
            LogUtil.d("fromOldV2 decrypt data:{}", userData);
        }
        if (!StringUtils.isEmpty(userData)) {
            try {
                // Keys differ from V1 (accessToken, sigSecret, userId, registerTs), and no
                // user.dat file is consulted.
                JSONObject data = new JSONObject(userData);
                oldAccount.setAccessToken(data.optString("accessToken", ""));
                oldAccount.setSigSecret(data.optString("sigSecret", ""));
                oldAccount.setUid(data.optInt("userId", -1));

                oldAccount.setSex(data.optInt("sex", 0));
                oldAccount.setUsername(data.optString("username", ""));
                oldAccount.setPhone(data.optString("phone", ""));
                oldAccount.setIp(data.optString("ip", ""));
                oldAccount.setRegistTs(data.optLong("registerTs", 0L));
            } catch (JSONException e) {
                LogUtil.wtf(e);
            }
        }

        if (AppTools.isDebug()) {
            LogUtil.d("fromOldV2 account:{}", oldAccount.toString());
        }
        return oldAccount;
    }

}
