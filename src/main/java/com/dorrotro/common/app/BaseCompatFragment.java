/*
 * Provides a base fragment that pads a top bar for a translucent status bar, routes clicks to one
 * onClick method, wraps runtime permission requests, passes activity results to several helpers
 * and manages one lazily built blocking loading dialog. A permission request starts in a
 * requestPermissionX method, which calls the generated BaseCompatFragmentPermissionsDispatcher.
 * The dispatcher either runs the matching onPermissionAllowWithX method at once or shows the
 * system dialog. The answer comes back through onRequestPermissionsResult, and the dispatcher then
 * calls the allow, denied or never-ask method, each of which logs and posts a PermissionsEvent on
 * the main thread. The top bar found in onCreateViewHook is kept in a field so onHiddenChanged can
 * pad it again, and the loading dialog lives from its first use until onDestroyView.
 */
package com.dorrotro.common.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dorrotro.common.base.BaseFragment;
import com.dorrotro.common.event.ActivityEvent;
import com.dorrotro.common.event.PermissionsEvent;
import com.dorrotro.common.lib.R;
import com.dorrotro.common.pay.PayManager;
import com.dorrotro.common.tools.CameraHelper;
import com.dorrotro.common.tools.CropHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.NewFileExplorerHelper;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.OnCustomClickListener;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotation processor reads this annotation and the NeedsPermission,
 * OnPermissionDenied and OnNeverAskAgain methods below to generate
 * BaseCompatFragmentPermissionsDispatcher, so the annotated methods must stay non-private and each
 * request method depends on the generated ...WithPermissionCheck name matching its annotated
 * method.
 */
@RuntimePermissions
public abstract class BaseCompatFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Single blocking dialog, built lazily by initDialog on the first show or hide and released in
     * onDestroyView; since it is only built while null, the message and cancelable flag of the
     * first call stick until the view is destroyed.
     */
    private TipDialog loadingDialog = null;
    /**
     * Top bar found in onCreateViewHook when translucentStatusBar() is true; it stays null if the
     * layout has no tl_topbar view, which also disables the padding step in onHiddenChanged.
     */
    private View tarBar = null;
    /**
     * One-shot flag set the first time onHiddenChanged reports visible, so the padding check there
     * runs at most once per fragment instance; onDestroyView does not reset it.
     */
    private boolean hasShow = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Final, so subclasses cannot skip it. It pushes the top bar down by the status-bar height so
     * its content sits below a translucent status bar, then announces the view. Example: with a
     * 24px status bar and tl_topbar present, the bar gets top padding 24, and its left, right and
     * bottom padding are set to 0. It falls back to the application context when getContext() is
     * null.
     */
    @Override
    protected final View onCreateViewHook(View contentView) {
        if (contentView != null) {
            // 沉浸式状态栏支持
            if (translucentStatusBar()) {
                tarBar = contentView.findViewById(R.id.tl_topbar);
                if (tarBar != null) {
                    tarBar.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext() != null ? getContext() : Utils.getApp()), 0, 0);
                }
            }
        }
        // Posted on every call, including when contentView is null or has no top bar, so
        // ActivityEvent listeners must cope with a null view.
        EventBus.postMain(ActivityEvent.class).onActivityViewCreated(getLifecycleActivity(), contentView);

        return contentView;
    }

    /**
     * Applies the status-bar padding again the first time the fragment becomes visible through
     * show and hide transactions, in case the bar's top padding is still 0 at that point.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // 沉浸式状态栏支持
        // fragment 的状态状隐藏变换时 ，需要动态重置StatusBar高度
        if (!hidden && hasShow == false) {
            hasShow = true;
            // Pads only when the current top padding is exactly 0, so padding already set in
            // onCreateViewHook is not overwritten.
            boolean padingZero = tarBar != null && translucentStatusBar() && tarBar.getPaddingTop() == 0;
            if (padingZero) {
                tarBar.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext() != null ? getContext() : Utils.getApp()), 0, 0);
            }

        }

    }

    /**
     * Lets subclasses hand one listener to their views while handling every click in a single
     * onClick override.
     */
    protected OnCustomClickListener customClickListener = new OnCustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            BaseCompatFragment.this.onClick(v);
        }
    };

    /**
     * The default only logs the view; subclasses override it to act on clicks arriving directly or
     * through customClickListener.
     */
    @Override
    public void onClick(View view) {
        LogUtil.d("onClick:{}", view);
    }

    /*-----------start 系统权限等-------------*/

    /**
     * 获取 CAMERA 权限 在此之前 需要先检查 检查权限
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @NeedsPermission(Manifest.permission.CAMERA)
    public void onPermissionAllowWithCamera() {
        LogUtil.i("获取 CAMERA 权限 成功");
        // Listeners get the host activity and exactly the permissions named in the annotation, so
        // a subscriber can tell which request succeeded from the array contents.
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionAllow(getLifecycleActivity(), new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 获已拒绝 CAMERA 权限,下次询问时需要做解释,还有暗示操作
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onPermissionDeniedWithCamera() {
        LogUtil.i("已拒绝 CAMERA 权限");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDenied(getLifecycleActivity(), new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 已拒绝 CAMERA 权限，并且不再询问提示需要到设置中开启权限
     * 在此拦截权限 ，然后执行相关逻辑
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onPermissionDeniedAndNeverAskWithCamera() {
        LogUtil.i("已拒绝 CAMERA 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDeniedAndNeverAsk(getLifecycleActivity(), new String[]{Manifest.permission.CAMERA});
    }

    /**
     * 检查相机权限
     */
    public boolean checkPermissionCamera() {
        // Runtime permissions start at API 23 (M); below it, permissions are granted at install
        // time, so the check returns true without querying.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(getLifecycleActivity(), Manifest.permission.CAMERA);
    }

    /**
     * 请求相机权限
     */
    public void requestPermissionCamera() {
        // The generated method calls onPermissionAllowWithCamera directly when the permission is
        // already granted, otherwise it shows the system request, whose result returns through
        // onRequestPermissionsResult.
        BaseCompatFragmentPermissionsDispatcher.onPermissionAllowWithCameraWithPermissionCheck(BaseCompatFragment.this);
    }

    /**
     * 获取 读写 权限 在此之前 需要先检查 检查权限
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionAllowWithStorage() {
        LogUtil.i("获取 WRITE_EXTERNAL_STORAGE 权限 成功");
        // Both storage permissions are requested as one group, and the dispatcher treats the group
        // as granted only when every listed permission is granted; granting just one leads to the
        // denied or never-ask path.
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionAllow(getLifecycleActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 获已拒绝 WRITE_EXTERNAL_STORAGE 权限,下次询问时需要做解释,还有暗示操作
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDeniedWithStorage() {
        LogUtil.i("已拒绝 WRITE_EXTERNAL_STORAGE 权限");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDenied(getLifecycleActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 已拒绝 WRITE_EXTERNAL_STORAGE 权限，并且不再询问提示需要到设置中开启权限
     * 在此拦截权限 ，然后执行相关逻辑
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDeniedAndNeverAskWithStorage() {
        LogUtil.i("已拒绝 WRITE_EXTERNAL_STORAGE 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDeniedAndNeverAsk(getLifecycleActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 检查读写权限
     */
    public boolean checkPermissionStorage() {
        // Returns true only when both read and write are granted. A device with only read granted
        // returns false here, while checkPermissionReadStorage returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(getLifecycleActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * 请求读写权限
     */
    public void requestPermissionStorage() {
        BaseCompatFragmentPermissionsDispatcher.onPermissionAllowWithStorageWithPermissionCheck(BaseCompatFragment.this);
    }



    /**
     * 获取 读 权限 在此之前 需要先检查 检查权限
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @NeedsPermission(value = {Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionAllowWithReadStorage() {
        LogUtil.i("获取 READ_EXTERNAL_STORAGE 权限 成功");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionAllow(getLifecycleActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * 获已拒绝 READ_EXTERNAL_STORAGE 权限,下次询问时需要做解释,还有暗示操作
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionDeniedWithReadStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDenied(getLifecycleActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * 已拒绝 READ_EXTERNAL_STORAGE 权限，并且不再询问提示需要到设置中开启权限
     * 在此拦截权限 ，然后执行相关逻辑
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionDeniedAndNeverAskWithReadStorage() {
        LogUtil.i("已拒绝 READ_EXTERNAL_STORAGE 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDeniedAndNeverAsk(getLifecycleActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * 检查读权限
     */
    public boolean checkPermissionReadStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(getLifecycleActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 请求读权限
     */
    public void requestPermissionReadStorage() {
        // Kept separate from requestPermissionStorage so callers that only read do not also ask
        // for write access.
        BaseCompatFragmentPermissionsDispatcher.onPermissionAllowWithReadStorageWithPermissionCheck(BaseCompatFragment.this);
    }

    /**
     * 获取 手机识别码 权限 在此之前 需要先检查 检查权限
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void onPermissionAllowWithPhoneState() {
        LogUtil.i("获取 READ_PHONE_STATE 权限 成功");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionAllow(getLifecycleActivity(), new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * 获已拒绝 手机识别码 权限,下次询问时需要做解释,还有暗示操作
     */
    @OnPermissionDenied(value = {Manifest.permission.READ_PHONE_STATE})
    public void onPermissionDeniedWithPhoneState() {
        LogUtil.i("已拒绝 READ_PHONE_STATE 权限");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDenied(getLifecycleActivity(), new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * 已拒绝 手机识别码 权限，并且不再询问提示需要到设置中开启权限
     * 在此拦截权限 ，然后执行相关逻辑
     */
    @OnNeverAskAgain(value = {Manifest.permission.READ_PHONE_STATE})
    public void onPermissionDeniedAndNeverAskWithPhoneState() {
        LogUtil.i("已拒绝 READ_PHONE_STATE 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDeniedAndNeverAsk(getLifecycleActivity(), new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * 检查权限
     */
    public boolean checkPermissionPhoneState() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(getLifecycleActivity(),
                Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 请求权限
     */
    public void requestPermissionPhoneState() {
        // Same dispatcher flow as the other request methods; these phone-state callbacks carry no
        // RequiresApi annotation, unlike the camera and storage ones.
        BaseCompatFragmentPermissionsDispatcher.onPermissionAllowWithPhoneStateWithPermissionCheck(BaseCompatFragment.this);
    }

    /**
     * 获取 录音 权限 在此之前 需要先检查 检查权限
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public void onPermissionAllowWithAudio() {
        LogUtil.i("获取 RECORD_AUDIO 权限 成功");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionAllow(getLifecycleActivity(), new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * 获已拒绝 录音 权限,下次询问时需要做解释,还有暗示操作
     */
    @OnPermissionDenied(value = {Manifest.permission.RECORD_AUDIO})
    public void onPermissionDeniedWithAudio() {
        LogUtil.i("已拒绝 RECORD_AUDIO 权限");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDenied(getLifecycleActivity(), new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * 已拒绝 录音 权限，并且不再询问提示需要到设置中开启权限
     * 在此拦截权限 ，然后执行相关逻辑
     */
    @OnNeverAskAgain(value = {Manifest.permission.RECORD_AUDIO})
    public void onPermissionDeniedAndNeverAskWithAudio() {
        LogUtil.i("已拒绝 RECORD_AUDIO 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDeniedAndNeverAsk(getLifecycleActivity(), new String[]{Manifest.permission.RECORD_AUDIO});
    }

    /**
     * 检查录音 权限
     */
    public boolean checkPermissionAudio() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(getLifecycleActivity(),
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 请求 录音 权限
     */
    public void requestPermissionAudio() {
        BaseCompatFragmentPermissionsDispatcher.onPermissionAllowWithAudioWithPermissionCheck(BaseCompatFragment.this);
    }

    /**
     * 获取 LOCATION 权限 在此之前 需要先检查 检查权限
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionAllowWithLocation() {
        LogUtil.i("获取 ACCESS_FINE_LOCATION 权限 成功");
        // The event array holds both fine and coarse location even though the log line names only
        // fine; both must be granted for this method to run.
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionAllow(getLifecycleActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * 获已拒绝 定位 权限,下次询问时需要做解释,还有暗示操作
     */
    @OnPermissionDenied(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionDeniedWithLocation() {
        LogUtil.i("已拒绝 ACCESS_FINE_LOCATION 权限");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDenied(getLifecycleActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * 已拒绝 定位 权限，并且不再询问提示需要到设置中开启权限
     * 在此拦截权限 ，然后执行相关逻辑
     */
    @OnNeverAskAgain(value = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionDeniedAndNeverAskWithLocation() {
        LogUtil.i("已拒绝 ACCESS_FINE_LOCATION 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDeniedAndNeverAsk(getLifecycleActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    /**
     * 检查定位 权限
     */
    public boolean checkPermissionLocation() {
        // Returns true only when both location permissions are granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(getLifecycleActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 请求 定位 权限
     */
    public void requestPermissionLocation() {
        BaseCompatFragmentPermissionsDispatcher.onPermissionAllowWithLocationWithPermissionCheck(BaseCompatFragment.this);
    }

    /**
     * 获取 通讯录 权限 在此之前 需要先检查 检查权限
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    public void onPermissionAllowWithReadContacts() {
        LogUtil.i("获取 READ_CONTACTS 权限 成功");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionAllow(getLifecycleActivity(), new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * 获已拒绝 通讯录 权限,下次询问时需要做解释,还有暗示操作
     */
    @OnPermissionDenied(value = {Manifest.permission.READ_CONTACTS})
    public void onPermissionDeniedWithReadContacts() {
        LogUtil.i("已拒绝 READ_CONTACTS 权限");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDenied(getLifecycleActivity(), new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * 已拒绝 通讯录 权限，并且不再询问提示需要到设置中开启权限
     * 在此拦截权限 ，然后执行相关逻辑
     */
    @OnNeverAskAgain(value = {Manifest.permission.READ_CONTACTS})
    public void onPermissionDeniedAndNeverAskWithReadContacts() {
        LogUtil.i("已拒绝 READ_CONTACTS 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDeniedAndNeverAsk(getLifecycleActivity(), new String[]{Manifest.permission.READ_CONTACTS});
    }

    /**
     * 检查 通讯录 权限
     */
    public boolean checkPermissionReadContacts() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(getLifecycleActivity(),
                Manifest.permission.READ_CONTACTS);
    }

    /**
     * 请求通讯录 权限
     */
    public void requestPermissionReadContacts() {
        BaseCompatFragmentPermissionsDispatcher.onPermissionAllowWithReadContactsWithPermissionCheck(BaseCompatFragment.this);
    }

    /**
     * 13.0 获取 读 照片 权限 在此之前 需要先检查 检查权限
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @NeedsPermission(value = {Manifest.permission.READ_MEDIA_IMAGES})
    public void onPermissionAllowWithReadImage() {
        LogUtil.i("获取 READ_MEDIA_IMAGES 权限 成功");
        // READ_MEDIA_IMAGES is the per-type media permission introduced in API 33, which is why
        // these callbacks require TIRAMISU.
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionAllow(getLifecycleActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES});
    }

    /**
     * 13.0 获已拒绝 READ_MEDIA_IMAGES 权限,下次询问时需要做解释,还有暗示操作
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnPermissionDenied(value = {Manifest.permission.READ_MEDIA_IMAGES})
    public void onPermissionDeniedWithReadImage() {
        LogUtil.i("已拒绝 READ_MEDIA_IMAGES 权限");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDenied(getLifecycleActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES});
    }

    /**
     * 13.0 已拒绝 READ_MEDIA_IMAGES 权限，并且不再询问提示需要到设置中开启权限
     * 在此拦截权限 ，然后执行相关逻辑
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @OnNeverAskAgain(value = {Manifest.permission.READ_MEDIA_IMAGES})
    public void onPermissionDeniedAndNeverAskWithReadImage() {
        LogUtil.i("已拒绝 READ_MEDIA_IMAGES 权限，并不再询问");
        EventBus.postMain(PermissionsEvent.class)
                .onPermissionDeniedAndNeverAsk(getLifecycleActivity(), new String[]{Manifest.permission.READ_MEDIA_IMAGES});
    }

    /**
     * 13.0检查读 照片 权限
     */
    public boolean checkPermissionReadImage() {
        // Uses TIRAMISU (API 33) as the cutoff instead of M, because READ_MEDIA_IMAGES exists only
        // from API 33; older devices get true here, and their storage access is covered by the
        // storage checks above.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PermissionUtils.hasSelfPermissions(getLifecycleActivity(),
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * 13.0请求读 照片 权限
     */
    public void requestPermissionReadImage() {
        BaseCompatFragmentPermissionsDispatcher.onPermissionAllowWithReadImageWithPermissionCheck(BaseCompatFragment.this);
    }


    // on request permission result start
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // SuppressLint silences the PermissionsDispatcher lint check that demands this forwarding,
        // which is done by hand on the next line.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches requestCode against its own codes and calls the allow, denied or
        // never-ask method. Without this forwarding, none of the annotated callbacks would run
        // after the system dialog closes.
        BaseCompatFragmentPermissionsDispatcher.onRequestPermissionsResult(BaseCompatFragment.this, requestCode, grantResults);
    }
    // on request permission result end

    // on activity result start
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all five receivers in this order, and this method does not look at
        // requestCode or resultCode itself; PayManager is the only one that gets no fragment
        // reference.
        CameraHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        FileExplorerHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        CropHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
        PayManager.onActivityResult(requestCode, resultCode, data);
        NewFileExplorerHelper.onActivityResultDispatcher(this, requestCode, resultCode, data);
    }
    // on activity result end

    /**
     * 显示阻塞器
     *
     * @param msg 提示内容
     */
    protected final void showBlockLoading(String msg) {
        // Defaults cancelable to true.
        showBlockLoading(msg, true);
    }

    /**
     * 显示阻塞器,可设置是否显示可取消提示框
     *
     * @param msg        提示框显示的文字
     * @param cancelable 是否可取消
     */
    protected final void showBlockLoading(String msg, boolean cancelable) {
        // Builds a dialog only if none exists yet. Example: showBlockLoading("Saving") followed by
        // showBlockLoading("Loading", false) shows the first dialog again, still reading "Saving"
        // and still cancelable.
        initDialog(msg, cancelable);
        // Showing is skipped while the fragment is not visible or its activity is missing or
        // finishing; the dialog built above still remains for a later call.
        if (isVisible() && getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Variant without text: if no dialog exists yet, it is built from getContext() with no tip
     * word; the same visibility and activity checks decide whether it is shown.
     */
    protected final void showBlockLoading() {
        initDialog();
        if (isVisible() && getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Ensures an instance exists so dismiss has an object to act on. It checks only the activity,
     * not isVisible(), so the dialog can be dismissed while the fragment is hidden.
     */
    protected final void hideBlockLoading() {
        initDialog();
        if (getLifecycleActivity() != null && !getLifecycleActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds from getContext() with icon type 1, no tip word and the no-argument create. It shares
     * the null check with the other initDialog, so whichever runs first decides the dialog's look.
     */
    private void initDialog() {
        if (loadingDialog == null) {
            loadingDialog = new TipDialog.Builder(getContext())
                    .setIconType(1).create();
        }
    }

    /**
     * Builds from the activity rather than getContext(). A msg that StringUtils.isEmpty reports as
     * empty leaves the tip word unset, and cancelable is passed straight to create.
     */
    private void initDialog(String msg, boolean cancelable) {
        if (loadingDialog == null) {

            TipDialog.Builder builder = new TipDialog.Builder(getLifecycleActivity())
                    .setIconType(1);

            if (!StringUtils.isEmpty(msg)) {
                builder.setTipWord(msg);
            }
            loadingDialog = builder.create(cancelable);
        }
    }

    /**
     * Dismisses before dropping the reference so no dialog stays on screen past the view. Clearing
     * the field lets the next view build a fresh dialog with its own message, context and
     * cancelable flag.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Hook for subclasses: returning false turns off the padding in both onCreateViewHook and
     * onHiddenChanged, for layouts that should not extend under the status bar.
     */
    protected boolean translucentStatusBar() {
        return true;
    }

}
