/*
 * Boots the app through its launcher, the way Android does, and checks which screen each sign-in
 * state lands on. Two tests use the new launcher path against a local server that is started once
 * for the class. The third builds the old launcher activity directly with Robolectric and checks
 * the intent it started. The server and its address must be in place before any test launches the
 * app, and the server is stopped after the last test.
 */
package com.dorrotro.feature.launcher.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.feature.account.view.activity.WelcomeActivity;
import com.ixvirio.app.account.controller.LoginAccountActivity;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.wucai.activity.WCMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.time.Duration;

import host.AppHost;
import server.WucaiServer;

/** The app started from its launcher, as Android starts it, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Each run gets a fresh temporary directory for the server's data, so no earlier run's
        // users or sessions leak in.
        server = WucaiServer.start(0, Files.createTempDirectory("wucai-server").toFile());
        // This is set before any test launches the app, since the app reads the server's address
        // at start.
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void withNoOneSignedInTheLauncherOpensWelcome() {
        AppHost host = new AppHost();
        host.launch();
        host.settle(300);
        assertEquals(WelcomeActivity.class, host.awaitTop(WelcomeActivity.class).getClass());
    }

    @Test
    public void withASignedInAccountTheLauncherOpensHome() {
        Account account = new Account();
        account.setUid(1001);
        account.setAccessToken("token-1001");
        account.setNickname("Ann");
        // The account is signed in before launch, which is what separates this test from the
        // Welcome case; it carries a uid, a token and a nickname.
        AccountManager.login(account);

        AppHost host = new AppHost();
        host.launch();
        host.settle(300);
        assertEquals(WCMainActivity.class, host.awaitTop(WCMainActivity.class).getClass());
    }

    @Test
    public void withNoOneSignedInTheOldLauncherOpensLogin() {
        // The application is marked as having its permissions granted before the old launcher is
        // built, so the outcome turns on there being no signed-in account.
        BaseApplication.getApplication().setPermissionGranted(true);
        Activity launcher = Robolectric.buildActivity(com.ixvirio.app.presentation.launcher.LauncherActivity.class)
                .setup().windowFocusChanged(true).get();
        // windowFocusChanged(true) has already handed the launcher focus; a second of main-looper
        // time then lets delayed posts fire before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The old launcher is judged by the intent it started, because Robolectric does not start
        // the next activity by itself.
        assertEquals(LoginAccountActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
