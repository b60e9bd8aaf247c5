/*
 * Runs the registration step that collects a phone number, a verification code and a password, and
 * hands them on as RegisterInputPhoneEvent calls through the activity's EventBus. Each edit to the
 * three fields re-evaluates which buttons are enabled. Both buttons share one listener that tells
 * them apart by identity. A CountDownHandler registered on the same bus receives startCountDown
 * and runs a 60-second timer that locks the get-code button. The timer and updateNextButtonState
 * share the isCountingDown flag, so typing cannot re-enable the button mid-countdown.
 * onDestroyView undoes the registration and the timer.
 */
package com.ixvirio.app.account.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.shizhefei.eventbus.EventBus;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.util.PhoneUtils;
import com.ixvirio.app.account.view.PasswordView;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.extras.ClickGuard;
import com.ixvirio.router.Router;

public class RegisterInputPhoneFragment extends MoreStepFragment {
	private TitleBarView titleBar;
	private TextView tvPhone;
	private TextView tvVerifyCode;
	private TextView tvPassword;
	private EditText etPhone;
	private EditText etVerifyCode;
	private PasswordView passwordView;
	private Button getVerifyCodeButton;
	private Button nextStepButton;
	private View rootView;
	/**
	 * Package name passed to the router as the source package when the user-agreement page is
	 * opened.
	 */
	private String settingAppPackage = "com.wucai.setting";
	/**
	 * True from the first timer tick until onFinish or onDestroyView; updateNextButtonState reads
	 * it before enabling the get-code button.
	 */
	private boolean isCountingDown = false;
	private CountDownTimer countDownTimer;
	private CountDownHandler countDownHandler;

	/**
	 * Checks run in a fixed order: phone validity, then a password of at least six characters,
	 * then a non-empty code. The first failure shows a one-second error and stops, so only fully
	 * checked input reaches onCompletePhone.
	 */
	private View.OnClickListener clickListener = new ClickGuard.OnSafeClickListener() {
		@Override
		protected void onSafeClick(View v) {
			// The phone is read once and used by both branches; the get-code branch sends it
			// without the validity check.
			String phone = PhoneUtils.getPhone(etPhone);
			if (v == nextStepButton) { //下一步
				String password = passwordView.getPasswordText().toString();
				if (!PhoneUtils.isValidPhone(phone)) {
					LoadingDialog.showError(getContext(), getString(R.string.account_input_phone_error_hint), 1000L);
					return;
				}
				// A five-character password is rejected and the field is cleared, so the user must
				// type it again.
				if (password.length() < 6) {
					LoadingDialog.showError(getContext(), R.string.account_input_password_less_than_six, 1000L);
					passwordView.setPasswordText("");
					return;
				}

				if (etVerifyCode.length() == 0) {
					LoadingDialog.showError(getContext(), R.string.account_input_verify_code_empty, 1000L);
					return;
				}
				EventBus.withActivity(getActivity()).postMain(RegisterInputPhoneEvent.class).onCompletePhone(phone, password, etVerifyCode.getText().toString());
			} else if (v == getVerifyCodeButton) { //获取验证码
				// Only asks for a code; the countdown starts when startCountDown arrives on the
				// bus, not here.
				EventBus.withActivity(getActivity()).postMain(RegisterInputPhoneEvent.class).requestVerifyCode(phone);
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.account_fragment_registerinputphone, container, false);
		titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
		tvPhone = (TextView) rootView.findViewById(R.id.tv_phone);
		tvVerifyCode = (TextView) rootView.findViewById(R.id.tv_verify_code);
		tvPassword = (TextView) rootView.findViewById(R.id.tv_password);
		etPhone = (EditText) rootView.findViewById(R.id.et_phone);
		etVerifyCode = (EditText) rootView.findViewById(R.id.et_verify_code);
		passwordView = (PasswordView) rootView.findViewById(R.id.et_password);
		getVerifyCodeButton = (Button) rootView.findViewById(R.id.bt_get_verify_code);
		nextStepButton = (Button) rootView.findViewById(R.id.registerinputphone_nextStep_button);
		TextView agreementTextView = (TextView) rootView.findViewById(R.id.tv_agreement);
		// A transparent highlight stops a tapped link from flashing a background.
		// LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
		agreementTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
		agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableString spannableString = new SpannableString(getString(R.string.account_register_protocol_text2));
		// The link covers the last six characters of the protocol text. For a 20-character string
		// that is offsets 14 to 20. The string must be at least six characters long, or setSpan
		// gets a negative start.
		spannableString.setSpan(new AgreementClickableSpan(), spannableString.length() - 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		agreementTextView.setText(spannableString);
		getVerifyCodeButton.setOnClickListener(clickListener);
		nextStepButton.setOnClickListener(clickListener);
		// Both buttons start disabled and stay so until updateNextButtonState sees a non-empty
		// phone.
		nextStepButton.setEnabled(false);
		getVerifyCodeButton.setEnabled(false);
		// One watcher on all three inputs, so any edit re-runs the same enable logic.
		etPhone.addTextChangedListener(phoneTextWatcher);
		etVerifyCode.addTextChangedListener(phoneTextWatcher);
		passwordView.addTextWatcher(phoneTextWatcher);
		// Registered on the activity-scoped bus so startCountDown reaches this fragment; it is
		// unregistered in onDestroyView.
		countDownHandler = new CountDownHandler();
		EventBus.withActivity(getActivity()).register(countDownHandler);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		EventBus.withActivity(getActivity()).unregister(countDownHandler);
		// The timer is cancelled so its callbacks do not touch the button after the view is gone,
		// and the flag is reset for a recreated view.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		isCountingDown = false;
		super.onDestroyView();
	}

	private TextWatcher phoneTextWatcher = new SimpleTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			updateNextButtonState();
		}
	};

	/**
	 * An empty phone disables both buttons. Otherwise get-code is enabled unless counting down,
	 * and next-step needs a non-empty password and code as well. Length and format checks wait for
	 * the click.
	 */
	private void updateNextButtonState() {
		if (TextUtils.isEmpty(etPhone.getText().toString())) {
			nextStepButton.setEnabled(false);
			getVerifyCodeButton.setEnabled(false);
			return;
		}
		if (!isCountingDown) {
			getVerifyCodeButton.setEnabled(true);
		}
		if (TextUtils.isEmpty(passwordView.getPasswordText().toString())) {
			nextStepButton.setEnabled(false);
			return;
		}

		if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
			nextStepButton.setEnabled(false);
			return;
		}
		nextStepButton.setEnabled(true);
	}

	/**
	 * 用户协议文字点击事件
	 */
	private class AgreementClickableSpan extends ClickableSpan {
		@Override
		@Instrumented
		public void onClick(View widget) {
			VdsAgent.onClick(this, widget);
			String userUrl = "https://statics.app.example/about/user_agreement.html";
			LogUtils.Logger.info("openWebPage url:{}", new Object[]{userUrl});
			// Logs the agreement URL, then routes to it in a new task with its title and page
			// settings.
			if (!TextUtils.isEmpty(userUrl)) {
				Router.RouteBuilder.create().setUrl(userUrl).setFromPackage(settingAppPackage).setTitle(getString(R.string.about_user_protocol)).setPageType(1)
						.setBrowserModel("1").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(getContext());
			}


		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Draws the link in the verify-code colour with an underline and no shadow.
			ds.setColor(ContextCompat.getColor(getContext(), R.color.account_verify_code_send));
			ds.setUnderlineText(true);
			ds.clearShadowLayer();
		}
	}

	private class CountDownHandler implements VerifyCodeCountDownEvent {

		@Override
		public void startCountDown() {
			// Runs 60000 ms with 1000 ms ticks. A tick with 42300 ms left shows "42S", because
			// integer division truncates.
			countDownTimer = new CountDownTimer(60 * 1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					getVerifyCodeButton.setText((int) (millisUntilFinished / 1000) + "S");
					// Disabling on every tick keeps the button locked even if something re-enables
					// it between ticks.
					getVerifyCodeButton.setEnabled(false);
					isCountingDown = true;
				}

				@Override
				public void onFinish() {
					// Restores the label and enables the button even if the phone field is now
					// empty; the next edit corrects that through updateNextButtonState.
					getVerifyCodeButton.setText(R.string.account_request_verify_code);
					getVerifyCodeButton.setEnabled(true);
					isCountingDown = false;
				}
			}.start();
		}
	}
}
