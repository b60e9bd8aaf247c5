/*
 * Serves as the app's entry screen: it shows a splash layout, starts the startup presenter and
 * fires background requests for server time, home configuration and data sync. If the task was
 * only brought back to front, it finishes at once. startupFlow either enters after a 500 ms delay,
 * when permission was already granted, or shows a dialog that leads to a runtime request for phone
 * state and storage permissions. Refusing the dialog or denying the request exits the process.
 * enterApp is the single exit point: it opens the account page when an access token exists and the
 * login route otherwise. The shared handler holds the delayed entry, which back-key handling and
 * onDestroy cancel.
 */
package com.ixvirio.app.presentation.launcher;

import rx.schedulers.Schedulers;
import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.account.navigator.AccountNavigator;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.application.startup.StartupPresenter;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.data.entity.wucai.SyncTsBundleEntity;
import com.ixvirio.app.data.net.server.ServerApi;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.data.xtcp.TimeSyncManager;
import com.ixvirio.app.domain.interactor.common.ConfigUseCase;
import com.ixvirio.app.domain.interactor.common.SyncUseCase;
import com.ixvirio.app.domain.model.config.HomeConfig;
import com.ixvirio.app.model.AppSettings;
import com.ixvirio.app.presentation.internal.di.components.LauncherComponentFactory;
import com.ixvirio.app.presentation.internal.di.modules.LauncherModule;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.utils.imageloader2.QiniuImageUrl;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.utils.prefs.AppPreferences;
import com.ixvirio.router.Router;
import com.yanzhenjie.permission.PermissionDialog;
import com.yanzhenjie.permission.PermissionEntity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.DeniedPermissions;
import com.yanzhenjie.permission.PermissionEntities;
import com.yanzhenjie.permission.SettingPrompt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class LauncherActivity extends BaseActivity {

    @Inject
    Handler handler;

    @Inject
    StartupPresenter startupPresenter;

    @Inject
    SyncUseCase syncUseCase;

    @Inject
    ServerApi serverApi;

    @Inject
    ConfigUseCase configUseCase;

    /**
     * Delayed task posted by enterAfterDelay. Only the most recent one is kept, so removeCallbacks
     * can cancel just that one.
     */
    private Runnable enterRunnable;

    @Override
    protected void injectComponent() {
        super.injectComponent();
        // Injection fills the @Inject fields above. onCreate uses startupPresenter, and
        // loadStartupData uses serverApi, configUseCase and syncUseCase, so injection must finish
        // before they run.
        LauncherComponentFactory.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .launcherModule(new LauncherModule())
                .build().inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transitionType = 0;

        // The system sets FLAG_ACTIVITY_BROUGHT_TO_FRONT when an existing task is brought forward
        // rather than started fresh. Finishing here avoids showing the splash a second time, and
        // the return skips the layout and the startup requests.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        // The presenter is started before the data requests. The requests run in the background
        // and do not wait for it.
        startupPresenter.start();
        loadStartupData();
    }

    @Override
    public void onLaunchComplete() {
        // Do nothing.
    }

    @Override
    protected void startupFlow() {
        // Permission path: the device id is loaded before entering. The splash then stays up for
        // 500 ms before enterApp runs, unless the back key ends the wait early.
        if (BaseApplication.getApplication().isPermissionGranted()) {
            Ixvirio.getInstance().deviceId = Ixvirio.getInstance().loadDeviceId();
            enterAfterDelay(500);
        } else {
            List<String> permissions = Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ArrayList<PermissionEntity> rationales = PermissionEntities.create(this, permissions);
            final PermissionDialog permissionDialog = new PermissionDialog(this, rationales);
            permissionDialog.setMode(3);
            // Confirm starts the system permission request, and the result arrives in the
            // callbacks in requestPermissions.
            permissionDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    requestPermissions();
                    permissionDialog.dismiss();
                }
            });
            // Cancel ends the whole process with status 0, so the app cannot continue without
            // these permissions.
            permissionDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    System.exit(0);
                    permissionDialog.dismiss();
                }
            });
            if (!(permissionDialog instanceof Dialog)) {
                permissionDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) permissionDialog);
            }
        }
    }

    /**
     * Re-entered from the retry listener below, so the request can repeat any number of times
     * until the user grants it or exits.
     */
    private void requestPermissions() {
        AndPermission.with(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(final List<String> permissions) {
                        // If a permission was permanently denied, the system dialog will not
                        // appear again. The user is sent to a settings prompt whose button exits
                        // and whose retry asks again. A plain denial exits at once.
                        if (DeniedPermissions.hasAlwaysDenied(LauncherActivity.this, permissions)) {
                            AndPermission.showSettingPrompt(LauncherActivity.this, permissions, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    System.exit(0);
                                }
                            }, new SettingPrompt.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    requestPermissions();
                                }
                            }, true);

                        } else {
                            System.exit(0);
                        }
                    }
                }).onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Recording the grant on the application makes a later startupFlow take
                        // the direct path without the dialog. After a fresh grant, the app enters
                        // immediately with no 500 ms delay.
                        BaseApplication.getApplication().setPermissionGranted(true);
                        Ixvirio.getInstance().deviceId = Ixvirio.getInstance().loadDeviceId();
                        enterApp();
                    }
                }).start();
    }

    /**
     * Three independent, fire-and-forget requests run here. Neither Rx chain uses observeOn, so
     * both onNext handlers run on the io thread; they only write settings and never touch views.
     */
    private void loadStartupData() {

        // The client sends its clock in whole seconds, because integer division truncates (12,345
        // ms becomes 12 s).
        serverApi.syncTimestamp(System.currentTimeMillis() / 1000)
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<SyncTsBundleEntity>() {
                    @Override
                    public void onNext(SyncTsBundleEntity syncTsEntity) {
                        handleSyncTs(syncTsEntity);
                    }

                    public void handleSyncTs(SyncTsBundleEntity syncTsBundleEntity) {
                        SyncTsBundleEntity.DataBean syncTsEntity = syncTsBundleEntity.getData();
                        // The server adjustment is stored along with the local second at which it
                        // was received, and is then applied to TimeSyncManager for use in this
                        // process.
                        AppSettings.setInt("client_server_adjust", syncTsEntity.adjust);
                        AppSettings.setInt("last_adjust_time", (int) (System.currentTimeMillis() / 1000));
                        TimeSyncManager.setServerAdjust(syncTsEntity.adjust);
                    }
                });

        configUseCase.execute()
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<HomeConfig>() {
                    @Override
                    public void onNext(HomeConfig homeConfig) {
                        handleHomeConfig(homeConfig);
                    }

                    public void handleHomeConfig(HomeConfig homeConfig) {
                        // An empty or null background URL skips the whole block, leaving any
                        // stored URL unchanged.
                        if (!TextUtils.isEmpty(homeConfig.getBackgroundUrl())) {
                            // The image is square, with each side 90% of the screen width; on a
                            // 1080 px wide screen the size is (int)(1080 * 0.9) = 972. WebP format
                            // is requested as an extra parameter.
                            int size = (int) (DensityUtils.getScreenWidth(getBaseContext()) * 0.9);
                            String url = QiniuImageUrl.of(homeConfig.getBackgroundUrl())
                                    .setWidth(size)
                                    .setHeight(size)
                                    .setExtraParams("/format/webp").build();
                            // The built URL is stored under key_home_bg_url and handed to the
                            // image loader for prefetching.
                            AppPreferences.getInstance().putString("key_home_bg_url", url);
                            Logger.d("Config home background url = {}", url);
                            ImageLoader.getInstance().prefetch(Uri.parse(url));
                        }
                    }
                });

        // Sync runs only for a logged-in user, the same token check that enterApp makes.
        if (AccountManager.hasAccessToken()) {
            syncUseCase.execute(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending entry stops enterApp from navigating from an activity that has
        // already been destroyed.
        handler.removeCallbacks(enterRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the splash does not leave: it cancels the delayed entry and enters at once.
        // Returning true consumes the key, so the default finish does not happen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handler.removeCallbacks(enterRunnable);
            enterApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void enterAfterDelay(long delayMillis) {
        enterRunnable = new Runnable() {
            @Override
            public void run() {
                enterApp();
            }
        };
        handler.postDelayed(enterRunnable, delayMillis);
    }

    private void enterApp() {
        // initUserSession runs before navigation, so the account page starts with the session
        // already set up.
        if (AccountManager.hasAccessToken()) {
            Ixvirio.getInstance().initUserSession();
            openAccountPage();
        } else {
            routeToLogin();
        }
    }

    private void openAccountPage() {
        AccountNavigator.navigate(this, true);
    }

    private void routeToLogin() {
        // The login screen is addressed by its class-name path through the router. Finishing
        // removes the splash from the back stack, and the none_in/none_out animations replace the
        // default transition.
        Router.RouteFactory.create().path("com.ixvirio.app.account.controller.LoginAccountActivity").start(this);
        finish();
        overridePendingTransition(R.anim.none_in, R.anim.none_out);
    }

}
