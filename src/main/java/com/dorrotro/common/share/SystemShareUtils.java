/*
 * Starts system share flows: text and a local image go through a chooser, and SMS opens a
 * messaging app directly. Each public method builds an Intent and then starts it from the current
 * Activity when one is alive and not finishing, or from the application context with
 * FLAG_ACTIVITY_NEW_TASK otherwise. Runtime exceptions thrown while starting the activity are
 * logged, not rethrown.
 */
package com.dorrotro.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;

/**
 * System sharing: text, image, SMS
 */
public final class SystemShareUtils {

    /**
     * Request code for the return from the SMS page
     */
    public static final int SHARE_SMS_CODE = 0x201;

    private SystemShareUtils() {
    }

    /**
     * Shares text
     */
    public static void ShareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(intent);
    }

    /**
     * Shares a local image
     */
    public static void SharePhoto(String path) {
        Context context = Utils.getApp();
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, AppTools.getApplicationId() + ".provider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this the receiving app cannot open the FileProvider content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(intent);
    }

    /**
     * Opens the system SMS app with phone as recipient and text as content. Started from a page, it waits for the
     * return with SHARE_SMS_CODE
     */
    public static void ShareSMS(String phone, String text) {
        // ACTION_SENDTO with the smsto: scheme matches only messaging apps, and the phone number
        // becomes the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", text);
        Activity activity = AppUtils.currentActivity();
        try {
            if (activity != null && !activity.isFinishing()) {
                // The result comes back to this activity's onActivityResult with SHARE_SMS_CODE.
                activity.startActivityForResult(intent, SHARE_SMS_CODE);
            } else {
                // A non-Activity context needs NEW_TASK to start an activity, and no result is
                // delivered on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(intent);
            }
        } catch (RuntimeException e) {
            LogUtil.e("ShareSMS failed: {}", e.getMessage());
        }
    }

    private static void startChooser(Intent intent) {
        // The chooser makes the user pick a target every time instead of using a default app.
        Intent chooser = Intent.createChooser(intent, "分享到");
        Activity activity = AppUtils.currentActivity();
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.startActivity(chooser);
            } else {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(chooser);
            }
        } catch (RuntimeException e) {
            LogUtil.e("share failed: {}", e.getMessage());
        }
    }
}
