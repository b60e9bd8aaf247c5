/*
 * Shows the installed version name and checks for a newer release in two stages. BaiduUpdater
 * checks the distribution channel first, and only when it reports no update does checkForUpdate
 * ask accountRepository for version info on an IO thread, with the result handled on the main
 * thread. When the repository reports an update, its URL is stored for the version text's click
 * handler and an UpdateDialog is shown, forced when the force type is 1. Each opening of an update
 * URL also logs an analytics event, and onDestroy unsubscribes the repository call.
 */
package com.ixvirio.app.classes.settings;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.settings.di.component.SettingsComponent;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.common.view.activity.AutoInjectTitleBarActivity;
import com.ixvirio.app.domain.model.VersionInfo;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.sdk.baidu.BaiduUpdater;
import com.ixvirio.app.ui.dialog.UpdateDialog;
import com.ixvirio.app.utils.PageUtils;
import com.ixvirio.app.utils.log.Logger;

import javax.inject.Inject;

import rx.Subscription;

/**
 * 检查版本更新
 */
public class UpdateActivity extends AutoInjectTitleBarActivity {

    /**
     * Filled by the SettingsComponent in injectDependencies; checkForUpdate calls it, so injection
     * must be done before that runs.
     */
    @Inject
    AccountRepository accountRepository;

    /**
     * Stays empty until the repository reports an update, so tapping the version text before then
     * passes an empty string to openUpdateUrl.
     */
    private String updateUrl = "";
    private TextView versionUpdateText;
    private Intent launchIntent = null;
    /**
     * Held so onDestroy can unsubscribe; it remains null when checkForUpdate never runs.
     */
    private Subscription subscription;

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        SettingsComponent.builder().applicationComponent(getApplicationComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        checkAppUpdate();
    }

    public void initViews() {

        // 当前版本号
        ((TextView) findViewById(R.id.textView_version)).setText(getString(R.string.about_version)
                + Ixvirio.getInstance().versionName);

        versionUpdateText = ((TextView) findViewById(R.id.textView_version_update));
        versionUpdateText.setText(getString(R.string.about_update_app1));

        findViewById(R.id.imageButton_go_web).setOnClickListener(clickListener);
        versionUpdateText.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // One listener serves both clickable views, chosen by id. The web button opens a fixed
            // homepage in a new task, and the version text opens the stored update URL.
            switch (v.getId()) {
                case R.id.imageButton_go_web:
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri content_url = Uri.parse("https://homepage.example/");
                        intent.setData(content_url);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.textView_version_update:
                    openUpdateUrl(updateUrl);
                    break;
            }
        }

    };

    private void checkForUpdate() {

        subscription = accountRepository.getVersionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<VersionInfo>() {
                    @Override
                    public void onNext(VersionInfo versionInfo) {
                        // When hasUpdate is false, no dialog is shown and updateUrl stays as it
                        // was. The version text keeps its initial label in every case.
                        if (versionInfo.hasUpdate()) {
                            updateUrl = versionInfo.getDetail().getUrl();
                            UpdateDialog dialog = new UpdateDialog(UpdateActivity.this);
                            // A force type of 1 makes the dialog forced; any other value leaves it
                            // optional.
                            dialog.setForceUpdate(versionInfo.getDetail().getForceType() == 1);
                            dialog.setDescription(versionInfo.getDetail().getDescription());
                            dialog.setVersionName(versionInfo.getDetail().getVersionName());
                            dialog.setOnUpdateListener(new UpdateDialog.OnUpdateListener() {
                                @Override
                                public void onUpdate(UpdateDialog dialog, View button) {
                                    // Opens the URL from this result rather than the updateUrl
                                    // field, then dismisses the dialog.
                                    openUpdateUrl(versionInfo.getDetail().getUrl());
                                    dialog.dismiss();
                                }
                            });
                            if (!(dialog instanceof Dialog)) {
                                dialog.show();
                            } else {
                                VdsAgent.showDialog((Dialog) dialog);
                            }
                        }
                    }
                });

    }

    private void openUpdateUrl(String url) {
        PageUtils.openUrl(this, url);
        // Each update link open, from the dialog or the version text, also sends the UpdateApp
        // event to Umeng analytics.
        com.umeng.analytics.MobclickAgent.onEvent(this, "UpdateApp");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The push-right animation is the reverse of the push-left transition used when pages
            // are opened from the settings screens.
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 应用在渠道中的检测更新
     */
    private void checkAppUpdate() {
        Logger.info("doAIUpdateCheck {}", "多渠道");
        BaiduUpdater.checkUpdate(this, new BaiduUpdater.UpdateCallback() {
            @Override
            public void onResult(boolean hasAIUpdate) {
                if (!hasAIUpdate) {
                    checkForUpdate();
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // no subscription exists when the channel update check found an update
        if (subscription != null) {
            // Unsubscribing stops a late onNext from building a dialog on this activity after it
            // is destroyed.
            subscription.unsubscribe();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_update;
    }
}
