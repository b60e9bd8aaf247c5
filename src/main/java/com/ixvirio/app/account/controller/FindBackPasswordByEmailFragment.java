/*
 * Email confirmation step of password recovery. It shows a masked form of the expected address
 * from its arguments and keeps the complete button disabled until something is typed. On click it
 * posts onCompleteEmail on the activity's event bus, but only when the typed text equals the
 * expected address.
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
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.extras.ClickGuard;

/**
 * 邮箱验证页面
 */
public class FindBackPasswordByEmailFragment extends MoreStepFragment {

    private Button completeButton;
    private TextView messageTextView;
    private EditText emailEditText;
    private View rootView;

    private String email;
    private TitleBarView titleBar;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_fragment_findbackpasswordbyemail, container,
                false);

        // Arguments must carry this key; its value drives both the masked hint and the match
        // check.
        email = getArguments().getString("extra_String_email");

        messageTextView = (TextView) rootView.findViewById(R.id.findbackpasswordbyemail_message_textView);
        emailEditText = (EditText) rootView.findViewById(R.id.findbackpasswordbyemail_email_editText);
        completeButton = (Button) rootView.findViewById(R.id.findbackpasswordbyemail_complete_button);
        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);

        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goBack();
            }
        });

        completeButton.setEnabled(false);

        String hideEmail;
        String messageString;
        int indexof = email.indexOf("@");
        if (indexof > 3) {
            hideEmail = new StringBuilder(email).replace(3, indexof, getString(R.string.account_email_hide_text)).toString();
        } else {
            hideEmail = new StringBuilder(email).insert(indexof, getString(R.string.account_email_hide_text)).toString();
        }
        messageString = getString(R.string.account_bind_email_hint) + hideEmail;
        messageTextView.setText(messageString);

        emailEditText.addTextChangedListener(emailWatcher);
        completeButton.setOnClickListener(clickListener);

        return rootView;
    }


    private TextWatcher emailWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);

            // Any non-empty text enables the button; the address is only checked by the comparison
            // on click.
            boolean isok = emailEditText.getText().length() > 0;
            completeButton.setEnabled(isok);
        }
    };
    private View.OnClickListener clickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            if (v == completeButton) {
                String email = emailEditText.getText().toString();
                if (!email.equals(FindBackPasswordByEmailFragment.this.email)) {
                    LoadingDialog.showError(getContext(), getString(R.string.account_email_wrong),
                            1000L);
                    return;
                }
                // Posted on the main thread; any FindBackPasswordByEmailEvent listener registered
                // on this activity, such as FindBackPasswordActivity's, receives it.
                com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(FindBackPasswordByEmailEvent.class).onCompleteEmail(email);
            }
        }
    };


}
