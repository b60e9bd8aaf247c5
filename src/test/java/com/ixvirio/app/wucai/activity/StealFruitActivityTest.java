package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvirio.app.wucai.Friends;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import host.AppHost;

/** A friend steals fruit from a ripe tree in the garden; its owner looking at it doesn't fetch her garden again and again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StealFruitActivityTest {

    private static Friends friends;
    private static AtomicInteger GARDEN_FETCHES;

    @BeforeClass
    public static void startServer() throws Exception {
        GARDEN_FETCHES = Friends.gardenFetches();
        friends = new Friends();
    }

    @AfterClass
    public static void stopServer() {
        friends.server.stop();
    }

    @Test
    public void fruitIsStolenFromAFriendsRipeTreeAndTheOwnersCountDrops() throws Exception {
        AppHost ann = friends.open(Friends.ANN);
        Friends.publish(ann, friends.picture("ann.png", 40, 30));
        ann.find("上传成功！好友现在可以看到你的照片了");
        friends.ripen(Friends.ANN, Friends.BOB);

        // Ann looks at her ripe tree on Home for 30 s of the device's clock: it stays as it is, so her garden is not fetched again
        AppHost owner = friends.open(Friends.ANN);
        owner.tap("tv_refused_open");
        owner.await(() -> ((TextView) owner.find("tv_time")).getText().toString(), "已成熟"::equals);
        int loaded = GARDEN_FETCHES.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int fetched = owner.await(() -> GARDEN_FETCHES.get() - loaded, n -> n > 2);
        assertTrue("garden fetched " + fetched + " times", fetched <= 2);

        AppHost bob = friends.open(Friends.BOB);
        bob.tap("tv_refused_open");
        bob.await(() -> bob.find("iv_garden_pick"), View::isClickable); // the garden's buttons take taps once its tree has loaded
        bob.tap("iv_garden_pick");
        assertEquals(StealFruitActivity.class, bob.awaitTop(StealFruitActivity.class).getClass());
        bob.tap("iv_fruit_pick");
        // the steal reaches the server before the owner's count is read
        JsonObject garden = bob.await(() -> friends.social(Friends.ANN).getAsJsonObject("garden"), g -> g.get("stolenFruit").getAsInt() != 0);
        assertEquals(2, garden.get("stolenFruit").getAsInt());
    }
}
