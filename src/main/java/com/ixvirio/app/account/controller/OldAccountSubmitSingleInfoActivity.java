/*
 * Has an existing account complete its profile before it continues. The current account is read
 * from AccountManager at creation. The first step, RegisterInputInfoFragment, posts the base info
 * on this activity's bus. InfoEventHandler stores it and either asks for a password when the
 * account has none or submits at once. SubmitInfoCallback shows a loading dialog that cannot be
 * cancelled, routes on success (through phone binding first when the account has no phone), and
 * finishes. A preference index is set to 1 while the activity exists and back to 0 in onDestroy.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepActivity;
import com.ixvirio.app.account.di.component.DaggerAccountComponent;
import com.ixvirio.app.account.request.SubmitAccountInfoTask;
import com.ixvirio.app.account.util.ErrorHandler;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.domain.usecase.account.SubmitAccountInfoUseCase;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.prefs.AppPreferences;
import com.ixvirio.router.Router;
import com.ixvirio.router.singleton.SingleHomeStation;
import com.ixvirio.router.singleton.SpouseSearchStation;

import javax.inject.Inject;

public class OldAccountSubmitSingleInfoActivity extends MoreStepActivity {
    /**
     * Filled by injectDependencies and used by every submit task.
     */
    @Inject
    protected AccountRepository accountService;
    /**
     * Passed to every SubmitAccountInfoTask together with accountService.
     */
    @Inject
    protected SubmitAccountInfoUseCase handleBack;
    /**
     * Runs every submit task, including the retry; it is created in onCreate and destroyed in
     * onDestroy.
     */
    private com.shizhefei.task.TaskHelper<Object> taskRunner;

    /**
     * Kept so onDestroy unregisters the same handler that onCreate registered.
     */
    private InfoEventHandler eventListener;
    /**
     * Profile fields from the first step, kept so the password step and the retry can submit them;
     * they are saved and restored across recreation.
     */
    private String avatarUri;
    private String name;
    private String birthday;
    private int gender;
    private PersonInfoEntity personInfo;
    private Account account;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskRunner = new com.shizhefei.task.TaskHelper<>();
        com.shizhefei.eventbus.EventBus.withActivity(this).register(eventListener = new InfoEventHandler());
        // Assumes an account is present, since the result is used on the next line without a
        // check.
        account = AccountManager.getAccount();
        personInfo = account.getPersonInfoEntity();
        if (savedInstanceState == null) {
            RegisterInputInfoFragment fragment = new RegisterInputInfoFragment();// 填个人信息

            Bundle args = new Bundle();
            args.putInt("extra_int_type", 1);
            fragment.setArguments(args);

            showFirstFragment(fragment);
        } else {
            // Uses -1 when no gender was saved; a fresh start leaves the field at 0.
            gender = savedInstanceState.getInt("mGender", -1);
            birthday = savedInstanceState.getString("mBirthDay");
            avatarUri = savedInstanceState.getString("mAvatarUri");
            name = savedInstanceState.getString("mName");
        }
        // Set to 1 for as long as this activity lives; onDestroy writes 0 back.
        AppPreferences.getInstance().putInt("key_pattern_unknown_page_index", 1);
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
    protected void goBack() {
        // At the first step, going back asks for confirmation and finishes only if the user
        // agrees; deeper steps just go back one step.
        if (!hasBackStack()) {
            showExitConfirmDialog();
        } else {
            super.goBack();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mGender", gender);
        outState.putString("mBirthDay", birthday);
        outState.putString("mAvatarUri", avatarUri);
        outState.putString("mName", name);
    }


    private void showExitConfirmDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(getString(R.string.account_old_edit_info_back_confirm));
        messageDialog.setPositiveButtonRes(R.string.account_sure, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                dialog.dismiss();
                // Confirming leaves the whole flow without submitting anything.
                finish();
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppPreferences.getInstance().putInt("key_pattern_unknown_page_index", 0);
        com.shizhefei.eventbus.EventBus.withActivity(this).unregister(eventListener);
        taskRunner.destroy();
    }

    /**
     * Receives the info step's and the password step's events on this activity's bus.
     */
    private class InfoEventHandler implements RegisterInputInfoEvent, ThirdRegisterInputPasswordEvent {

        @Override
        public void onCompleteBaseInfo(String name, String avatar, String birthday, int gender, String language, String timezone, String locale) {
            OldAccountSubmitSingleInfoActivity.this.name = name;
            OldAccountSubmitSingleInfoActivity.this.avatarUri = avatar;
            OldAccountSubmitSingleInfoActivity.this.birthday = birthday;
            OldAccountSubmitSingleInfoActivity.this.gender = gender;
            // Only accounts without a password get the password step; otherwise the info is
            // submitted now with an empty password.
            if (!account.isPasswordExist()) {
                ThirdRegisterInputPasswordFragment fragment = new ThirdRegisterInputPasswordFragment();
                Bundle args = new Bundle();
                args.putString("extra_String_button_text", getString(R.string.account_complete));
                fragment.setArguments(args);
                pushFragmentAnimated(fragment);
            } else {
                taskRunner.execute(new SubmitAccountInfoTask(accountService, handleBack, avatarUri, OldAccountSubmitSingleInfoActivity.this.name, OldAccountSubmitSingleInfoActivity.this.gender, OldAccountSubmitSingleInfoActivity.this.birthday, ""), new SubmitInfoCallback());
            }
        }

        @Override
        public void onCompletePassword(String password) {
            // Submits the info stored by onCompleteBaseInfo together with the entered password.
            taskRunner.execute(new SubmitAccountInfoTask(accountService, handleBack, avatarUri, OldAccountSubmitSingleInfoActivity.this.name, OldAccountSubmitSingleInfoActivity.this.gender, OldAccountSubmitSingleInfoActivity.this.birthday, password), new SubmitInfoCallback());
        }
    }

    private class SubmitInfoCallback extends com.shizhefei.task.Callback<Void> {
        /**
         * Set in onPreExecute and dismissed first in onPostExecute.
         */
        private LoadingDialog loadingDialog;
        /**
         * True only for the retry made after the server rejects the submit with one specific code;
         * it stops a second retry.
         */
        private boolean suppressErrors;

        public SubmitInfoCallback() {
            this(false);
        }

        public SubmitInfoCallback(boolean suppressErrors) {
            this.suppressErrors = suppressErrors;
        }

        @Override
        public void onPreExecute(Object handle) {
            super.onPreExecute(handle);
            loadingDialog = LoadingDialog.create(OldAccountSubmitSingleInfoActivity.this);
            // Cannot be cancelled by back or by an outside touch, so the user waits for the submit
            // to finish.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) loadingDialog);
            }
        }

        @Override
        public void onPostExecute(Object handle, com.shizhefei.task.Code status, Exception ex, Void result) {
            // Dismissed before the switch, so the loading dialog closes for any status.
            loadingDialog.dismiss();
            switch (status) {
                case SUCCESS:
                    // This preference picks the next screen: spouse search when true, single home
                    // otherwise. In both cases an account with no phone first goes through a
                    // non-skippable phone-binding step that leads there.
                    if (BaseApplication.getInstance().getPreferences().getBoolean("app_close_change_mode", false)) {
                        if (TextUtils.isEmpty(account.getPhone())) {
                            SpouseSearchStation station = Router.MainRouter.spouseSearchStation();
                            Router.RouteFactory.bindPhoneStation().setSkippable(false).setNextStation(station)
                                    .start(OldAccountSubmitSingleInfoActivity.this);
                        } else {
                            Router.MainRouter.spouseSearchStation().start(OldAccountSubmitSingleInfoActivity.this);
                        }
                    } else {
                        if (TextUtils.isEmpty(account.getPhone())) {
                            SingleHomeStation station = Router.MainRouter.singleHomeStation();
                            Router.RouteFactory.bindPhoneStation().setSkippable(false).setNextStation(station)
                                    .start(OldAccountSubmitSingleInfoActivity.this);
                        } else {
                            // Only this direct route starts the single home screen as a new task.
                            Router.MainRouter.singleHomeStation().asNewTask().start(OldAccountSubmitSingleInfoActivity.this);
                        }
                    }
                    // The activity finishes after starting any of the routes.
                    finish();
                    break;
                case EXCEPTION:
                    if (!suppressErrors) {
                        if (ex instanceof ServerException) {
                            ServerException exception = (ServerException) ex;
                            ApiError apiError = exception.getApiError();

                            // On this code the same info is submitted again once, with an empty
                            // password and a callback that suppresses further retries.
                            if (apiError.getCode() == 602027) {
                                taskRunner.execute(new SubmitAccountInfoTask(accountService, handleBack, avatarUri, OldAccountSubmitSingleInfoActivity.this.name, OldAccountSubmitSingleInfoActivity.this.gender, OldAccountSubmitSingleInfoActivity.this.birthday, ""), new SubmitInfoCallback(true));
                            } else {
                                ErrorHandler.handle(OldAccountSubmitSingleInfoActivity.this, ex);
                            }
                        } else {
                            ErrorHandler.handle(OldAccountSubmitSingleInfoActivity.this, ex);
                        }
                        // Ends the first attempt's handling. A suppressed callback skips the block
                        // and goes straight to ErrorHandler below, so the retry's error is still
                        // reported.
                        break;
                    }
                    ErrorHandler.handle(OldAccountSubmitSingleInfoActivity.this, ex);
                    break;
            }
        }
    }
}
