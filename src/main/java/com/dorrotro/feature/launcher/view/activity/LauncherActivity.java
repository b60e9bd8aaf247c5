/*
 * Serves as the launch screen. It hides the navigation bar and traces launch timing at lifecycle
 * steps. Once the privacy flag allows, it reads OpenInstall wake-up data into app preferences. On
 * first window show it routes to the home, welcome or notification-permission screen and then
 * finishes itself. The wake-up adapter is shared by onCreate and onNewIntent and falls back to
 * getInstallParams when the wake-up carries no data; both write the same preference key.
 */
package com.dorrotro.feature.launcher.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.efs.sdk.launch.LaunchManager;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;

public class LauncherActivity extends BaseCompatActivity {

    /**
     * Stores the wake-up data even when it is empty. An empty value then triggers the install
     * query, whose result overwrites the same key.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            LogUtil.d("OpenInstall launcher getWakeUp : wakeupData =  {}", appData.toString());
            String installCode = appData.getData();
            SPTools.getAppSP().put("sp_open_install_code", installCode);
            if (TextUtils.isEmpty(installCode)) {
                getInstallParams();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Traced before super.onCreate so the timing also covers the base class setup.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        // Window flags are applied before super.onCreate so they are in place before any content
        // is set up.
        hideNavigationBar();
        super.onCreate(savedInstanceState);
        //唤起并传递数据
        if (!SPTools.getAppSP().getBoolean("privacy_protocol_show", true)) {
            OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        }
        // When the system brings an existing task to the front through this activity, it finishes
        // at once. This leaves the screens already in that task showing instead of routing again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //唤起并传递数据
        if (!SPTools.getAppSP().getBoolean("privacy_protocol_show", true)) {
            OpenInstall.getWakeUp(intent, wakeUpAdapter);
        }
    }


    //获取OpenInstall安装参数
    private void getInstallParams() {
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                LogUtil.d("OpenInstall register getInstall : onInstallData =  {}", appData.toString());
                String installCode = appData.getData();
                SPTools.getAppSP().put("sp_open_install_code", installCode);
            }
        });

    }

    private void hideNavigationBar() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Cutout mode exists only from Android P; short edges lets the window draw into the
        // display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);
        // Sticky immersive needs KitKat, and older versions fall back to low profile. The layout
        // flags lay out the content as if the navigation bar were hidden, so it does not jump when
        // the bar appears.
        int option = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LOW_PROFILE)
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(option);
    }

    @Override
    protected void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The true call before super and the false call after it bracket the base class's resume
        // work.
        LaunchManager.onTracePage(this, "page_onResume", true);
        super.onResume();
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LaunchManager.onTracePage(this, "page_onStop", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is an inner class holding this activity; clearing the field drops this
        // instance's reference to it.
        wakeUpAdapter = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    //页面可见到时候
    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        LogUtil.d("页面可见到时候");
        // Posted on the main thread before routing, so listeners get the launcher while it is
        // still alive.
        EventBus.postMain(ApplicationEvent.class).onLauncherShow(this);
        if (AccountManager.isLogin()) {
            // The permission screen opens at most once per day while notifications are off, and
            // the day is marked before starting it. In this branch neither home nor the jump
            // station is started here.
            if (!WCUtils.checkPermissionNotificationIsOpen() && !WCUtils.todayIsSettingNotification()) {
                WCUtils.setTodaySettingNotification();
                Router.Wucai.createNotificationPermissionSettingActivityStation()
                        .setSkipGuide(true)
                        .start(this);
            } else {
                // The animation values 7, 7 are passed as is, and "from" records the launcher
                // class as the caller.
                Router.Home.createHomeStation().setFrom(LauncherActivity.class.getName()).setAnimal(7, 7).start(this);
                // A notification tapped while the app was not running arrives here as the
                // launcher's jumpStation; it opens above home.
                Parcelable jumpStation = Router.Home.getLauncherStation(getIntent()).getJumpStation();
                // Only a BaseStation can be started; any other parcelable, or none, is ignored.
                if (jumpStation instanceof BaseStation) {
                    ((BaseStation) jumpStation).start(this);
                }
            }
        } else {
            Router.Home.createWelcomeStation().setAnimal(7, 7).start(this);
        }
        // Every branch ends here, so the launcher does not stay in the back stack after routing.
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }
}
