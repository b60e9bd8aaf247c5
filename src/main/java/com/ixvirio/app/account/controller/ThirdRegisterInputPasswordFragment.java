/*
 * Collects a password for one step of a registration flow and hands it to the host activity's
 * event bus. onCreateView inflates the layout and applies an optional button label from the
 * arguments. It wires one guarded click listener to both the next button and the visibility
 * checkbox, and starts with the password shown in plain text. The text watcher keeps the next
 * button disabled while the field is empty, and the click path checks the length before posting
 * the password on the main thread.
 */
package com.ixvirio.app.account.controller;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.utils.EditTextHelper;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.extras.ClickGuard;

/**
 * 密码输入界面
 */

public class ThirdRegisterInputPasswordFragment extends MoreStepFragment {

    private View rootView;
    private TitleBarView titleBar;
    private EditText passwordEditText;
    private CheckBox passwordEyeCheckBox;
    private Button nextStepButton;

    /**
     * One guarded listener serves both views, told apart by identity. It reads fields that are set
     * in onCreateView, so it only works once the view exists.
     */
    private View.OnClickListener clickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            if (v == nextStepButton) {
                String password = passwordEditText.getText().toString();
                // Length is counted in chars. A 5-character entry like "abcde" shows the too-short
                // tip for 1000 ms and posts nothing, while 6 or more goes on.
                if (password.length() < 6) {
                    LoadingDialog.showTip(getContext(), R.string.account_input_password_less_than_six, 1000L);
                    return;
                }
                // Subscribers registered with this activity's bus receive the raw password through
                // onCompletePassword, delivered on the main thread.
                com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(ThirdRegisterInputPasswordEvent.class).onCompletePassword(password);
            } else if (v == passwordEyeCheckBox) {
                // The selection is saved before the transformation method is swapped and put back
                // afterwards, so toggling visibility leaves the cursor or selected range where the
                // user had it.
                int start = passwordEditText.getSelectionStart();
                int end = passwordEditText.getSelectionEnd();
                // By the time the click listener runs the checkbox has already toggled, so
                // isChecked gives the new state: checked means the text is shown.
                if (passwordEyeCheckBox.isChecked()) {
                    //设置EditText文本为可见的
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置EditText文本为隐藏的
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordEditText.setSelection(start, end);
            }
        }
    };

    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Only emptiness is tested here. The six-character minimum is enforced at click time,
            // so a non-empty short password still enables the button.
            nextStepButton.setEnabled(s.length() != 0);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String buttonText = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments, or a missing or empty key, leave the layout's own button label in
            // place.
            buttonText = bundle.getString("extra_String_button_text");
        }
        rootView = inflater.inflate(R.layout.account_fragment_thirdregisterinputpassword, container, false);
        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        passwordEditText = (EditText) rootView.findViewById(R.id.thirdregisterinputpassword_password_editText);
        passwordEyeCheckBox = (CheckBox) rootView.findViewById(R.id.thirdregisterinputpassword_passwordEye_checkBox);
        nextStepButton = (Button) rootView.findViewById(R.id.thirdregisterinputpassword_nextStep_button);

        EditTextHelper.setup(passwordEditText);
        nextStepButton.setOnClickListener(clickListener);
        passwordEyeCheckBox.setOnClickListener(clickListener);
        passwordEditText.addTextChangedListener(textWatcher);
        // Starts disabled because the field begins empty and the watcher fires only on later
        // edits.
        nextStepButton.setEnabled(false);
        if (!TextUtils.isEmpty(buttonText)) {
            nextStepButton.setText(buttonText);
        }
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goBack();
            }
        });

        //设置明文显示
        passwordEyeCheckBox.setChecked(true);
        // This matches the checked box, so the first click on it hides the text.
        passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
