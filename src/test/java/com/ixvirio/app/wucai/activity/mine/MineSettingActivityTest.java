/*
 * Checks the settings page, reached from Home through the mine tab's more button. One option must
 * open the account page, and the rating option must start an intent for the app-store details URI.
 * The server is started once per class, and its address is passed to the app through the
 * wucai.server property.
 */
package com.ixvirio.app.wucai.activity.mine;

import static org.junit.Assert.assertEquals;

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

/** The settings page lists the options the server offers, and an option opens its page (the rating, the app store). */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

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
    public void anOptionOpensItsPage() {
        AppHost host = WCMainActivityTest.signUpToHome(server, "13800138401", "Fay");
        host.tap("iv_close");
        host.tap("iv_mine");
        host.tap("iv_top_more");
        host.tap("账号与安全");
        // awaitTop waits for the account page to come on top, as the tap's navigation may finish
        // after the tap returns.
        assertEquals(MineAccountSettingActivity.class, host.awaitTop(MineAccountSettingActivity.class).getClass());
        host.back();
        host.tap("给个好评"); // listed, as the device has an app store
        // The started activity's intent data is checked rather than the screen; the market URI
        // carries the package id.
        assertEquals("market://details?id=com.ixvirio.app", host.top().getIntent().getDataString());
    }
}
