/*
 * Runs phone-number login as two steps that share one event bus scoped to this activity.
 * LoginByPhoneFragment posts the entered number. PhoneEventHandler asks the user to confirm it and
 * then runs SendPhoneCodeTask, and on success SendCodeCallback keeps the returned uid and pushes
 * VerifyCodeFragment. The verify step's event runs VerifyPhoneCodeTask with the stored phone and
 * uid, and LoginResultCallback either navigates on or reports the error. Phone and uid pass
 * between the steps as activity fields and survive recreation through the saved instance state.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepActivity;
import com.ixvirio.app.account.di.component.DaggerAccountComponent;
import com.ixvirio.app.account.request.SendPhoneCodeTask;
import com.ixvirio.app.account.request.VerifyPhoneCodeTask;
import com.ixvirio.app.account.util.AccountNavigator;
import com.ixvirio.app.account.util.ErrorHandler;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.router.Router;

import javax.inject.Inject;

public class LoginByPhoneActivity extends MoreStepActivity {
    @Inject
    protected AccountRepository accountService;

    /**
     * Runs the send-code and verify-code tasks; it is created in onCreate and destroyed in
     * onDestroy.
     */
    private com.shizhefei.task.TaskHelper<Object> taskRunner;
    /**
     * Set from the send-code result and needed by the verify request. It stays at its earlier
     * value, initially 0, if that result is null or nothing was restored.
     */
    private long uid;
    /**
     * Stored as soon as the user submits a number, before the confirm dialog, so it holds the last
     * submitted number even if the user cancels.
     */
    private String phone;

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private PhoneEventHandler eventListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskRunner = new com.shizhefei.task.TaskHelper<>();
        // The bus is scoped to this activity, so events that fragments post through withActivity
        // on this activity reach this handler.
        com.shizhefei.eventbus.EventBus.withActivity(this).register(eventListener = new PhoneEventHandler());
        // A fresh start shows the phone entry step. After recreation only phone and uid are read
        // back, using the keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            showFirstFragment(new LoginByPhoneFragment());
        } else {
            phone = savedInstanceState.getString("mPhone");
            uid = savedInstanceState.getLong("mUid");
        }
    }
    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        DaggerAccountComponent.builder()
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPhone", phone);
        outState.putLong("mUid", uid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the task helper and removes the handler registered in onCreate.
        taskRunner.destroy();
        com.shizhefei.eventbus.EventBus.withActivity(this).unregister(eventListener);
    }

    /**
     * Receives the events of both steps: the number from the entry step and the code from the
     * verify step.
     */
    private class PhoneEventHandler implements LoginByPhoneEvent, VerifyCodeEvent {
        @Override
        public void onCompletePhone(String phone) {
            LoginByPhoneActivity.this.phone = phone;
            MessageDialog messageDialog = new MessageDialog(LoginByPhoneActivity.this);
            messageDialog.setTitle(getString(R.string.account_confirm_phone_number));
            // The number is appended to the message so the user sees which number will receive the
            // code.
            messageDialog.setMessage(getString(R.string.account_send_phone_code_message) + phone);
            messageDialog.setPositiveButton(getString(R.string.account_ok), new BaseDialog.DialogButtonListener() {
                @Override
                public void onClick(BaseDialog dialog, View v) {
                    dialog.dismiss();
                    // The request type 3 here is the same value later put into
                    // VerifyCodeFragment's arguments.
                    taskRunner.execute(new SendPhoneCodeTask(accountService, LoginByPhoneActivity.this.phone, 3), new SendCodeCallback());
                }
            });
            messageDialog.setNegativeButton(getString(R.string.account_cancel), new BaseDialog.DialogButtonListener() {
                @Override
                public void onClick(BaseDialog dialog, View v) {
                    dialog.dismiss();
                }
            });
            if (!(messageDialog instanceof Dialog)) {
                messageDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) messageDialog);
            }
        }

        @Override
        public void skipVerifyCode() {

        }

        @Override
        public void onCompleteVerifyCode(String name, String code) {
            // Uses the phone and uid left by the send-code step; after recreation these are the
            // values restored in onCreate.
            taskRunner.execute(new VerifyPhoneCodeTask(accountService, phone, uid, code), new LoginResultCallback());
        }
    }

    /**
     * Callback for the send-code task: it shows a loading dialog while the task runs and picks the
     * next step from the result status.
     */
    private class SendCodeCallback extends com.shizhefei.task.Callback<Long> {
        private Dialog loadingDialog;

        @Override
        public void onPreExecute(Object handle) {
            super.onPreExecute(handle);
            loadingDialog = LoadingDialog.create(LoginByPhoneActivity.this);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog(loadingDialog);
            }
        }

        @Override
        public void onPostExecute(Object handle, com.shizhefei.task.Code status, Exception ex, Long result) {
            // Dismissed before the switch, so the loading dialog closes for every status,
            // including ones the switch does not handle.
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS:
                    // A null result leaves the earlier uid in place instead of unboxing null.
                    if (result != null) {
                        uid = result;
                    }
                    // Arguments for the verify step: the login text for its button, the number the
                    // code was sent to, and request type 3.
                    VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
                    Bundle args = new Bundle();
                    args.putString("extra_String_complete_button_text", getString(R.string.account_login));
                    args.putString("extra_string_phone_number", phone);
                    args.putInt("EXTRA_int_request_code_type", 3); //这里是登录过滤条件
                    verifyCodeFragment.setArguments(args);
                    pushFragmentAnimated(verifyCodeFragment);
                    break;
                case EXCEPTION:
                    // Only a ServerException carries an ApiError. For this one code the user is
                    // offered registration, and every other error goes to ErrorHandler.
                    if (ex instanceof ServerException) {
                        ApiError apiError = ((ServerException) ex).getApiError();
                        if (apiError.getCode() == 602012) {//手机号未注册
                            MessageDialog messageDialog = new MessageDialog(LoginByPhoneActivity.this);
                            messageDialog.setMessage(getString(R.string.account_phone_unregister));
                            messageDialog.setPositiveButton(getString(R.string.account_register_now), new BaseDialog.DialogButtonListener() {//立即注册

                                @Override
                                public void onClick(BaseDialog dialog, View v) {
                                    dialog.dismiss();
                                    // Starts the registration flow without finishing this
                                    // activity.
                                    Router.RouteFactory.registerStation().start(LoginByPhoneActivity.this);
                                }
                            });
                            messageDialog.setNegativeButtonRes(R.string.cancel, new BaseDialog.DialogButtonListener() {
                                @Override
                                public void onClick(BaseDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            });
                            if (!(messageDialog instanceof Dialog)) {
                                messageDialog.show();
                            } else {
                                VdsAgent.showDialog((Dialog) messageDialog);
                            }
                        } else {
                            ErrorHandler.handle(LoginByPhoneActivity.this, ex);
                        }
                    } else {
                        ErrorHandler.handle(LoginByPhoneActivity.this, ex);
                    }
                    break;
            }
        }
    }

    /**
     * Callback for the verify task: it shows a loading dialog and, on success, hands off to
     * AccountNavigator's post-login navigation.
     */
    private class LoginResultCallback extends com.shizhefei.task.Callback<Account> {
        private Dialog loadingDialog;

        @Override
        public void onPreExecute(Object handle) {
            super.onPreExecute(handle);
            loadingDialog = LoadingDialog.create(LoginByPhoneActivity.this);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog(loadingDialog);
            }
        }

        @Override
        public void onPostExecute(Object handle, com.shizhefei.task.Code status, Exception ex, Account result) {
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS:
                    AccountNavigator.navigateAfterLogin(LoginByPhoneActivity.this, false);
                    break;
                case EXCEPTION:
                    ServerException exception = null;
                    if (ex instanceof ServerException) {
                        exception = (ServerException) ex;
                        ApiError apiError = exception.getApiError();
                        // For these two server codes the verify step is told, on the main thread,
                        // to clear its entered code. The error is still reported below in every
                        // exception case.
                        if (apiError.getCode() == 602010 || apiError.getCode() == 520006) {
                            com.shizhefei.eventbus.EventBus.withActivity(LoginByPhoneActivity.this).postMain(VerifyCodeCleanEvent.class).cleanCode();
                        }
                    }

                    ErrorHandler.handle(LoginByPhoneActivity.this, ex);
                    break;
            }
        }
    }
}
