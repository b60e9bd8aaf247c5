package com.ixvirio.app.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvirio.app.R;

/**
 * Turns the image addresses the server gives into the addresses images load from.
 */
public class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /**
     * The image at {@code url}; with no address, the app's default avatar.
     */
    public static Uri getImageUri(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.drawable.ic_avatar_default);
        }
        return Uri.parse(url);
    }
}
