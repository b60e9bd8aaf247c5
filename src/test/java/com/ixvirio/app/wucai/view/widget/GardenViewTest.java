/*
 * Exercises the garden on Home with users from the Friends fixture, reading server state back
 * through it. The first test draws a prop with a direct POST carrying Ann's headers and learns its
 * id from her stored garden. It then uses that prop from the tree's prop dialog and waits for the
 * server to record the use. The second opens the welfare and guide buttons and checks each web
 * page's URL and the return to Home. The third stops the server, writes eight days of Bob's photos
 * into its state file and restarts it. It then counts garden fetches to show the memories are
 * loaded once.
 */
package com.ixvirio.app.wucai.view.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.webview.WebViewActivity;
import com.ixvirio.app.wucai.Friends;
import com.ixvirio.app.wucai.activity.WCMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import host.AppHost;
import server.WucaiServer;

/** A prop drawn in the welfare center is used on the growing tree from the garden's prop dialog; the garden's pages open; eight days of photos show in its memories. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GardenViewTest {

    private static Friends friends;

    @BeforeClass
    public static void startServer() throws Exception {
        friends = new Friends();
    }

    @AfterClass
    public static void stopServer() {
        friends.server.stop();
    }

    @Test
    public void aDrawnPropIsUsedOnTheGrowingTree() throws Exception {
        // The draw goes straight to the server with a uid and token header, so a prop exists
        // before the app opens.
        HttpURLConnection draw = (HttpURLConnection) new URL(friends.server.address() + "/nwgarden/v1/prop/draw").openConnection();
        draw.setRequestMethod("POST");
        draw.setRequestProperty("X-Uid", "" + Friends.ANN);
        draw.setRequestProperty("X-Access-Token", "t" + Friends.ANN);
        // 200 is required before reading the garden, or the prop lookup below would find nothing.
        assertEquals(200, draw.getResponseCode());
        JsonObject garden = friends.social(Friends.ANN).getAsJsonObject("garden");
        // The test does not fix which prop is drawn, so its id is read back from the stored props.
        String pid = garden.getAsJsonObject("props").keySet().iterator().next();
        AppHost ann = friends.open(Friends.ANN);
        Friends.publish(ann, friends.picture("ann.png", 40, 30));
        ann.tap("tv_ok"); // 上传成功
        ann.tap("iv_tree");
        // Picks the drawn prop's button: 301 and 302 have their own, and any other id falls to the
        // third.
        ann.tap(pid.equals("301") ? "iv_prop_speed" : pid.equals("302") ? "iv_prop_sunshine" : "iv_prop_skii");
        // the prop's use reaches the server before the garden is read
        garden = ann.await(() -> friends.social(Friends.ANN).getAsJsonObject("garden"), g -> g.getAsJsonObject("usedProps").has(pid));
        // The prop's count dropping to 0 shows the drawn one was consumed, not just marked used.
        assertEquals(0, garden.getAsJsonObject("props").get(pid).getAsInt());
        assertEquals(true, garden.getAsJsonObject("usedProps").has(pid));
    }

    @Test
    public void theWelfareCentreAndGuideOpenTheServersPagesAndBackReturnsToTheGarden() throws Exception {
        AppHost ann = friends.open(Friends.ANN);
        for (String[] button : new String[][]{{"iv_garden_welfare", "/h5/welfare"}, {"iv_garden_guide", "/h5/guide"}}) {
            // Each button is tapped only once it reports clickable.
            ann.await(() -> ann.find(button[0]), View::isClickable); // once the garden's tree has loaded
            ann.tap(button[0]);
            // Each page must open at the server's address plus the path paired with its button.
            WebView page = ann.awaitTop(WebViewActivity.class).findViewById(R.id.wv_content);
            assertEquals(friends.server.address() + button[1], page.getUrl());
            ann.back();
            assertEquals(WCMainActivity.class, ann.top().getClass());
        }
    }

    @Test
    public void eightDaysOfPhotosShowInTheGardenLoadedOnce() throws Exception {
        JsonObject state = friends.state();
        // The state file is edited while the server is down and read again on restart; reusing the
        // port keeps the address the app already has.
        friends.server.stop();
        // Keeps topics stored by earlier tests, so these eight are added to them.
        JsonArray topics = state.has("topics") ? state.getAsJsonArray("topics") : new JsonArray();
        for (int day = 1; day <= 8; day++) {
            JsonObject topic = JsonParser.parseString("{\"uid\":" + Friends.BOB + ",\"visible\":1,\"bigPic\":{\"url\":\"" + friends.server.address()
                    + "/bob.png\",\"width\":40,\"height\":30}}").getAsJsonObject();
            // Ids run from 101 to 108, so nextTopicId 109 comes right after them.
            topic.addProperty("topicId", 100 + day);
            // Each topic is dated whole days back: day 1 is 86400 s ago, day 8 is 691200 s ago.
            topic.addProperty("ts", System.currentTimeMillis() / 1000 - day * 86400L);
            topics.add(topic);
        }
        state.add("topics", topics);
        state.addProperty("nextTopicId", 109);
        Files.write(new File(friends.data, "state.json").toPath(), state.toString().getBytes());
        friends.server = WucaiServer.start(friends.server.port(), friends.data);
        // Taken before Bob opens, so every garden fetch of his session is counted.
        AtomicInteger fetches = Friends.gardenFetches();
        AppHost bob = friends.open(Friends.BOB);
        // Waits until the count text reads eight recorded days.
        bob.await(() -> ((TextView) bob.find("tv_trends_count")).getText().toString(), "已记录8天笑容"::equals);
        int loaded = fetches.get();
        // 5 s leaves room for at least two more fetches to show in the counter if loading
        // repeated.
        bob.settle(5000);
        assertEquals(loaded, fetches.get()); // shown, not failed and fetched again every 2 s
    }
}
