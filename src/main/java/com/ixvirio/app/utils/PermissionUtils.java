package com.ixvirio.app.utils;

import android.Manifest;
import android.app.Activity;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;

import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.utils.extras.ToastUtils;

/**
 * The checks of the old settings and sticker screens: the storage permission for picking photos,
 * the app lock, the sd card, and their toasts.
 */
public class PermissionUtils {
    /** Request code of the storage permission request. */
    public static final int REQUEST_STORAGE = 1001;

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionUtils() {
    }

    /**
     * Whether the app may read and write the photos on the storage.
     */
    public static boolean hasPermission() {
        return com.dorrotro.lib.utils.PermissionUtils.isGranted(STORAGE);
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, STORAGE, REQUEST_STORAGE);
    }

    /**
     * Whether the app lock (a PIN) is set.
     */
    public static boolean isLockEnabled() {
        return IxvirioUtils.isSetPinScreenLockPwd();
    }

    public static boolean isSdcardMounted() {
        return ToastUtils.isSdcardMounted();
    }

    public static void disableOverScroll(ScrollView scrollView) {
        IxvirioUtils.setViewOverScrollMode(scrollView);
    }

    public static void showToast(int textId) {
        ToastUtils.show(Utils.getApp(), textId);
    }
}
