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
 * Activity base class: click dispatch, window-first-shown callback, system permission requests and results,
 * and page results dispatched to the helper classes.
 */
@RuntimePermissions
public abstract class BaseCompatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Whether the window has been shown already; onWindowFirstShow is called only once
     */
    private boolean hasWindowShow = false;

    /**
     * Forwards custom clicks to onClick, so subclasses only need to override onClick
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
            // Called after the window's first draw; if focus comes first, onWindowFocusChanged calls it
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
     * The page window is shown for the first time
     */
    protected void onWindowFirstShow() {
        LogUtil.d("onWindowFirstShow:{}", this);
    }

    @Override
    public void onClick(View view) {
        LogUtil.d("onClick:{}", view);
    }

    /*-----------start system permissions, etc.-------------*/

    /**
     * The camera permission is granted
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void onPermissionAllowWithCamera() {
        LogUtil.i("获取 CAMERA 权限 成功");
        listeners().onPermissionAllow(this, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * The camera permission is denied; explain why when asking next time
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onPermissionDeniedWithCamera() {
        LogUtil.i("已拒绝 CAMERA 权限");
        listeners().onPermissionDenied(this, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * The camera permission is denied with "don't ask again"; it must be turned on in Settings
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onPermissionDeniedAndNeverAskWithCamera() {
        LogUtil.i("已拒绝 CAMERA 权限，并不再询问");
        listeners().onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.CAMERA});
    }

    /**
     * Checks the camera permission
     */
    public boolean checkPermissionCamera() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA);
    }

    /**
     * Requests the camera permission; calls onPermissionAllowWithCamera at once when already granted
     */
    public void requestPermissionCamera() {
        ask(() -> BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithCameraWithPermissionCheck(this),
                Manifest.permission.CAMERA);
    }

    /**
     * The storage read/write permission is granted
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionAllowWithStorage() {
        LogUtil.i("获取 READ_EXTERNAL_STORAGE 权限 成功");
        listeners().onPermissionAllow(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * The storage read/write permission is denied; explain why when asking next time
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDeniedWithStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限");
        listeners().onPermissionDenied(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * The storage read/write permission is denied with "don't ask again"; it must be turned on in Settings
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDeniedAndNeverAskWithStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限，并不再询问");
        listeners().onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Checks the storage read/write permission
     */
    public boolean checkPermissionStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Requests the storage read/write permission; calls onPermissionAllowWithStorage at once when already granted
     */
    public void requestPermissionStorage() {
        ask(() -> BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithStorageWithPermissionCheck(this),
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The storage read permission is granted
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onPermissionAllowWithReadStorage() {
        LogUtil.i("获取 READ_EXTERNAL_STORAGE 权限 成功");
        listeners().onPermissionAllow(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * The storage read permission is denied; explain why when asking next time
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onPermissionDeniedWithReadStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限");
        listeners().onPermissionDenied(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * The storage read permission is denied with "don't ask again"; it must be turned on in Settings
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void onPermissionDeniedAndNeverAskWithReadStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限，并不再询问");
        listeners().onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * Checks the storage read permission
     */
    public boolean checkPermissionReadStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Requests the storage read permission; calls onPermissionAllowWithReadStorage at once when already granted
     */
    public void requestPermissionReadStorage() {
        ask(() -> BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithReadStorageWithPermissionCheck(this),
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The phone state permission is granted
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionAllowWithPhoneState() {
        LogUtil.i("获取 READ_PHONE_STATE 权限 成功");
        listeners().onPermissionAllow(this, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * The phone state permission is denied; explain why when asking next time
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionDeniedWithPhoneState() {
        LogUtil.i("已拒绝 READ_PHONE_STATE 权限");
        listeners().onPermissionDenied(this, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * The phone state permission is denied with "don't ask again"; it must be turned on in Settings
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionDeniedAndNeverAskWithPhoneState() {
        LogUtil.i("已拒绝 READ_PHONE_STATE 权限，并不再询问");
        listeners().onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * Checks the phone state permission
     */
    public boolean checkPermissionPhoneState() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Requests the phone state permission; calls onPermissionAllowWithPhoneState at once when already granted
     */
    public void requestPermissionPhoneState() {
        ask(() -> BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithPhoneStateWithPermissionCheck(this),
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The audio recording permission is granted
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onPermissionAllowWithAudio() {
        LogUtil.i("获取 RECORD_AUDIO 权限 成功");
        listeners().onPermissionAllow(this, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * The audio recording permission is denied; explain why when asking next time
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    public void onPermissionDeniedWithAudio() {
        LogUtil.i("已拒绝 RECORD_AUDIO 权限");
        listeners().onPermissionDenied(this, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * The audio recording permission is denied with "don't ask again"; it must be turned on in Settings
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public void onPermissionDeniedAndNeverAskWithAudio() {
        LogUtil.i("已拒绝 RECORD_AUDIO 权限，并不再询问");
        listeners().onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * Checks the audio recording permission
     */
    public boolean checkPermissionAudio() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Requests the audio recording permission; calls onPermissionAllowWithAudio at once when already granted
     */
    public void requestPermissionAudio() {
        ask(() -> BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithAudioWithPermissionCheck(this),
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The location permission is granted
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionAllowWithLocation() {
        LogUtil.i("获取 ACCESS_FINE_LOCATION 权限 成功");
        listeners().onPermissionAllow(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * The location permission is denied; explain why when asking next time
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionDeniedWithLocation() {
        LogUtil.i("已拒绝 ACCESS_FINE_LOCATION 权限");
        listeners().onPermissionDenied(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * The location permission is denied with "don't ask again"; it must be turned on in Settings
     */
    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionDeniedAndNeverAskWithLocation() {
        LogUtil.i("已拒绝 ACCESS_FINE_LOCATION 权限，并不再询问");
        listeners().onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * Checks the location permission
     */
    public boolean checkPermissionLocation() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Requests the location permission; calls onPermissionAllowWithLocation at once when already granted
     */
    public void requestPermissionLocation() {
        ask(() -> BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithLocationWithPermissionCheck(this),
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The contacts permission is granted
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void onPermissionAllowWithContacts() {
        LogUtil.i("获取 READ_CONTACTS 权限 成功");
        listeners().onPermissionAllow(this, new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * The contacts permission is denied; explain why when asking next time
     */
    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    public void onPermissionDeniedWithContacts() {
        LogUtil.i("已拒绝 READ_CONTACTS 权限");
        listeners().onPermissionDenied(this, new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * The contacts permission is denied with "don't ask again"; it must be turned on in Settings
     */
    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    public void onPermissionDeniedAndNeverAskWithContacts() {
        LogUtil.i("已拒绝 READ_CONTACTS 权限，并不再询问");
        listeners().onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * Checks the contacts permission
     */
    public boolean checkPermissionContacts() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Requests the contacts permission; calls onPermissionAllowWithContacts at once when already granted
     */
    public void requestPermissionContacts() {
        ask(() -> BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithContactsWithPermissionCheck(this),
                Manifest.permission.READ_CONTACTS);
    }

    /**
     * The notification permission is granted
     */
    @NeedsPermission(Manifest.permission.POST_NOTIFICATIONS)
    public void onPermissionAllowWithNotification() {
        LogUtil.i("获取 POST_NOTIFICATIONS 权限 成功");
        listeners().onPermissionAllow(this, new String[]{Manifest.permission.POST_NOTIFICATIONS});
    }

    /**
     * The notification permission is denied; explain why when asking next time
     */
    @OnPermissionDenied(Manifest.permission.POST_NOTIFICATIONS)
    public void onPermissionDeniedWithNotification() {
        LogUtil.i("已拒绝 POST_NOTIFICATIONS 权限");
        listeners().onPermissionDenied(this, new String[]{Manifest.permission.POST_NOTIFICATIONS});
    }

    /**
     * The notification permission is denied with "don't ask again"; it must be turned on in Settings
     */
    @OnNeverAskAgain(Manifest.permission.POST_NOTIFICATIONS)
    public void onPermissionDeniedAndNeverAskWithNotification() {
        LogUtil.i("已拒绝 POST_NOTIFICATIONS 权限，并不再询问");
        listeners().onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.POST_NOTIFICATIONS});
    }

    /**
     * Checks the notification permission
     */
    public boolean checkPermissionNotification() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PermissionUtils.hasSelfPermissions(this, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Requests the notification permission; calls onPermissionAllowWithNotification at once when already granted
     */
    public void requestPermissionNotification() {
        ask(() -> BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithNotificationWithPermissionCheck(this),
                Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * The read images permission is granted
     */
    @NeedsPermission(Manifest.permission.READ_MEDIA_IMAGES)
    public void onPermissionAllowWithReadImage() {
        LogUtil.i("获取 READ_MEDIA_IMAGES 权限 成功");
        listeners().onPermissionAllow(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
    }

    /**
     * The read images permission is denied; explain why when asking next time
     */
    @OnPermissionDenied(Manifest.permission.READ_MEDIA_IMAGES)
    public void onPermissionDeniedWithReadImage() {
        LogUtil.i("已拒绝 READ_MEDIA_IMAGES 权限");
        listeners().onPermissionDenied(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
    }

    /**
     * The read images permission is denied with "don't ask again"; it must be turned on in Settings
     */
    @OnNeverAskAgain(Manifest.permission.READ_MEDIA_IMAGES)
    public void onPermissionDeniedAndNeverAskWithReadImage() {
        LogUtil.i("已拒绝 READ_MEDIA_IMAGES 权限，并不再询问");
        listeners().onPermissionDeniedAndNeverAsk(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
    }

    /**
     * Checks the read images permission
     */
    public boolean checkPermissionReadImage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Requests the read images permission; calls onPermissionAllowWithReadImage at once when already granted
     */
    public void requestPermissionReadImage() {
        ask(() -> BaseCompatActivityPermissionsDispatcher.onPermissionAllowWithReadImageWithPermissionCheck(this),
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // the dispatcher's own requests have the codes 0 to 8
        answer(() -> BaseCompatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults),
                requestCode <= 8 && PermissionUtils.verifyPermissions(grantResults), permissions);
    }

    /**
     * Whether the listeners have been told of the permission answer that the callbacks are handed now
     */
    private boolean told;

    /**
     * The listeners of the permission answers; telling them is noted
     */
    private PermissionsEvent listeners() {
        told = true;
        return EventBus.postMain(PermissionsEvent.class);
    }

    /**
     * Runs a dispatcher's check, which calls the granted callback at once when the permissions are granted
     */
    private void ask(Runnable check, String... permissions) {
        answer(check, PermissionUtils.hasSelfPermissions(this, permissions), permissions);
    }

    /**
     * Hands a permission answer to the callbacks. A granted callback overridden without super tells no
     * listener, so they are told here of the grant, as the base callback does (a denial is left to such an
     * override, which shows its own prompt)
     */
    private void answer(Runnable callbacks, boolean granted, String[] permissions) {
        boolean outer = told;
        told = false;
        callbacks.run();
        if (granted && !told) {
            listeners().onPermissionAllow(this, permissions);
        }
        told = outer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to each helper class, which claims it by request code
        CameraHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        FileExplorerHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        CropHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        PayManager.onActivityResult(requestCode, resultCode, data);
        NewFileExplorerHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
    }
}
