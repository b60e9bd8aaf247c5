package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorrotro.feature.account.view.activity.WelcomeActivity;
import com.ixvirio.app.wucai.activity.mine.MineProfileActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import host.AppHost;
import server.WucaiServer;

/**
 * A user whom the server bans for a while is refused his actions with the ban's end until it is lifted;
 * banned for good while the app is open, he is signed out to Welcome with the ban notice.
 */
@RunWith(RobolectricTestRunner.class)
public class WCMainActivityBanTest {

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
    public void aUserBannedForAWhileIsRefusedHisNicknameUntilTheBanIsLiftedAndOneBannedForGoodIsSignedOut() throws Exception {
        AppHost host = WCMainActivityTest.signUpToHome(server, "13800138102", "Bea");
        host.tap("iv_close");
        host.tap("iv_mine");
        host.tap("tv_sign");
        host.tap("rl_nickname");
        ban(host, "13800138102", System.currentTimeMillis() / 1000 + 3600);
        host.type("et_content", "Bee");
        host.tap("tv_ensure");
        assertTrue(((TextView) host.find("tv_reason")).getText().toString().contains("后可解除限制"));
        host.tap("tv_btn");
        ban(host, "13800138102", 0);
        host.tap("tv_ensure");
        host.awaitTop(MineProfileActivity.class);
        host.find("Bee");

        ban(host, "13800138102", -1);
        assertEquals(WelcomeActivity.class, host.awaitTop(WelcomeActivity.class).getClass());
        host.find("账号封禁通知");
    }

    /** The operator's ban (README): -1 for good, an end in seconds, 0 lifts it. */
    private static void ban(AppHost host, String phone, long forbidTs) throws Exception {
        try (InputStream in = new URL(server.address() + "/admin/ban?phone=" + phone + "&forbid_ts=" + forbidTs).openStream()) {
            in.readAllBytes();
        }
        host.settle(300); // the app takes in the ban's push (and reloads the profile) before its user goes on
    }
}
