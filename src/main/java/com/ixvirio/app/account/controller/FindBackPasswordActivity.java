/*
 * Runs a multi-step password recovery in one activity that pushes fragments and reacts to the
 * events they post on the activity-scoped event bus. FindBackEventListener receives each step's
 * result and starts the matching task on taskRunner. Entering a user name fetches FindBackInfo and
 * then requests a phone code; verifying the code yields sid; the new password is then reset with
 * uid, user name, code and sid. An email step instead sends a recovery email and finishes the
 * activity. findBackInfo, userName and sid are the state the steps build up, and they are saved
 * and restored across recreation.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepActivity;
import com.ixvirio.app.account.internal.di.AccountComponent;
import com.ixvirio.app.account.request.FindBackInfoTask;
import com.ixvirio.app.account.request.PhoneRegisterTask;
import com.ixvirio.app.account.request.ResetPasswordTask;
import com.ixvirio.app.account.request.SendEmailTask;
import com.ixvirio.app.account.request.SendPhoneCodeTask;
import com.ixvirio.app.account.util.ErrorHandler;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.model.account.FindBackInfo;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.SendEmailDialog;
import com.ixvirio.router.Router;

import javax.inject.Inject;

public class FindBackPasswordActivity extends MoreStepActivity {
    @Inject
    protected AccountRepository accountService;

    private com.shizhefei.task.TaskHelper<Object> taskRunner;
    /**
     * Account info from FindBackInfoTask; the email and reset steps read its uid, and it is
     * cleared when a different user name is entered.
     */
    private FindBackInfo findBackInfo;
    /**
     * Last user name entered; compared with the next one to decide whether findBackInfo can be
     * reused, and sent as the phone for the code request.
     */
    private String userName;
    /**
     * Set from the verify-code result and passed to ResetPasswordTask.
     */
    private String sid;
    private FindBackEventListener eventListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskRunner = new com.shizhefei.task.TaskHelper<>();

        // Only a fresh start shows the first fragment; a restore reads back the three fields
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            showFirstFragment(new FindBackPasswordInputAccountFragment());
        } else {
            findBackInfo = (FindBackInfo) savedInstanceState.getSerializable("mFindBackInfo");
            sid = savedInstanceState.getString("mSid");
            userName = savedInstanceState.getString("mUserName");
        }

        eventListener = new FindBackEventListener();
        // The listener receives every step's event posted through this activity's bus until it is
        // unregistered in onDestroy.
        com.shizhefei.eventbus.EventBus.withActivity(this).register(eventListener);
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        AccountComponent.builder().applicationComponent(getApplicationComponent()).build().inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read in onCreate; the listener's verifyCode and request are not saved.
        outState.putSerializable("mFindBackInfo", findBackInfo);
        outState.putSerializable("mUserName", userName);
        outState.putSerializable("mSid", sid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.shizhefei.eventbus.EventBus.withActivity(this).unregister(eventListener);
        // The listener is unregistered before taskRunner is destroyed, so no later event can start
        // a task on the destroyed helper.
        taskRunner.destroy();
    }

    /**
     * Always goes straight to the phone-code step; the info is passed along, but the code request
     * itself uses userName.
     */
    private void startVerification(FindBackInfo findBackInfo) {
        requestVerifyCode(findBackInfo);
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(FindBackInfo findBackInfo) {
        String phone = userName;
        // userName is sent as the phone; the callback is built before execute is called, so its
        // loading dialog appears at this point.
        taskRunner.execute(new SendPhoneCodeTask(accountService, phone, 2), new SendVerifyCodeCallback(phone));
    }

    /**
     * Unlike the other callbacks, its loading dialog is shown in the constructor, when
     * requestVerifyCode builds it.
     */
    private class SendVerifyCodeCallback extends com.shizhefei.task.Callback<Long> {
        private Dialog loadingDialog;
        private String email;

        public SendVerifyCodeCallback(String email) {
            this.email = email;
            loadingDialog = LoadingDialog.create(FindBackPasswordActivity.this);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog(loadingDialog);
            }
        }

        @Override
        public void onPostExecute(Object requestTag, com.shizhefei.task.Code status, Exception e, Long result) {
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS: {
                    VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
                    Bundle bundle = new Bundle();
                    // VerifyCodeFragment gets the button text, the number held in email (the user
                    // name passed by requestVerifyCode) and the code type.
                    bundle.putString("extra_String_complete_button_text", getString(R.string.account_continue));
                    bundle.putString("extra_string_phone_number", email);
                    bundle.putInt("EXTRA_int_request_code_type", 2);
                    verifyCodeFragment.setArguments(bundle);
                    pushFragmentAnimated(verifyCodeFragment);
                    break;
                }

                case EXCEPTION: {
                    ErrorHandler.handle(FindBackPasswordActivity.this, e);
                    break;
                }
            }
        }
    }

    /**
     * 找回邮件发送成功弹窗
     */
    private void showSentEmailDialog(String email) {
        // Shows the address the recovery email went to; its confirm button dismisses the dialog
        // and finishes the whole activity.
        final Dialog dialog = new SendEmailDialog(FindBackPasswordActivity.this, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_sendemail);
        TextView emailTextView = (TextView) dialog.findViewById(R.id.dialog_sendemail_email_textView);
        emailTextView.setText(email);
        View sureButton = dialog.findViewById(R.id.dialog_sendemail_sure_button);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                FindBackPasswordActivity.this.finish();
            }
        });
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
    }

    private class ResetPasswordCallback extends com.shizhefei.task.Callback<Void> {
        private Dialog loadingDialog;

        @Override
        public void onPreExecute(Object requestTag) {
            super.onPreExecute(requestTag);
            loadingDialog = LoadingDialog.create(FindBackPasswordActivity.this);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog(loadingDialog);
            }
        }

        @Override
        public void onPostExecute(Object requestTag, com.shizhefei.task.Code status, Exception e, Void result) {
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS: {
                    // Logout and the login route run only once the success dialog is dismissed,
                    // not when the task finishes.
                    LoadingDialog.showSuccess(FindBackPasswordActivity.this, R.string.account_change_password_success,
                            1000L, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    AccountManager.logout();
                                    Router.RouteFactory.login().clearStack().start(FindBackPasswordActivity.this);
                                }
                            });
                    break;
                }

                case EXCEPTION: {
                    ErrorHandler.handle(FindBackPasswordActivity.this, e);
                    break;
                }
            }
        }
    }

    private class SendEmailCallback extends com.shizhefei.task.Callback<Void> {
        private String email;
        private final LoadingDialog loadingDialog;

        public SendEmailCallback(String email) {
            this.email = email;
            // The loading dialog appears on construction, when onCompleteEmail builds this
            // callback.
            loadingDialog = LoadingDialog.create(FindBackPasswordActivity.this);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) loadingDialog);
            }
        }

        @Override
        public void onPostExecute(Object requestTag, com.shizhefei.task.Code status, Exception e, Void result) {
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS: {
                    // Success shows the email-sent dialog; this path never reaches the reset step.
                    showSentEmailDialog(email);
                    break;
                }

                case EXCEPTION: {
                    ErrorHandler.handle(FindBackPasswordActivity.this, e);
                    break;
                }
            }
        }
    }

    private class VerifyCodeCallback extends com.shizhefei.task.Callback<String> {
        private LoadingDialog loadingDialog;

        @Override
        public void onPreExecute(Object requestTag) {
            loadingDialog = LoadingDialog.create(FindBackPasswordActivity.this);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) loadingDialog);
            }
        }

        @Override
        public void onPostExecute(Object requestTag, com.shizhefei.task.Code status, Exception e, String result) {
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS: {
                    // sid from the verification result is kept on the activity and later sent with
                    // the reset request.
                    sid = result;
                    pushFragmentAnimated(new FindBackPasswordResetPasswordFragment());
                    break;
                }

                case EXCEPTION: {
                    if (e instanceof ServerException) {
                        ApiError error = ((ServerException) e).getApiError();
                        // For either of these two API error codes, a VerifyCodeCleanEvent is
                        // posted on the main thread before the error is shown; other errors post
                        // nothing.
                        if ((error.getCode() == 602010) || (error.getCode() == 520006)) {
                            com.shizhefei.eventbus.EventBus.withActivity(FindBackPasswordActivity.this).postMain(VerifyCodeCleanEvent.class)
                                    .cleanCode();
                        }
                    }

                    ErrorHandler.handle(FindBackPasswordActivity.this, e);
                    break;
                }
            }
        }
    }

    /**
     * One object handles all four step events, so verifyCode and request live here rather than on
     * the activity.
     */
    private class FindBackEventListener implements FindBackInputAccountEvent,
            FindBackPasswordByEmailEvent,
            FindBackPasswordResetPasswordEvent, VerifyCodeEvent {

        private String verifyCode;
        /**
         * Handle of the latest FindBackInfoTask, cancelled when a new user name arrives.
         */
        private com.shizhefei.mvc.RequestHandle request;

        @Override
        public void skipVerifyCode() {
        }

        @Override
        public void onCompleteUserName(String userName) {
            // Cancels the previous info request before deciding what to do with the new name.
            if (request != null) {
                request.cancel();
            }
            // Example: after "a" was entered and its info fetched, entering "a" again only
            // re-sends the code; entering "b" clears the cached info and fetches it for "b"; the
            // same name with no cached info is fetched again.
            if (userName.equals(FindBackPasswordActivity.this.userName)) {
                if (findBackInfo != null) {
                    startVerification(findBackInfo);
                } else {
                    request = taskRunner.execute(new FindBackInfoTask(accountService, userName),
                            new FindBackInfoCallback());
                }
            } else {
                findBackInfo = null;
                request = taskRunner.execute(new FindBackInfoTask(accountService, userName),
                        new FindBackInfoCallback());
            }
            // Updated only after the comparison, which needs the previous value.
            FindBackPasswordActivity.this.userName = userName;
        }

        @Override
        public void onCompleteVerifyCode(String phoneNumber, String verifyCode) {
            this.verifyCode = verifyCode;
            // Keeps the code for the reset step and verifies it with PhoneRegisterTask; on success
            // VerifyCodeCallback receives sid.
            taskRunner.execute(new PhoneRegisterTask(accountService, verifyCode, 2, phoneNumber),
                    new VerifyCodeCallback());
        }

        @Override
        public void onCompleteEmail(String email) {
            // Needs findBackInfo from the account step for the uid.
            long uid = findBackInfo.getUid();
            taskRunner.execute(new SendEmailTask(accountService, uid, email), new SendEmailCallback(email));
        }

        @Override
        public void onCompleteNewPassword(String newPassword) {
            // Combines state from every earlier step: uid from findBackInfo, userName, verifyCode
            // from this listener and sid from VerifyCodeCallback.
            long uid = findBackInfo.getUid();
            String userName = FindBackPasswordActivity.this.userName;
            taskRunner.execute(new ResetPasswordTask(accountService, uid, newPassword, userName, verifyCode, sid),
                    new ResetPasswordCallback());
        }
    }

    private class FindBackInfoCallback extends com.shizhefei.task.Callback<FindBackInfo> {
        private Dialog loadingDialog;

        @Override
        public void onPreExecute(Object requestTag) {
            super.onPreExecute(requestTag);
            loadingDialog = LoadingDialog.create(FindBackPasswordActivity.this);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog(loadingDialog);
            }
        }

        @Override
        public void onPostExecute(Object requestTag, com.shizhefei.task.Code status, Exception e, FindBackInfo result) {
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS: {
                    // Cached for reuse if the same name is entered again, then the code request
                    // starts.
                    findBackInfo = result;
                    startVerification(findBackInfo);
                    break;
                }

                case EXCEPTION: {
                    ErrorHandler.handle(FindBackPasswordActivity.this, e);
                    break;
                }
            }
        }
    }
}
