package com.ixvirio.app.wucai.view.fragment;

import static org.junit.Assert.assertEquals;

import com.ixvirio.app.wucai.Friends;
import com.ixvirio.app.wucai.activity.UploadPhotoReviewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/** The friends tab's publishing of the day's photo, where the picture is no picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFriendFragmentTest {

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
    public void anEmptyPictureIsRefusedAndReviewedAgain() throws Exception {
        AppHost ann = friends.open(Friends.ANN);
        Friends.publish(ann, friends.picture("empty.png", 0, 0));
        assertEquals(UploadPhotoReviewActivity.class, ann.awaitTop(UploadPhotoReviewActivity.class).getClass());
        assertEquals("上传失败~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, friends.state().getAsJsonArray("topics").size());
    }
}
