/*
 * Drives the friends tab's publish flow for two fixture users. Ann publishes a zero-sized picture
 * and must land back on the review page with a failure toast and no topic stored. Bob first backs
 * out of the system picker, which shows on top as a Device.SystemScreen. He then picks a file by
 * path and must get one review page, whose back returns to Home.
 */
package com.ixvirio.app.wucai.view.fragment;

import static org.junit.Assert.assertEquals;

import com.ixvirio.app.wucai.Friends;
import com.ixvirio.app.wucai.activity.UploadPhotoReviewActivity;
import com.ixvirio.app.wucai.activity.WCMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.Device;

/** The friends tab's publishing of the day's photo, where the picture is no picture, or the picker is backed out of first. */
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
        // The fixture's 0 by 0 picture gives the upload a file it cannot use.
        Friends.publish(ann, friends.picture("empty.png", 0, 0));
        assertEquals(UploadPhotoReviewActivity.class, ann.awaitTop(UploadPhotoReviewActivity.class).getClass());
        assertEquals("上传失败~", ShadowToast.getTextOfLatestToast());
        // No topic in the server's state shows the failure also kept anything from being
        // published.
        assertEquals(0, friends.state().getAsJsonArray("topics").size());
    }

    @Test
    public void aPickerBackedOutOfOpensOneReviewOnTheNextPick() throws Exception {
        AppHost bob = friends.open(Friends.BOB);
        bob.tap("发布我的笑容");
        // The first tap may show a guide before the picker, so this waits for whichever comes
        // first.
        bob.await(() -> bob.top() instanceof Device.SystemScreen || bob.showing("tv_ok", 1) != null, opened -> opened);
        if (!(bob.top() instanceof Device.SystemScreen)) {
            bob.tap("tv_ok"); // the guide, the first time
        }
        bob.awaitTop(Device.SystemScreen.class);
        bob.back(); // out of the picker
        if (bob.showing("iv_close", 1) != null) {
            bob.tap("iv_close"); // a guide left open under the picker
        }
        bob.tap("发布我的笑容");
        bob.awaitTop(Device.SystemScreen.class);
        bob.pick(new String[]{friends.picture("smile.png", 40, 30).getPath()});
        bob.awaitTop(UploadPhotoReviewActivity.class);
        // One back reaching Home shows the earlier, abandoned pick left no second review page
        // underneath.
        bob.back();
        assertEquals(WCMainActivity.class, bob.top().getClass());
    }
}
