/*
 * Collects a phone number and a verification code for one step of a multi-step account flow, and
 * reports the outcome through the activity's event bus. onCreateView reads the step's options from
 * the arguments, binds the views and registers a listener; onDestroyView undoes that registration
 * and stops the timer. Text watchers enable the request and commit buttons only for valid input.
 * Requesting a code runs SendPhoneCodeTask, and its callback starts a 60-second resend countdown
 * on success. Committing or skipping does not navigate by itself: each posts a VerifyCodeEvent
 * call for the host to act on, while back always asks before finishing the activity.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.di.component.AccountInjector;
import com.ixvirio.app.account.request.SendPhoneCodeTask;
import com.ixvirio.app.account.util.ErrorHandler;
import com.ixvirio.app.account.util.PhoneUtils;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;

import javax.inject.Inject;

/**
 * 获取验证码页面
 */
public class VerifyCodeFragment2 extends MoreStepFragment {

    @Inject
    protected AccountRepository domainService;

    private TitleBarView titleBar;
    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView noCommitButton;
    private Button commitButton;
    private Button requestCodeButton;
    private View zoneView;
    private View rootView;

    /**
     * Runs the send-code task; it is created in onCreateView and destroyed in onDestroyView, so it
     * lives only as long as the view.
     */
    private com.shizhefei.task.TaskHelper<Object> requestManager;
    /**
     * Passed unchanged to SendPhoneCodeTask with each request.
     */
    private int requestCodeType;
    private boolean codeVerified;
    private boolean canBack;
    /**
     * Number fixed by the arguments; when it is non-empty, a code can be requested only for
     * exactly this number.
     */
    private String phone;
    private CleanCodeListener cleanCodeListener;
    private ResendCountdown countdown;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh helper is made for each view, because onDestroyView destroys the previous one.
        requestManager = new com.shizhefei.task.TaskHelper<>();
        // The arguments bundle is read without a null check, so this fragment must be created with
        // one.
        final Bundle args = getArguments();
        final String title = args.getString("extra_string_title", null);
        final CharSequence hintMessage = args.getCharSequence("extra_charsequence_hint_message", null);
        requestCodeType = args.getInt("EXTRA_int_request_code_type");
        phone = args.getString("extra_string_phone");
        final String commitButtonText = args.getString("extra_string_commit_button_text");
        final boolean canSkip = args.getBoolean("extra_boolean_can_skip", false);
        // Skipping is off and going back is on unless the arguments say otherwise.
        canBack = args.getBoolean("extra_boolean_can_back", true);
        final String noCommitText = args.getString("extra_string_no_commit_text");

        rootView = inflater.inflate(R.layout.account_fragment_verifycode2, container, false);
        TextView hintMessageView = (TextView) rootView.findViewById(R.id.verifycode2_hintMessage_textView);
        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        phoneEditText = (EditText) rootView.findViewById(R.id.verifycode2_phone_editText);
        codeEditText = (EditText) rootView.findViewById(R.id.verifycode2_code_editText);
        commitButton = (Button) rootView.findViewById(R.id.verifycode2_commit_button);
        requestCodeButton = (Button) rootView.findViewById(R.id.verifycode2_requestCode_button);
        zoneView = rootView.findViewById(R.id.verifycode2_zone_view);
        noCommitButton = (TextView) rootView.findViewById(R.id.verifycode2_no_commit_button);
        // The right text colour is set even when no skip button is added below.
        titleBar.getRightTextView().setTextColor(ContextCompat.getColor(getContext(), R.color.account_titlebar_button_text));

        PhoneUtils.initPhoneEditText(phoneEditText);
        phoneEditText.addTextChangedListener(phoneWatcher);
        codeEditText.addTextChangedListener(codeWatcher);
        commitButton.setOnClickListener(actionClickListener);
        noCommitButton.setOnClickListener(actionClickListener);
        requestCodeButton.setOnClickListener(actionClickListener);
        zoneView.setOnClickListener(actionClickListener);
        // Both buttons start disabled and are enabled later only by the text watchers.
        requestCodeButton.setEnabled(false);
        commitButton.setEnabled(false);

        // The no-commit button appears only when a label was passed; it posts the same skip event
        // as the title-bar skip button.
        if (!TextUtils.isEmpty(noCommitText)) {
            noCommitButton.setVisibility(View.VISIBLE);
            noCommitButton.setText(noCommitText);
        } else {
            noCommitButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        if (!TextUtils.isEmpty(commitButtonText)) {
            commitButton.setText(commitButtonText);
        }
        if (canSkip) {
            titleBar.setRightButton(0, R.string.account_skip);
            titleBar.setRightButtonClickListener(skipClickListener);
        }

        if (canBack) {
            titleBar.setLeftButtonClickListener(backClickListener);
        } else {
            // Without back, the left title button gets no icon, empty text and no listener; the
            // hardware back key is still handled by onKeyEvent.
            titleBar.setLeftButton(null, "");
            titleBar.setLeftButtonClickListener(null);
        }
        if (!TextUtils.isEmpty(hintMessage)) {
            hintMessageView.setText(hintMessage);
        }

        countdown = new ResendCountdown();
        cleanCodeListener = new CleanCodeListener();
        // Registering with the activity's bus lets cleanCode reach this fragment; onDestroyView
        // unregisters it, so each registration pairs with one view.
        com.shizhefei.eventbus.EventBus.withActivity(getActivity()).register(cleanCodeListener);

        return rootView;
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        AccountInjector.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed here, whatever canBack says, so MoreStepActivity never pops this
        // step on back; leaving goes only through the exit dialog, which finishes the whole
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestManager.destroy();
        // Removing the pending tick stops the handler from touching requestCodeButton once the
        // view is gone.
        countdown.stopCountdown();
        com.shizhefei.eventbus.EventBus.withActivity(getActivity()).unregister(cleanCodeListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showExitDialog();
        }
    };

    private View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The host decides what skipping means; this fragment only posts the event.
            com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(VerifyCodeEvent.class).skipVerifyCode();
        }
    };

    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == commitButton) {
                String verifyCode = codeEditText.getText().toString();
                String phone = PhoneUtils.getPhone(phoneEditText);
                // Phone and code go to the host through the bus; this fragment does not check the
                // code itself.
                com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(VerifyCodeEvent.class).onCompleteVerifyCode(phone, verifyCode);
                return;
            }
            if (v == requestCodeButton) {
                // The phone watcher can re-enable this button mid-countdown whenever the number is
                // edited, so this check is what blocks a second request until the timer ends.
                if (countdown.isCounting()) { //倒计时没结束
                    return;
                }
                String phone = PhoneUtils.getPhone(phoneEditText);
                // When a phone came in the arguments, a different typed number only shows a tip;
                // an empty argument lets any number the watcher accepted through.
                if (!TextUtils.isEmpty(VerifyCodeFragment2.this.phone) && !phone.equals(VerifyCodeFragment2.this.phone)) {
                    LoadingDialog.showTip(getActivity(), R.string.account_findback_phone_wrong, 1000L);
                    return;
                }
                // The callback shows a blocking loading dialog, then starts the countdown if the
                // task succeeds.
                requestManager.execute(
                        new SendPhoneCodeTask(domainService, phone, requestCodeType),
                        new SendCodeCallback()
                );
                return;
            }
            if (v == zoneView) {
                // The zone view offers no choice; tapping it only shows a tip.
                LoadingDialog.showTip(getContext(), R.string.account_only_support_china_zone, 1000L);
                return;
            }
            if (v == noCommitButton) {
                com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(VerifyCodeEvent.class).skipVerifyCode();
                return;
            }
        }
    };

    private TextWatcher phoneWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // A code can be requested only for a valid number; the commit state is rechecked
            // because it depends on both fields.
            requestCodeButton.setEnabled(PhoneUtils.isValidPhone(phoneEditText));
            updateCommitButton();
        }
    };

    private TextWatcher codeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateCommitButton();
        }
    };

    private void updateCommitButton() {
        // Example: a valid number with an empty code field leaves the button disabled, and typing
        // one digit enables it.
        commitButton.setEnabled(PhoneUtils.isValidPhone(phoneEditText) && codeEditText.getText().length() > 0);
    }

    /**
     * Cancel only dismisses the dialog; confirming finishes the activity rather than popping a
     * single step.
     */
    private void showExitDialog() {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setTitle(R.string.account_exit_question_title);
        messageDialog.setMessage(R.string.account_exit_question_content);
        messageDialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View clickedView) {
                dialog.dismiss();
            }
        });
        messageDialog.setPositiveButton(R.string.account_sure, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View clickedView) {
                dialog.dismiss();
                // getActivity() can be null if the fragment was detached while the dialog was
                // open.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        messageDialog.show();
    }

    private class SendCodeCallback extends com.shizhefei.task.Callback<Long> {

        /**
         * Each request creates a new callback, so each dialog is dismissed by the same callback
         * that showed it.
         */
        private Dialog loadingDialog;

        @Override
        public void onPreExecute(Object tag) {
            loadingDialog = LoadingDialog.createLoading(getActivity());
            // Back and outside touches cannot cancel it, so the user waits until onPostExecute
            // dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }

        @Override
        public void onPostExecute(Object tag, com.shizhefei.task.Code status, Exception exception, Long result) {
            // The dialog is dismissed before the status is checked, so every status closes it,
            // including ones not handled below.
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS:
                    codeVerified = true;
                    // Only SUCCESS starts the countdown; after an exception the button stays
                    // usable for an immediate retry.
                    countdown.startCountdown();
                    break;
                case EXCEPTION:
                    // Failures go to ErrorHandler with the activity for display.
                    ErrorHandler.handleError(getActivity(), exception);
                    break;
            }
        }
    }

    /**
     * One Runnable is reposted on a main-thread handler once per second; secondsLeft is both the
     * number shown and the flag that isCounting reads.
     */
    private class ResendCountdown implements Runnable {
        private int secondsLeft;

        private Handler handler;

        public ResendCountdown() {
            // The main looper makes every tick update the button on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }

        private void startCountdown() {
            // Removing any pending tick first stops a restart from running two chains of ticks.
            handler.removeCallbacks(this);
            secondsLeft = 60;
            // Trace: the first run comes at once, shows "60S" and leaves 59; ticks repeat each
            // second down to "1S", and the run after that, at 0, calls onCountdownFinished about
            // 60 seconds after the start.
            handler.post(this);
            requestCodeButton.setEnabled(false);
        }

        public void stopCountdown() {
            // Zeroing makes isCounting false at once.
            secondsLeft = 0;
            handler.removeCallbacks(this);
        }

        private void onCountdownFinished() {
            secondsLeft = 0;
            // The button is re-enabled, and the seconds label is replaced by the retry text.
            requestCodeButton.setEnabled(true);
            requestCodeButton.setText(R.string.account_request_verify_code_retry);

        }

        public boolean isCounting() {
            return secondsLeft != 0;
        }

        @Override
        public void run() {
            if (secondsLeft > 0) {
                String text = secondsLeft + "S";
                requestCodeButton.setText(text);
                // The value is decremented after it is shown, so the label counts 60 down to 1.
                secondsLeft--;
                handler.postDelayed(this, 1000);
            } else {
                onCountdownFinished();
            }
        }
    }

    private class CleanCodeListener implements VerifyCodeCleanEvent {

        @Override
        public void cleanCode() {
            // Emptying the field fires codeWatcher, which disables the commit button; focus then
            // moves back so a new code can be typed.
            codeEditText.setText("");
            codeEditText.requestFocus();
        }
    }
}
