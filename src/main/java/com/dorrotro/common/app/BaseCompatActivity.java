package com.dorrotro.common.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorrotro.common.event.PermissionsEvent;
import com.dorrotro.common.pay.PayManager;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.CropHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.NewFileExplorerHelper;
import com.dorrotro.common.widget.OnCustomClickListener;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * Activity 基类：点击分发、窗口首次显示回调、系统权限申请与结果、页面结果分发给各个帮助类。
 */
@RuntimePermissions
public abstract class BaseCompatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 窗口是否已经显示过，onWindowFirstShow 只回调一次
     */
    private boolean hasWindowShow = false;

    /**
     * 把自定义点击转给 onClick，子类只需覆写 onClick
     */
    protected OnCustomClickListener customClickListener = new OnCustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            BaseCompatActivity.this.onClick(v);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasWindowShow) {
            // 窗口完成首次绘制后回调；若先拿到焦点则由 onWindowFocusChanged 回调
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    dispatchWindowFirstShow();
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            dispatchWindowFirstShow();
        }
    }

    private void dispatchWindowFirstShow() {
        if (!hasWindowShow && !isFinishing()) {
            hasWindowShow = true;
            onWindowFirstShow();
        }
    }

    /**
     * 页面窗口第一次显示
     */
    protected void onWindowFirstShow() {
        LogUtil.d("onWindowFirstShow:{}", this);
    }

    @Override
    public void onClick(View view) {
        LogUtil.d("onClick:{}", view);
    }

    /*-----------start 系统权限等-------------*/

    /**
     * 已获得 相机 权限
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void onPermissionAllowWithCamera() {
        LogUtil.i("获取 CAMERA 权限 成功");
        EventBus.postMain(PermissionsEvent.class).onPermissionAllow(this, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 已拒绝 相机 权限,下次询问时需要做解释
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onPermissionDeniedWithCamera() {
        LogUtil.i("已拒绝 CAMERA 权限");
        EventBus.postMain(PermissionsEvent.class).onPermissionDenied(this, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 已拒绝 相机 权限，并且不再询问，需要到设置中开启
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onPermissionDeniedAndNeverAskWithCamera() {
        LogUtil.i("已拒绝 CAMERA 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class).onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 检查 相机 权限
     */
    public boolean checkPermissionCamera() {
        return Build.VERSION.SDK_INT < 23 || PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA);
    }

    /**
     * 请求 相机 权限，已有权限时立即回调 onPermissionAllowWithCamera
     */
    public void requestPermissionCamera() {
        BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithCameraWithPermissionCheck(this);
    }

    /**
     * 已获得 读写 权限
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionAllowWithStorage() {
        LogUtil.i("获取 READ_EXTERNAL_STORAGE 权限 成功");
        EventBus.postMain(PermissionsEvent.class).onPermissionAllow(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 已拒绝 读写 权限,下次询问时需要做解释
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDeniedWithStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限");
        EventBus.postMain(PermissionsEvent.class).onPermissionDenied(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 已拒绝 读写 权限，并且不再询问，需要到设置中开启
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDeniedAndNeverAskWithStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class).onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 检查 读写 权限
     */
    public boolean checkPermissionStorage() {
        return Build.VERSION.SDK_INT < 23 || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 请求 读写 权限，已有权限时立即回调 onPermissionAllowWithStorage
     */
    public void requestPermissionStorage() {
        BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithStorageWithPermissionCheck(this);
    }

    /**
     * 已获得 读 权限
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onPermissionAllowWithReadStorage() {
        LogUtil.i("获取 READ_EXTERNAL_STORAGE 权限 成功");
        EventBus.postMain(PermissionsEvent.class).onPermissionAllow(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * 已拒绝 读 权限,下次询问时需要做解释
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onPermissionDeniedWithReadStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限");
        EventBus.postMain(PermissionsEvent.class).onPermissionDenied(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * 已拒绝 读 权限，并且不再询问，需要到设置中开启
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onPermissionDeniedAndNeverAskWithReadStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class).onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * 检查 读 权限
     */
    public boolean checkPermissionReadStorage() {
        return Build.VERSION.SDK_INT < 23 || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 请求 读 权限，已有权限时立即回调 onPermissionAllowWithReadStorage
     */
    public void requestPermissionReadStorage() {
        BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithReadStorageWithPermissionCheck(this);
    }

    /**
     * 已获得 手机识别码 权限
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionAllowWithPhoneState() {
        LogUtil.i("获取 READ_PHONE_STATE 权限 成功");
        EventBus.postMain(PermissionsEvent.class).onPermissionAllow(this, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * 已拒绝 手机识别码 权限,下次询问时需要做解释
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionDeniedWithPhoneState() {
        LogUtil.i("已拒绝 READ_PHONE_STATE 权限");
        EventBus.postMain(PermissionsEvent.class).onPermissionDenied(this, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * 已拒绝 手机识别码 权限，并且不再询问，需要到设置中开启
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionDeniedAndNeverAskWithPhoneState() {
        LogUtil.i("已拒绝 READ_PHONE_STATE 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class).onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * 检查 手机识别码 权限
     */
    public boolean checkPermissionPhoneState() {
        return Build.VERSION.SDK_INT < 23 || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 请求 手机识别码 权限，已有权限时立即回调 onPermissionAllowWithPhoneState
     */
    public void requestPermissionPhoneState() {
        BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithPhoneStateWithPermissionCheck(this);
    }

    /**
     * 已获得 录音 权限
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onPermissionAllowWithAudio() {
        LogUtil.i("获取 RECORD_AUDIO 权限 成功");
        EventBus.postMain(PermissionsEvent.class).onPermissionAllow(this, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * 已拒绝 录音 权限,下次询问时需要做解释
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onPermissionDeniedWithAudio() {
        LogUtil.i("已拒绝 RECORD_AUDIO 权限");
        EventBus.postMain(PermissionsEvent.class).onPermissionDenied(this, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * 已拒绝 录音 权限，并且不再询问，需要到设置中开启
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onPermissionDeniedAndNeverAskWithAudio() {
        LogUtil.i("已拒绝 RECORD_AUDIO 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class).onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * 检查 录音 权限
     */
    public boolean checkPermissionAudio() {
        return Build.VERSION.SDK_INT < 23 || PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 请求 录音 权限，已有权限时立即回调 onPermissionAllowWithAudio
     */
    public void requestPermissionAudio() {
        BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithAudioWithPermissionCheck(this);
    }

    /**
     * 已获得 定位 权限
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionAllowWithLocation() {
        LogUtil.i("获取 ACCESS_FINE_LOCATION 权限 成功");
        EventBus.postMain(PermissionsEvent.class).onPermissionAllow(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * 已拒绝 定位 权限,下次询问时需要做解释
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionDeniedWithLocation() {
        LogUtil.i("已拒绝 ACCESS_FINE_LOCATION 权限");
        EventBus.postMain(PermissionsEvent.class).onPermissionDenied(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * 已拒绝 定位 权限，并且不再询问，需要到设置中开启
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionDeniedAndNeverAskWithLocation() {
        LogUtil.i("已拒绝 ACCESS_FINE_LOCATION 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class).onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * 检查 定位 权限
     */
    public boolean checkPermissionLocation() {
        return Build.VERSION.SDK_INT < 23 || PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 请求 定位 权限，已有权限时立即回调 onPermissionAllowWithLocation
     */
    public void requestPermissionLocation() {
        BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithLocationWithPermissionCheck(this);
    }

    /**
     * 已获得 通讯录 权限
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void onPermissionAllowWithContacts() {
        LogUtil.i("获取 READ_CONTACTS 权限 成功");
        EventBus.postMain(PermissionsEvent.class).onPermissionAllow(this, new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * 已拒绝 通讯录 权限,下次询问时需要做解释
     */
    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void onPermissionDeniedWithContacts() {
        LogUtil.i("已拒绝 READ_CONTACTS 权限");
        EventBus.postMain(PermissionsEvent.class).onPermissionDenied(this, new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * 已拒绝 通讯录 权限，并且不再询问，需要到设置中开启
     */
    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    public void onPermissionDeniedAndNeverAskWithContacts() {
        LogUtil.i("已拒绝 READ_CONTACTS 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class).onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * 检查 通讯录 权限
     */
    public boolean checkPermissionContacts() {
        return Build.VERSION.SDK_INT < 23 || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 请求 通讯录 权限，已有权限时立即回调 onPermissionAllowWithContacts
     */
    public void requestPermissionContacts() {
        BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithContactsWithPermissionCheck(this);
    }

    /**
     * 已获得 通知 权限
     */
    @NeedsPermission(Manifest.permission.POST_NOTIFICATIONS)
    public void onPermissionAllowWithNotification() {
        LogUtil.i("获取 POST_NOTIFICATIONS 权限 成功");
        EventBus.postMain(PermissionsEvent.class).onPermissionAllow(this, new String[]{Manifest.permission.POST_NOTIFICATIONS});
    }

    /**
     * 已拒绝 通知 权限,下次询问时需要做解释
     */
    @OnPermissionDenied(Manifest.permission.POST_NOTIFICATIONS)
    public void onPermissionDeniedWithNotification() {
        LogUtil.i("已拒绝 POST_NOTIFICATIONS 权限");
        EventBus.postMain(PermissionsEvent.class).onPermissionDenied(this, new String[]{Manifest.permission.POST_NOTIFICATIONS});
    }

    /**
     * 已拒绝 通知 权限，并且不再询问，需要到设置中开启
     */
    @OnNeverAskAgain(Manifest.permission.POST_NOTIFICATIONS)
    public void onPermissionDeniedAndNeverAskWithNotification() {
        LogUtil.i("已拒绝 POST_NOTIFICATIONS 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class).onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.POST_NOTIFICATIONS});
    }

    /**
     * 检查 通知 权限
     */
    public boolean checkPermissionNotification() {
        return Build.VERSION.SDK_INT < 33 || PermissionUtils.hasSelfPermissions(this, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * 请求 通知 权限，已有权限时立即回调 onPermissionAllowWithNotification
     */
    public void requestPermissionNotification() {
        BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithNotificationWithPermissionCheck(this);
    }

    /**
     * 已获得 读照片 权限
     */
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    public void onPermissionAllowWithReadImage() {
        LogUtil.i("获取 READ_MEDIA_IMAGES 权限 成功");
        EventBus.postMain(PermissionsEvent.class).onPermissionAllow(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
    }

    /**
     * 已拒绝 读照片 权限,下次询问时需要做解释
     */
    @OnPermissionDenied(Manifest.permission.READ_MEDIA_IMAGES)
    public void onPermissionDeniedWithReadImage() {
        LogUtil.i("已拒绝 READ_MEDIA_IMAGES 权限");
        EventBus.postMain(PermissionsEvent.class).onPermissionDenied(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
    }

    /**
     * 已拒绝 读照片 权限，并且不再询问，需要到设置中开启
     */
    @OnNeverAskAgain(Manifest.permission.READ_MEDIA_IMAGES)
    public void onPermissionDeniedAndNeverAskWithReadImage() {
        LogUtil.i("已拒绝 READ_MEDIA_IMAGES 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class).onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
    }

    /**
     * 检查 读照片 权限
     */
    public boolean checkPermissionReadImage() {
        return Build.VERSION.SDK_INT < 33 || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * 请求 读照片 权限，已有权限时立即回调 onPermissionAllowWithReadImage
     */
    public void requestPermissionReadImage() {
        BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithReadImageWithPermissionCheck(this);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BaseCompatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 每个结果都交给各帮助类，由它们按请求码认领
        CameraHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        FileExplorerHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        CropHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        PayManager.onActivityResult(requestCode, resultCode, data);
        NewFileExplorerHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
    }
}
