/*
 * Drives a four-box SMS verification-code screen. On creation it reads the phone number and
 * verification type from the fragment arguments. It asks the presenter to send a code unless a
 * request time stored in the app cache rules that out, and it runs a one-second resend countdown
 * through the shared Handler. Each box's watcher keeps one character and moves focus forward; once
 * the last box fills, the whole code goes to the presenter and a ten-second timer starts that
 * shows a network-failure dialog unless it is cancelled first. The presenter reports back through
 * the implemented view callbacks, which restart the countdown, advance to the next page, log off
 * or close the password-reset flow.
 */
package com.dorrotro.feature.account.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mob.secverify.SecVerify;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseMoreFragment;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.common.widget.text.SimpleTextWatcher;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.event.SetPasswordEvent;
import com.dorrotro.feature.account.presenter.PhoneVerifyPresenter;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.view.CheckVerifyCodeView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.SetPasswordView;
import com.dorrotro.feature.account.view.VerifyCodeView;
import com.dorrotro.feature.account.view.activity.ResetPasswdActivity;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.feature.account.view.widget.shapeimage.LogoffView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.TopBarLayout;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.KeyboardUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the view for the presenter created in createView, so every callback below runs in
 * response to presenter results rather than direct user input.
 */
public class PhoneVerifyFragment extends BaseMoreFragment implements
        CheckVerifyCodeView,
        VerifyCodeView,
        LoginView,
        LogoffView,
        SetPasswordView {

    /**
     * Built in createView with a repository over remote and local data sources; it must exist
     * before the initial send request is made further down in the same method.
     */
    private PhoneVerifyPresenter presenter;

    private TextView tvArea, tvPhone;
    private TextView tvResend, tvNoresend;
    /**
     * List order is box order: the position in this list is the index the watchers and the
     * delete-key handler use to find the next or previous box.
     */
    private List<EditText> editCodes;

    /**
     * Carries the chain of one-second resend-countdown ticks; it is cleared before a countdown
     * restarts and in onDestroy, so at most one chain is pending.
     */
    private Handler handler = new Handler();

    private String phone = "";
    /**
     * verity_type
     */
    private int verifyType = AccountConstant.VERIFY_TYPE_REGISTER;
    /**
     * Starts at 0 and is replaced by the value reported in verifyCodePage; it is passed along when
     * the entered code is submitted.
     */
    private int verifyPlatform = 0;


    /**
     * Ten-second timeout started when a full code is submitted; startTime replaces it, and
     * cancelTime stops it from hideLoading and onDestroy.
     */
    public CountDownTimer sCountDownTimer;

    /**
     * Created lazily on the first back press and reused after that, so its listener is attached
     * only once.
     */
    private ConfirmDialog confirmDialog = null;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The presenter has to be ready here because the initial send request below goes through
        // it.
        presenter = new PhoneVerifyPresenter(this, new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource()));

        View view = inflater.inflate(R.layout.account_fragment_verify, null);

        TopBarLayout topBar = (TopBarLayout) view.findViewById(R.id.tl_topbar);
        topBar.setBackgroundResource(R.drawable.xea_top_bar_bg_black);
        topBar.addLeftImageButton(R.drawable.ic_arrow_left, R.id.ui_topbar_item_left_back).setOnClickListener(customClickListener);
        StatusBarHelper.setStatusBarDarkMode(getLifecycleActivity());

        tvArea = (TextView) view.findViewById(R.id.tv_area);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvResend = (TextView) view.findViewById(R.id.tv_resend);
        tvNoresend = (TextView) view.findViewById(R.id.tv_no_resend);

        editCodes = new ArrayList<>();
        editCodes.add((EditText) view.findViewById(R.id.edit_code1));
        editCodes.add((EditText) view.findViewById(R.id.edit_code2));
        editCodes.add((EditText) view.findViewById(R.id.edit_code3));
        editCodes.add((EditText) view.findViewById(R.id.edit_code4));

        // Each watcher gets its box's position so it can find the following box and tell whether
        // it is the last one.
        int editCodeIndex = 0;
        for (EditText et : editCodes) {
            et.addTextChangedListener(new CodeEditTextWatcher(et, editCodeIndex));
            et.setOnKeyListener(keyListener);
            editCodeIndex++;
        }

        Bundle bundle = getArguments();
        LogUtil.d("dev 注销账号结果args：{}", bundle);
        // With no arguments, the type stays register, the platform stays 0 and the phone stays
        // empty.
        if (bundle != null) {
            verifyType = bundle.getInt("verity_type", AccountConstant.VERIFY_TYPE_REGISTER);
            verifyPlatform = bundle.getInt("verity_platform", 0);
            phone = bundle.getString("phone", "");
        }

        // This value keys the cache entry and the initial send request; resend clicks later pass
        // verifyType directly.
        int type;
        if (AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType) {
            type = AccountConstant.VERIFY_TYPE_BIND_THIRD;
        } else {
            type = verifyType;
        }

        tvArea.setText(R.string.account_phone_86);
        tvPhone.setText(phone);

        long lastGetTs = 0;
        long curTs = TimeTools.getAdjustCurrentSeconds();
        // The cache key is the MD5 of the phone followed by the type, so each phone and type pair
        // has its own stored request time, held as a string of seconds.
        String ts = AppTools.getAppCache().getString(Md5Utils.encrypt(phone + type), "");
        LogUtil.d("lastTs:{}", ts);
        // A stored value of 0 triggers a send. Any other parsable value sends nothing and only
        // shortens the wait. A value that fails to parse is logged, leaves lastGetTs at 0, and
        // sends nothing.
        if (!StringUtils.isEmpty(ts)) {
            try {
                lastGetTs = Long.valueOf(ts);
                // Only request a new code when no previous request time was stored
                if (0 == lastGetTs) {
                    LogUtil.d("ResendClick1: phone:{} verifyType:{} lastGetTs:{}", phone, verifyType, lastGetTs);
                    presenter.onResendClick(phone, type, true);
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        } else {
            // With nothing stored, now counts as the request time, so the wait below comes out as
            // the full 60 seconds.
            lastGetTs = curTs;
            LogUtil.d("ResendClick2: phone:{} verifyType:{} lastGetTs:{}", phone, verifyType, lastGetTs);
            presenter.onResendClick(phone, type, true);
        }

        // Worked example: curTs 1000 and lastGetTs 980 give 40 seconds left. A lastGetTs of 0
        // gives a large negative value, and a stored time in the future gives more than 60; both
        // are replaced by 60.
        long initWaitTime = 60L - (curTs - lastGetTs);
        initWaitTime = (initWaitTime > 60L || initWaitTime <= 0)
                ? 60L : initWaitTime;
        // Starts the tick chain, which keeps the resend label disabled until it reaches zero.
        updateResendButton(initWaitTime);

        tvResend.setOnClickListener(customClickListener);
        tvNoresend.setOnClickListener(customClickListener);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The 500 ms delay gives the view time to attach before focus moves and the keyboard opens
        // on the first box.
        editCodes.get(0).postDelayed(() -> {
            editCodes.get(0).requestFocus();
            KeyboardUtils.showSoftInput(editCodes.get(0));
        }, 500);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtils.hideSoftInput(editCodes.get(0));
        // Dropping pending ticks here stops updateResendButton from running once the fragment is
        // gone.
        handler.removeCallbacksAndMessages(null);
        cancelTime();
    }

    /**
     * Shows the remaining seconds as a hint with empty text, then posts itself again one second
     * later with countdown minus one until it reaches 0, when the real resend text is set.
     * Example: 3 shows 3, 2 and 1 as hints, then sets the resend text. A tick that fires after the
     * fragment is detached or removed stops the chain.
     */
    private void updateResendButton(long countdown) {
        LogUtil.d("updateResendButton:{}", countdown);
        if (tvResend != null) {
            if (0 != countdown) {
                String resendText = String.format(getString(R.string.account_verify_code_resend_hint), countdown);
                tvResend.setText("");
                tvResend.setHint(resendText);
                handler.postDelayed(() -> {
                    if (!isDetached() && isAdded()) {
                        updateResendButton(countdown - 1);
                    }
                }, 1000);
            } else {
                tvResend.setText(R.string.account_verify_code_resend);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.tv_resend) {
            // During the countdown the text is empty, so this only matches once the countdown has
            // finished; that is what blocks early resends.
            if (tvResend.getText().equals(getString(R.string.account_verify_code_resend))) {
                MobclickAgent.onEvent(Utils.getApp(), "A02010_Login_AuthCodeResend_Click");
                // 重新发送
                LogUtil.d("重新发送验证码");
                presenter.onResendClick(phone, verifyType, false);
            }
        } else if (view.getId() == R.id.ui_topbar_item_left_back) {
            backPage();
        } else if (view.getId() == R.id.tv_no_resend) {
            MobclickAgent.onEvent(Utils.getApp(), "A0209_Login_AuthCodeReceiveFailed_Click");
            try {
                // The target URI is read from shared preferences; any exception from building or
                // starting the route is printed and ignored.
                Router.createStationWithUri(SPTools.getAppSP().getString("not_received_code")).start(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.showDialog("请稍候...");
    }

    @Override
    public void hideLoading() {
        // Cancelling the timer here means a hideLoading call within ten seconds of submission
        // prevents the failure dialog.
        cancelTime();
        LoadingDialogUtils.dismiss();
    }

    /**
     * 自定义返回提示
     */
    @Override
    protected void backPage() {
        // Every back action asks for confirmation. Choosing to keep waiting refocuses the first
        // empty box, and confirming runs the base class's back handling through
        // PhoneVerifyFragment.super.
        KeyboardUtils.hideSoftInput(getLifecycleActivity());
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.setTitle(R.string.account_verify_code_back_note);
            confirmDialog.hasCancelButton();
            confirmDialog.setConfirmText(getString(R.string.back));
            confirmDialog.setEnsureBold(true);
            confirmDialog.setCancelText("继续等待");
            confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    inputCodeAgain();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    /**
                     * 统一处理返回处理
                     */
                    PhoneVerifyFragment.super.backPage();
                }
            });
        }

        confirmDialog.show();
    }

    /**
     * Called once a code has been sent. It stores the reported platform for later verification and
     * restarts the 60-second countdown; clearing the Handler first keeps the old tick chain from
     * running alongside the new one.
     */
    @Override
    public void verifyCodePage(String country, int verityType, int verifyPlatform, Bundle data) {
        TipsToastTools.showToast("发送成功");
        this.verifyPlatform = verifyPlatform;
        handler.removeCallbacksAndMessages(null);
        updateResendButton(60L);
    }

    @Override
    public void checkSuccess(String verityCode, String sig) {
        // When arguments exist, the values are written into that same bundle before it is handed
        // to the next page, so the next page gets both the original arguments and the verification
        // result.
        Bundle data = getArguments();
        if (data == null) {
            data = new Bundle();
        }
        data.putString("sig", sig);
        data.putString("phone", phone);
        data.putInt("verity_type", verifyType);
        data.putString("verity_code", verityCode);
        nextPage(true, data);
    }

    @Override
    public void checkError(BizException e) {
        // Only for the register type are error codes 602030 and 602024 handled here: their message
        // is JSON parsed into ErrorMessage and shown in a dialog. A parse failure, any other code
        // or any other type is passed to the global exception event instead.
        if (AccountConstant.VERIFY_TYPE_REGISTER == verifyType) {
            if (e.getErrorBean().getCode() == 602030
                    || e.getErrorBean().getCode() == 602024) {
                try {
                    ErrorMessage errorMessage = AppTools.getGson().fromJson(e.getErrorBean().getMessage(), ErrorMessage.class);
                    showVerifyCodeError(errorMessage.getContent());
                } catch (Exception ee) {
                    LogUtil.e(ee.getMessage());
                    EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                }
            } else {
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
            }
        } else {
            EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
        }
    }

    /**
     * Focuses the first empty box and opens the keyboard 250 ms later; when every box is filled,
     * nothing happens.
     */
    public void inputCodeAgain() {
        if (editCodes == null || editCodes.isEmpty())
            return;
        for (int i = 0; i < editCodes.size(); i++) {
            if (!TextUtils.isEmpty(editCodes.get(i).getText().toString())) {
                continue;
            }
            editCodes.get(i).requestFocus();
            final int index = i;
            editCodes.get(i).postDelayed(() -> KeyboardUtils.showSoftInput(editCodes.get(index)), 250);
            return;
        }
    }

    @Override
    public void clearCode() {
        if (editCodes == null || editCodes.isEmpty())
            return;
        // Each cleared box fires its watcher with nothing inserted, so no focus jump or submission
        // follows.
        for (EditText editText : editCodes) {
            editText.setText("");
        }
        editCodes.get(0).requestFocus();
        // The keyboard opens after a two-second delay, while focus moves to the first box at once.
        editCodes.get(0).postDelayed(() -> KeyboardUtils.showSoftInput(editCodes.get(0)), 2000);
    }

    @Override
    public void login(Account account) {
        // Closes the SecVerify authorization page before moving on; the next page gets the
        // arguments with the phone added.
        SecVerify.finishOAuthPage();
        Bundle data = getArguments();
        if (null == data) {
            data = new Bundle();
        }
        data.putString("phone", phone);
        nextPage(true, data);
    }

    private void showVerifyCodeError(String errorMsg) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getLifecycleActivity());
        confirmDialog.setTitle(R.string.account_verify_code_fail);
        confirmDialog.setMessage(errorMsg);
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

    @Override
    public void showFaildDialog() {
        // Shown when the ten-second submit timer finishes.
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

    /**
     * Keeps each box to one character and advances focus. The last box's watcher also assembles
     * the code and submits it.
     */
    private class CodeEditTextWatcher extends SimpleTextWatcher {
        private EditText editText = null;
        private final int index;
        private CharSequence changeText = null;

        CodeEditTextWatcher(EditText editText, int index) {
            this.editText = editText;
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
            // Reset on every edit, so a deletion leaves it null and afterTextChanged does not
            // replace the text.
            changeText = null;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (count > 0) {
                // Only the first inserted character is kept; for example, pasting "1234" into a
                // box records "1".
                changeText = s.subSequence(start, start + 1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            EditText nextEditText = (index + 1 < editCodes.size()) ? editCodes.get(index + 1) : null;
            if (changeText != null) {
                // The listener is detached while the text is replaced so that this setText does
                // not call the same watcher again.
                editText.removeTextChangedListener(this);
                editText.setText(changeText);
                editText.addTextChangedListener(this);
                if (nextEditText != null) {
                    nextEditText.requestFocus();
                    KeyboardUtils.showSoftInput(nextEditText);
                }
            }

            // Only the last box, at index 3, submits, and only when every box is non-empty and the
            // fragment still has an activity.
            if (index != 3 || !isCodeFull() || getLifecycleActivity() == null) {
                return;
            }

            // 最后一个输入框输入内容后
            KeyboardUtils.hideSoftInput(getLifecycleActivity());
            String verityCode = "";
            // Joins the boxes in order and stops at the first empty one, so a gap produces a
            // shorter string.
            for (EditText et : editCodes) {
                Editable et_txt = et.getText();
                if (et_txt != null && et_txt.length() > 0) {
                    if (et_txt.length() > 1) {
                        et.setText(et_txt.subSequence(0, 0));
                    }
                    verityCode += et_txt.toString();
                    continue;
                }
                break;
            }
            LogUtil.d("code:{}", verityCode);
            // Submits only when the joined length equals the number of boxes, four, and starts the
            // timeout before the request goes out.
            if (StringUtils.length(verityCode) == editCodes.size()) {
                startTime();
                // 校验验证码合法性
                LogUtil.d("onVerityAction 1111");
                presenter.onVerityAction(phone, verifyType, verityCode, verifyPlatform, getArguments());
            }
        }

        private boolean isCodeFull() {
            for (EditText et : editCodes) {
                if (et.length() == 0) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Handles the delete key on key-down by clearing the current box and then moving to and
     * clearing the previous box. On the first box it only clears. Returning true consumes the key
     * so the default delete is skipped.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                EditText edit = (EditText) v;
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    int position = editCodes.indexOf(edit);
                    edit.setText("");
                    // indexOf returns -1 for a view outside the list, which this check skips.
                    if (position > 0 && position <= editCodes.size()) {
                        EditText editDel = editCodes.get(position - 1);
                        editDel.requestFocus();
                        editDel.setText("");
                    }
                    return true;
                }
            }
            return false;
        }
    };


    /**
     * Emits 10 down to 0 once a second, with timing on the io scheduler and delivery on the main
     * thread, and shows the failure dialog on 0.
     */
    private void startCountDown() {
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(11)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 10 - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onCompleted() {
                        LogUtil.d("dev 时间差倒计时完成");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long integer) {
                        LogUtil.d("dev 时间差倒计时开始：{}", integer);
                        if (integer == 0) {
                            showFaildDialog();
                        }
                    }
                });
    }

    /**
     * Cancels any previous timer first so only one timeout is live; after ten seconds with no
     * cancelTime call, the failure dialog appears.
     */
    public void startTime() {
        if (sCountDownTimer != null) sCountDownTimer.cancel();
        sCountDownTimer = new CountDownTimer(10 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showFaildDialog();
            }
        };

        sCountDownTimer.start();
    }

    public void cancelTime() {
        if (sCountDownTimer != null) sCountDownTimer.cancel();
    }

    @Override
    public void logoffSuccess() {
        // Logs the account out locally, then opens the welcome screen tagged as coming from
        // log-off.
        AccountManager.logout();
        Router.Home.createWelcomeStation().setFrom("LOGOFF").start(getLifecycleActivity());
    }

    @Override
    public void setPasswordSuccess() {
        // Closes the reset-password activity and the host activity before posting the success
        // event on the main thread.
        AppUtils.finishActivity(ResetPasswdActivity.class);
        AppUtils.finishActivity(getLifecycleActivity());
        EventBus.postMain(SetPasswordEvent.class).setPasswordSuccess();
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("onKeyDown:{}", keyCode);
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
