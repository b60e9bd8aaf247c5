/*
 * Runs a multi-step sign-up for a user who arrives with a third-party login token, swapping
 * fragments in order: invite code, phone and code, base info, tags, then avatar. Fragments report
 * each step through the bus tied to this activity to RegisterEventHandler, which records input in
 * the shared registerInfo and runs a request on taskRunner. Each callback shows a loading dialog
 * and on success usually opens the next fragment or leaves for the main screen. A send-code error
 * 602033 offers a dialog whose positive button switches to a bind branch ending in
 * ThirdRegisterTask. registerInfo survives recreation through the saved-state bundle, and pressing
 * back on the first step asks for confirmation.
 */
package com.ixvirio.app.account.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.shizhefei.task.Code;
import com.shizhefei.task.Callback;
import com.shizhefei.task.TaskHelper;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepActivity;
import com.ixvirio.app.account.di.component.AccountComponent;
import com.ixvirio.app.account.entry.AuthTokenData;
import com.ixvirio.app.account.request.CheckInviteCodeTask;
import com.ixvirio.app.account.request.PhoneRegisterTask;
import com.ixvirio.app.account.request.RequestVerifyCodeTask;
import com.ixvirio.app.account.request.SaveBaseInfoTask;
import com.ixvirio.app.account.request.ThirdRegisterTask;
import com.ixvirio.app.account.request.UploadAvatarTask;
import com.ixvirio.app.account.util.BirthdayParser;
import com.ixvirio.app.account.util.ErrorHandler;
import com.ixvirio.app.account.util.RegisterStayTimer;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.ThirdRegisterInfoEntity;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.router.account.ThirdRegisterStation;
import com.ixvirio.router.MainRouter;
import com.ixvirio.router.RouteFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ThirdRegisterActivity extends MoreStepActivity {

    /**
     * Token from the third-party login, read from the route intent in onCreate; it seeds
     * registerInfo, goes to the info fragment and appears in failure logs.
     */
    private AuthTokenData authToken;

    @Inject
    protected AccountRepository accountRepository;
    @Inject
    protected ConfigRepository configRepository;
    /**
     * Platform code from the route; stored as thirdType and sent with every verify-code request.
     */
    private int thirdPlatform;
    /**
     * Accumulates each step's input; later tasks read it, and onSaveInstanceState stores it so a
     * recreated activity keeps earlier steps.
     */
    private ThirdRegisterInfoEntity registerInfo = new ThirdRegisterInfoEntity();
    /**
     * Runs each step's request with its callback; released in onDestroy alongside the handler
     * unregistration.
     */
    private TaskHelper<Object> taskRunner;

    /**
     * One handler for all step events; the same instance is passed to unregister in onDestroy.
     */
    private RegisterEventHandler eventHandler;
    /**
     * Set after an avatar upload from the task's image info, and cleared whenever base info is
     * submitted again.
     */
    public ImageInfo avatarInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskRunner = new TaskHelper<>();
        eventHandler = new RegisterEventHandler();
        // Registers the handler on the bus tied to this activity; fragments post their step events
        // through it.
        com.shizhefei.eventbus.EventBus.withActivity(this).register(eventHandler);
        // The route station from the launch intent carries the token and platform; authToken is
        // dereferenced right below, so it has to be present.
        ThirdRegisterStation station = RouteFactory.fromIntent(getIntent());
        authToken = (AuthTokenData) station.getAuthTokenData();
        thirdPlatform = station.getPlatform();

        //初始化注册信息数据
        registerInfo.setThirdType(thirdPlatform);
        registerInfo.setThirdNickname(authToken.getNickname());
        registerInfo.setThirdOpenId(authToken.getOpenId());
        registerInfo.setThirdToken(authToken.getToken());
        registerInfo.setUnionId(authToken.getUnionId());

        // First launch shows the invite-code step; on recreation Android restores the fragments,
        // and the saved registerInfo replaces the object just filled from the token, bringing back
        // later steps' input as well.
        if (savedInstanceState == null) {
            showFirstFragment(new InviteCodeFragment());
        } else {
            registerInfo = (ThirdRegisterInfoEntity) savedInstanceState.getSerializable("third_register_info");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key has to match the one read back in onCreate.
        outState.putSerializable("third_register_info", registerInfo);
    }


    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Fills the injected repositories; this has to happen before any handler method builds a
        // task with them.
        AccountComponent.builder()
                .module(createModule())
                .build()
                .inject(this);
    }

    /**
     * Each method stores input in registerInfo and, for most steps, starts the next request with a
     * fresh callback whose result picks the next screen.
     */
    private class RegisterEventHandler implements RegisterCheckInviteCodeEvent, RegisterInputPhoneEvent, VerifyCodeEvent, RegisterInputInfoEvent, RegisterInputTagListEvent, RegisterInputAvatarEvent {

        @Override
        public void onCompleteInputInvite(String code) {
            // The code is kept so the success tracking in AvatarUploadCallback can report it.
            registerInfo.setCode(code);
            taskRunner.execute(new CheckInviteCodeTask(accountRepository, code), new InviteCodeCallback());
        }

        @Override
        public void requestVerifyCode(String phone) {
            registerInfo.setPhone(phone);
            // With request type 1 the callback's success branch only posts a countdown start to
            // the current screen; the bind branch uses type 0 instead.
            taskRunner.execute(new RequestVerifyCodeTask(accountRepository, thirdPlatform, phone, 1), new SendVerifyCodeCallback(1));
        }

        @Override
        public void onCompletePhone(String phone, String pwd, String code) {
            registerInfo.setPhone(phone);
            registerInfo.setVerifyCode(code);
            registerInfo.setPassword(pwd);
            // Phone, password and code are all kept in registerInfo, but the task itself gets only
            // the code, the fixed type 1 and the phone.
            taskRunner.execute(new PhoneRegisterTask(accountRepository, code, 1, phone), new PhoneRegisterCallback());
        }

        @Override
        public void onCompleteBaseInfo(String nick, String avatarUri, String birthday, int gender, String city, String hobby, String signature) {
            registerInfo.setNickname(nick);
            // Drops avatar info from any earlier upload before the later steps run again.
            avatarInfo = null;
            // If the birthday string does not parse, the trace is printed, registerInfo keeps its
            // earlier birthday, and the flow continues anyway.
            try {
                registerInfo.setBirthday(BirthdayParser.parse(birthday));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            registerInfo.setSex(gender);
            registerInfo.setHaunt(hobby);
            registerInfo.setLocation(city);
            registerInfo.setSignature(signature);
            // The task yields the tag list that TagListCallback passes to the tag-picking
            // fragment.
            taskRunner.execute(new SaveBaseInfoTask(accountRepository, gender), new TagListCallback());
        }

        @Override
        public void onCompleteSelectTag(List<String> selectTaskList) {
            // No request here: the tags are stored and the avatar step opens directly, with the
            // nickname passed as an argument.
            registerInfo.setSkillLabel(selectTaskList);
            RegisterInputAvatarFragment avatarFragment = new RegisterInputAvatarFragment();
            Bundle bundle = new Bundle();
            bundle.putString("NICK_NAME", registerInfo.getNickname());
            avatarFragment.setArguments(bundle);

            replaceFragmentAnimated(avatarFragment);

        }

        @Override
        public void onCompleteSelectAvatar(String avatarUri) {
            registerInfo.setAvatarUri(avatarUri);
            // The task takes the whole registerInfo, so every earlier step's fields have to be set
            // by now.
            taskRunner.execute(new UploadAvatarTask(accountRepository, registerInfo), new AvatarUploadCallback());
        }

        @Override
        public void onCompleteVerifyCode(String account, String code) {
            // Bind branch: sends the stored third-party ids and phone with the code the user
            // typed; the account argument is not passed on.
            taskRunner.execute(new ThirdRegisterTask(accountRepository, registerInfo.getThirdType(), registerInfo.getUnionId(), registerInfo.getThirdOpenId(), registerInfo.getPhone(), 0, code), new BindAccountCallback());
        }

        @Override
        public void skipVerifyCode() {
        }

        /**
         * Pattern shared by every callback below: onPreExecute creates and shows a loading dialog
         * and onPostExecute dismisses it first, so each instance serves a single execution.
         */
        private class InviteCodeCallback extends Callback<String> {

            private LoadingDialog loadingDialog;

            @Override
            public void onPreExecute(Object task) {
                loadingDialog = LoadingDialog.create(ThirdRegisterActivity.this);
                loadingDialog.show();
            }

            @Override
            public void onPostExecute(Object task, Code status, Exception exception, String inviteCodeToken) {
                loadingDialog.dismiss();
                // Only SUCCESS and EXCEPTION are handled; any other status leaves the current
                // screen as it is.
                switch (status) {
                    case SUCCESS:
                        // The token returned by the check is stored in registerInfo, which the
                        // avatar upload later receives whole.
                        registerInfo.setToken(inviteCodeToken);
                        RegisterInputPhoneFragment registerInputPhoneFragment = new RegisterInputPhoneFragment();
                        replaceFragmentAnimated(registerInputPhoneFragment);
                        break;
                    case EXCEPTION:
                        ErrorHandler.handle(ThirdRegisterActivity.this, exception);
                        break;
                }
            }
        }

        private class TagListCallback extends Callback<List<String>> {
            private LoadingDialog loadingDialog;

            @Override
            public void onPreExecute(Object task) {
                loadingDialog = LoadingDialog.create(ThirdRegisterActivity.this);
                loadingDialog.show();
            }

            @Override
            public void onPostExecute(Object task, Code status, Exception exception, List<String> taskList) {
                loadingDialog.dismiss();
                switch (status) {
                    case SUCCESS:
                        RegisterInputTagsFragment registerInputTagsFragment = new RegisterInputTagsFragment();
                        Bundle bundle = new Bundle();
                        // Copied into an ArrayList because Bundle accepts only that list type;
                        // taskList has to be non-null on success.
                        bundle.putStringArrayList("ALL_TAG_LIST", new ArrayList<>(taskList));
                        registerInputTagsFragment.setArguments(bundle);
                        replaceFragmentAnimated(registerInputTagsFragment);
                        break;
                    case EXCEPTION:
                        ErrorHandler.handle(ThirdRegisterActivity.this, exception);
                        break;
                }
            }
        }

        private class PhoneRegisterCallback extends Callback<String> {

            private LoadingDialog loadingDialog;

            @Override
            public void onPreExecute(Object task) {
                loadingDialog = LoadingDialog.create(ThirdRegisterActivity.this);
                loadingDialog.show();
            }

            @Override
            public void onPostExecute(Object task, Code status, Exception exception, String phoneRegisterToken) {
                loadingDialog.dismiss();
                switch (status) {
                    case SUCCESS:
                        RegisterInputInfoFragment inputInfoFragment = new RegisterInputInfoFragment();
                        Bundle bundle = new Bundle();
                        // The info fragment receives the third-party token and type 0 as its
                        // arguments.
                        bundle.putParcelable(RegisterInputInfoFragment.EXTRA_AUTH_TOKEN, authToken);
                        bundle.putInt("extra_int_type", 0);
                        inputInfoFragment.setArguments(bundle);
                        replaceFragmentAnimated(inputInfoFragment);
                        break;
                    case EXCEPTION:
                        if (exception instanceof ServerException) {
                            ApiError error = ((ServerException) exception).getError();
                            if (error.getCode() == 602010 || error.getCode() == 520006) {
                                //注册验证码错误，清空验证码
                                com.shizhefei.eventbus.EventBus.withActivity(ThirdRegisterActivity.this).postMain(VerifyCodeCleanEvent.class).cleanCode();
                            }
                        }
                        // After any code clearing above, the generic handler still shows the
                        // error.
                        ErrorHandler.handle(ThirdRegisterActivity.this, exception);
                        break;
                }
            }
        }

        private class AvatarUploadCallback extends Callback<Account> {
            private LoadingDialog loadingDialog;

            @Override
            public void onPreExecute(Object task) {
                super.onPreExecute(task);
                loadingDialog = LoadingDialog.create(ThirdRegisterActivity.this);
                loadingDialog.show();
            }

            @Override
            public void onPostExecute(Object task, Code status, Exception exception, Account account) {
                // Image info is taken before the status check, so it is kept even when the upload
                // fails.
                if (task instanceof UploadAvatarTask) {
                    avatarInfo = ((UploadAvatarTask) task).getImageInfo();
                }
                loadingDialog.dismiss();
                switch (status) {
                    case SUCCESS:
                        Bundle bundle = new Bundle();
                        bundle.putString("operation_result", "success");
                        // Two tracking events on success: the result, and the invite code saved at
                        // the first step.
                        GrowingIOTracker.getInstance().track("mzd_android_register", bundle);
                        GrowingIOTracker.getInstance().track("invite_code", registerInfo.getCode());

                        // Opening the main screen and finishing ends the whole flow.
                        MainRouter.getInstance().getAccountRouter().toMain(ThirdRegisterActivity.this);
                        finish();
                        break;
                    case EXCEPTION:
                        Bundle errorBundle = new Bundle();
                        errorBundle.putString("operation_result", "failure");
                        GrowingIOTracker.getInstance().track("mzd_android_register", errorBundle);
                        // The failure log carries the platform and token alongside the exception.
                        Logger.error(true, exception, "注册失败 platform={} authTokenData={}", new Object[]{thirdPlatform, authToken});
                        ErrorHandler.handle(ThirdRegisterActivity.this, exception);
                        break;
                }
            }
        }


        private class SendVerifyCodeCallback extends Callback<Long> {

            private LoadingDialog loadingDialog;
            /**
             * Chooses the success path: 0 opens the verify-code page, any other value starts the
             * countdown on the current screen.
             */
            private int requestType;

            public SendVerifyCodeCallback(int requestType) {
                this.requestType = requestType;
            }

            @Override
            public void onPreExecute(Object task) {
                loadingDialog = LoadingDialog.create(ThirdRegisterActivity.this);
                // Outside taps cannot dismiss this dialog while the code is being requested.
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.show();
            }

            @Override
            public void onPostExecute(Object task, Code status, Exception exception, Long expire) {
                loadingDialog.dismiss();
                switch (status) {
                    case SUCCESS:
                        if (requestType == 0) {
                            VerifyCodeFragment verifyCodeFragment = new VerifyCodeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("extra_String_complete_button_text", getString(R.string.account_complete_register));
                            bundle.putString("extra_string_phone_number", registerInfo.getPhone());
                            bundle.putInt("EXTRA_int_request_code_type", 0);
                            bundle.putBoolean("EXTRA_boolean_is_third", true);
                            bundle.putInt("EXTRA_int_third_platform", thirdPlatform);
                            verifyCodeFragment.setArguments(bundle);
                            // Pushed rather than replaced, unlike the other steps; the page is set
                            // up for a third-party bind and reports back through
                            // onCompleteVerifyCode.
                            pushFragmentAnimated(verifyCodeFragment);
                        } else {
                            com.shizhefei.eventbus.EventBus.withActivity(ThirdRegisterActivity.this).postMain(VerifyCodeCountDownEvent.class).startCountDown();
                        }
                        break;

                    case EXCEPTION:
                        if (exception instanceof ServerException) {
                            ApiError error = ((ServerException) exception).getError();
                            switch (error.getCode()) {
                                // Offers a choice: dismiss and retype, or repeat the request with
                                // type 0 so that its success opens the verify-code page.
                                case 602033:
                                    MessageDialog messageDialog = new MessageDialog(ThirdRegisterActivity.this);
                                    messageDialog.setMessage(error.getMessage());

                                    messageDialog.setNegativeButton(R.string.third_register_input_again, new BaseDialog.DialogButtonListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog, View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    messageDialog.setPositiveButton(R.string.third_register_bind_now, new BaseDialog.DialogButtonListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog, View view) {
                                            dialog.dismiss();
                                            taskRunner.execute(new RequestVerifyCodeTask(accountRepository, thirdPlatform, registerInfo.getPhone(), 0), new SendVerifyCodeCallback(0));
                                        }
                                    });
                                    messageDialog.show();
                                    break;
                                case 602034:
                                    //该手机号码已经绑定第三方，无法再绑定.
                                    MessageDialog messageDialog0 = new MessageDialog(ThirdRegisterActivity.this);
                                    messageDialog0.setTitle(getString(R.string.third_register_phone_has_binding));
                                    messageDialog0.setMessage(error.getMessage());
                                    messageDialog0.setPositiveButton(R.string.know, new BaseDialog.DialogButtonListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog, View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    messageDialog0.show();
                                    break;
                                // Other server codes go to the generic handler; exceptions that
                                // are not ServerException show only a short network-error message.
                                default:
                                    ErrorHandler.handle(ThirdRegisterActivity.this, exception);
                            }
                        } else {
                            LoadingDialog.showMessage(ThirdRegisterActivity.this, R.string.network_error, 1000);
                        }
                        break;
                }
            }
        }

        private class BindAccountCallback extends Callback<Account> {

            private LoadingDialog loadingDialog;

            @Override
            public void onPreExecute(Object task) {
                loadingDialog = LoadingDialog.create(ThirdRegisterActivity.this);
                loadingDialog.show();
            }

            @Override
            public void onPostExecute(Object task, Code status, Exception exception, Account account) {
                loadingDialog.dismiss();
                switch (status) {
                    case SUCCESS:
                        // The login is saved before the success dialog, and the main screen opens
                        // only once that dialog is dismissed.
                        AccountManager.saveLogin(4, account.getPhone(), account);
                        LoadingDialog successDialog = LoadingDialog.showSuccessDialog(ThirdRegisterActivity.this, R.string.account_bind_success, 1000, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                MainRouter.getInstance().getAccountRouter().toMain(ThirdRegisterActivity.this);
                                ThirdRegisterActivity.this.finish();
                            }
                        });
                        successDialog.show();
                        break;
                    case EXCEPTION:
                        if (exception instanceof ServerException) {
                            ApiError error = ((ServerException) exception).getError();
                            if (error.getCode() == 602010 || error.getCode() == 520006) {
                                //注册验证码错误，清空验证码
                                com.shizhefei.eventbus.EventBus.withActivity(ThirdRegisterActivity.this).postMain(VerifyCodeCleanEvent.class).cleanCode();
                            }
                        }
                        // Same code-clearing rule as the phone step, then generic handling.
                        ErrorHandler.handle(ThirdRegisterActivity.this, exception);
                        break;
                }
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back stops the stay timer saved in onPause; the id 1001 has to match across all
        // three calls.
        RegisterStayTimer.stop(this, 1001);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen saves a stay timer for this page with a limit read from config,
        // falling back to 300.
        RegisterStayTimer.save(this, RouteFactory.getInstance().getPageName(this), 1001, configRepository.getInt("config_regist_stay_time", 300));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RegisterStayTimer.stop(this, 1001);
        // Releases the runner and unregisters the same handler instance registered in onCreate.
        taskRunner.destroy();
        com.shizhefei.eventbus.EventBus.withActivity(this).unregister(eventHandler);
    }

    @Override
    protected void goBack() {
        // With no back stack, back asks before abandoning registration; deeper steps pop normally.
        if (!hasBackStack()) {
            showGiveUpDialog();
        } else {
            super.goBack();
        }
    }

    /**
     * Confirming finishes the activity; cancelling only closes the dialog.
     */
    private void showGiveUpDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(getString(R.string.account_give_up_register));
        messageDialog.setPositiveButton(R.string.account_sure, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
                ThirdRegisterActivity.this.finish();
            }
        });
        messageDialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        messageDialog.show();
    }


}
