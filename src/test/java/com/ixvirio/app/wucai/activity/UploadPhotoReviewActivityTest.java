package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixvirio.app.wucai.Friends;
import com.ixvirio.app.wucai.utils.TrendsHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;
import host.Device;

/** The day's photo, picked from the device's pictures when Home asks for it in the publish moment, is reviewed and published. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadPhotoReviewActivityTest {

    private static Friends friends;

    @BeforeClass
    public static void startServer() throws Exception {
        friends = new Friends("\"publishHour\":0,\"publishMinutes\":1440"); // the day's publish moment all day
    }

    @AfterClass
    public static void stopServer() {
        friends.server.stop();
    }

    @Test
    public void aPickedPictureIsPublishedAndShowsInAFriendsFeed() throws Exception {
        AppHost ann = friends.open(Friends.ANN);
        ann.tap("tv_ok"); // Home asks by itself: the guide, then the picker
        ann.awaitTop(Device.SystemScreen.class);
        Object asked = TrendsHelper.checkUserStatusEntity;
        ann.pick(new String[]{friends.picture("smile.png", 40, 30).getPath()});
        ann.awaitTop(UploadPhotoReviewActivity.class);
        // Home's status check on resuming names the moment no more, so the review screen stays.
        assertFalse(ann.await(() -> TrendsHelper.checkUserStatusEntity, status -> status != asked).isPublicTime());
        assertEquals(UploadPhotoReviewActivity.class, ann.top().getClass());
        ann.tap("tv_publish");
        ann.find("上传成功！好友现在可以看到你的照片了");
        assertEquals(40, friends.state().getAsJsonArray("topics").get(0).getAsJsonObject()
                .getAsJsonObject("bigPic").get("width").getAsInt());

        ann.top().finish(); // Ann leaves the app, so that only Bob's Home hears of the day's photo
        ann.settle(0);
        AppHost bob = friends.open(Friends.BOB);
        bob.tap("tv_refused_open");
        bob.awaitTop(Device.SystemScreen.class); // Home asks him too; he backs out of the picker
        bob.back();
        bob.find("Ann");
    }
}
