/*
 * Drives another user's profile page in Robolectric against one WucaiServer that is started for
 * the whole class on a temporary directory, with its address stored in the "wucai.server" system
 * property before any test launches the app. Each test signs up its own users with phone numbers
 * no other test uses, since the server's data lives across tests. The visited page is opened with
 * WCHelper.jumpToPersonalIndex from the host's top activity, and all actions go through AppHost
 * taps and finds by view id or visible text.
 */
package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.EditText;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.wucai.People;
import com.ixvirio.app.wucai.activity.mine.MineBlackListActivity;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.utils.WCHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

import host.AppHost;
import server.WucaiServer;

/** Another user's profile page and what the user does there. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * Shared by every test in the class; set once in startServer and stopped in stopServer.
     */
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
    public void aUserBlockedFromTheProfileShowsInTheBlockList() throws Exception {
        // Bob signs up first and Ann second, so Ann is the user who opens Bob's page.
        Account bob = People.signUp(server, "13900000041", "Bob");
        People.signUp(server, "13900000042", "Ann");
        AppHost host = new AppHost();
        host.launch();
        WCHelper.jumpToPersonalIndex(host.top(), bob.getUid());
        host.find("Bob"); // the page's menu waits for the profile
        host.tap("iv_top_more");
        host.tap("拉黑");
        host.tap("tv_confirm");
        // the block reaches the server before the user opens the block list
        for (int i = 0; i < 50 && People.await(new ProfileApi().blockGetList(0)).getList().isEmpty(); i++) {
            host.settle(100);
        }
        // the settings page's block list entry
        Router.createStationWithUri("wucai://mine.black.list").start(host.top());
        host.awaitTop(MineBlackListActivity.class);
        host.find("Bob");
    }

    @Test
    public void aStrangersPageDrawsTheFriendsShared() throws Exception {
        Account cal = People.signUp(server, "13900000043", "Cal");
        Account dee = People.signUp(server, "13900000044", "Dee");
        Account eli = People.signUp(server, "13900000045", "Eli");
        // Dee is a friend of both Cal and Eli, but Cal and Eli are not friends, so Cal's page is a
        // stranger's page with exactly one shared friend.
        People.befriend(cal, dee);
        People.befriend(eli, dee);
        AccountManager.login(eli);
        AppHost host = new AppHost();
        host.launch();
        WCHelper.jumpToPersonalIndex(host.top(), cal.getUid());
        // getGlobalVisibleRect returns true only when part of the view is on screen, so this
        // checks that the count is drawn, not merely present.
        assertTrue(host.find("共同好友（1）").getGlobalVisibleRect(new Rect()));
        assertTrue(host.find("Dee").getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aFriendsRemarkIsSavedOnlyOnceTyped() throws Exception {
        AppHost host = openRemarkSet("13900000046", "Fay", "13900000047", "Gus");
        assertFalse(host.find("tv_ensure").isClickable()); // an empty remark is refused
        host.type("et_remark", "Auntie");
        host.tap("tv_ensure");
        // Saving the remark returns to the profile page, where the new remark is then shown.
        host.awaitTop(PersonalActivity.class);
        host.find("Auntie");
    }

    @Test
    public void aRemarkAtTheLimitIsReplacedBySelectingIt() throws Exception {
        AppHost host = openRemarkSet("13900000048", "Hal", "13900000049", "Ivy");
        host.type("et_remark", "一二三四五六七八九十"); // 10 wide characters: the whole 20
        EditText remark = (EditText) host.find("et_remark");
        // Typing over a full field is imitated by replacing the whole selection; the result
        // "Uncle" shows the limit does not block an edit that leaves the text shorter.
        remark.selectAll();
        remark.getText().replace(remark.getSelectionStart(), remark.getSelectionEnd(), "Uncle");
        assertEquals("Uncle", remark.getText().toString());
    }

    /** Signs up a friend and then the user, who opens the remark screen from the friend's page. */
    private static AppHost openRemarkSet(String friendPhone, String friendName, String phone, String name) throws Exception {
        // The friend signs up first and is befriended by the user before the app is launched, so
        // the profile opens with the friend menu.
        Account friend = People.signUp(server, friendPhone, friendName);
        People.befriend(friend, People.signUp(server, phone, name));
        AppHost host = new AppHost();
        host.launch();
        WCHelper.jumpToPersonalIndex(host.top(), friend.getUid());
        host.find(friendName);
        host.tap("iv_top_more");
        host.tap("设置备注名");
        host.awaitTop(RemarkSetActivity.class);
        return host;
    }
}
