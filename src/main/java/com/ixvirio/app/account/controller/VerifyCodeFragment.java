/*
 * Shows a four-box verification-code entry screen for a phone number, with a 60-second countdown
 * that turns into a tappable retry link. The arguments supply the phone number, button label and
 * request type. The code is built by joining the boxes and posted to the activity's event bus as
 * VerifyCodeEvent, either automatically once all four boxes are filled or from the complete
 * button. Retry sends a new code through an injected AccountRepository and restarts the countdown
 * on success. While the view exists, a CodeCleaner listens on the bus so other code can clear the
 * boxes. Going back, from the title bar or the back key, asks for confirmation first.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.di.component.AccountInjector;
import com.ixvirio.app.account.task.SendPhoneCodeTask;
import com.ixvirio.app.account.utils.ErrorHandler;
import com.ixvirio.app.account.utils.PhoneUtils;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.extras.ClickGuard;
import com.ixvirio.app.utils.extras.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 验证码输入界面
 */

public class VerifyCodeFragment extends MoreStepFragment {

    private View rootView;
    private TitleBarView titleBar;
    private TextView countDownTextView;
    private EditText firstCodeEditText;
    private EditText secondCodeEditText;
    private EditText thirdCodeEditText;
    private EditText fourthCodeEditText;
    /**
     * Boxes in entry order. The list index drives focus forward in CodeTextWatcher and backward in
     * deleteKeyListener.
     */
    private List<EditText> codeEditTexts;
    private Button completeButton;
    /**
     * One span instance is reused for the seconds digits. It is removed and re-added on every tick
     * so it always covers just the current number.
     */
    private ForegroundColorSpan highlightSpan;
    /**
     * The formatted phone number plus a space, placed before both the countdown and the retry
     * link.
     */
    private SpannableStringBuilder countDownPrefix;
    /**
     * Holds the seconds followed by countDownEndText; the seconds part is rewritten in place on
     * each tick.
     */
    private SpannableStringBuilder countDownText;
    private SpannableString retryText;
    private CountDown countDown;
    private String countDownEndText;
    // 手机号
    private String phoneNumber;
    // 第三方类型
    private int thirdPlatform;
    // 是否第三方登录
    private boolean isThird;
    // 验证码类型
    private int requestCodeType;
    // 按钮文字
    private String completeButtonText;
    /**
     * Registered on the activity bus in onCreateView and unregistered in onDestroyView with the
     * same instance.
     */
    private CodeCleaner codeCleaner;
    @Inject
    protected AccountRepository verifyUseCase;
    /**
     * Created in onCreate and destroyed in onDestroy, so it lives across view recreation; it runs
     * the resend task.
     */
    private com.shizhefei.task.TaskHelper<Object> requestExecutor;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            showBackConfirmDialog();
        }
    };

    private View.OnClickListener completeClickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            if (v == completeButton) {
                submitCode();
            }
        }
    };

    private View.OnKeyListener deleteKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    EditText editText = (EditText) v;
                    // On a delete key press the current box is cleared and focus moves to the
                    // previous box. For example, delete in the third box empties it and focuses
                    // the second, while in the first box it only clears. Returning true consumes
                    // the key so the default deletion does not also run.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        int currentIndex = codeEditTexts.indexOf(editText);
                        editText.setText("");
                        if (currentIndex > 0) {
                            codeEditTexts.get(currentIndex - 1).requestFocus();
                        }
                        return true;
                    }
                    break;
            }
            // Key releases and every other key fall through unconsumed.
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestExecutor = new com.shizhefei.task.TaskHelper<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must be non-null here because it is read without a check. Missing keys give
        // null strings, 0 or false.
        phoneNumber = bundle.getString("extra_string_phone_number");
        completeButtonText = bundle.getString("extra_String_complete_button_text");
        requestCodeType = bundle.getInt("EXTRA_int_request_code_type");
        isThird = bundle.getBoolean("EXTRA_boolean_is_third");
        thirdPlatform = bundle.getInt("EXTRA_int_third_platform");
        rootView = inflater.inflate(R.layout.account_fragment_verifycode, container, false);
        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        countDownTextView = (TextView) rootView.findViewById(R.id.verifycode_time_textView);
        completeButton = (Button) rootView.findViewById(R.id.verifycode_complete_button);
        firstCodeEditText = (EditText) rootView.findViewById(R.id.verifycode_code1_editText);
        secondCodeEditText = (EditText) rootView.findViewById(R.id.verifycode_code2_editText);
        thirdCodeEditText = (EditText) rootView.findViewById(R.id.verifycode_code3_editText);
        fourthCodeEditText = (EditText) rootView.findViewById(R.id.verifycode_code4_editText);
        codeEditTexts = new ArrayList<>();
        codeEditTexts.add(firstCodeEditText);
        codeEditTexts.add(secondCodeEditText);
        codeEditTexts.add(thirdCodeEditText);
        codeEditTexts.add(fourthCodeEditText);
        completeButton.setEnabled(false);
        // LinkMovementMethod makes the RetrySpan respond to taps, and highlight color 0 keeps a
        // tap from painting a background.
        countDownTextView.setMovementMethod(LinkMovementMethod.getInstance());
        countDownTextView.setHighlightColor(0);
        countDown = new CountDown();
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.wucai_text_color));
        countDownPrefix = new SpannableStringBuilder();
        countDownPrefix.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.account_verify_code_send)), 0, countDownPrefix
                .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countDownPrefix.append(PhoneUtils.formatPhoneNumber(phoneNumber)).append(" ");
        retryText = new SpannableString(getString(R.string.account_verify_code_retry));
        retryText.setSpan(new RetrySpan(), 0, retryText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        countDownEndText = getString(R.string.account_verify_code_count_down_end_text);
        // Seeded with two digits so the first highlight covers "60". run later works out the digit
        // count from the end-text length.
        countDownText = new SpannableStringBuilder("60");
        countDownText.append(countDownEndText);
        countDownText.setSpan(highlightSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The first tick is posted rather than run, so it happens after this method returns.
        countDown.start();
        completeButton.setText(completeButtonText);
        //Set listeners
        titleBar.setLeftButtonClickListener(backClickListener);
        completeButton.setOnClickListener(completeClickListener);
        for (int i = 0; i < codeEditTexts.size(); i++) {
            EditText editText = codeEditTexts.get(i);
            editText.setOnKeyListener(deleteKeyListener);
            editText.addTextChangedListener(new CodeTextWatcher(editText, i));
        }
        firstCodeEditText.requestFocus();
        // Showing the keyboard is deferred through post so it runs once the view is attached, not
        // during creation.
        firstCodeEditText.post(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.showSoftInput(firstCodeEditText);
            }
        });

        com.shizhefei.eventbus.EventBus.withActivity(getActivity()).register(codeCleaner = new CodeCleaner());
        return rootView;
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        // Fills verifyUseCase, which RetrySpan passes to SendPhoneCodeTask.
        AccountInjector.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build().inject(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and replaced by the same confirm dialog as the title bar's back
        // button; other keys go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackConfirmDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping removes pending ticks so the handler no longer updates the destroyed view.
        countDown.stop();
        com.shizhefei.eventbus.EventBus.withActivity(getActivity()).unregister(codeCleaner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestExecutor.destroy();
    }

    private void submitCode() {
        // Joins the boxes in order: boxes holding 1, 2, 3 and 4 give "1234". Empty boxes add
        // nothing, so a partly filled set gives a shorter string.
        String code = firstCodeEditText.getText().toString() + secondCodeEditText.getText().toString() + thirdCodeEditText.getText().toString()
                + fourthCodeEditText.getText().toString();
        com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(VerifyCodeEvent.class).onCompleteVerifyCode(phoneNumber, code);
    }

    private class RetrySpan extends ClickableSpan {

        @Override
        @Instrumented
        public void onClick(View widget) {
            VdsAgent.onClick(this, widget);
            // Each tap starts a new send task. SendCodeCallback shows a loading dialog and
            // restarts the countdown on success.
            requestExecutor.execute(new SendPhoneCodeTask(verifyUseCase, phoneNumber, requestCodeType), new SendCodeCallback());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the retry color with no underline or shadow, instead of the
            // default link style.
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(getContext(), R.color.account_retry));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    private class CountDown implements Runnable {

        private Handler handler;
        private int remainingSeconds;

        public CountDown() {
            handler = new Handler(Looper.getMainLooper());
        }

        public void stop() {
            handler.removeCallbacks(this);
        }

        private void start() {
            // Pending ticks are cleared first, so a restart after a resend never leaves two tick
            // chains running.
            handler.removeCallbacks(this);
            remainingSeconds = 60;
            handler.post(this);
        }

        private void showRetry() {
            countDownTextView.setText(new SpannableStringBuilder(countDownPrefix).append(retryText));
        }

        @Override
        public void run() {
            countDownText.removeSpan(highlightSpan);
            String text = String.valueOf(remainingSeconds);
            // Only the digits before countDownEndText are replaced. Going from 10 to 9, length
            // minus end length is 2, so "10" becomes "9" and the span then covers one char.
            countDownText.replace(0, countDownText.length() - countDownEndText.length(), text);
            countDownText.setSpan(highlightSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // A fresh builder on each tick leaves countDownPrefix unchanged for the next tick and
            // for showRetry.
            countDownTextView.setText(new SpannableStringBuilder(countDownPrefix).append("(").append(countDownText)
                    .append(")"));
            // Counts from 60 down to 0, showing 61 values about a second apart. At 0 the text is
            // shown and then at once replaced by the retry link, and no further tick is posted.
            if (remainingSeconds > 0) {
                remainingSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                showRetry();
            }
        }

    }

    private class CodeTextWatcher extends SimpleTextWatcher {

        private final int index;
        private EditText editText;
        /**
         * The first char of the latest insertion, or null when the last change only deleted; it is
         * reset before every change.
         */
        private CharSequence pendingChar;

        public CodeTextWatcher(EditText editText, int index) {
            this.editText = editText;
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            super.beforeTextChanged(s, start, count, after);
            pendingChar = null;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (count > 0) {
                // Only the first inserted char is kept: pasting "1234" into a box gives
                // pendingChar "1".
                pendingChar = s.subSequence(start, start + 1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            int newIndex = index + 1;
            EditText nextEditText = null;
            if (newIndex < codeEditTexts.size()) {
                nextEditText = codeEditTexts.get(newIndex);
            }
            if (pendingChar != null) {
                // The listener is removed while setting the text so this replacement does not
                // re-enter the watcher. The box always ends with exactly one char, so "3" plus a
                // typed "7" becomes "7".
                editText.removeTextChangedListener(this);
                editText.setText(pendingChar);
                editText.addTextChangedListener(this);
                // The last box has no next one, so focus stays there.
                if (nextEditText != null) {
                    nextEditText.requestFocus();
                    DisplayUtils.showSoftInput(nextEditText);
                }
            }
            // Submission fires on every change that leaves all four boxes filled, so retyping a
            // box submits again. Clearing any box disables the button.
            if (isAllFilled()) {
                DisplayUtils.hideSoftInput(fourthCodeEditText);
                submitCode();
                completeButton.setEnabled(true);
            } else {
                completeButton.setEnabled(false);
            }
        }

        private boolean isAllFilled() {
            for (EditText editText : codeEditTexts) {
                if (editText.length() == 0) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The screen is left only through the positive button, which dismisses and calls goBack; the
     * negative button just dismisses.
     */
    private void showBackConfirmDialog() {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setMessage(getString(R.string.account_verifycode_back_confirm));
        dialog.setNegativeButton(getString(R.string.account_wait), new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(R.string.back, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
                goBack();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * The Long result is not read; only the status decides what happens.
     */
    private class SendCodeCallback extends com.shizhefei.task.Callback<Long> {

        private LoadingDialog loadingDialog;

        @Override
        public void onPreExecute(Object target) {
            // A new loading dialog is made per request, is not cancelable by touching outside, and
            // is dismissed in onPostExecute for every status.
            loadingDialog = LoadingDialog.create(getActivity());
            loadingDialog.setCanceledOnTouchOutside(false);
            LoadingDialog dialog = loadingDialog;
            if (!(dialog instanceof Dialog)) {
                dialog.show();
            } else {
                VdsAgent.showDialog((Dialog) dialog);
            }
        }

        @Override
        public void onPostExecute(Object target, com.shizhefei.task.Code status, Exception exception, Long result) {
            loadingDialog.dismiss();
            // SUCCESS restarts the 60-second countdown and EXCEPTION goes to ErrorHandler. Any
            // other status only dismisses the dialog.
            switch (status) {
                case SUCCESS:
                    countDown.start();
                    break;
                case EXCEPTION:
                    ErrorHandler.handle(getActivity(), exception);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clearing each box fires its CodeTextWatcher with no insertion, so the complete button ends
     * disabled; focus then returns to the first box.
     */
    private class CodeCleaner implements VerifyCodeCleanEvent {

        @Override
        public void cleanCode() {
            for (EditText editText : codeEditTexts) {
                editText.setText("");
            }
            firstCodeEditText.requestFocus();
        }
    }

}
