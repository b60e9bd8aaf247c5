package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.wucai.People;
import com.ixvirio.app.wucai.repository.api.FriendApi;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

import host.AppHost;
import server.WucaiServer;

/** Two users become friends from the contacts screen: one finds the other by username and asks, the other accepts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsMainActivityTest {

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
    public void aRequestSentFromSearchAndAcceptedMakesTwoUsersFriends() throws Exception {
        Account bob = People.signUp(server, "13900000031", "Bob");
        People.signUp(server, "13900000032", "Ann");
        AppHost host = new AppHost();
        host.launch();
        Router.createStationWithUri("wucai://contacts.index").start(host.top());
        host.type("et_search", bob.getUsername());
        host.enter("et_search");
        host.tap("tv_add");

        // Bob, on his phone, accepts in the requests tab and finds Ann among his friends.
        AccountManager.login(bob);
        host.launch();
        Router.createStationWithUri("wucai://contacts.index").start(host.top());
        host.tap("请求");
        host.tap("tv_accept");
        host.tap("朋友");
        host.find("我的好友 (1)");
        FriendListEntity friends = People.await(new FriendApi().getFriendList(0));
        assertEquals("Ann", friends.getList().get(0).getNickname());
    }
}
