/*
 * Drives the contacts screens against one local server shared by every test of the class. Because
 * the server is shared, each test signs up its users under phone numbers no other test uses. Users
 * are made through People, whose sign-up and befriend calls also switch which account the app acts
 * as. The order of those calls, of logins and of launches therefore decides whose screens are
 * checked. Contacts-book input comes from a text file named by the "contacts" system property.
 */
package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.R;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.wucai.People;
import com.ixvirio.app.wucai.chat.ui.activity.WuCaiChatActivity;
import com.ixvirio.app.wucai.repository.api.FriendApi;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import host.AppHost;
import server.WucaiServer;

/**
 * Two users become friends from the contacts screen: one finds the other by username and asks, the other accepts.
 * The suggestions offer the contacts book's users not yet friends and the friends' friends. Each new
 * friend's notice opens the chat with him.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsMainActivityTest {

    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves the whole class, and its address is set before any test launches the
        // app.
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
        // Signing up also signs the app in, so after these two calls the app acts as Ann, the
        // searcher.
        People.signUp(server, "13900000032", "Ann");
        AppHost host = new AppHost();
        host.launch();
        // The contacts screen is opened by its router URI, started from whatever screen is on top
        // after launch.
        Router.createStationWithUri("wucai://contacts.index").start(host.top());
        host.type("et_search", bob.getUsername());
        host.enter("et_search");
        host.tap("tv_add");
        host.find("tv_send"); // the request is sent (as Ann) before Bob signs in

        // Bob, on his phone, accepts in the requests tab and finds Ann among his friends.
        AccountManager.login(bob);
        // Launching again after Bob's login starts the app as Bob.
        host.launch();
        Router.createStationWithUri("wucai://contacts.index").start(host.top());
        host.tap("请求");
        host.tap("tv_accept");
        host.tap("朋友");
        host.find("我的好友 (1)");
        // The server's friend list for Bob is fetched through the API as well, so the check does
        // not rest on the screen alone.
        FriendListEntity friends = People.await(new FriendApi().getFriendList(0));
        assertEquals("Ann", friends.getList().get(0).getNickname());
    }

    @Test
    public void aFriendFoundBySearchOffersNoRequest() throws Exception {
        Account kim = People.signUp(server, "13900000044", "Kim");
        Account jon = People.signUp(server, "13900000045", "Jon");
        // befriend leaves the app signed in as its second account, Jon, so the search is made as
        // Jon, who is already Kim's friend.
        People.befriend(kim, jon);
        AppHost host = new AppHost();
        host.launch();
        Router.createStationWithUri("wucai://contacts.index").start(host.top());
        host.type("et_search", "Kim");
        host.enter("et_search");
        host.find("tv_msg");
        // tv_msg being found shows the results have loaded, so a missing tv_add then means no
        // request is offered, not a list still loading.
        assertNull(host.showing("tv_add", 1));
    }

    @Test
    public void suggestionsOfferContactsNotYetFriendsAndFriendsOfFriendsWithTheFriendsShared() throws Exception {
        Account cat = People.signUp(server, "13900000033", "Cat");
        Account dot = People.signUp(server, "13900000034", "Dot");
        Account fay = People.signUp(server, "13900000035", "Fay");
        Account eve = People.signUp(server, "13900000036", "Eve");
        People.befriend(cat, dot);
        People.befriend(fay, cat);
        // The friendships are Cat–Dot, Fay–Cat and Eve–Dot. Eve's only friend is Dot, so Cat is a
        // friend of a friend sharing exactly one friend, Dot. Fay is not Dot's friend and so
        // shares none with Eve.
        People.befriend(eve, dot);
        // The last befriend left the app as Dot; this switches to Eve, whose suggestions are
        // checked.
        AccountManager.login(eve);
        File book = File.createTempFile("contacts", ".txt");
        // The book's only line is Dot's phone under another name, "Dot Book", so that name showing
        // would mean a friend was offered from the book.
        Files.write(book.toPath(), "13900000034 Dot Book\n".getBytes());
        // The app reads the contacts book from the file named by this property.
        System.setProperty("contacts", book.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AppHost host = new AppHost();
        host.launch(); // Home works out the friends of friends
        Router.createStationWithUri("wucai://contacts.index").start(host.top());
        host.tap("建议");
        // Cat shares Dot with Eve (not Fay); Dot, already a friend, is not offered from the book
        host.find("1个共同好友");
        assertFalse(host.screen().contains("Dot Book"));
    }

    @Test
    public void theSuggestionsNextPageShowsWhenTheListIsScrolledToItsEnd() throws Exception {
        Account hub = People.signUp(server, "13900000100", "Hub");
        // Hub gets 51 friends, one more than a 50-item page, so "Fof 50" can only appear on the
        // second page.
        for (int i = 0; i < 51; i++) { // a page holds 50
            People.befriend(People.signUp(server, String.valueOf(13900000101L + i), "Fof " + i), hub);
        }
        // befriend leaves the app as Uma, whose one friend is Hub, so Hub's 51 other friends are
        // her friends of friends.
        People.befriend(hub, People.signUp(server, "13900000160", "Uma"));
        AppHost host = new AppHost();
        host.launch(); // Home works out the friends of friends
        Router.createStationWithUri("wucai://contacts.index").start(host.top());
        host.tap("建议");
        host.find("Fof 0");
        // The list is swiped by -4000 at most four times, stopping as soon as "Fof 50" is on
        // screen, to reach the end that loads the next page.
        for (int i = 0; i < 4 && host.showing("Fof 50", 1) == null; i++) {
            host.swipe("rv_suggest", 0, -4000);
        }
        host.find("Fof 50");
    }

    @Test
    public void aBookOfFourSentInOneBatchNamesTheUserWhoSortsLast() throws Exception {
        People.signUp(server, "13900000040", "Kit");
        // Max signs up last and stays signed in. His book lists Kit's 139… number first and three
        // 138… numbers nobody registered, so the one registered number sorts last among the four.
        AccountManager.login(People.signUp(server, "13900000042", "Max"));
        suggests("13900000040 Kit Book\n13800000001 Amy\n13800000002 Bea\n13800000003 Cid\n", "Kit Book");
    }

    @Test
    public void aBookOf56SentInTwoBatchesLooksUpTheStrangerOnItsLastLine() throws Exception {
        People.signUp(server, "13900000041", "Liz");
        AccountManager.login(People.signUp(server, "13900000043", "Ned"));
        StringBuilder book = new StringBuilder();
        // i runs from 10 to 64, giving 55 unregistered numbers, 13800000010 to 13800000064. Liz's
        // line makes 56 entries, with the only registered number on the last line.
        for (int i = 10; i < 65; i++) {
            book.append("138000000").append(i).append(" Ann ").append(i).append('\n');
        }
        suggests(book + "13900000041 Liz Book\n", "Liz Book");
    }

    @Test
    public void withdrawingTheFirstOfTwoSentRequestsMarksItsOwnRowBusy() throws Exception {
        Account uno = People.signUp(server, "13900000076", "Uno");
        Account duo = People.signUp(server, "13900000077", "Duo");
        // Tre signs up last and stays signed in, then sends requests to Uno and to Duo, so the
        // sent list holds two rows.
        AccountManager.login(People.signUp(server, "13900000078", "Tre"));
        People.await(new ProfileApi().friendRequestDo(uno.getUid(), 0));
        People.await(new ProfileApi().friendRequestDo(duo.getUid(), 0));
        AppHost host = new AppHost();
        host.launch();
        Router.createStationWithUri("wucai://contacts.request.requested").start(host.top());
        // This waits for a second nickname row, so both requests are listed before the first row's
        // name is read.
        host.find("tv_nickname", 2);
        String first = ((TextView) host.find("tv_nickname", 1)).getText().toString();
        // The tap hits the cancel control on row 1, the row whose name was just read, and "删除"
        // confirms it.
        host.tap("iv_cancel", 1);
        host.find("删除").performClick();
        View list = host.find("rv_apply"); // laid out as the next frame does, before the answer comes
        // The list is measured at its current size and laid out at its current bounds, which
        // rebinds its rows before the server's answer is handled.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // The progress bar's parent is taken as its row, and that row's nickname must be the first
        // row's, not Duo's.
        View busy = (View) host.showing("pb_loading", 1).getParent();
        assertEquals(first, ((TextView) busy.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** The signed-in user's phone holds the contacts book; Home looks it up, the contacts screen's suggestions show the text. */
    private static void suggests(String book, String text) throws Exception {
        File file = File.createTempFile("contacts", ".txt");
        Files.write(file.toPath(), book.getBytes());
        System.setProperty("contacts", file.getPath());
        // READ_CONTACTS is granted before launch, because Home reads the book at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AppHost host = new AppHost();
        // The launch comes after the file and the permission are in place, so Home's lookup sees
        // both.
        host.launch();
        Router.createStationWithUri("wucai://contacts.index").start(host.top());
        host.tap("建议");
        host.find(text);
    }

    @Test
    public void eachNewFriendsNoticeOpensTheChatWithHim() throws Exception {
        Account gus = People.signUp(server, "13900000037", "Gus");
        Account hal = People.signUp(server, "13900000038", "Hal");
        Account ivy = People.signUp(server, "13900000039", "Ivy");
        // Ivy, signed in by her own sign-up, asks Gus and then Hal.
        People.await(new ProfileApi().friendRequestDo(gus.getUid(), 0));
        People.await(new ProfileApi().friendRequestDo(hal.getUid(), 0));
        // Ivy agreed to the privacy terms and allowed notifications on this phone
        SPTools.getAppSP().put("privacy_protocol_show", false);
        // POST_NOTIFICATIONS is granted so the app may post the acceptance notices that are tapped
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppHost host = new AppHost();
        host.launch();
        host.awaitTop(WCMainActivity.class);
        // The app settles 50 ms at a time until its XTcp connection state is connected, so it is
        // online before the others accept.
        while (XTcpManager.getXtcpConnectionState() != XTcpManager.STATE_CONNECTED) {
            host.settle(50);
        }
        host.backToBackground();
        // Hal, then Gus, accept on their phones: Gus's notice, the later one, opens the chat with Gus
        accepts(hal, ivy);
        accepts(gus, ivy);
        // A second of settling lets both notices arrive before one is tapped.
        host.settle(1000);
        host.tapNotification("Gus 通过了你的好友申请");
        host.awaitTop(WuCaiChatActivity.class);
        // The chat's title must be Gus, not Hal, whose notice was the earlier of the two.
        assertEquals("Gus", ((TextView) host.find("tv_title")).getText().toString());
    }

    /** b accepts a's friend request on his own phone. */
    private static void accepts(Account b, Account a) throws Exception {
        // The call goes straight to the server over HTTP, outside the app, so the app stays signed
        // in as Ivy. b's uid and token travel in the X-Uid and X-Access-Token headers.
        HttpURLConnection call = (HttpURLConnection) new URL(server.address() + ProfileApi.FRIEND_RESPONSE_API).openConnection();
        call.setRequestMethod("POST");
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        call.setRequestProperty("X-Uid", String.valueOf(b.getUid()));
        call.setRequestProperty("X-Access-Token", b.getAccessToken());
        // action 0 is the same value the app's own friendResponseDo call passes in
        // People.befriend.
        call.getOutputStream().write(("{\"target_id\":" + a.getUid() + ",\"action\":0}").getBytes(StandardCharsets.UTF_8));
        // Reading the reply waits until the server has handled the request; a 4xx or 5xx status
        // throws an IOException here.
        call.getInputStream().readAllBytes();
    }
}
