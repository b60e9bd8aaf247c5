/*
 * Tests the local-album crop route under Robolectric. Each test builds UCropActivity from a
 * crop-route intent and captures the uCrop screen it starts for a result. It then hands that
 * screen's result back through the shadow. The success cases crop a real PNG and expect RESULT_OK
 * with a non-empty output file. The cancel case delivers RESULT_CANCELED with no data.
 */
package com.ixvirio.localalbum.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.FileTools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The crop route that the profile's avatar change takes. */
@RunWith(RobolectricTestRunner.class)
public class UCropActivityTest {

    /**
     * Gives each test a fresh folder for its source photo, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theCroppedImageComesBackAsAFile() throws Exception {
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent()).setup().get();
        cropOnScreen(crop, shadowOf(crop).getNextStartedActivityForResult().intent);
    }

    @Test
    public void aCropEndingAfterTheSystemRecreatedThePageStillComesBack() throws Exception {
        ActivityController<UCropActivity> controller =
                Robolectric.buildActivity(UCropActivity.class, cropIntent()).setup();
        Intent cropScreen = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // recreate() replaces the activity instance, and the result goes to the new one with the
        // intent captured from the old one.
        cropOnScreen(controller.recreate().get(), cropScreen);
    }

    private Intent cropIntent() throws Exception {
        File source = tmp.newFile("photo.png");
        // A solid 300x200 bitmap saved as PNG gives the crop screen a source it can decode; PNG
        // ignores the quality value of 100.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Router.LocalAlbum.createCropStation().setImagePath(source.getAbsolutePath())
                .setOutWidth(640).setOutHeight(640).createIntent(RuntimeEnvironment.getApplication());
    }

    /** Crops on the crop screen started for {@code crop}, which then returns the cropped file. */
    private void cropOnScreen(UCropActivity crop, Intent cropScreen) {
        Activity screen = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, cropScreen).setup().get();
        // Clicks the crop screen's android.R.id.button1, which the next assertion expects to end
        // it with RESULT_OK.
        screen.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Hands the crop screen's own result code and intent to the wrapper, as the system would
        // on return.
        shadowOf(crop).receiveResult(cropScreen, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The result's data string is turned into a file path, and a non-empty file there shows
        // the cropped image was written.
        String path = FileTools.toPath(shadowOf(crop).getResultIntent().getDataString());
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void aCancelledCropReturnsNoImage() {
        // The photo path points to no file, and the crop screen never runs, since only a cancel is
        // delivered.
        Intent intent = Router.LocalAlbum.createCropStation().setImagePath("/no/such/photo.png")
                .createIntent(RuntimeEnvironment.getApplication());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, intent).setup().get();
        Intent cropScreen = shadowOf(crop).getNextStartedActivityForResult().intent;

        shadowOf(crop).receiveResult(cropScreen, Activity.RESULT_CANCELED, null);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
