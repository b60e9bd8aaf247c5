package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;

import com.ixvirio.app.wucai.Friends;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;

/** The day's photo, picked from the device's pictures, is reviewed and published. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPhotoReviewActivityTest {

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
    public void aPickedPictureIsPublishedAndShowsInAFriendsFeed() throws Exception {
        AppHost ann = friends.open(Friends.ANN);
        Friends.publish(ann, friends.picture("smile.png", 40, 30));
        ann.find("上传成功！好友现在可以看到你的照片了");
        assertEquals(40, friends.state().getAsJsonArray("topics").get(0).getAsJsonObject()
                .getAsJsonObject("bigPic").get("width").getAsInt());

        AppHost bob = friends.open(Friends.BOB);
        bob.tap("tv_refused_open");
        bob.find("Ann");
    }
}
