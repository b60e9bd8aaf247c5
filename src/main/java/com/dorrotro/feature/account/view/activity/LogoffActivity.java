/*
 * Runs the account deletion (log-off) flow. Tapping the ensure button first asks the server
 * whether this account may be deleted. A blocked result shows the server's reason in a one-button
 * dialog; any other result shows a confirm dialog. Confirming opens the verification screen in
 * logout mode, carrying the account phone. The back and cancel buttons only close the screen. The
 * one repository is built in onCreate before any listener is bound.
 */
package com.dorrotro.feature.account.view.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.app.dialog.ForbidDialogUtils;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.LogoffCheckEntity;
import com.dorrotro.lib.utils.AppUtils;

/**
 * 注销账号界面
 */

public class LogoffActivity extends BaseCompatActivity {

    private TextView tvLogoffCancel;
    private TextView tvLogoffEnsure;
    private ConstraintLayout clTop;
    private ImageView ivBack;
    private ImageView ivLogoff;
    private View statusBar;

    /**
     * Built in initData, which runs before bindListen, so it is set before the ensure button can
     * trigger logoffCheckLogic.
     */
    private AccountRepository accountRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_logoff);
        // The order matters: bindListen attaches listeners to views that initView looks up, and
        // the ensure listener uses the repository that initData creates.
        initView();
        initData();
        bindListen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        
    }


    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        clTop = findViewById(R.id.cl_top);
        ivBack = findViewById(R.id.iv_back);
        ivLogoff = findViewById(R.id.iv_logoff);
        tvLogoffCancel = findViewById(R.id.tv_logoff_cancel);
        tvLogoffEnsure = findViewById(R.id.tv_logoff_ensure);
        // Applies the shared status bar handling to the placeholder status bar view from the
        // layout.
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);

    }
    private void initData() {
        // Pairs a remote source backed by the account API with a local source.
        accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvLogoffCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Ensure does not delete anything directly; it starts the server-side pre-check, which
        // decides which dialog comes next.
        tvLogoffEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoffCheckLogic();
            }
        });
    }

    /**
     * 注销二次确认窗口
     */
    private void showLogoffEnsureDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("取消");
        confirmDialog.setConfirmText("注销");
        // Sets the confirm label's text colour, so the destructive "注销" button stands out from
        // "取消".
        confirmDialog.setConfirmTextColor(Color.parseColor("#F95151"));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // The dialog is dismissed before navigating, so it does not stay open under the
                // verification screen.
                getVerifyCode();
            }
        });
        confirmDialog.setTitle("你确定要注销该账号吗？注销后将无法再使用该账号哦~");
        confirmDialog.show();
    }

    private void getVerifyCode() {
        Bundle bundle = new Bundle();
        // The verify type goes into the bundle under the key "verity_type" and is also passed
        // through setVerifyType. The phone comes from the currently stored account.
        bundle.putInt("verity_type", AccountConstant.VERIFY_TYPE_LOGOUT);
        bundle.putString("phone", AccountManager.getAccount().getPhone());
        Router.Account.createAccountStation()
                .setAction("verify")
                .setVerifyType(AccountConstant.VERIFY_TYPE_LOGOUT)
                .setArgs(bundle)
                .setAnimal(7, 7)
                .start(this);
    }

    /**
     * 注销前检测
     */
    private void logoffCheckLogic(){
        accountRepository.logoffCheck(new DefaultSubscriber<LogoffCheckEntity>() {
            @Override
            public void onNext(LogoffCheckEntity data) {
                super.onNext(data);
                // A null result or any status other than 1 falls through to the confirm dialog.
                // For example, status 0 shows the confirm dialog, while status 1 with a reason
                // text shows that text in the limit dialog.
                if (data != null && data.getStatus() == 1) {
                    showLogoffLimitDialog(data.getReason());
                } else {
                    showLogoffEnsureDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // If the error is recognised as a forbidden-user error, checkUserIsForbid deals
                // with it and nothing more happens here. Every other error goes to the shared
                // request-error handler with the current activity.
                if (ForbidDialogUtils.checkUserIsForbid(e)) {
                    return;
                }
                HttpErrUtil.commonRequestErr(AppUtils.currentActivity(), true, 0, e);
            }
        });
    }

    /**
     * 注销限制提示框
     */
    private void showLogoffLimitDialog(String message) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // Only a confirm label is set here, and both callbacks just dismiss, so this dialog is
        // informational and leaves the user on this screen.
        confirmDialog.setConfirmText("确定");
        confirmDialog.setEnsureBold(false);
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();

            }
        });
        // The title is the reason text sent by the server, shown as given.
        confirmDialog.setTitle(message);
        confirmDialog.show();
    }
}
