package com.dorrotro.feature.account.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirio.app.wucai.activity.WCMainActivity;
import com.ixvirio.app.wucai.mixer.activity.ContactsPermissionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import host.AppHost;
import server.WucaiServer;

/**
 * A new phone signs up from the welcome pages to Home; signed out, it signs in again with a code. A WeChat login
 * with no WeChat, and leaving the phone page for another app, show their notices; pressing Home shows none.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // each test's app adds its event handlers again: the sign-up, which needs one agreement, runs first
public class WelcomeActivityTest {

    private static final String PHONE = "13800138001";

    private static File data;
    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("wucai-server").toFile();
        server = WucaiServer.start(0, data);
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aNewPhoneSignsUpThroughTheGuideToHomeAndSignsInAgainWithACode() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.tap("tv_confirm");
        for (int page = 0; page < 5; page++) {
            host.tap("tv_go");
        }
        signInWithCode(host);
        host.type("edit_nikename", "Ann");
        host.tap("btn_male");
        host.tap("bt_complete");
        host.tap("tv_ok");
        host.tap("bt_complete");
        assertEquals(ContactsPermissionActivity.class, host.awaitTop(ContactsPermissionActivity.class).getClass());
        // The user allows each permission in the system's prompt.
        host.tap("tv_go");
        host.answerPermissions(true);
        host.tap("tv_allow");
        host.answerPermissions(true);
        assertEquals(WCMainActivity.class, host.awaitTop(WCMainActivity.class).getClass());
        assertEquals("Ann", serverUser().get("nickname").getAsString());

        // Signed out, the same phone opens the app again and signs in with a code.
        AccountManager.logout();
        host.launch();
        host.tap("tv_skip");
        signInWithCode(host);
        assertEquals(WCMainActivity.class, host.awaitTop(WCMainActivity.class).getClass());
    }

    @Test
    public void theToastsOfAWechatLoginWithNoWechatAndOfLeavingForAnotherAppLeaveNoThreadWaiting() throws Exception {
        SPTools.getAppSP().put("privacy_protocol_show", false); // agreed on an earlier start
        AppHost host = new AppHost();
        host.launch();
        host.tap("tv_skip");
        host.tap("iv_wechat");
        host.tap("同意");
        String noWechat = "目前您的微信版本过低或未安装微信，需要安装微信才能使用";
        assertEquals(noWechat, host.await(ShadowToast::getTextOfLatestToast, noWechat::equals));
        assertFalse(host.await(() -> threadRunsIn(LocalDatasource.class), runs -> !runs));

        // Another app comes to the front as the phone page closes.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setProcesses(Collections.emptyList());
        host.back();
        String left = "无猜APP已切换至后台运行！！！";
        assertEquals(left, host.await(ShadowToast::getTextOfLatestToast, left::equals));
        assertFalse(host.await(() -> threadRunsIn(AccountActivity.class), runs -> !runs));
    }

    @Test
    public void homeOnThePhonePageShowsNoNoticeOfLeaving() throws Exception {
        SPTools.getAppSP().put("privacy_protocol_show", false);
        AppHost host = new AppHost();
        host.launch();
        host.tap("tv_skip");
        // Home: the launcher's task comes to the front; as from Android 5.1, no other app's process is listed.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.android.launcher3";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(home.activityInfo.packageName, "Launcher");
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        shadowOf(am).setTasks(Collections.singletonList(task));
        shadowOf(am).setProcesses(Collections.emptyList());
        host.top().moveTaskToBack(true);
        String left = "无猜APP已切换至后台运行！！！";
        assertNotEquals(left, host.await(ShadowToast::getTextOfLatestToast, left::equals));
    }

    /** Whether a thread is still inside code of the class (its inner classes too). */
    private static boolean threadRunsIn(Class<?> cls) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(cls.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** On the phone page: the number, the agreement, then the SMS code. */
    private static void signInWithCode(AppHost host) {
        host.type("edit_phone", PHONE);
        host.tap("bt_login");
        host.tap("同意");
        host.find("edit_code1");
        String code = server.lastSmsCode(PHONE);
        for (int i = 0; i < 4; i++) {
            host.type("edit_code" + (i + 1), code.substring(i, i + 1));
        }
    }

    /** The user the server keeps for PHONE, read from its state file. */
    private static JsonObject serverUser() throws Exception {
        try (Reader in = new FileReader(new File(data, "state.json"))) {
            for (Map.Entry<String, JsonElement> user : JsonParser.parseReader(in).getAsJsonObject()
                    .getAsJsonObject("users").entrySet()) {
                if (PHONE.equals(user.getValue().getAsJsonObject().get("phone").getAsString())) {
                    return user.getValue().getAsJsonObject();
                }
            }
        }
        return null;
    }
}
