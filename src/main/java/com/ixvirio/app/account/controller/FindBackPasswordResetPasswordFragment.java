/*
 * Shows the final recovery step, where the new password is typed twice. A watcher enables the
 * complete button only while both fields have text. A click checks the two entries and then posts
 * the password as FindBackPasswordResetPasswordEvent through the activity's event bus. Both the
 * title bar's left button and the hardware back key open a confirmation dialog. Confirming it
 * finishes the whole activity rather than stepping back.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.extras.ClickGuard;

public class FindBackPasswordResetPasswordFragment extends MoreStepFragment {

    private View rootView;
    private EditText password1EditText;
    private EditText password2EditText;
    private Button completeButton;
    private TitleBarView titleBar;

    /**
     * One watcher is attached to both fields, so an edit in either one re-evaluates the button.
     * For example, "abc" and "" leave it disabled.
     */
    private TextWatcher passwordWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            completeButton.setEnabled((password1EditText.length() > 0 && password2EditText.length() > 0) ? true : false);
        }
    };

    private View.OnClickListener completeClickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            if (v == completeButton) {
                String password = password1EditText.getText().toString();
                String password2 = password2EditText.getText().toString();
                // Equality is checked before length, so "abc" against "abcd" shows the mismatch
                // tip and not the length tip. Both fields are kept for correction, and the tip
                // shows for 1000 ms.
                if (!password.equals(password2)) {
                    LoadingDialog.showTip(getContext(), R.string.account_twice_password_difference, 1000L);
                    return;
                }
                // After the match check, a shared value shorter than 6 characters, such as "abc12"
                // in both fields, clears both fields before the tip is shown.
                if (password.length() < 6) {
                    password1EditText.setText("");
                    password2EditText.setText("");
                    LoadingDialog.showTip(getContext(), R.string.account_input_new_password_less_than_six, 1000L);
                    return;
                }
                // Only password1 is sent, which at this point equals password2.
                EventBus.withActivity(getActivity()).postMain(FindBackPasswordResetPasswordEvent.class).onCompleteNewPassword(password);
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_fragment_findbackpasswordresetpassword, container, false);
        password1EditText = (EditText) rootView.findViewById(R.id.findbackpasswordresetpassword_password1_editText);
        password2EditText = (EditText) rootView.findViewById(R.id.findbackpasswordresetpassword_password2_editText);
        completeButton = (Button) rootView.findViewById(R.id.findbackpasswordresetpassword_complete_button);
        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showExitConfirmDialog();
            }
        });
        completeButton.setOnClickListener(completeClickListener);
        // Disabled at start because the watcher does not fire until a field changes.
        completeButton.setEnabled(false);
        password1EditText.addTextChangedListener(passwordWatcher);
        password2EditText.addTextChangedListener(passwordWatcher);
        return rootView;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return true;
        }
        return super.onKeyEvent(keyCode, event);
    }

    /**
     * Builds a two-button dialog. Cancel only dismisses it, while the positive button dismisses it
     * and then finishes the host activity. The null check skips finishing when the fragment is no
     * longer attached to an activity.
     */
    private void showExitConfirmDialog() {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setTitleText(getString(R.string.account_resetpassowrd_back_confirm));
        messageDialog.setNegativeButton(getString(R.string.cancel), new BaseDialog.DialogButtonListener()  {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                dialog.dismiss();
            }
        });
        messageDialog.setPositiveButton(R.string.account_sure, new BaseDialog.DialogButtonListener()  {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                dialog.dismiss();
                if (getActivity() != null) getActivity().finish();
            }
        });
        // A MessageDialog that is a Dialog is shown through VdsAgent.showDialog; any other dialog
        // falls back to its own show().
        if (!(messageDialog instanceof Dialog)) {
            messageDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) messageDialog);
        }
    }
}
