/*
 * Phone entry step of the phone login. Next is enabled only while the input is not empty. A click
 * checks the number with PhoneUtils and, if valid, posts it as a LoginByPhoneEvent on the host
 * activity's bus on the main thread. An invalid number shows an error hint and posts nothing, and
 * the zone view only shows a hint.
 */
package com.ixvirio.app.account.controller;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.util.PhoneUtils;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.extras.ClickGuard;

public class LoginByPhoneFragment extends MoreStepFragment {
    private View rootView;
    private Button nextButton;
    private EditText phoneInput;
    private View zoneView;
    private TitleBarView titleBar;
    /**
     * Keeps Next enabled exactly when the field has at least one character; whether the number is
     * valid is only checked on click.
     */
    private TextWatcher phoneTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            nextButton.setEnabled(s.length() > 0);
        }
    };
    /**
     * One guarded listener serves both Next and the zone view, which are told apart by view
     * identity.
     */
    private View.OnClickListener clickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View view) {
            if (view == nextButton) {
                String phone = PhoneUtils.getPhoneNumber(phoneInput);
                // Rejects the number before posting, so the activity never receives one that
                // PhoneUtils considers invalid.
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    LoadingDialog.showErrorHint(getContext(), getString(R.string.account_input_phone_error_hint), 1000L);
                    return;
                }
                // Posted through the host activity's bus, where LoginByPhoneActivity's handler
                // receives it and takes over.
                com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(LoginByPhoneEvent.class).onCompletePhone(phone);
            } else if (view == zoneView) {
                /**
                 * 非中国手机号
                 */
                LoadingDialog.showHint(getContext(), R.string.account_only_support_china_zone, 1000L);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_fragment_loginbyphonenumber, container, false);
        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        nextButton = (Button) rootView.findViewById(R.id.loginbyphone_nextStep_button);
        phoneInput = (EditText) rootView.findViewById(R.id.loginbyphone_phone_editText);
        zoneView = rootView.findViewById(R.id.loginbyphone_zone_view);
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The title bar's back button moves back a step through MoreStepFragment's goBack.
                goBack();
            }
        });

        PhoneUtils.setupPhoneEditText(phoneInput);

        phoneInput.addTextChangedListener(phoneTextWatcher);
        nextButton.setOnClickListener(clickListener);
        zoneView.setOnClickListener(clickListener);

        // Disabled at the start because the watcher only runs when the text changes, and the field
        // starts empty.
        nextButton.setEnabled(false);
        return rootView;
    }
}
