/*
 * Lets a signed-in user set a new password, then logs them out and opens login. onCreate wires
 * three password fields, a submit button and a forgot-password link, and shows the old-password
 * field and the link only when the account has a phone number. passwordWatcher keeps submit
 * disabled until every visible field has text. The click listener checks the two new entries
 * before running ChangePasswordTask through taskRunner. ChangePasswordCallback shows a loading
 * dialog and then either a confirmation or an error.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.internal.di.AccountComponent;
import com.ixvirio.app.account.request.ChangePasswordTask;
import com.ixvirio.app.account.util.EditTextHelper;
import com.ixvirio.app.account.util.ErrorHandler;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.activity.LightBaseActivity;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.router.Router;

import javax.inject.Inject;

public class ChangePasswordActivity extends LightBaseActivity {
    @Inject
    protected AccountRepository accountService;
    /**
     * Created in onCreate and destroyed in onDestroy; every task on this screen goes through it.
     */
    private com.shizhefei.task.TaskHelper<Object> taskRunner;

    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmPasswordEditText;
    private Button submitButton;
    private View forgetPasswordView;
    private TitleBarView titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskRunner = new com.shizhefei.task.TaskHelper<>();
        setContentView(R.layout.account_change_password);
        oldPasswordEditText = (EditText) findViewById(R.id.changepassword_oldPassword_editText);
        newPasswordEditText = (EditText) findViewById(R.id.changepassword_newPassword1_editText);
        confirmPasswordEditText = (EditText) findViewById(R.id.changepassword_newPassword2_editText);
        submitButton = (Button) findViewById(R.id.changepassword_submit_button);
        forgetPasswordView = findViewById(R.id.changepassword_forget_view);
        titleBar = (TitleBarView) findViewById(R.id.titleBar);

        // The phone number decides the form: with one, the old password is shown and required;
        // without one, the field is hidden and never gets a watcher.
        boolean hasPhone = !TextUtils.isEmpty(AccountManager.getAccount().getPhone());
        if (hasPhone) {
            oldPasswordEditText.setVisibility(View.VISIBLE);
            // Only the visible old-password field needs a watcher; passwordWatcher ignores a
            // hidden one anyway, since it checks visibility.
            oldPasswordEditText.addTextChangedListener(passwordWatcher);
        } else {
            oldPasswordEditText.setVisibility(View.GONE);
        }

        EditTextHelper.setupPasswordEditText(oldPasswordEditText);
        EditTextHelper.setupPasswordEditText(newPasswordEditText);
        EditTextHelper.setupPasswordEditText(confirmPasswordEditText);
        // Starts disabled; passwordWatcher enables it once the required fields have text.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(clickListener);
        forgetPasswordView.setOnClickListener(clickListener);

        newPasswordEditText.addTextChangedListener(passwordWatcher);
        confirmPasswordEditText.addTextChangedListener(passwordWatcher);

        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // Same phone check as above; without a phone number the forgot-password route is hidden
        // too.
        if (TextUtils.isEmpty(AccountManager.getAccount().getPhone())) {
            forgetPasswordView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Fills accountService from the account component; ChangePasswordTask is built with it, so
        // it must be injected before any submit.
        AccountComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
    }

    /**
     * Recomputes the submit state from all fields on each edit, not just from the field edited.
     * Example: with the old field visible, texts "x", "abc" and "" keep submit disabled, and
     * typing one character into the confirm field enables it.
     */
    private TextWatcher passwordWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            boolean isAfreshOk = newPasswordEditText.getText().length() > 0
                    && confirmPasswordEditText.getText().length() > 0;
            // Visibility, not the phone check, decides whether the old password counts.
            if (oldPasswordEditText.getVisibility() == View.VISIBLE) {
                submitButton.setEnabled(oldPasswordEditText.getText().length() > 0 && isAfreshOk);
            } else {
                submitButton.setEnabled(isAfreshOk);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v == submitButton) {
                String oldPassword = oldPasswordEditText.getText().toString();
                String newPassword = newPasswordEditText.getText().toString();
                String twicePassword = confirmPasswordEditText.getText().toString();

                // The match is checked first, so "abcdef" against "abcdeg" reports the difference
                // even though both are long enough.
                if (!newPassword.equals(twicePassword)) {
                    LoadingDialog.showError(ChangePasswordActivity.this,
                            R.string.account_twice_password_difference, 1000L);
                    return;
                }

                // Length is checked only after the entries match: "abc12" entered twice has 5
                // characters and is rejected.
                if (newPassword.length() < 6) {
                    LoadingDialog.showError(ChangePasswordActivity.this,
                            R.string.account_input_new_password_less_than_six, 1000L);
                    return;
                }

                // When the old field is hidden, its current text is still passed as the old
                // password.
                taskRunner.execute(new ChangePasswordTask(accountService, oldPassword, newPassword),
                        new ChangePasswordCallback());
            } else if (v == forgetPasswordView) {
                Router.RouteFactory.forgetPassword().start(ChangePasswordActivity.this);
            }
        }
    };

    private class ChangePasswordCallback extends com.shizhefei.task.Callback<Void> {
        private LoadingDialog loadingDialog;

        @Override
        public void onPreExecute(Object requestTag) {
            super.onPreExecute(requestTag);
            // Created just before the task runs and kept in the field so onPostExecute can dismiss
            // it.
            loadingDialog = LoadingDialog.create(ChangePasswordActivity.this);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) loadingDialog);
            }
        }

        @Override
        public void onPostExecute(Object requestTag, com.shizhefei.task.Code status, Exception e, Void result) {
            // Dismissed first for every outcome; statuses other than SUCCESS and EXCEPTION do
            // nothing more.
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS: {
                    MessageDialog dialog = new MessageDialog(ChangePasswordActivity.this);
                    // Not cancelable, so the confirm button, which logs out, is the only way out.
                    dialog.setCancelable(false);
                    dialog.setMessage(R.string.account_change_password_ok);
                    dialog.setConfirmButton(R.string.account_sure, new BaseDialog.DialogButtonListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                            // Logout runs before login is started, so the login screen opens with
                            // no account signed in.
                            AccountManager.logout();
                            Router.RouteFactory.login().clearStack().start(ChangePasswordActivity.this);
                        }
                    });
                    if (!(dialog instanceof Dialog)) {
                        dialog.show();
                        break;
                    }
                    VdsAgent.showDialog((Dialog) dialog);
                    break;
                }

                case EXCEPTION: {
                    // Failures go to ErrorHandler; the form keeps what was typed so the user can
                    // submit again.
                    ErrorHandler.handle(ChangePasswordActivity.this, e);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy; taskRunner must not be used after this.
        taskRunner.destroy();
    }
}
