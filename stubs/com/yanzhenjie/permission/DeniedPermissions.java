package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.List;

/** Stand-in for the AndPermission fork's check for permissions that were refused for good. */
public final class DeniedPermissions {
    private DeniedPermissions() {
    }

    /** True when one of the denied permissions may not be asked again: only the settings can grant it. */
    public static boolean hasAlwaysDenied(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) return false;
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) return true;
        }
        return false;
    }
}
