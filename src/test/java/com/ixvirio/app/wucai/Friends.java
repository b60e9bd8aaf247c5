package com.ixvirio.app.wucai;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirio.app.wucai.activity.WCMainActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import host.AppHost;
import host.Device;
import server.WucaiServer;

/** Made before the app starts (in a BeforeClass), as the app reads the server's address at start. Two friends, Ann (100001) and Bob (100002), on a local server; each signs in on the app. */
public final class Friends {
    /** The HTTP server's own log of its replies, where the app's garden fetches are counted. */
    private static final Logger SERVER_LOG = Logger.getLogger("com.sun.net.httpserver");
    public static final int ANN = 100001;
    public static final int BOB = 100002;

    public final File data;
    public WucaiServer server;

    public Friends() throws Exception {
        // No daily publish moment: Home asks for the photo only through its publish button.
        this("\"publishMinutes\":0");
    }

    /** With the server's settings (members of its settings object). */
    public Friends(String settings) throws Exception {
        data = Files.createTempDirectory("wucai-server").toFile();
        Files.write(new File(data, "state.json").toPath(), ("{\"users\":{\"100001\":{\"uid\":100001,\"nickname\":\"Ann\"},"
                + "\"100002\":{\"uid\":100002,\"nickname\":\"Bob\"}},\"sessions\":{\"t100001\":100001,\"t100002\":100002},"
                + "\"social\":{\"100001\":{\"friends\":[100002]},\"100002\":{\"friends\":[100001]}},\"nextUid\":100003,"
                + "\"settings\":{" + settings + "}}").getBytes());
        server = WucaiServer.start(0, data);
        System.setProperty("wucai.server", server.address());
    }

    /** Signs uid in and opens the app at Home, with the photo permissions granted. */
    public AppHost open(int uid) {
        AccountManager.logout();
        Account account = new Account();
        account.setUid(uid);
        account.setAccessToken("t" + uid);
        account.setNickname(uid == ANN ? "Ann" : "Bob");
        account.setMeta(new Account.MetaBean());
        account.getMeta().setNickname(account.getNickname());
        AccountManager.login(account);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        AppHost host = new AppHost();
        host.launch();
        host.awaitTop(WCMainActivity.class);
        return host;
    }

    /** A picture file of w x h pixels (an empty file for 0). */
    public File picture(String name, int w, int h) throws Exception {
        File file = new File(data, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (w > 0) {
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    /** Publishes the day's photo from Home: the publish button, its guide the first time, the picker, then the review. */
    public static void publish(AppHost host, File picture) throws Exception {
        host.tap("发布我的笑容");
        // once the server has let the user publish: the picker opens, or the guide the first time
        host.await(() -> host.top() instanceof Device.SystemScreen || host.showing("tv_ok", 1) != null, opened -> opened);
        if (!(host.top() instanceof Device.SystemScreen)) {
            host.tap("tv_ok"); // the guide, the first time
        }
        host.pick(new String[]{picture.getPath()});
        host.tap("tv_publish");
    }

    /** Makes uid's tree ripe, as if it had grown its whole time, and the other posts today's photo too. */
    public void ripen(int uid, int other) throws Exception {
        JsonObject state = state();
        server.stop();
        JsonObject topic = state.getAsJsonArray("topics").get(0).getAsJsonObject().deepCopy();
        topic.addProperty("topicId", 2);
        topic.addProperty("uid", other);
        state.getAsJsonArray("topics").add(topic);
        state.addProperty("nextTopicId", 3);
        JsonObject garden = state.getAsJsonObject("social").getAsJsonObject("" + uid).getAsJsonObject("garden");
        garden.addProperty("plantedAt", garden.get("plantedAt").getAsLong() - garden.get("growSeconds").getAsLong());
        Files.write(new File(data, "state.json").toPath(), state.toString().getBytes());
        server = WucaiServer.start(server.port(), data);
    }

    /** What the server keeps of uid's friends, garden and emoji photos. */
    public JsonObject social(int uid) throws Exception {
        return state().getAsJsonObject("social").getAsJsonObject("" + uid);
    }

    /** What the server keeps. */
    public JsonObject state() throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(data, "state.json").toPath()))).getAsJsonObject();
    }

    /** Counts from now on the app's fetches of a garden. */
    public static AtomicInteger gardenFetches() {
        AtomicInteger fetches = new AtomicInteger();
        SERVER_LOG.setLevel(Level.FINE);
        SERVER_LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord reply) {
                if (String.valueOf(reply.getMessage()).startsWith("GET /nwgarden/v1/tree/index ")) {
                    fetches.incrementAndGet();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return fetches;
    }
}
