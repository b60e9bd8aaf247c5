/*
 * Routes the user through onboarding after login. Persisted flags record whether the contacts and
 * notification permission screens were already handled. loginAfterGuideLogic combines these flags
 * with live permission checks to open exactly one next screen. The permission-screen flags live in
 * app-wide preferences, and the per-day notification marker lives in user preferences. A separate
 * helper builds a web-view route to the appeal page.
 */
package com.dorrotro.common.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.PermissionUtils;

public class WCUtils {
    /**
     * Steps are ordered: step 0 runs the contacts stage and then the notification stage, step 1
     * runs only the notification stage, and steps 2 and 3 go straight home.
     */
    public static final int APP_GUIDE_TO_CONTACTS = 0, APP_GUIDE_TO_NOTIFICATION = 1,APP_GUIDE_TO_PUBLISH_TOPIC = 2
            ,APP_GUIDE_TO_FINISH = 3;

    public static boolean contactsPermissionIsSetting() {
        return SPTools.getAppSP().getBoolean("wc.permission_contacts_setting_flag");
    }

    public static void contactsPermissionSettingSet() {
        SPTools.getAppSP().put("wc.permission_contacts_setting_flag", true);
    }

    public static boolean notificationPermissionIsSetting() {
        return SPTools.getAppSP().getBoolean("wc.permission_notification_setting_flag");
    }

    public static void notificationPermissionSettingSet() {
        SPTools.getAppSP().put("wc.permission_notification_setting_flag", true);
    }

    /**
     * True only while the stored day string equals today's, so the marker lapses on its own once
     * the date changes.
     */
    public static boolean todayIsSettingNotification() {
        String forDay = SPTools.getUserSP().getString("wc.permission_notification_setting_for_day");
        return forDay.equals(TimeTools.getNowStringToDay());
    }

    public static void setTodaySettingNotification() {
        SPTools.getUserSP().put("wc.permission_notification_setting_for_day",TimeTools.getNowStringToDay());
    }

    /**
     * 登录后按引导步骤依次跳转：通讯录权限、通知权限、首页
     */
    public static void loginAfterGuideLogic(Context context, int guideStep) {
        // Contacts stage, step 0 only. Install data is requested once and cached under
        // sp_open_install_code, so later logins skip the call.
        if (guideStep < APP_GUIDE_TO_NOTIFICATION) {
            if (TextUtils.isEmpty(SPTools.getAppSP().getString("sp_open_install_code"))) {
                OpenInstall.getInstall(new AppInstallAdapter() {
                    @Override
                    public void onInstall(AppData appData) {
                        // 获取安装数据
                        LogUtil.d("OpenInstall register getInstall : onInstallData =  {}", appData.toString());
                        String data = appData.getData();
                        // Stored from the callback; the routing below does not wait for it.
                        SPTools.getAppSP().put("sp_open_install_code",data);
                    }
                });
            }
            // The contacts screen opens only if it was never handled and the permission is not yet
            // granted; the return stops the notification stage from also opening a screen.
            if (!contactsPermissionIsSetting() && !checkPermissionReadContacts()) {
                Router.Wucai.createContactsPermissionActivityStation().start(context);
                return;
            }
        }

        if (guideStep < APP_GUIDE_TO_PUBLISH_TOPIC) {
            if (!checkPermissionNotificationIsOpen()) {
                // On API 33 and later, notifications need a runtime permission, so the in-app
                // request screen is shown until its flag is set; older systems, or a flag already
                // set, lead to the settings screen instead.
                if (!notificationPermissionIsSetting() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Router.Wucai.createNotificationPermissionActivityStation().start(context);
                } else {
                    Router.Wucai.createNotificationPermissionSettingActivityStation().start(context);
                }
                return;
            }
        }

        // Reached only when every stage for the given step is already satisfied.
        Router.Home.createHomeStation().start(context);
    }

    public static boolean checkPermissionNotificationIsOpen() {
        // 判断手机通知权限
        boolean isOpened = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
        return isOpened;
    }

    public static boolean checkPermissionReadContacts() {
        // Below API 23, permissions are granted at install time, so the check falls through to
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 通讯录权限
            return PermissionUtils.hasSelfPermissions(AppUtils.currentActivity(), "android.permission.READ_CONTACTS");
        }

        return true;
    }

    public static void jumpToAppealUrl(Context context, String otherUserUnionId) {
        try {
            // The user id is appended to the stored URL as given; the map is then turned into JSON
            // and URI-encoded as the router's params value. Any exception is printed and
            // swallowed, so the caller never sees a failure.
            String appealUrl = SPTools.getAppSP().getString("appeal_url_v2") + "?username=" + otherUserUnionId;

            Map<String, String> map = new HashMap<>();
            map.put("url", appealUrl);

            Router.createStationWithUri("wucai://wucai.router.webview?params=" + Uri.encode(AppTools.getGson().toJson(map))).start(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
