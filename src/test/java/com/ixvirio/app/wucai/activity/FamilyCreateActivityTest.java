package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;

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

/** A family is created from the settings page's entry; a name already taken points at that family. */
@RunWith(RobolectricTestRunner.class)
public class FamilyCreateActivityTest {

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

    private static void create(AppHost host, String name) throws Exception {
        Router.createStationWithUri("wucai://mine.setting").start(host.top());
        host.tap("创建家族");
        host.tap("tv_ensure");
        host.type("et_name", name);
        host.tap("tv_sure");
    }

    @Test
    public void aFamilyIsCreatedAndItsNameIsThenTaken() throws Exception {
        People.signUp(server, "13900000051", "Ann");
        AppHost host = new AppHost();
        host.launch();
        create(host, "Sunny");
        assertEquals("Sunny", People.await(new FamilyApi().getFamilyInfo()).getList().get(0).getName());

        // Another user asks for the same name: the page stays and offers to see that family.
        People.signUp(server, "13900000052", "Bob");
        host.launch();
        create(host, "Sunny");
        host.find("tv_see");
        assertEquals(FamilyCreateActivity.class, host.top().getClass());
    }
}
