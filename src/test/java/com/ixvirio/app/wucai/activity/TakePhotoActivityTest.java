package com.ixvirio.app.wucai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.google.gson.JsonObject;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.Friends;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.otaliastudios.cameraview.CameraView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import host.AppHost;

/** The take-photo screen's two cameras, answered by the device's back and front lenses, and its publishing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoActivityTest {

    private static Friends friends;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        friends = new Friends();
    }

    @AfterClass
    public static void stopServer() {
        friends.server.stop();
    }

    private File picture(String name, int width, int height) throws Exception {
        File picture = tmp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return picture;
    }

    @Test
    public void theShutterTakesWhatBothLensesSeeAndThePictureIsPublishedToFriends() throws Exception {
        File back = picture("back.jpg", 300, 400);
        File front = picture("front.jpg", 90, 120);
        // the loading tips that Home keeps from the server's trends configuration
        SPTools.getAppSP().put(TrendsHelper.SP_KEY_TRENDS_CONFIG, "{\"loading_tips\":[\"...\"]}");
        AppHost host = friends.open(Friends.ANN);
        Router.createStationWithUri("wucai://take.photo").start(host.top());
        assertTrue(host.awaitTop(TakePhotoActivity.class) instanceof TakePhotoActivity);
        host.answerPermissions(true);
        host.answerPermissions(true); // then the camera view asks for the microphone
        // the lenses open one after the other off the main thread: the shutter is pressed once both are
        CameraView small = host.top().findViewById(R.id.camera_small);
        for (int i = 0; i < 100 && !small.isOpened(); i++) {
            host.settle(100);
        }
        host.tap("view_take_photo");
        host.pick(new String[]{back.getPath(), front.getPath()});
        assertTrue(host.find("tv_publish").isShown());
        assertEquals(400, BitmapFactory.decodeFile(TrendsHelper.TRENDS_PICTURE_BIG_PATH).getHeight());
        assertEquals(120, BitmapFactory.decodeFile(TrendsHelper.TRENDS_PICTURE_SMALL_PATH).getHeight());

        host.tap("ll_look");
        host.tap("rl_modify_status_friend");
        host.settle(500);
        host.tap("tv_publish");
        host.find("上传成功！好友现在可以看到你的照片了");
        JsonObject topic = friends.state().getAsJsonArray("topics").get(0).getAsJsonObject();
        assertEquals(400, topic.getAsJsonObject("bigPic").get("height").getAsInt());
        assertEquals(2, topic.get("visible").getAsInt());
        AppHost bob = friends.open(Friends.BOB);
        bob.tap("tv_refused_open");
        bob.find("Ann");
    }
}
