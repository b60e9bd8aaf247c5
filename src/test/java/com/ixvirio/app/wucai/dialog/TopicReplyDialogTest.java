package com.ixvirio.app.wucai.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvirio.app.wucai.Friends;
import com.ixvirio.app.wucai.utils.TrendsHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import host.AppHost;
import server.WucaiServer;

/** A friend's reply and real-emoji reaction (a picture of his own) reach the topic's owner, and he withdraws the reaction; a reply sent again after a failure is deleted by its own id. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicReplyDialogTest {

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
    public void aReplyAndARealEmojiReachTheOwnerAndTheEmojiIsWithdrawn() throws Exception {
        AppHost ann = friends.open(Friends.ANN);
        Friends.publish(ann, friends.picture("ann.png", 40, 30));
        ann.tap("tv_ok"); // 上传成功

        friends.ripen(Friends.ANN, Friends.BOB); // Bob has posted today too, so Ann's photo shows to him

        AppHost bob = friends.open(Friends.BOB);
        bob.tap("tv_refused_open"); // the notification settings prompt
        bob.tap("tv_reply");
        bob.tap("tv_bottom_edit_keyboard");
        bob.type("et_reply_input", "真好看");
        bob.tap("tv_reply_send");
        friends.server.stop(); // this reply fails, waits in the retry queue and goes out once the server is back
        bob.tap("tv_bottom_edit_keyboard");
        bob.type("et_reply_input", "再见");
        bob.tap("tv_reply_send");
        friends.server = WucaiServer.start(friends.server.port(), friends.data);
        bob.settle(10_000);
        bob.await(() -> friends.state().getAsJsonArray("replies"), replies -> replies.size() == 2);
        bob.hold("再见");
        bob.tap("删除");
        JsonArray replies = bob.await(() -> friends.state().getAsJsonArray("replies"), left -> left.size() == 1);
        assertEquals("真好看", replies.get(0).getAsJsonObject().get("content").getAsString());
        bob.tap("iv_bottom_real_emoji");
        bob.tap("rl_emoji_one");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_MEDIA_IMAGES");
        bob.tap("iv_select");
        bob.answerPermissions(true); // the picker opens on this first tap
        bob.pick(new String[]{friends.picture("smile.png", 30, 30).getPath()});
        bob.tap("tv_continue");
        bob.await(() -> friends.social(Friends.BOB).getAsJsonObject("emojiPics"), pics -> pics.size() > 0); // his picture is uploaded
        bob.tap("rl_emoji_one"); // now his own picture: it is used on Ann's photo
        JsonObject use = bob.await(() -> friends.state().getAsJsonArray("emojiUses"), uses -> uses.size() > 0).get(0).getAsJsonObject();
        assertEquals(Friends.BOB, use.get("uid").getAsInt());
        assertTrue(use.get("picUrl").getAsString().startsWith("http"));

        ann = friends.open(Friends.ANN);
        ann.tap("tv_refused_open");
        review(ann);
        ann.find("真好看");
        RecyclerView reactions = (RecyclerView) ann.find("rv_real_emoji");
        assertEquals(1, ann.await(reactions::getAdapter, shown -> shown.getItemCount() == 1).getItemCount());

        bob = friends.open(Friends.BOB);
        // the panel shows the emoji photos that Home loads at start: his, once they are in
        bob.await(TrendsHelper::getEmojiListEntity, emojis -> emojis != null && emojis.getList().get(0).getPic_url().startsWith("http"));
        bob.tap("tv_reply");
        bob.tap("iv_bottom_real_emoji");
        bob.tap("rl_emoji_one"); // in use: withdrawn
        assertEquals(0, bob.await(() -> friends.state().getAsJsonArray("emojiUses"), uses -> uses.size() == 0).size());
        ann = friends.open(Friends.ANN);
        review(ann);
        assertEquals(0, ((RecyclerView) ann.find("rv_real_emoji")).getAdapter().getItemCount());
    }

    /** Opens the replies from the owner's garden once her photo has loaded there (till then its link shows no text). */
    private static void review(AppHost ann) throws Exception {
        ann.await(() -> (TextView) ann.find("tv_review"), link -> link.length() > 0);
        ann.tap("tv_review");
    }
}
