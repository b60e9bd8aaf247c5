/*
 * Shows the password-recovery step where the user enters an account name. The next-step button
 * stays disabled until the field holds at least one character. Clicking it posts the name on the
 * main thread to FindBackInputAccountEvent through the activity's event bus. The title bar's left
 * button calls goBack. The views are looked up in onCreateView, which must run before the watcher
 * or the click listener fires, because both read those fields.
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
import com.shizhefei.eventbus.EventBus;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.utils.extras.ClickGuard;

public class FindBackPasswordInputAccountFragment extends MoreStepFragment {

    private View rootView;
    private Button nextStepButton;
    private EditText usernameEditText;
    private TitleBarView titleBar;

    /**
     * Runs after every edit. It enables the button for any length above zero, so deleting the last
     * character disables it again.
     */
    private TextWatcher usernameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            nextStepButton.setEnabled(usernameEditText.getText().length() > 0 ? true : false);
        }
    };

    private View.OnClickListener nextStepClickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            // Posts only when the click comes from nextStepButton, so any other view given this
            // listener does nothing.
            if (v == nextStepButton) {
                // The name is sent exactly as typed, with no trimming, so leading or trailing
                // spaces reach the receiver.
                String username = usernameEditText.getText().toString();
                EventBus.withActivity(getActivity()).postMain(FindBackInputAccountEvent.class).onCompleteUserName(username);
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_fragment_findbackpasswordinputaccount, container, false);
        nextStepButton = (Button) rootView.findViewById(R.id.findbackpasswordinputaccount_nextStep_button);
        usernameEditText = (EditText) rootView.findViewById(R.id.findbackpasswordinputaccount_username_editText);
        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goBack();
            }
        });
        usernameEditText.addTextChangedListener(usernameWatcher);
        nextStepButton.setOnClickListener(nextStepClickListener);
        // The field starts empty and the watcher reacts only to changes, so the button has to be
        // disabled here explicitly.
        nextStepButton.setEnabled(false);
        return rootView;
    }

}
