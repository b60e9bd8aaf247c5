/*
 * Drives a multi-step account sign-up in which each step's fragment reports through the
 * activity-scoped event bus to RegisterEventListener, which records the input in registerInfo and
 * starts a request on taskRunner. Each request's callback shows a loading dialog, then on success
 * swaps in the next step: invite code, phone and verification code, base profile, tags, avatar,
 * and finally account creation, which opens the main screen and closes this one. registerInfo is
 * the state shared across steps and is written to the saved-instance bundle and read back so it
 * survives re-creation. Leaving the screen arms a timer that points back to registration, and
 * returning or destroying the activity cancels it.
 */
package com.ixvirio.app.account.controller;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepActivity;
import com.ixvirio.app.account.internal.di.AccountComponent;
import com.ixvirio.app.account.request.CheckInviteCodeTask;
import com.ixvirio.app.account.request.CreateAccountTask;
import com.ixvirio.app.account.request.PhoneRegisterTask;
import com.ixvirio.app.account.request.RegisterTask;
import com.ixvirio.app.account.request.SaveBaseInfoTask;
import com.ixvirio.app.account.request.SendPhoneCodeTask;
import com.ixvirio.app.account.util.BirthdayParser;
import com.ixvirio.app.account.util.ErrorHandler;
import com.ixvirio.app.account.util.RegisterStayTimer;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.AccountRegisterInfoEntity;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.router.Router;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RegisterActivity extends MoreStepActivity {
    /**
     * 注册信息
     */
    private AccountRegisterInfoEntity registerInfo = new AccountRegisterInfoEntity();

    /**
     * 头像信息
     */
    public ImageInfo avatarImage;

    /**
     * 账号业务逻辑处理器
     */
    @Inject
    protected AccountRepository accountService;

    /**
     * 应用设置服务
     */
    @Inject
    protected ConfigRepository configRepository;

    /**
     * 事件监听
     */
    private RegisterEventListener eventListener;

    /**
     * 请求执行器
     */
    private com.shizhefei.task.TaskHelper<Object> taskRunner;

    /**
     * Builds the task runner and registers the event listener before the first fragment is shown,
     * so events from that fragment can reach the listener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        taskRunner = new com.shizhefei.task.TaskHelper<>();

        eventListener = new RegisterEventListener();

        // Registration is tied to this activity and undone in onDestroy with the same listener
        // instance.
        com.shizhefei.eventbus.EventBus.withActivity(this)
                .register(eventListener);

        // A fresh start shows the invite-code step; on re-creation only registerInfo is restored
        // here, under the same "registerInfo" key that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            showFirstFragment(new InviteCodeFragment());
        } else {
            registerInfo = (AccountRegisterInfoEntity) savedInstanceState.getSerializable("registerInfo");
        }
    }

    @Override
    protected void initInjector() {
        super.initInjector();
        // Fills accountService and configRepository; onPause reads configRepository and every task
        // is given accountService, so injection must have happened before either runs.
        AccountComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels the stay timer armed in onPause; the id 1001 must match the one used to schedule
        // it.
        RegisterStayTimer.cancel(this, 1001);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Arms a timer that fires an intent to the registration screen after the configured stay
        // time, 300 when config_regist_stay_time is unset; onResume cancels it if the user comes
        // back first.
        RegisterStayTimer.schedule(this,
                Router.RouteFactory.createRegisterStation().toIntent(this),
                1001,
                configRepository.getInt("config_regist_stay_time", 300));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down what onCreate and onPause set up: the stay timer, the task runner and the
        // event-bus registration.
        RegisterStayTimer.cancel(this, 1001);
        taskRunner.destroy();
        com.shizhefei.eventbus.EventBus.withActivity(this)
                .unregister(eventListener);
    }

    @Override
    protected void goBack() {
        // Steps back through earlier fragments while any remain; on the first step, back asks for
        // confirmation instead of leaving.
        if (hasBackStack()) {
            super.goBack();
        } else {
            showGiveUpDialog();
        }
    }

    private void showGiveUpDialog() {
        final MessageDialog messageDialog = new MessageDialog(RegisterActivity.this);
        messageDialog.setMessage(getString(R.string.account_give_up_register));
        messageDialog.setConfirmButton(R.string.account_sure, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View button) {
                dialog.dismiss();
                // A non-empty token means the invite code was accepted, so RegisterTask is sent
                // with code and token and FinishRegisterCallback closes the activity afterwards;
                // without a token the activity just closes.
                if (!TextUtils.isEmpty(registerInfo.getToken())) {
                    taskRunner.execute(new RegisterTask(accountService, registerInfo.getCode(), registerInfo.getToken()), new FinishRegisterCallback());
                } else {
                    finish();
                }
            }
        });
        messageDialog.setCancelButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View button) {
                dialog.dismiss();
            }
        });
        messageDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the in-progress info as a Serializable so onCreate can restore it after
        // re-creation.
        outState.putSerializable("registerInfo", registerInfo);
    }

    /**
     * Closes the activity after the give-up request whatever its status, showing an error first
     * only when the task threw.
     */
    private class FinishRegisterCallback extends com.shizhefei.task.Callback<Object> {
        private LoadingDialog progressDialog;

        @Override
        public void onPreExecute(Object request) {
            progressDialog = LoadingDialog.create(RegisterActivity.this);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Object request, com.shizhefei.task.Code taskStatus, Exception error, Object data) {
            progressDialog.dismiss();
            // Any status other than EXCEPTION skips error handling and goes straight to finish.
            switch (taskStatus) {
                case EXCEPTION:
                    ErrorHandler.handle(RegisterActivity.this, error);
                    break;
            }
            finish();
        }
    }

    /**
     * Single receiver for the step events; handlers store their input into registerInfo before
     * starting a request, so later steps and the final CreateAccountTask see the accumulated data.
     */
    private class RegisterEventListener implements RegisterCheckInviteCodeEvent,
            RegisterInputAvatarEvent,
            RegisterInputInfoEvent,
            RegisterInputPhoneEvent,
            RegisterInputTagListEvent, VerifyCodeEvent {
        @Override
        public void onCompleteInputInvite(String inviteCode) {
            registerInfo.setCode(inviteCode);
            // On success CheckInviteCodeCallback stores the returned token and moves to the phone
            // step.
            taskRunner.execute(new CheckInviteCodeTask(accountService, inviteCode), new CheckInviteCodeCallback());
        }

        @Override
        public void requestVerifyCode(String phone) {
            registerInfo.setPhone(phone);
            // Only sends the code; the phone step stays on screen, and SendVerifyCodeCallback
            // starts the resend countdown on success.
            taskRunner.execute(new SendPhoneCodeTask(accountService, phone, 1), new SendVerifyCodeCallback());
        }

        @Override
        public void skipVerifyCode() {

        }

        @Override
        public void onCompleteVerifyCode(String token, String verifyCode) {

        }

        @Override
        public void onCompletePhone(String phone, String password, String verifyCode) {
            registerInfo.setPhone(phone);
            registerInfo.setVerifyCode(verifyCode);
            registerInfo.setPassword(password);
            // Password is kept in registerInfo for account creation while the request itself sends
            // code and phone; on success VerifyPhoneCallback moves to the profile step.
            taskRunner.execute(new PhoneRegisterTask(accountService, verifyCode, 1, phone), new VerifyPhoneCallback());
        }

        @Override
        public void onCompleteBaseInfo(String nickName, String email, String birthday, int sex, String location, String haunt, String signature) {
            registerInfo.setNickname(nickName);
            // Clears any avatar image from an earlier creation attempt; CreateAccountCallback sets
            // it again from the task.
            avatarImage = null;
            try {
                // If the text can't be parsed, the stack trace is printed, the birthday keeps its
                // previous value and the step still continues.
                registerInfo.setBirthday(BirthdayParser.parse(birthday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            registerInfo.setSex(sex);

            registerInfo.setHaunt(haunt);
            registerInfo.setLocation(location);
            registerInfo.setSignature(signature);

            // Only sex is sent here; the other profile fields wait in registerInfo for
            // CreateAccountTask, and LoadTagsCallback receives the tag list and opens the tag
            // step.
            taskRunner.execute(new SaveBaseInfoTask(accountService, sex), new LoadTagsCallback());
        }

        @Override
        public void onCompleteSelectTag(List<String> tags) {
            registerInfo.setSkillLabel(tags);
            RegisterInputAvatarFragment avatarFragment = new RegisterInputAvatarFragment();
            Bundle bundle = new Bundle();
            // The avatar step gets the nickname stored by the profile step, under NICK_NAME.
            bundle.putString("NICK_NAME", registerInfo.getNickname());
            avatarFragment.setArguments(bundle);
            // No request is made for the chosen tags; they travel only in registerInfo to account
            // creation.
            replaceFragmentAnimated(avatarFragment);
        }

        @Override
        public void onCompleteSelectAvatar(String avatar) {
            registerInfo.setAvatarUri(avatar);
            // Sends the whole accumulated registerInfo; CreateAccountCallback opens the main
            // screen on success.
            taskRunner.execute(new CreateAccountTask(accountService, registerInfo), new CreateAccountCallback());
        }

        private class VerifyPhoneCallback extends com.shizhefei.task.Callback<String> {
            private LoadingDialog progressDialog;

            @Override
            public void onPreExecute(Object request) {
                progressDialog = LoadingDialog.create(RegisterActivity.this);
                progressDialog.show();
            }

            @Override
            public void onPostExecute(Object request, com.shizhefei.task.Code taskStatus, Exception error, String data) {
                progressDialog.dismiss();
                // Any status other than SUCCESS or EXCEPTION only dismisses the dialog and stays
                // on the phone step.
                switch (taskStatus) {
                    case SUCCESS:
                        replaceFragmentAnimated(new RegisterInputInfoFragment());
                        break;
                    case EXCEPTION:
                        if (error instanceof ServerException) {
                            ApiError apiError = ((ServerException) error).getError();
                            // For these two server codes the code input is told to clear, on the
                            // main thread, before the usual error handling, which runs for every
                            // failure.
                            if (apiError.getCode() == 602010
                                    || apiError.getCode() == 520006) {
                                com.shizhefei.eventbus.EventBus.withActivity(RegisterActivity.this)
                                        .postMain(VerifyCodeCleanEvent.class)
                                        .cleanCode();
                            }
                        }
                        ErrorHandler.handle(RegisterActivity.this, error);
                        break;
                }
            }
        }

        private class CreateAccountCallback extends com.shizhefei.task.Callback<Account> {
            private LoadingDialog progressDialog;

            @Override
            public void onPreExecute(Object request) {
                super.onPreExecute(request);
                progressDialog = LoadingDialog.create(RegisterActivity.this);
                progressDialog.show();
            }

            @Override
            public void onPostExecute(Object request, com.shizhefei.task.Code taskStatus, Exception error, Account data) {
                // Taken from the task before the outcome check, so avatarImage reflects this
                // attempt whether it succeeded or failed.
                if (request instanceof CreateAccountTask) {
                    avatarImage = ((CreateAccountTask) request).getAvatarImage();
                }
                progressDialog.dismiss();
                switch (taskStatus) {
                    case SUCCESS:
                        Bundle bundle = new Bundle();
                        bundle.putString("operation_result", "success");
                        // Records a success event and the invite code as a user variable, then
                        // opens the main screen and closes registration.
                        GrowingIOTracker.getInstance().trackEvent("mzd_android_register", bundle);
                        GrowingIOTracker.getInstance().setUserVariable("invite_code", registerInfo.getCode());
                        Router.MainRouter.createMainStation().build().start(RegisterActivity.this);
                        RegisterActivity.this.finish();
                        break;
                    case EXCEPTION:
                        Bundle errorBundle = new Bundle();
                        // Failure is tracked under the same event name with result failure before
                        // the error is sorted by kind.
                        errorBundle.putString("operation_result", "failure");
                        GrowingIOTracker.getInstance().trackEvent("mzd_android_register", errorBundle);
                        if (error instanceof ServerException) {
                            ApiError apiError = ((ServerException) error).getError();
                            // Same two codes as in VerifyPhoneCallback: the code input is cleared,
                            // then the error is shown.
                            if (apiError.getCode() == 602010
                                    || apiError.getCode() == 520006) {
                                com.shizhefei.eventbus.EventBus.withActivity(RegisterActivity.this)
                                        .postMain(VerifyCodeCleanEvent.class)
                                        .cleanCode();
                                ErrorHandler.handle(RegisterActivity.this, error);
                            } else if (apiError.getCode() == 602001 || apiError.getCode() == 602014) {
                                final MessageDialog messageDialog = new MessageDialog(RegisterActivity.this);
                                messageDialog.setMessage(getString(R.string.account_phone_has_register_to_login));
                                messageDialog.setCancelButton(R.string.account_cancel, new BaseDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View button) {
                                        dialog.dismiss();
                                    }
                                });
                                messageDialog.setConfirmButton(R.string.account_login, new BaseDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View button) {
                                        Router.RouteFactory.createLoginStation()
                                                .setPhone(registerInfo.getPhone())
                                                .build()
                                                .start(RegisterActivity.this);
                                        RegisterActivity.this.finish();
                                    }
                                });
                                messageDialog.show();
                            } else {
                                ErrorHandler.handle(RegisterActivity.this, error);
                            }

                        } else {
                            ErrorHandler.handle(RegisterActivity.this, error);
                        }
                        break;
                }
            }
        }

        private class CheckInviteCodeCallback extends com.shizhefei.task.Callback<String> {
            private LoadingDialog progressDialog;

            @Override
            public void onPreExecute(Object request) {
                progressDialog = LoadingDialog.create(RegisterActivity.this);
                progressDialog.show();
            }

            @Override
            public void onPostExecute(Object request, com.shizhefei.task.Code taskStatus, Exception error, String data) {
                progressDialog.dismiss();
                switch (taskStatus) {
                    case SUCCESS:
                        // The token is what later lets the give-up confirmation send RegisterTask
                        // instead of simply finishing.
                        registerInfo.setToken(data);
                        replaceFragmentAnimated(new RegisterInputPhoneFragment());
                        break;
                    case EXCEPTION:
                        ErrorHandler.handle(RegisterActivity.this, error);
                        break;
                }
            }
        }

        private class SendVerifyCodeCallback extends com.shizhefei.task.Callback<Long> {
            private LoadingDialog progressDialog;

            @Override
            public void onPreExecute(Object request) {
                progressDialog = LoadingDialog.create(RegisterActivity.this);
                // Only this loading dialog ignores touches outside it.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onPostExecute(Object request, com.shizhefei.task.Code taskStatus, Exception error, Long data) {
                progressDialog.dismiss();
                switch (taskStatus) {
                    case SUCCESS:
                        // Posts a countdown start, on the main thread, to receivers of
                        // VerifyCodeCountDownEvent.
                        com.shizhefei.eventbus.EventBus.withActivity(RegisterActivity.this)
                                .postMain(VerifyCodeCountDownEvent.class)
                                .startCountDown();
                        break;
                    case EXCEPTION:
                        if (error instanceof ServerException) {
                            ApiError apiError = ((ServerException) error).getError();
                            // The same two codes as in account creation lead to the login offer;
                            // other server errors go to ErrorHandler.
                            if (apiError.getCode() == 602001 || apiError.getCode() == 602014) {
                                final MessageDialog messageDialog = new MessageDialog(RegisterActivity.this);
                                messageDialog.setMessage(getString(R.string.account_phone_has_register_to_login));
                                messageDialog.setCancelButton(R.string.account_cancel, new BaseDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View button) {
                                        dialog.dismiss();
                                    }
                                });
                                messageDialog.setConfirmButton(R.string.account_login, new BaseDialog.DialogButtonListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog, View button) {
                                        Router.RouteFactory.createLoginStation()
                                                .setPhone(registerInfo.getPhone())
                                                .build()
                                                .start(RegisterActivity.this);
                                        RegisterActivity.this.finish();
                                    }
                                });
                                messageDialog.show();
                            } else {
                                ErrorHandler.handle(RegisterActivity.this, error);
                            }
                        } else {
                            // Any exception that isn't a ServerException shows a network-error tip
                            // for 1000L instead of going through ErrorHandler.
                            LoadingDialog.showTip(RegisterActivity.this, R.string.network_error, 1000L);
                        }
                        break;
                }
            }
        }

        /**
         * Opens the tag step with every tag returned by SaveBaseInfoTask.
         */
        private class LoadTagsCallback extends com.shizhefei.task.Callback<List<String>> {
            private LoadingDialog progressDialog;

            @Override
            public void onPreExecute(Object request) {
                progressDialog = LoadingDialog.create(RegisterActivity.this);
                progressDialog.show();
            }

            @Override
            public void onPostExecute(Object request, com.shizhefei.task.Code taskStatus, Exception error, List<String> data) {
                progressDialog.dismiss();
                switch (taskStatus) {
                    case SUCCESS:
                        RegisterInputTagsFragment tagsFragment = new RegisterInputTagsFragment();
                        Bundle bundle = new Bundle();
                        // Bundle.putStringArrayList takes an ArrayList, so the returned list is
                        // copied into one.
                        ArrayList<String> allTags = new ArrayList<>(data);
                        bundle.putStringArrayList("ALL_TAG_LIST", allTags);
                        tagsFragment.setArguments(bundle);
                        replaceFragmentAnimated(tagsFragment);
                        break;
                    case EXCEPTION:
                        ErrorHandler.handle(RegisterActivity.this, error);
                        break;
                }
            }
        }
    }
}
