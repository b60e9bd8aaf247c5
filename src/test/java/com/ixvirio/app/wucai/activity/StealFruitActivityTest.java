package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixvirio.app.wucai.Friends;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;

/** A friend steals fruit from a ripe tree in the garden. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StealFruitActivityTest {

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
    public void fruitIsStolenFromAFriendsRipeTreeAndTheOwnersCountDrops() throws Exception {
        AppHost ann = friends.open(Friends.ANN);
        Friends.publish(ann, friends.picture("ann.png", 40, 30));
        ann.find("上传成功！好友现在可以看到你的照片了");
        friends.ripen(Friends.ANN, Friends.BOB);

        AppHost bob = friends.open(Friends.BOB);
        bob.tap("tv_refused_open");
        // the garden's buttons take taps once its tree has loaded
        for (int i = 0; i < 100 && !bob.find("iv_garden_pick").isClickable(); i++) {
            bob.settle(100);
        }
        bob.tap("iv_garden_pick");
        assertEquals(StealFruitActivity.class, bob.awaitTop(StealFruitActivity.class).getClass());
        bob.tap("iv_fruit_pick");
        // the steal reaches the server before the owner's count is read
        JsonObject garden = null;
        for (int i = 0; i < 100 && (garden == null || garden.get("stolenFruit").getAsInt() == 0); i++) {
            bob.settle(100);
            garden = friends.state().getAsJsonObject("social").getAsJsonObject("" + Friends.ANN).getAsJsonObject("garden");
        }
        assertEquals(2, garden.get("stolenFruit").getAsInt());
    }
}
