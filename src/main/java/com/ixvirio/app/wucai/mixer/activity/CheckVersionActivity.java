/*
 * Checks for a newer app version when the screen opens and lets the user download it. initData
 * builds an account repository and starts a manual upgrade check. That result either stores
 * updateUrl, shows the update dialog and turns the status text into an update prompt, or reports
 * that the app is current or that the check failed. Tapping the status text starts a download only
 * after updateUrl has been set. The back key and the install request result are also handled here,
 * the latter handing control back to VersionUtils.
 */
package com.ixvirio.app.wucai.mixer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.VersionUpgradeEntity;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.service.DownloadService;
import com.ixvirio.app.utils.VersionUtils;

public class CheckVersionActivity extends BaseCompatActivity {
    private View statusBar;
    private ConstraintLayout clTop;
    private ImageView ivBack;
    private TextView tvVersion, tvVersionUpdate, ivGoWeb;

    /**
     * The field is static, so each onCreate of this screen replaces it with a newly built
     * repository.
     */
    static AccountRepository accountRepository;
    /**
     * It stays empty until the check reports an update, so status-text taps are ignored while the
     * check is pending or when it found nothing new.
     */
    private String updateUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mixer_check_version);
        initView();
        initData();
        bindListen();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        clTop = (ConstraintLayout) findViewById(R.id.cl_top);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersionUpdate = (TextView) findViewById(R.id.tv_version_update);
        ivGoWeb = (TextView) findViewById(R.id.iv_go_web);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);

        tvVersion.setText("版本：" + AppUtils.getAppVersionName());
    }

    private void initData() {
        AccountApi accountApi = new AccountApi();
        // This must be assigned before checkNewVersion, which dereferences the static field
        // straight away.
        accountRepository = new AccountRepository(new RemoteDatasource(accountApi), new LocalDatasource());
        checkNewVersion();
    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivGoWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // ACTION_VIEW with NEW_TASK hands the official URL to whichever app handles
                    // it; if no handler exists, the exception is caught and printed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(AppTools.getOfficialUrl()));
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvVersionUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(updateUrl)) {
                    return;
                }
                // The toast shows before the download starts; the download itself is delegated to
                // VersionUtils.
                TipsToastTools.showToast(R.string.downloading);
                startDownload(updateUrl);
            }
        });
    }

    private void checkNewVersion() {
        accountRepository.checkVersionUpgradeWithManual(new DefaultSubscriber<VersionUpgradeEntity>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure only the text changes; updateUrl stays empty, so tapping the status
                // text still does nothing.
                tvVersionUpdate.setText("检测失败");
            }

            @Override
            public void onNext(VersionUpgradeEntity versionUpgradeEntity) {
                super.onNext(versionUpgradeEntity);
                // The URL is saved before the dialog and text change, so the recolored status text
                // becomes an active download trigger.
                if (versionUpgradeEntity.is_update) {
                    updateUrl = versionUpgradeEntity.url;
                    VersionUtils.showUpdateDialog(CheckVersionActivity.this, versionUpgradeEntity.content, versionUpgradeEntity.new_ver, versionUpgradeEntity.url, versionUpgradeEntity.code, false);
                    tvVersionUpdate.setTextColor(Color.parseColor("#7D90A9"));
                    tvVersionUpdate.setText("检测到新版本，点击更新");
                } else {
                    tvVersionUpdate.setText("已经是最新版本");
                }
            }
        });
    }

    private void startDownload(String updateUrl) {
        // VersionUtils holds the context in a static field, so it must point at this activity
        // before the download service is started.
        VersionUtils.mContext = this;
        VersionUtils.startDownloadService(updateUrl);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the right-slide transition instead of the default one, and returning
        // true keeps the base class from also handling the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the install request code from DownloadService is handled; other results fall
        // through with no extra work.
        if (requestCode == DownloadService.REQUEST_CODE_APP_INSTALL) {
            VersionUtils.checkInstallApk();
        }
    }
}
