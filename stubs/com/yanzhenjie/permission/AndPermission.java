package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dorrotro.lib.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the AndPermission fork's entry point (not served by any registry): checks permissions,
 * asks for them through {@link PermissionActivity} and hands the answer to the caller's callbacks, and
 * shows the go-to-settings prompt of {@link AlertDialogActivity}.
 */
public final class AndPermission {
    private AndPermission() {
    }

    public static Request with(Activity activity, String[] permissions) {
        return new Request(activity, permissions);
    }

    public static Request with(Fragment fragment, String... permissions) {
        return new Request(fragment.getActivity(), permissions);
    }

    /** True when every permission is granted already. */
    public static boolean hasPermission(Fragment fragment, String... permissions) {
        return PermissionUtils.isGranted(permissions);
    }

    /** The prompt for permissions refused for good: its confirm opens the app's settings, then retries. */
    public static void showSettingPrompt(final Context context, List<String> permissions, DialogInterface.OnClickListener cancelListener,
                         final SettingPrompt.OnRetryListener retry, boolean forceOpenSetting) {
        AlertDialogActivity.newBuilder(context)
                .setPermissionEntities(PermissionEntities.create(context, permissions))
                .setForceOpenSetting(forceOpenSetting)
                .setNegativeListener(cancelListener)
                .setPositiveListener((dialog, which) -> {
                    context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null)));
                    if (retry != null) retry.onRetry();
                })
                .start();
    }

    public static final class Request {
        private final Activity activity;
        private final String[] permissions;
        private Action<List<String>> grantedAction, deniedAction;
        private boolean settingOnDenied;
        private String title, message;

        Request(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public Request onGranted(Action<List<String>> grantedAction) {
            this.grantedAction = grantedAction;
            return this;
        }

        public Request onDenied(Action<List<String>> deniedAction) {
            this.deniedAction = deniedAction;
            return this;
        }

        /** The denied callback; with settingOnDenied a permission refused for good also shows the settings prompt. */
        public Request onDenied(Action<List<String>> deniedAction, boolean settingOnDenied) {
            this.settingOnDenied = settingOnDenied;
            return onDenied(deniedAction);
        }

        /** Title of the explanation shown before asking. */
        public Request rationaleTitle(String title) {
            this.title = title;
            return this;
        }

        /** Message of the explanation shown before asking. */
        public Request rationaleMessage(String message) {
            this.message = message;
            return this;
        }

        /** Starts: with an explanation set, it is shown first, and declining it counts as a denial. */
        public void start() {
            if (message == null) {
                request();
                return;
            }
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request())
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(permissions, new int[0]))
                    .show();
        }

        private void request() {
            int[] results = new int[permissions.length];
            boolean all = true;
            for (int i = 0; i < permissions.length; i++) {
                results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
                all &= results[i] == PackageManager.PERMISSION_GRANTED;
            }
            if (all) {
                answer(permissions, results);
            } else {
                PermissionActivity.pending = this;
                activity.startActivity(new Intent(activity, PermissionActivity.class)
                        .putExtra(PermissionActivity.KEY_PERMISSIONS, permissions));
            }
        }

        /** Hands the answer on: granted when every permission is, else the denied ones. */
        void answer(String[] asked, int[] results) {
            if (results.length == 0 && asked.length > 0) {
                results = new int[asked.length];
                Arrays.fill(results, PackageManager.PERMISSION_DENIED); // the request was cancelled
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) denied.add(asked[i]);
            }
            if (denied.isEmpty()) {
                if (grantedAction != null) grantedAction.onAction(Arrays.asList(asked));
                return;
            }
            if (deniedAction != null) deniedAction.onAction(denied);
            if (settingOnDenied && DeniedPermissions.hasAlwaysDenied(activity, denied)) {
                showSettingPrompt(activity, denied, null, this::request, false);
            }
        }
    }
}
