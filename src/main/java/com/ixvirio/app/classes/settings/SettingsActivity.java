/*
 * Main settings screen. initViews finds each row, wires it to its target screen or dialog, and
 * sets the lock toggle; onResume refreshes what can change while other screens are open: the lock
 * toggle, the notification dot and the taobao account text. Logout asks for confirmation and sends
 * a LogoutRequest. Whatever the server answers, the local account is cleared and the app restarts
 * at the launcher with the back stack cleared. Cache clearing also asks first, then runs an
 * AsyncTask that empties several caches off the main thread, between a loading dialog and a short
 * success tip.
 */
package com.ixvirio.app.classes.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.TitleBarActivity;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.model.AppSettings;
import com.ixvirio.app.net.JsonResponseCallback;
import com.ixvirio.app.net.LogoutRequest;
import com.ixvirio.app.presentation.internal.di.component.LauncherComponentFactory;
import com.ixvirio.app.presentation.internal.di.module.LauncherModule;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.CacheUtils;
import com.ixvirio.app.utils.PermissionUtils;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.utils.voice.VoiceStorage;
import com.ixvirio.app.widget.remindButton.RemindButton;
import com.ixvirio.router.routes.AccountRoutes;
import com.ixvirio.router.routes.LockRoutes;
import com.ixvirio.router.routes.SettingsRoutes;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页
 */
public class SettingsActivity extends TitleBarActivity {

    /**
     * Toggle image mirroring whether the lock is enabled; it is set in initViews and again on
     * every onResume.
     */
    private ImageView lockIcon;
    private View lockItem;
    private View msgNotifyItem;
    private View generalItem;
    private View themeItem;
    private View feedbackItem;
    private View issueItem;
    private View annItem;
    private View aboutItem;
    private View exitItem;
    private View taobaoItem;
    private TextView taobaoAccountText;
    private View clearCacheItem;
    /**
     * Shows a dot when the keep_alive setting is positive and is made invisible otherwise; it is
     * updated only in onResume.
     */
    private RemindButton notificationRemindButton;

    @Override
    protected void injectDependencies() {
        // Builds the launcher component from the application component and activity module, with a
        // new LauncherModule, and injects into this activity.
        super.injectDependencies();
        LauncherComponentFactory.builder().applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .launcherModule(new LauncherModule())
                .build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the lock toggle and the dot reflect changes made
        // in screens opened from here. taobaoAccountText is found in initViews, which onCreate
        // runs before the first onResume.
        showTaobaoNotLoggedIn();
        if (PermissionUtils.isLockEnabled()) {
            lockIcon.setImageResource(R.drawable.common_toggle_on);
        } else {
            lockIcon.setImageResource(R.drawable.common_toggle_off);
        }
        // A missing setting falls back to -1, and only positive values show the dot. For example,
        // 1 shows it, while 0 or -1 hides it.
        Integer keepAlive = AppSettings.getInt("keep_alive", -1);
        if (keepAlive > 0) {
            RemindButton remindButton = this.notificationRemindButton;
            if (!((Object) remindButton instanceof Dialog)) {
                remindButton.showDot();
            } else {
                VdsAgent.showDialog((Dialog) (Object) remindButton);
            }
        } else {
            notificationRemindButton.makeInvisible();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called from onCreate after super.onCreate; every lookup here expects the settings_activity
     * layout from getLayoutId to be in place.
     */
    public void initViews() {

        lockItem = findViewById(R.id.SettingLayoutLock);
        lockIcon = (ImageView) findViewById(R.id.imageView_lock);
        lockItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the row opens lock settings when a lock already exists and the lock
                // creation flow when none does. The toggle image is not changed here; onResume
                // updates it on return.
                if (PermissionUtils.isLockEnabled()) {
                    LockRoutes.lockSettings().start(SettingsActivity.this);
                } else {
                    LockRoutes.createLock().start(SettingsActivity.this);
                }
            }
        });

        if (PermissionUtils.isLockEnabled()) {
            lockIcon.setImageResource(R.drawable.common_toggle_on);
        } else {
            lockIcon.setImageResource(R.drawable.common_toggle_off);
        }

        msgNotifyItem = findViewById(R.id.SettingItemViewMsgNotify);
        notificationRemindButton = (RemindButton) findViewById(R.id.notification_remind_button);
        msgNotifyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SettingsRoutes.messageNotify().start(SettingsActivity.this);
            }
        });

        generalItem = findViewById(R.id.SettingLayoutGeneral);
        generalItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SettingsRoutes.general().start(SettingsActivity.this);
            }
        });

        themeItem = findViewById(R.id.SettingLayoutTheme);
        // The theme row is hidden and gets no listener.
        themeItem.setVisibility(View.GONE);

        feedbackItem = findViewById(R.id.SettingItemViewFeedback);
        feedbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Feedback opens by class through openActivity, so it gets the push-left
                // transition. The other rows go through route builders.
                openActivity(SettingFeedbackActivity.class);
            }
        });

        issueItem = findViewById(R.id.SettingItemViewIssue);
        issueItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SettingsRoutes.issue().start(SettingsActivity.this);
            }
        });

        annItem = findViewById(R.id.SettingItemViewAnn);
        annItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SettingsRoutes.announcement().start(SettingsActivity.this);
            }
        });

        aboutItem = findViewById(R.id.SettingItemViewAbout);
        aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SettingsRoutes.about().start(SettingsActivity.this);
            }
        });

        exitItem = findViewById(R.id.SettingLayoutExit);
        exitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showLogoutDialog();
            }
        });

        taobaoItem = findViewById(R.id.SettingLayout_taobao);
        taobaoAccountText = (TextView) findViewById(R.id.taobao_account_text);
        taobaoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        clearCacheItem = findViewById(R.id.SettingItemView_clear_cache);
        clearCacheItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showClearCacheDialog();
            }
        });

    }

    /**
     * Only the positive button sends the logout request; the negative one just dismisses.
     */
    private void showLogoutDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(R.string.setting_dialog_logout_dialog_title);
        dialog.setPositiveButton(R.string.setting_button_logout_positive, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View button) {
                // Dismissed before the request starts, so the loading dialog shown in onStart is
                // the only dialog on screen.
                dialog.dismiss();
                new LogoutRequest(new JsonResponseCallback(SettingsActivity.this) {
                    @Override
                    public void onStart() {
                        showLoadingDialog(null, false);
                    }

                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        dismissLoadingDialog();
                        // Success and error take the same path: the account is cleared and the
                        // launcher started with the back stack cleared. The user is therefore
                        // logged out locally even when the server call fails.
                        AccountManager.clearAccount();
                        AccountRoutes.launcher().clearStack().start(SettingsActivity.this);
                    }

                    @Override
                    public void onError(int errorCode) {
                        dismissLoadingDialog();
                        AccountManager.clearAccount();
                        AccountRoutes.launcher().clearStack().start(SettingsActivity.this);
                    }
                }).send();
            }
        });
        dialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {

            @Override
            public void onClick(BaseDialog dialog, View button) {
                dialog.dismiss();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    private void showTaobaoNotLoggedIn() {
        // Writes the fixed not-logged-in text on every call; nothing here reads an actual account.
        taobaoAccountText.setText("未登录");
    }

    private void showClearCacheDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(R.string.setting_clearcache_tips);
        // The positive button dismisses the confirmation first and then starts clearCache.
        messageDialog.setPositiveButton(R.string.ok, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View button) {
                dialog.dismiss();
                clearCache();
            }
        });
        messageDialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View button) {
                dialog.dismiss();
            }
        });
        if (!(messageDialog instanceof Dialog)) {
            messageDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) messageDialog);
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {

        // Order of the task: onPreExecute shows the loading dialog on the main thread, and
        // doInBackground clears the caches on a worker thread. onPostExecute then dismisses the
        // loader and shows the success tip for 1500 ms.
        new AsyncTask<Void, Void, Void>() {

            protected Void doInBackground(Void... params) {
                // An exception from any step skips every step after it. It is printed, null is
                // still returned, and onPostExecute runs, so the success tip appears either way.
                try {
                    CacheUtils.clearCache();
                    // 清除view cache
                    ImageLoader.clearMemoryCache();
                    ImageLoader.clearDiskCache();
                    com.ixvirio.app.utils.imageloader2.ImageLoader.getInstance().clearCache();

                    //清除语音缓存
                    VoiceStorage.clear();

                    // Deletes uil-cache-file from the app cache directory if present. A failed
                    // delete is logged as an error, and the info line below is logged whether the
                    // file existed or not.
                    File file = new File(getApplicationContext().getCacheDir(), "uil-cache-file");
                    if (file.exists()) {
                        if (!file.delete()) {
                            Logger.error(true, "清除缓存 删除 {} 失败", file.getAbsoluteFile());
                        }
                    }
                    Logger.info("清除缓存 删除 {} ", file.getAbsoluteFile());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onPostExecute(Void result) {
                dismissLoadingDialog();
                LoadingDialog.showTip(SettingsActivity.this, R.string.setting_listitem_clear_success, 1500L);
            }

            protected void onPreExecute() {
                showLoadingDialog(getResources().getString(R.string.setting_clearcache_ing), false);

            }
        }.execute();
    }

    /**
     * Starts the given activity with an explicit intent from this context, then applies the
     * push-left enter and exit animations.
     */
    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_activity;
    }

}
