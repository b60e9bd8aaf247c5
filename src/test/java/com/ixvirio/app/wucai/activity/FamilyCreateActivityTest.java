package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.ixvirio.app.wucai.People;
import com.ixvirio.app.wucai.adapter.FamilyDetailsAdapter;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import server.WucaiServer;

/**
 * A family is created from the settings page's entry; a name already taken points at that family.
 * Another user finds it and asks to join; its chief accepts from the contacts screen's family tab, and the
 * member finds it in his. The chief renames it, changes its notice and join mode, and dissolves it from
 * its details page over his family tab, which empties.
 */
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

    @Test
    public void anApplicantIsAcceptedIntoTheFamily() throws Exception {
        Account ann = People.signUp(server, "13900000061", "Ann");
        People.await(new FamilyApi().familyCreate("Rainy", 0));

        Account bob = People.signUp(server, "13900000062", "Bob");
        People.befriend(ann, bob);
        AppHost host = new AppHost();
        host.launch();
        Router.createStationWithUri("wucai://contacts.family.search").start(host.top());
        host.type("et_search", "Rainy");
        host.enter("et_search");
        host.tap("item");
        host.tap("empty_tv_apply_join");

        // Ann, on her phone, opens the request from her family tab and accepts it.
        AccountManager.login(ann);
        host.launch();
        Router.createStationWithUri("wucai://contacts.index?tab=family").start(host.top());
        host.tap("tv_apply");
        host.find("Bob");
        host.tap("tv_accept");
        host.find("请求加入家族 (0)");
        int gid = People.await(new FamilyApi().getFamilyInfo()).getList().get(0).getGid();
        assertEquals(2, People.await(new FamilyApi().getFamilyDetails(gid)).getMember_cnt());

        // Bob's tab holds the family, whose members show Ann once: among the friends, not again below.
        AccountManager.login(bob);
        host.launch();
        Router.createStationWithUri("wucai://contacts.index?tab=family").start(host.top());
        host.find("我的家族 (1)");
        assertFalse(host.screen().contains("你还没有加入家族"));
        host.tap("Rainy");
        List<FamilyMemberListEntity.FriendInfo> rows = ((FamilyDetailsAdapter) ((RecyclerView) host.find("rv_member")).getAdapter()).getData();
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("members"); i++) {
            host.settle(100);
            shown = "";
            for (FamilyMemberListEntity.FriendInfo row : new ArrayList<>(rows)) {
                shown += (row.isHeader() ? (row.getType() == 0 ? "friends " : "members ") + row.getCount() : row.getNickname()) + ";";
            }
        }
        assertEquals("friends 1;Ann;members 1;Bob;", shown);
    }

    @Test
    public void theChiefRenamesChangesNoticeAndJoinModeAndDissolves() throws Exception {
        People.signUp(server, "13900000071", "Ann");
        People.await(new FamilyApi().familyCreate("Misty", 0));
        int gid = People.await(new FamilyApi().getFamilyInfo()).getList().get(0).getGid();
        AppHost host = new AppHost();
        host.launch();
        Router.createStationWithUri("wucai://contacts.index?tab=family").start(host.top());
        Activity tab = host.awaitTop(ContactsMainActivity.class);
        WCHelper.gotoFamilyDetails(gid);
        // each change reaches the server, which tells the open details page to load it again
        host.tap("tv_manage");
        host.tap("家族名称");
        host.type("et_name", "Foggy");
        host.tap("tv_ensure");
        host.awaitTop(tab.getClass());
        host.find("Foggy");
        host.tap("tv_manage");
        host.tap("家族宣言");
        host.type("et_notice", "Hello all");
        host.tap("tv_ensure");
        host.awaitTop(tab.getClass());
        host.find("Hello all");
        host.tap("tv_manage");
        host.tap("加入家族方式");
        host.tap("fl_allow_all");
        host.tap("tv_ensure");
        host.awaitTop(tab.getClass());
        assertEquals(1, People.await(new FamilyApi().getFamilyDetails(gid)).getJoin_mode());

        host.tap("tv_manage");
        host.tap("解散家族");
        host.tap("fl_dissolve");
        host.tap("tv_confirm");
        host.find("你还没有加入家族"); // the chief's own family tab empties
        assertTrue(People.await(new FamilyApi().getFamilyInfo()).getList().isEmpty());
    }
}
