/*
 * Drives the username-and-password login screen. createView wires the top bar, links and fields,
 * restores the last saved username and builds a LoginPresenter, which reports back through the
 * LoginView and ErrorView methods below. A login click saves the username, starts a ten-second
 * timer that shows a network-failure dialog unless hideLoading cancels it first, and then passes
 * the credentials to the presenter. The progress bar's visibility doubles as a busy flag that
 * blocks clicks and key presses. Business errors are split by code into a register prompt, a
 * forbid dialog or the shared ExceptionEvent handling.
 */
package com.dorrotro.feature.account.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mob.secverify.SecVerify;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.app.dialog.ForbidDialogUtils;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.common.widget.CleanableEditText;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.presenter.LoginPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginFragment extends BaseMoreFragment implements LoginView, ErrorView {

    private LoginPresenter presenter;
    private CleanableEditText editUserName;
    private CleanableEditText editPasswd;
    private Button btnLogin;
    private ProgressBar progressBar;
    private ConfirmDialog confirmDialog = null;
    private BottomSheet bottomSheet;
    /**
     * Holds the pending login timeout. It is null until the first login click, startTime replaces
     * it, and cancelTime stops it.
     */
    public CountDownTimer sCountDownTimer;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.account_fragment_login, null);
        // 顶部条
        TopBarLayout top_bar = root.findViewById(R.id.tl_topbar);
        StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());
        top_bar.setTitleTextColor(Color.BLACK);
        // 返回键
        top_bar.addLeftImageButton(R.drawable.ic_arrow_left,
                R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
        // 验证码登录按钮
        root.findViewById(R.id.tv_verify_code).setOnClickListener(customClickListener);
        // 忘记密码按钮
        root.findViewById(R.id.tv_forget_passwd).setOnClickListener(customClickListener);
        // 登录按钮
        btnLogin = (Button)root.findViewById(R.id.bt_login);
        btnLogin.setOnClickListener(customClickListener);
        editUserName = (CleanableEditText)root.findViewById(R.id.edit_username);
        editPasswd = (CleanableEditText)root.findViewById(R.id.edit_passwd);
        editUserName.setTextColor(Color.parseColor("#D4D4D4"));
        editPasswd.setTextColor(Color.parseColor("#D4D4D4"));
        // The watchers are attached only after btnLogin is looked up, because the setText prefill
        // below fires them and they call updateLoginButtonEnableState, which uses btnLogin.
        editUserName.addTextChangedListener(userNameTextWatcher);
        editPasswd.addTextChangedListener(passwdTextWatcher);
        // Restores the name stored under this key by the last login click; an empty value leaves
        // the field blank.
        String sName = SPTools.getAppSP().getString("app_last_username", "");
        if (!StringUtils.isEmpty(sName)) {
            editUserName.setText(sName);
            editUserName.setClearDrawableVisible(false);
        }
        progressBar = root.findViewById(R.id.progress_login);
        progressBar.setVisibility(View.GONE);
        presenter = new LoginPresenter(this,
                new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Focus is set 100 ms later on the main handler rather than at once. A prefilled username
        // longer than six characters moves focus to the password field: a restored 11-character
        // name focuses the password, while an empty one keeps the username focused.
        AppTools.mainHandler().postDelayed(() -> {
            CleanableEditText requestFocusView = editUserName;
            if (String.valueOf(editUserName.getFormatText()).length() > 6) {
                requestFocusView = editPasswd;
            }
            requestFocusView.requestFocus();
            KeyboardUtils.showSoftInput(requestFocusView);
        }, 100L);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        LogUtil.d("onClick:{}", view);
        // A visible progress bar means showLoading has run and no hideLoading has followed yet, so
        // every click is dropped until then.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (getLifecycleActivity() != null) {
            KeyboardUtils.hideSoftInput(getLifecycleActivity());
        }
        if (view.getId() == R.id.ui_topbar_item_left_back) {
            backPage();
        } else if (view.getId() == R.id.bt_login) {
            // 保存用户名
            SPTools.getAppSP().put("app_last_username", editUserName.getFormatText());
            // 点击登录后启动超时计时
            startTime();
            // The timer is started before the presenter call, so a hideLoading that arrives during
            // or after that call still finds it and cancels it. The username saved above is kept
            // even if login then fails.
            presenter.onPassWorkLoginClick(editUserName.getFormatText(), editPasswd.getFormatText());

        } else if (view.getId() == R.id.tv_verify_code) {
            // The verify-code link returns to the previous page instead of opening a new one.
            backPage();
        } else if (view.getId() == R.id.tv_forget_passwd) {
            // Opens PhoneFragment in find-password mode, with click_phone_status passed as true.
            Bundle bundle = new Bundle();
            bundle.putInt("verity_type", AccountConstant.VERIFY_TYPE_FIND_PASSWD);
            bundle.putBoolean("click_phone_status", true);
            nextPage(PhoneFragment.class, true, bundle);
        }
    }

    @Override
    public void showFaildDialog() {
        // Builds a new dialog on every call, separate from the confirmDialog field; both buttons
        // only dismiss it and nothing is retried.
        ConfirmDialog confirmDialog = new ConfirmDialog(getLifecycleActivity());
        confirmDialog.setMessage("连接失败，请检查您的网络设置");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setConfirmTextColor(Utils.getApp().getResources().getColor(R.color.color_confirm_dialog_new));
        confirmDialog.setCancelTextColor(Utils.getApp().getResources().getColor(R.color.color_cancel_dialog));
        confirmDialog.setTitleColor(Utils.getApp().getResources().getColor(R.color.color_title_dialog));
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
        confirmDialog.show();
    }

    private void updateLoginButtonEnableState() {
        // Enabled only when both fields hold at least one character; for example, a filled
        // username with an empty password keeps the button disabled.
        btnLogin.setEnabled(editUserName.length() > 0 && editPasswd.getText().length() > 0);
    }

    /**
     * Both watchers re-check the button after every edit, including programmatic setText calls
     * such as the username prefill.
     */
    private TextWatcher userNameTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateLoginButtonEnableState();
        }
    };

    private TextWatcher passwdTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateLoginButtonEnableState();
        }
    };

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, back included, while progress is showing, so the page cannot be left
        // in the middle of a request.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        // Clearing the label and showing the progress bar also sets the busy flag that onClick and
        // onKeyDown check.
        btnLogin.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Restores the label from resources and hides the progress bar, which re-enables clicks
        // and keys.
        btnLogin.setText(R.string.account_login);
        progressBar.setVisibility(View.GONE);
        //登录成功后 或者登录失败后，清除定时器
        cancelTime();
    }

    @Override
    public void login(Account account) {
        // Marks password login as the current method and clears each other login-method flag. It
        // then asks SecVerify to close its auth page and hands over to the post-login flow with
        // the current activity.
        SPTools.getAppSP().put("pwd_login", true);
        SPTools.getAppSP().put("wechat_login", false);
        SPTools.getAppSP().put("qq_login", false);
        SPTools.getAppSP().put("weibo_login", false);
        SPTools.getAppSP().put("xiaomi_login", false);
        SecVerify.finishOAuthPage();
        WCUtils.loginAfterGuideLogic(AppUtils.currentActivity(),0);
    }

    @Override
    public void error(BizException exception) {
        LogUtil.d("error:{}", exception.getMessage());
        // For code 602011 the error message is itself JSON. Gson parses it into an ErrorMessage
        // whose content becomes the dialog text, and confirming opens PhoneFragment in register
        // mode with the typed username passed as phone.
        if (exception.getErrorBean().getCode() == 602011) {
            // The dialog is created once and reused, so each later error replaces its message and
            // listener.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(getLifecycleActivity());
            }
            try {
                ErrorMessage errorMessage = AppTools.getGson().fromJson(exception.getErrorBean().getMessage(), ErrorMessage.class);
                confirmDialog.setMessage(errorMessage.getContent());
                confirmDialog.hasCancelButton();
                confirmDialog.setConfirmText(getString(R.string.account_login_to_regist));
                confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("verity_type", AccountConstant.VERIFY_TYPE_REGISTER);
                        bundle.putString("phone", editUserName.getFormatText());
                        nextPage(PhoneFragment.class, true, bundle);
                    }
                });
                confirmDialog.show();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                EventBus.postMain(ExceptionEvent.class).setActivity(getLifecycleActivity());
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, exception);
            }
        } else if (exception.getErrorBean().getCode() == 780128) {
            // 账号禁止登录
            try {
                // For code 780128 the message is parsed as JSON, and its content field is shown
                // together with -1L; a missing field gives an empty string. A parse failure only
                // prints the stack trace and shows no dialog.
                ForbidDialogUtils.showForbidDialog(-1L, new JSONObject(exception.getErrorBean().getMessage()).optString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Other codes go to the shared handler: the first call gives it this fragment's
            // activity, and the second passes the exception with null and true.
            EventBus.postMain(ExceptionEvent.class).setActivity(getLifecycleActivity());
            EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, exception);
        }
    }

    @Override
    public void error(Throwable throwable) {
        // For non-business failures, only the activity is handed to the ExceptionEvent handler.
        EventBus.postMain(ExceptionEvent.class).setActivity(getLifecycleActivity());
    }

    public void startTime() {
        // An earlier timer is cancelled first, so repeated clicks leave only one pending timeout.
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
        }
        // Runs ten seconds in one-second ticks. Ticks are ignored; only onFinish acts, showing the
        // failure dialog if cancelTime has not run by then.
        this.sCountDownTimer = new CountDownTimer(10000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // 登录请求超时未返回
                showFaildDialog();
            }
        };
        this.sCountDownTimer.start();
    }

    public void cancelTime() {
        // Does nothing before the first login click, when no timer exists yet.
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
        }
    }

}
