/*
 * Signs a user up to Home and opens message-notification settings from the mine tab's more menu.
 * It turns the switch off, saves, leaves, and opens the page again. The page is rebuilt from the
 * server's answer, so the switch still being off shows the server stored the value in the form the
 * app reads back.
 */
package com.ixvirio.app.wucai.mixer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.ixvirio.app.wucai.activity.WCMainActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import host.AppHost;
import server.WucaiServer;

/** A notice switched off in the settings stays off: the server keeps it with the app's meaning (0 on). */
@RunWith(RobolectricTestRunner.class)
public class OtherNotificationActivityTest {

    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("wucai-server").toFile();
        server = WCMainActivityTest.startWithMomentNow(data);
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aNoticeSwitchedOffStaysOff() {
        AppHost host = WCMainActivityTest.signUpToHome(server, "13800138301", "Eve");
        host.tap("iv_close");
        host.tap("iv_mine");
        host.tap("iv_top_more");
        host.tap("消息通知");
        // A fresh account starts with the notice on, so the later off state can only come from the
        // test's tap.
        assertTrue(((Switch) host.find("st_status")).isChecked());
        host.tap("st_status");
        // Tapping rl_bottom is what commits the switch; going back without it would leave the
        // server's value unchanged.
        host.tap("rl_bottom");
        host.back();
        // The page is read from the server again.
        host.tap("消息通知");
        // Confirms the second tap reopened the settings page before its switch is read.
        assertEquals(OtherNotificationActivity.class, host.top().getClass());
        assertFalse(((Switch) host.find("st_status")).isChecked());
    }
}
