/*
 * Publishes a photo for Ann through the Friends fixture and opens the first recall day as a
 * preview dialog. It then switches the visibility to friends only and checks both the dialog's
 * text and the first stored topic's visible value. The fixture owns the server, so teardown stops
 * it through that field.
 */
package com.ixvirio.app.wucai.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvirio.app.wucai.Friends;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;

/** A memory day on Home's recall strip opens its preview, whose visibility change reaches the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecallPreviewDialogTest {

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
    public void aMemoryDayOpensItsPreviewAndItsVisibilityChanges() throws Exception {
        AppHost ann = friends.open(Friends.ANN);
        Friends.publish(ann, friends.picture("ann.png", 40, 30));
        // Closes the upload-success dialog so that the recall strip beneath it receives the next
        // tap.
        ann.tap("tv_ok"); // 上传成功
        ann.tap("iv_recall_one");
        assertTrue(ann.dialog() instanceof RecallPreviewDialog);
        ann.find("可见范围：全球");
        ann.tap("tv_visible_action");
        ann.tap("rl_modify_status_friend");
        ann.find("可见范围：仅我的朋友");
        // The value is read back from the server's state, so 2 here shows the friends-only choice
        // was stored, not only displayed.
        assertEquals(2, friends.state().getAsJsonArray("topics").get(0).getAsJsonObject().get("visible").getAsInt());
    }
}
