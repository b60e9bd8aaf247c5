/*
 * Launches the share activity with a JSON share_info extra and clicks a platform button in the
 * dialog it shows. It then reads the intent the activity started and checks that the subject and
 * text come from that JSON.
 */
package com.ixvirio.app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The share screen shares what its launcher hands it. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogActivityTest {

    /**
     * Searches the view tree depth-first for the first TextView whose text equals the given
     * string, and returns null when none matches. A null result makes the caller's performClick
     * throw.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof check sits in the loop guard, so a leaf view ends the loop at once
        // without a bad cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSharedTextAndLinkComeFromTheLaunchingIntent() {
        Intent intent = new Intent().putExtra("share_info",
                "{\"title\":\"Trip\",\"text\":\"Look\",\"url\":\"https://share.example/t/1\",\"platforms\":[\"qq\"]}");
        ShareDialogActivity activity = Robolectric.buildActivity(ShareDialogActivity.class, intent).setup().get();

        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "QQ好友").performClick();
        ShadowLooper.idleMainLooper();

        // The started intent carries the actual send intent as its EXTRA_INTENT extra, and the
        // shared fields are read from that inner intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Trip", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the JSON's text and url joined by one space.
        assertEquals("Look https://share.example/t/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
