package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;

import com.dorrotro.feature.account.view.activity.WelcomeActivity;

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

/** A user whom the server bans while Home is open is signed out to Welcome with the ban notice. */
@RunWith(RobolectricTestRunner.class)
public class WCMainActivityBanTest {

    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("wucai-server").toFile();
        server = WucaiServer.start(0, data);
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aUserBannedOnTheServerIsSignedOutWithTheBanNotice() throws Exception {
        AppHost host = WCMainActivityTest.signUpToHome(server, "13800138102", "Bea");
        try (InputStream in = new URL(server.address() + "/admin/ban?phone=13800138102&forbid_ts=-1").openStream()) {
            in.readAllBytes();
        }
        assertEquals(WelcomeActivity.class, host.awaitTop(WelcomeActivity.class).getClass());
        host.find("账号封禁通知");
    }
}
