/*
 * Lets the user enter a new password, in one of two modes chosen by flags read from the router
 * station. In reset mode a back arrow is shown, the lock icon is hidden, and the button asks for a
 * verification code. Before that request, the server is asked whether the user is forbidden.
 * Otherwise the password goes straight to the presenter. The presenter reports back through the
 * SuccessView callbacks. success() posts a password-set event, may route to home, and closes the
 * screen. Back presses are ignored when the station's origin is this class itself.
 */
package com.dorrotro.feature.account.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ForbidDialogUtils;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.account.ResetPasswdStation;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.event.SetPasswordEvent;
import com.dorrotro.feature.account.presenter.ResetPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.SuccessView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.AppUtils;

/**
 * 重置密码界面
 */

public class ResetPasswdActivity extends BaseCompatActivity implements SuccessView {

    private Button bt_finish;
    private CleanableEditText editPasswd;
    private ImageView ivBack;
    private ImageView iv_lock;
    private TextView tvTitle;
    private TextView tvContent;
    private ResetPresenter presenter;
    private String newPassword;
    /**
     * When true, this selects the reset-mode texts and adds the forbidden-status check before
     * submitting.
     */
    private boolean resetPasswd;
    private ResetPasswdStation resetPasswdStation;
    /**
     * Only read in reset mode, after the forbidden check passes: true requests a verification code
     * for the new password, false submits through presenter.onClick.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The station is read before the layout is inflated because its flags decide how the views
        // are set up below.
        resetPasswdStation = Router.Account.getResetPasswdStation(getIntent());
        resetPasswd = resetPasswdStation.getResetPasswd();
        isChanged = resetPasswdStation.getIsChanged();

        setContentView(R.layout.account_activity_reset_passwd);
        StatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setTransparentForImageViewInFragment(this, findViewById(R.id.status_bar));
        editPasswd = findViewById(R.id.edit_passwd);
        ivBack = findViewById(R.id.iv_back);
        iv_lock = findViewById(R.id.iv_lock);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        editPasswd.setTextColor(Color.parseColor("#D4D4D4"));
        editPasswd.addTextChangedListener(passwdTextWatcher);
        bt_finish = findViewById(R.id.bt_finish);
        bt_finish.setOnClickListener(customClickListener);

        // Without this flag the layout's own title, text and button label are kept.
        if (resetPasswd) {
            ivBack.setVisibility(View.VISIBLE);
            iv_lock.setVisibility(View.GONE);
            tvTitle.setText("请输入新登录密码");
            tvContent.setText("密码为6-20位，通过短信验证可以使用新密码");
            bt_finish.setText("获取验证码");
            editPasswd.setHint(getString(R.string.account_reset_password));
        }

        // The presenter gets this activity as its SuccessView, so its results arrive in
        // showLoading, hideLoading and success.
        presenter = new ResetPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_finish) {
            // Stored in a field so the asynchronous callback below submits the text captured at
            // the moment of the tap.
            newPassword = editPasswd.getFormatText();
            if (resetPasswd) {
                // A separate repository is built just for this check; it is not the one held by
                // the presenter.
                AccountRepository repository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
                repository.checkUserForbidStatus(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        super.onNext(data);
                        if (isChanged) {
                            presenter.getVerifyCode(newPassword);
                        } else {
                            presenter.onClick(newPassword);
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Same handling as elsewhere: a forbidden-user error is handled by
                        // ForbidDialogUtils; anything else goes to the shared error handler.
                        if (ForbidDialogUtils.checkUserIsForbid(e)) {
                            return;
                        }
                        HttpErrUtil.commonRequestErr(AppUtils.currentActivity(), true, 0, e);
                    }
                });
            } else {
                presenter.onClick(newPassword);
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void success() {
        // Only when the station's origin equals this class's name is the home screen started with
        // resetSuc set, before the screen finishes.
        if (ResetPasswdActivity.class.getName().equals(resetPasswdStation.getFrom())) {
            Router.Wucai.createHomeStation().setResetSuc(true).start(this);
        }
        // The event object returned by postMain is marked as a password success; the screen then
        // finishes in every case.
        SetPasswordEvent event = EventBus.postMain(SetPasswordEvent.class);
        event.setPasswordSuccess();
        finish();
    }

    private TextWatcher passwdTextWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Six characters or more enables the button: "abc12" (5) keeps it disabled, "abc123"
            // (6) enables it. No upper limit is checked here.
            int length = editPasswd.getFormatText().length();
            bt_finish.setEnabled(length >= 6);
        }

    };

    @Override
    public void onBackPressed() {
        // When the origin is this class itself, back presses are swallowed, so the screen can only
        // be left through success().
        if (!ResetPasswdActivity.class.getName().equals(resetPasswdStation.getFrom())) {
            super.onBackPressed();
        }
    }
}
