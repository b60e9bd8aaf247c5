/*
 * Signs a user up and spends the single free family through the API directly. It then tries to buy
 * a family in the app's create dialog with Alipay, whose payment does not complete here. The test
 * waits for the failure message and asks the server again for the free count. Zero shows the
 * failed buy granted nothing.
 */
package com.ixvirio.app.wucai.dialog.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrotro.common.router.Router;
import com.ixvirio.app.wucai.People;
import com.ixvirio.app.wucai.repository.api.FamilyApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

import host.AppHost;
import server.WucaiServer;

/** Buying a family card: the payment never completes here, so the app says so and grants nothing. */
@RunWith(RobolectricTestRunner.class)
public class FamilyBuyDialogTest {

    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WucaiServer.start(0, Files.createTempDirectory("wucai-server").toFile());
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void withNoFreeFamilyLeftABuyEndsUnpaidAndGrantsNothing() throws Exception {
        People.signUp(server, "13900000021", "Ann");
        // People.await blocks on the request, so the free family is used up before the app
        // launches and checks it.
        People.await(new FamilyApi().familyCreate("Sunny", 0)); // the one free family
        AppHost host = new AppHost();
        host.launch();
        // Opens the settings page by its router URI instead of tapping through Home.
        Router.createStationWithUri("wucai://mine.setting").start(host.top());
        host.settle(500);
        host.tap("创建家族");
        host.tap("tv_ensure");
        host.tap("fl_product");
        host.tap("rl_alipay");
        // Polls the screen until the failure text appears; the assertion that follows reports the
        // screen as it was last seen.
        String screen = host.await(host::screen, shown -> shown.contains("支付失败"));
        assertTrue(screen, screen.contains("支付失败"));
        assertEquals(0, People.await(new FamilyApi().familyCreateCheck()).getFree_cnt());
    }
}
