/*
 * Reacts to the outcome of runtime permission requests. A grant may refresh the stored device id
 * and UUID, or start crash-file capture. A permanent denial may show a dialog that leads to system
 * settings. Each callback tests the returned permission array with checkContainPermissions and
 * runs at most one branch, checked in a fixed order, so a batch holding several permissions
 * triggers only the first matching branch. The storage and camera dialogs are shown on
 * AppUtils.currentActivity(), while the audio dialog uses the activity passed in.
 */
package com.dorrotro.app.event;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.dorrotro.app.R;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.PermissionsEvent;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.launcher.view.activity.LauncherActivity;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.CrashUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;

import java.io.File;

/**
 * <p>
 * 描述：权限处理
 * </p>
 */
public final class PermissionsEventImpl implements PermissionsEvent {
    @Override
    public void onPermissionDenied(Activity activity, String[] permissions) {
        // A plain denial, where the user can still be asked again, is only logged; dialogs are
        // kept for the never-ask case below.
        LogUtil.v("onPermissionDenied activity:{} permissions:{}", activity, permissions);
    }


    @Override
    @SuppressLint("MissingPermission")
    public void onPermissionAllow(Activity activity, String[] permissions) {
        LogUtil.v("onPermissionAllow activity:{} permissions:{}", activity, permissions);
        // READ_PHONE_STATE is tested before WRITE_EXTERNAL_STORAGE, so when both are granted in
        // one call the crash-handler branch does not run. An empty current device id leaves the
        // stored id and uuid unchanged.
        if (checkContainPermissions(permissions, Manifest.permission.READ_PHONE_STATE)) {
            // deviceid 发生改变,准备更新deviceid和uuid
            if (!StringUtils.isEmpty(AppTools.getDeviceId()) && !AppTools.getAppInfo().getDeviceId().equals(AppTools.getDeviceId())) {
                // 移除旧的 uuid
                SPTools.getAppSP().remove("app_uuid");
                // 生成新的 uuid 作为设备唯一标识
                String uuid = AppTools.getUUID();
                LogUtil.d("onPermissionAllow update uuid:{} deviceid:{}", uuid, AppTools.getDeviceId());
                // deviceid uuid
                AppTools.getAppInfo().setUUID(uuid);
                // The stored uuid key is removed before getUUID is called. Writing the new device
                // id last makes the comparison above match on the next grant, so the uuid is
                // replaced only once per change of device id.
                AppTools.getAppInfo().setDeviceId(AppTools.getDeviceId());
            }
        } else if (checkContainPermissions(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Any build type other than the exact string "release" installs the crash handler,
            // with the log file path plus a trailing separator as its directory.
            if (!AppTools.getBuildType().equals("release")) {
                // 非 release 版本中进行crash文件处理
                CrashUtils.init(AppTools.getLogFilePath() + File.separator);
            }
        }
    }

    @Override
    public void onPermissionDeniedAndNeverAsk(Activity activity, final String[] permissions) {
        LogUtil.v("onPermissionDeniedAndNeverAsk activity:{} permissions:{}", activity, permissions);
        // Branches are tested in the order storage, audio, camera, so at most one dialog appears
        // per call.
        if (checkContainPermissions(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // No storage dialog is shown when the launcher activity is the one reporting the
            // denial.
            if (!(activity instanceof LauncherActivity)) {
                // The dialog is attached to the current activity from AppUtils rather than the
                // activity parameter, and the confirm button opens settings through that same
                // current activity.
                ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.currentActivity());
                confirmDialog.setTitle("无法保存");
                confirmDialog.setMessage("你已关闭无猜照片访问权限，建议允许访问「所有照片」");
                confirmDialog.hasCancelButton();
                confirmDialog.setCancelText("取消");
                confirmDialog.setEnsureBold(true);
                confirmDialog.setConfirmText("前往设置");
                confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        PermissionJumpManagement.goToSetting(AppUtils.currentActivity());
                    }
                });
                confirmDialog.show();
            }
        } else if (checkContainPermissions(permissions, Manifest.permission.RECORD_AUDIO)) {
            // The audio prompt uses a standard AlertDialog with string resources and opens the app
            // details settings through AppUtils, whereas the storage and camera branches use
            // PermissionJumpManagement.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.permissions_need_audio)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppUtils.launchAppDetailsSettings();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (checkContainPermissions(permissions, Manifest.permission.CAMERA)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.currentActivity());
            confirmDialog.hasCancelButton();
            confirmDialog.setCancelText("暂时不");
            confirmDialog.setCancelTextColor(Color.parseColor("#D5D5D5"));
            confirmDialog.setEnsureBold(true);
            confirmDialog.setConfirmText("前往设置");
            confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    PermissionJumpManagement.goToSetting(AppUtils.currentActivity());
                }
            });
            confirmDialog.setTitle("相机权限未开启");
            confirmDialog.setMessage("无法拍摄照片，前往设置中打开相机权限。");
            confirmDialog.show();
        }
    }

    /**
     * 校验权限
     *
     * @param permissions 权限列表
     * @param permission  要查找的权限
     * @return true表示包含该权限
     */
    private boolean checkContainPermissions(String[] permissions, String permission) {
        boolean containPermission = false;
        // Linear scan with exact string equality, stopping at the first match; an empty array
        // yields false. Each element is the receiver of equals, so the array must not contain
        // null.
        for (String p : permissions) {
            if (p.equals(permission)) {
                containPermission = true;
                break;
            }
        }
        return containPermission;
    }
}
