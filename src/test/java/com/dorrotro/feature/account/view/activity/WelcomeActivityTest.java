package com.dorrotro.feature.account.view.activity;

import static org.junit.Assert.assertEquals;

import com.dorrotro.common.account.AccountManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirio.app.wucai.activity.WCMainActivity;
import com.ixvirio.app.wucai.mixer.activity.ContactsPermissionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import host.AppHost;
import server.WucaiServer;

/** A new phone signs up from the welcome pages to Home; signed out, it signs in again with a code. */
@RunWith(RobolectricTestRunner.class)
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
