/*
 * Username-and-password login screen, shown as one step of a MoreStepFragment flow. The login
 * button runs PasswordLoginTask through taskRunner, and LoginCallback turns the outcome into
 * analytics, navigation or dialogs. When the server reports several bound accounts, LoginCallback
 * pushes LoginAccountSelectFragment with that list. The user's pick comes back over the
 * activity-scoped event bus to AccountEventListener. It stores the pick in selectedAccount and
 * then either retries the password login or pushes VerifyCodeFragment2 to bind a phone, whose
 * result runs VerifyLoginTask with VerifyCodeCallback. The listener is registered in onCreateView
 * and unregistered in onDestroyView, so it lives as long as the view does.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.di.component.AccountInjector;
import com.ixvirio.app.account.task.PasswordLoginTask;
import com.ixvirio.app.account.task.VerifyLoginTask;
import com.ixvirio.app.account.utils.AccountNavigator;
import com.ixvirio.app.account.utils.EditTextHelper;
import com.ixvirio.app.account.utils.ErrorHandler;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.data.exception.BindAccountsException;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.BindAccount;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.router.routes.AccountRoutes;

import java.util.ArrayList;

import javax.inject.Inject;

public class LoginAccountFragment extends MoreStepFragment {
    @Inject
    protected AccountRepository accountRepository;

    private View            rootView;
    /**
     * Runs both login tasks; each execute pairs a task with a fresh callback object, so per-run
     * state such as the progress dialog is never shared between runs.
     */
    private com.shizhefei.task.TaskHelper<Object> taskRunner;

    private TitleBarView titleBar;
    private Button       loginButton;
    private EditText     usernameEdit;
    private EditText     passwordEdit;
    private View         loginByPhoneView;
    private View         forgetPasswordView;

    private AccountEventListener accountEventListener;

    /**
     * Written only by onSelectAccount; onCompleteVerifyCode and skipVerifyCode read its username
     * and phone, so a selection has to arrive before either of them is called.
     */
    private BindAccount selectedAccount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Optional username from the fragment arguments; when it is non-empty it replaces the last
        // saved login name filled in below.
        String extraUsername = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            extraUsername = arguments.getString("extra_String_username");
        }
        rootView = inflater.inflate(R.layout.account_activity_login, container, false);
        taskRunner = new com.shizhefei.task.TaskHelper<>();
        // The listener is kept in a field so the same instance can be unregistered in
        // onDestroyView; the bus is scoped to the activity, which is what lets sibling step
        // fragments reach it.
        com.shizhefei.eventbus.EventBus.withActivity(getActivity()).register(accountEventListener = new AccountEventListener());

        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        loginButton = (Button) rootView.findViewById(R.id.login_login_button);
        loginByPhoneView = rootView.findViewById(R.id.login_loginByPhone_view);
        forgetPasswordView = rootView.findViewById(R.id.login_forgetPassword_view);
        passwordEdit = (EditText) rootView.findViewById(R.id.login_password_editText);
        usernameEdit = (EditText) rootView.findViewById(R.id.login_username_editText);

        loginButton.setOnClickListener(clickListener);
        loginByPhoneView.setOnClickListener(clickListener);
        forgetPasswordView.setOnClickListener(clickListener);
        // The watchers are attached before the username is prefilled, so the setText calls below
        // already run updateLoginButtonState.
        passwordEdit.addTextChangedListener(passwordWatcher);
        usernameEdit.addTextChangedListener(usernameWatcher);
        EditTextHelper.setupPasswordInput(passwordEdit);

        String lastLoginUserName = AccountManager.getLastLoginUserName();
        usernameEdit.setText(lastLoginUserName);
        usernameEdit.requestFocus();
        // The cursor is moved to the end only for a passed-in name, e.g. "amy" leaves it after
        // index 3; the last saved name keeps the default selection.
        if (!TextUtils.isEmpty(extraUsername)) {
            usernameEdit.setText(extraUsername);
            usernameEdit.setSelection(usernameEdit.length());
        }
        // The password field is still empty here, so this matches what the watcher computes until
        // the user types.
        loginButton.setEnabled(false);
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goBack();
            }
        });

        return rootView;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        AccountInjector.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the task helper created in onCreateView together with the view.
        taskRunner.destroy();
        com.shizhefei.eventbus.EventBus.withActivity(getActivity()).unregister(accountEventListener);
    }

    private TextWatcher passwordWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateLoginButtonState();
        }
    };

    private TextWatcher usernameWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateLoginButtonState();
        }
    };

    /**
     * Both lengths must be above zero, with no trimming, so a single space counts; e.g. username
     * "amy" with an empty password gives 3 > 0 && 0 > 0, which leaves the button disabled.
     */
    private void updateLoginButtonState() {
        loginButton.setEnabled(usernameEdit.length() > 0 && passwordEdit.getText().length() > 0);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v == loginButton) {
                String username = usernameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                // The text is read at click time, so later edits do not affect this run.
                taskRunner.execute(new PasswordLoginTask(accountRepository, username, password), new LoginCallback());
            } else if (v == loginByPhoneView) {
                AccountRoutes.loginByPhone()
                        .start(LoginAccountFragment.this);
            } else if (v == forgetPasswordView) {
                AccountRoutes.forgetPassword()
                        .start(LoginAccountFragment.this);
            }
        }
    };

    /**
     * Handles one login run: it shows a loading dialog before the task and maps the result status
     * to analytics plus a follow-up screen or dialog.
     */
    private class LoginCallback extends com.shizhefei.task.Callback<Account> {

        private Dialog progressDialog;

        @Override
        public void onPreExecute(Object id) {
            super.onPreExecute(id);
            progressDialog = LoadingDialog.create(getActivity());
            VdsAgent.showDialog(progressDialog);
        }

        @Override
        public void onPostExecute(Object id, com.shizhefei.task.Code status, Exception exception, Account account) {
            // Dismissed before the switch, so every status closes the spinner, including any
            // status other than the two handled cases.
            progressDialog.dismiss();
            switch (status) {
                case EXCEPTION:
                    // The failure event is tracked once for every exception type, before it is
                    // branched on.
                    Bundle bundle = new Bundle();
                    bundle.putString("operation_result", "failure");
                    GrowingIOTracker.getInstance().track("mzd_android_login", bundle);
                    if (exception instanceof BindAccountsException) {
                        // several accounts share this login: let the user pick one
                        ArrayList<BindAccount> bindAccountList = ((BindAccountsException) exception).getBindAccounts();
                        LoginAccountSelectFragment selectAccountFragment = new LoginAccountSelectFragment();
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("extra_Serializable_bindAccount_list", bindAccountList);
                        selectAccountFragment.setArguments(arguments);
                        // The selection fragment does not return a result directly; its choice
                        // comes back through onSelectAccount on the event bus.
                        pushFragment(selectAccountFragment);
                    } else if (exception instanceof ServerException) {
                        ServerException serverException = (ServerException) exception;
                        ApiError apiError = serverException.getError();
                        if (apiError.getCode() == 602012) {
                            // phone number not registered: offer registration
                            MessageDialog messageDialog = new MessageDialog(getActivity());
                            messageDialog.setMessage(getString(R.string.account_phone_unregister));
                            messageDialog.setPositiveButton(getString(R.string.account_register_now), new BaseDialog.DialogButtonListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View v) {
                                    dialog.dismiss();
                                    AccountRoutes.register().start(LoginAccountFragment.this);
                                }
                            });
                            messageDialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            });
                            VdsAgent.showDialog(messageDialog);
                        } else if (apiError.getCode() == 602013 || apiError.getCode() == 602021) {
                            // wrong password
                            MessageDialog messageDialog = new MessageDialog(getActivity());
                            messageDialog.setMessage(R.string.account_password_error);
                            messageDialog.setPositiveButton(R.string.account_sure, new BaseDialog.DialogButtonListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            });
                            VdsAgent.showDialog(messageDialog);
                        } else {
                            // Server errors with any other code, and every non-server exception
                            // below, go to the shared ErrorHandler.
                            ErrorHandler.handle(LoginAccountFragment.this.getActivity(), exception);
                        }
                    } else {
                        ErrorHandler.handle(LoginAccountFragment.this.getActivity(), exception);
                    }
                    break;
                case SUCCESS:
                    // This reuses the bundle variable declared in the EXCEPTION case, because all
                    // cases of a switch share one scope.
                    bundle = new Bundle();
                    bundle.putString("operation_result", "success");
                    GrowingIOTracker.getInstance().track("mzd_android_login", bundle);
                    AccountNavigator.onLoginSuccess(LoginAccountFragment.this.getActivity(), false);
                    break;
            }
        }
    }

    /**
     * Handles the bind-by-verification-code login; the phone it is built with drives both the
     * success message and the next login screen.
     */
    private class VerifyCodeCallback extends com.shizhefei.task.Callback<Void> {
        private Dialog progressDialog;
        private String account;

        public VerifyCodeCallback(String account) {
            this.account = account;
        }

        @Override
        public void onPreExecute(Object id) {
            super.onPreExecute(id);
            progressDialog = LoadingDialog.create(getContext());
            VdsAgent.showDialog(progressDialog);
        }

        @Override
        public void onPostExecute(Object id, com.shizhefei.task.Code status, Exception exception, Void result) {
            progressDialog.dismiss();
            switch (status) {
                case EXCEPTION:
                    if (exception instanceof ServerException) {
                        ApiError apiError = ((ServerException) exception).getError();
                        // these errors invalidate the entered verification code
                        if (apiError.getCode() == 602010 || apiError.getCode() == 520006) {
                            com.shizhefei.eventbus.EventBus.withActivity(getActivity())
                                    .postMain(VerifyCodeCleanEvent.class)
                                    .cleanCode();
                        }
                    }
                    // Runs for every exception, including the two codes that also cleared the
                    // entered code above.
                    ErrorHandler.handle(getActivity(), exception);

                    break;
                case SUCCESS:
                    MessageDialog messageDialog = new MessageDialog(getContext());
                    messageDialog.setTitle(R.string.account_bind_success);
                    messageDialog.setMessage(getString(R.string.account_login_select_bind_success_dialog, account));
                    messageDialog.setPositiveButton(R.string.account_sure, new BaseDialog.DialogButtonListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View v) {
                            dialog.dismiss();
                            // Restarts the password login screen with the bound phone as its
                            // username; clearTop drops the screens above it.
                            AccountRoutes.loginAccount().username(VerifyCodeCallback.this.account).clearTop().start(LoginAccountFragment.this);
                        }
                    });
                    VdsAgent.showDialog(messageDialog);
                    break;
            }
        }
    }

    /**
     * Receives the account chosen on the selection screen and the outcome of the verification-code
     * step, both over the activity's event bus.
     */
    private class AccountEventListener implements LoginAccountSelectEvent, VerifyCodeEvent {

        @Override
        public void onSelectAccount(BindAccount account) {
            selectedAccount = account;
            // With a phone already bound, the login is retried with that account's username and
            // the password the user has already typed.
            if (account.isBindPhone()) {
                String password = passwordEdit.getText().toString();
                taskRunner.execute(new PasswordLoginTask(accountRepository, account.getUsername(), password), new LoginCallback());
            } else {
                // no phone bound to this account yet: ask to bind it by verification code
                String phone = getString(R.string.phone_86) + account.getPhone();
                String prefix = getString(R.string.account_login_select_bind_message_pre);
                String suffix = getString(R.string.account_login_select_bind_message_end);
                SpannableStringBuilder phoneMessage = new SpannableStringBuilder(prefix);
                phoneMessage.append(phone);
                phoneMessage.append(suffix);

                int color = ContextCompat.getColor(getContext(), R.color.black);
                // Only the phone part is coloured: e.g. with a 4-char prefix and a 14-char phone,
                // the span covers indices 4 to 18 and leaves the suffix alone.
                phoneMessage.setSpan(new ForegroundColorSpan(color), prefix.length(), prefix.length() + phone.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                VerifyCodeFragment2 codeFragment = new VerifyCodeFragment2();
                Bundle arguments = new Bundle();
                arguments.putInt("EXTRA_int_request_code_type", 0);
                arguments.putString("extra_string_title", getString(R.string.account_bind_phone));
                arguments.putString("extra_string_no_commit_text", getString(R.string.account_no_bind));
                arguments.putCharSequence("extra_charsequence_hint_message", phoneMessage);
                codeFragment.setArguments(arguments);
                pushFragment(codeFragment);
            }
        }

        @Override
        public void onCompleteVerifyCode(String phone, String code) {
            // Uses the account stored by onSelectAccount together with the password still in the
            // field.
            String username = selectedAccount.getUsername();
            String password = passwordEdit.getText().toString();
            taskRunner.execute(new VerifyLoginTask(accountRepository, username, password, phone, code), new VerifyCodeCallback(phone));
        }

        @Override
        public void skipVerifyCode() {
            // Built the same way as the phone in the bind hint, so both messages show the same
            // number.
            String phone = getString(R.string.phone_86) + selectedAccount.getPhone();
            String message = getString(R.string.account_login_select_bind_dialog_format, phone, selectedAccount.getUsername());
            MessageDialog messageDialog = new MessageDialog(getActivity());
            messageDialog.setMessage(message);
            messageDialog.setPositiveButton(R.string.account_sure, new BaseDialog.DialogButtonListener() {
                @Override
                public void onClick(BaseDialog dialog, View v) {
                    dialog.dismiss();
                    // The selected account's username is passed to a fresh login screen so the
                    // user can log in again with it.
                    AccountRoutes.loginAccount().username(selectedAccount.getUsername()).clearTop().start(LoginAccountFragment.this);
                }
            });
            messageDialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
                @Override
                public void onClick(BaseDialog dialog, View v) {
                    dialog.dismiss();
                }
            });
            VdsAgent.showDialog(messageDialog);
        }
    }
}
