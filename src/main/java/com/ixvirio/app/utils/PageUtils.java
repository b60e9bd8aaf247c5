package com.ixvirio.app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrotro.lib.log.LogUtil;

/**
 * Opens web pages outside the app.
 */
public class PageUtils {

    private PageUtils() {
    }

    /**
     * Opens {@code url} in the browser; an empty url, or one that no app opens, does nothing.
     */
    public static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no app opens {}", url);
        }
    }
}
