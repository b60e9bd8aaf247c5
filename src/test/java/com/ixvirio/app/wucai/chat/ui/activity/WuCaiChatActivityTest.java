package com.ixvirio.app.wucai.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.ixvirio.app.classes.common.webview.WebViewActivity;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.utils.extras.PushUriUtils;
import com.ixvirio.app.wucai.activity.WCMainActivity;
import com.ixvirio.app.wucai.utils.TrendsHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import host.AppHost;
import server.WucaiServer;

/**
 * 1:1 chat between Ann (this app, on a new phone) and her friend Bob, whose phone the test plays over
 * the server's TCP channel: Bob's message brings a notice that opens the chat, with the history the
 * server keeps (what Ann sent from her old phone among what she received); the next one shows in
 * Ann's conversation list with its unread count; Bob's reading marks Ann's reply read, and his
 * recall replaces his message. When the server goes away a while, Ann's open chat connects again by
 * itself and Bob's next message reaches it; banned for a while, Ann is refused her next message. The
 * help desk's answer comes live in a chat of its own, which has the help row instead of the input and
 * no more-menu. A chat deleted from the list comes back with the friend's next message alone, without
 * what Ann sent from her old phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WuCaiChatActivityTest {

    private static File data;
    private static WucaiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("wucai-server").toFile();
        String user = "{\"uid\":%d,\"nickname\":\"%s\",\"avatar\":\"\",\"sigSecret\":\"s\",\"phone\":\"%1$d\"}";
        Files.write(new File(data, "state.json").toPath(), ("{\"nextUid\":100004,\"users\":{\"100001\":"
                + String.format(user, 100001, "Ann") + ",\"100002\":" + String.format(user, 100002, "Bob") + ",\"100003\":"
                + String.format(user, 100003, "Cat") + "},\"sessions\":{\"token-a\":100001,\"token-b\":100002,\"token-c\":100003},"
                + "\"social\":{\"100001\":{\"friends\":[100002,100003]},\"100002\":{\"friends\":[100001]},\"100003\":{\"friends\":"
                + "[100001]}},\"chatGroups\":{\"10001\":{\"groupId\":\"10001\",\"members\":[100001,100002],\"lastSeq\":2},"
                + "\"10002\":{\"groupId\":\"10002\",\"members\":[100001,100003],\"lastSeq\":1}},\"nextChatGroup\":10003,"
                + "\"messages\":[{\"id\":1,\"groupId\":\"10001\",\"seq\":1,\"sendUid\":100002,\"type\":1,\"content\":\"are you up\"},"
                + "{\"id\":2,\"groupId\":\"10001\",\"seq\":2,\"sendUid\":100001,\"type\":1,\"content\":\"sent from my old phone\"},"
                + "{\"id\":3,\"groupId\":\"10002\",\"seq\":1,\"sendUid\":100001,\"type\":1,\"content\":\"你好Cat，第一条消息\"}],"
                + "\"nextMessageId\":4,\"settings\":{\"publishHour\":0,\"publishMinutes\":1440}}").getBytes(StandardCharsets.UTF_8));
        server = WucaiServer.start(0, data);
        System.setProperty("wucai.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void annGetsBobsMessagesWithNoticeAndUnreadCountHerReplyShowsReadBobsRecallReplacesHisMessageAndTheChannelComesBack() throws Exception {
        AppHost host = annSignsIn();
        long seq = bobSends("hello Ann");
        host.tap("Bob: hello Ann");
        host.awaitTop(WuCaiChatActivity.class);
        host.find("hello Ann");
        host.find("are you up");
        host.find("sent from my old phone");
        host.back();
        host.settle(1000);

        Router.Wucai.createContactsMainActivityStation().setTab("chat").start(host.top());
        host.find("hello Ann");
        bobSends("are you there");
        assertEquals("1", ((TextView) host.find("redTextView")).getText().toString());
        host.tap("are you there");
        host.type("et_chat_input", "hi Bob");
        host.tap("tv_send_btn");
        host.find("hi Bob");
        assertFalse(host.screen().contains("已读"));
        bob("/nwchat/v1/im/set_common_read_seq", "{\"group_id\":\"10001\",\"max_seq\":" + (seq + 2) + "}");
        host.find("已读");

        bob("/nwchat/v1/msg/recall", "{\"group_id\":\"10001\",\"msg_seq\":" + seq + ",\"target_uri\":"
                + new JsonPrimitive(PushUriUtils.getPushUri("/chat/recall", Map.of("group_id", "10001", "seq", String.valueOf(seq)),
                "wucai://wucai.router.chat?groupId=10001")) + "}");
        host.find("对方撤回了一条消息");
        assertFalse(host.screen().contains("hello Ann"));

        server.stop();
        host.find("未连接");
        host.settle(7000);
        server = WucaiServer.start(server.port(), data);
        host.find("Bob");
        bobSends("back again");
        host.find("back again");

        try (InputStream in = new URL(server.address() + "/admin/ban?phone=100001&forbid_ts="
                + (System.currentTimeMillis() / 1000 + 3600)).openStream()) {
            in.readAllBytes();
        }
        host.type("et_chat_input", "am I banned");
        host.tap("tv_send_btn");
        assertTrue(((TextView) host.find("tv_reason")).getText().toString().contains("后可解除限制"));
    }

    @Test
    public void inTheBackgroundBobsMessageIsASystemNotificationThatOpensTheChat() throws Exception {
        // Ann, not banned (as the other test leaves her), agreed to the privacy terms and allowed notifications on this phone.
        new URL(server.address() + "/admin/ban?phone=100001&forbid_ts=0").openStream().close();
        SPTools.getAppSP().put("privacy_protocol_show", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppHost host = annSignsIn();
        host.backToBackground();
        assertTrue(host.screen().startsWith("== (the app is in the background)"));
        bobSends("still up?");
        String screen = host.await(host::screen, shown -> shown.contains("-- notification \"Bob: "));
        assertTrue(screen, screen.contains("-- notification \"Bob: "));
        host.tapNotification("Bob");
        host.awaitTop(WuCaiChatActivity.class);
        host.find("still up?");
    }

    @Test
    public void theHelpDesksAnswerComesInItsOwnChatWithTheHelpRowInPlaceOfTheInput() throws Exception {
        new URL(server.address() + "/admin/ban?phone=100001&forbid_ts=0").openStream().close();
        AppHost host = annSignsIn();
        Router.Wucai.createContactsMainActivityStation().setTab("chat").start(host.top());
        new URL(server.address() + "/admin/feedback_reply?phone=100001&content=fixed").openStream().close();
        host.tap("fixed");
        host.awaitTop(WuCaiChatActivity.class);
        host.find("意见反馈");
        assertNull(host.showing("et_chat_input", 1));
        assertNull(host.showing("iv_top_more", 1));
        host.tap("tv_help");
        host.awaitTop(WebViewActivity.class);
        assertTrue(host.screen(), host.screen().contains(server.address() + "/h5/feedback"));
    }

    @Test
    public void aChatDeletedUnopenedFromTheListComesBackWithTheFriendsNextMessageAlone() throws Exception {
        AppHost host = annSignsIn();
        Router.Wucai.createContactsMainActivityStation().setTab("chat").start(host.top());
        sends("token-c", 100003, "Cat", "10002", "hi Ann");
        host.hold("hi Ann");
        host.tap("删除该聊天");
        sends("token-c", 100003, "Cat", "10002", "me again");
        host.tap("me again");
        host.awaitTop(WuCaiChatActivity.class);
        host.find("me again");
        assertFalse(host.screen(), host.screen().contains("你好Cat，第一条消息"));
    }

    /** Ann, signed in on a new phone, at Home once the TCP channel is up, closes Home's upload guide if Home asks (once in the day's moment). */
    private static AppHost annSignsIn() throws Exception {
        Account ann = new Account();
        ann.setUid(100001);
        ann.setAccessToken("token-a");
        ann.setSigSecret("s");
        ann.setNickname("Ann");
        ann.setMeta(new Account.MetaBean());
        AccountManager.login(ann);
        Object known = TrendsHelper.checkUserStatusEntity;
        AppHost host = new AppHost();
        host.launch();
        host.awaitTop(WCMainActivity.class);
        while (XTcpManager.getXtcpConnectionState() != XTcpManager.STATE_CONNECTED) {
            host.settle(50);
        }
        if (host.await(() -> TrendsHelper.checkUserStatusEntity, status -> status != known).isPublicTime()) {
            host.find("去上传");
        }
        while (host.dialog() != null) {
            host.tap("iv_close");
        }
        return host;
    }

    /** Bob sends a text to Ann, as his app does; answers its seq. */
    private static long bobSends(String text) throws Exception {
        return sends("token-b", 100002, "Bob", "10001", text);
    }

    /** A friend (his session, uid, name and chat group with Ann) sends her a text, as his app does; answers its seq. */
    private static long sends(String token, int uid, String name, String groupId, String text) throws Exception {
        String push = PushUriUtils.getPushUri("/chat/new", Collections.singletonMap("nickname", name),
                "wucai://wucai.router.chat?groupId=" + groupId);
        return phone(token, uid, "/nwchat/v1/msg/send", "{\"group_id\":\"" + groupId + "\",\"type\":1,\"content\":\"" + text
                + "\",\"target_uri\":" + new JsonPrimitive(push) + "}").get("seq").getAsLong();
    }

    /** One request of Bob's phone over the TCP channel; answers the reply's data. */
    private static JsonObject bob(String path, String body) throws Exception {
        return phone("token-b", 100002, path, body);
    }

    /** One request of a friend's phone (his session and uid) over the TCP channel; answers the reply's data. */
    private static JsonObject phone(String token, int uid, String path, String body) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", server.port() + 1)) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            out.write("{\"type\":\"register\",\"token\":\"" + token + "\",\"uid\":" + uid + "}\n"
                    + "{\"type\":\"request\",\"id\":1,\"path\":\"" + path + "\",\"body\":" + body + "}\n");
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line = in.readLine(); ; line = in.readLine()) {
                JsonObject reply = JsonParser.parseString(line).getAsJsonObject();
                if ("reply".equals(reply.get("type").getAsString())) {
                    assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
                    return reply.getAsJsonObject("data");
                }
            }
        }
    }
}
