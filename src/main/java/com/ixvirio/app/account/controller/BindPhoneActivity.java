/*
 * Runs the phone-binding flow as a sequence of fragments: it picks the first step from the route
 * intent, then listens on the activity-scoped event bus for each step's result. A password entered
 * in the first step is checked with BindPhonePasswordUseCase, and on success a verify-code step is
 * pushed; a completed verify code runs VerifyCodeBindPhoneUseCase. Each use case runs on the
 * shared TaskHelper, whose callbacks show a loading dialog. Afterwards they either continue to the
 * finish station and close, or post clean events back to the fragments and report the error. The
 * listener and the task helper are created in onCreate and released in onDestroy.
 */
package com.ixvirio.app.account.controller;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepActivity;
import com.ixvirio.app.account.di.component.AccountComponent;
import com.ixvirio.app.account.usecase.BindPhonePasswordUseCase;
import com.ixvirio.app.account.usecase.RelationModeChangeUseCase;
import com.ixvirio.app.account.usecase.VerifyCodeBindPhoneUseCase;
import com.ixvirio.app.account.util.ErrorHandler;
import com.ixvirio.app.account.view.RelationModeChangeTask;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.repository.AccountRepository;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.preferences.AppPreferences;
import com.ixvirio.router.Router;
import com.ixvirio.router.Station;
import com.ixvirio.router.account.BindPhoneStation;

import javax.inject.Inject;

public class BindPhoneActivity extends MoreStepActivity {

  @Inject
  protected AccountRepository accountUseCase;

  /**
   * Kept so onDestroy can unregister the same instance that onCreate registered.
   */
  private BindPhoneEventListener eventListener;

	/**
	 * Runs every use case together with its callback, and is destroyed in onDestroy alongside the
	 * listener removal.
	 */
	private com.shizhefei.task.TaskHelper<Object> taskExecutor;
  private Station station;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BindPhoneStation bindPhoneStation = Router.RouteFactory.getBindPhoneStation(getIntent());
    boolean checkPassword = bindPhoneStation.isNeedCheckPassword();
    // Target to launch once binding finishes or is skipped; when it is null the activity just
    // finishes.
    station = (Station) bindPhoneStation.getFinishJumpStation();

    // The password step comes first only when the route asks for it and the account already has a
    // password. Otherwise the flow starts at the verify-code step, which here may be skipped but
    // not backed out of.
    if (checkPassword && AccountManager.getAccount().isPasswordExist()) {
      showFirstFragment(new BindPhoneInputPasswordFragment());
    } else {
      VerifyCodeFragment2 firstFragment = new VerifyCodeFragment2();
      Bundle firstFragmentBudle = new Bundle();
      firstFragmentBudle.putString("extra_string_title", getString(R.string.account_bind_phone_title));
      firstFragmentBudle.putInt("EXTRA_int_request_code_type", 0);
      firstFragmentBudle.putBoolean("extra_boolean_can_skip", true);
      firstFragmentBudle.putBoolean("extra_boolean_can_back", false);
      firstFragment.setArguments(firstFragmentBudle);
      showFirstFragment(firstFragment);
    }

    taskExecutor = new com.shizhefei.task.TaskHelper<>();
    // One listener receives both the password and verify-code events that the fragments post
    // through this activity's bus.
    com.shizhefei.eventbus.EventBus.withActivity(this).register(eventListener = new BindPhoneEventListener());
  }

  @Override
  protected void initInjector() {
    super.initInjector();
    // Fills the injected accountUseCase, which every use case created below receives.
    AccountComponent.builder()
        .applicationComponent(getApplicationComponent())
        .build()
        .inject(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    com.shizhefei.eventbus.EventBus.withActivity(this).unregister(eventListener);
    taskExecutor.destroy();
  }

  /**
   * Handles the events of both steps, so every step funnels into this activity's task helper.
   */
  private class BindPhoneEventListener implements BindPhoneInputPasswordEvent, VerifyCodeEvent {

    @Override
    public void onCompleteVerifyCode(String authorization, String phone) {
      taskExecutor.execute(new VerifyCodeBindPhoneUseCase(accountUseCase, authorization, phone), new VerifyCodeBindTask());
    }

    @Override
    public void skipVerifyCode() {
      if (station != null) {
        // When the app_close_change_mode preference is true, the stored relation change type is
        // removed and a mode change to 1 runs instead of launching the station. In both cases
        // finish() is called right after, without waiting for the task.
        if (BaseApplication.getInstance().getPreferences().getBoolean("app_close_change_mode", false)) {
          AppPreferences.getInstance().remove("relation_change_type_key");
          taskExecutor.execute(new RelationModeChangeUseCase(accountUseCase, 1), new RelationModeChangeTask(BindPhoneActivity.this, 1));
        } else {
          station.launch(BindPhoneActivity.this);
        }
      }
      finish();
    }

    @Override
    public void onCompletePassword(String password) {
      taskExecutor.execute(new BindPhonePasswordUseCase(accountUseCase, password), new PasswordBindTask());
    }

  }

  /**
   * Callback for the verify-code bind; its success path repeats the continuation used by
   * skipVerifyCode.
   */
  private class VerifyCodeBindTask extends com.shizhefei.task.Callback<Void> {

    private LoadingDialog loadingDialog;

    @Override
    public void onPreExecute(Object callbackTag) {
      super.onPreExecute(callbackTag);
      loadingDialog = LoadingDialog.create(BindPhoneActivity.this);
      LoadingDialog dialog = loadingDialog;
      if (!(dialog instanceof Dialog)) {
        dialog.show();
      } else {
        VdsAgent.showDialog((Dialog) dialog);
      }
    }

    @Override
    public void onPostExecute(Object callbackTag, com.shizhefei.task.Code resultType, Exception error, Void data) {
      // Dismissed first on every result, before the branch on the result code.
      loadingDialog.dismiss();
      switch (resultType) {
        case SUCCESS:
          if (station != null) {
            if (BaseApplication.getInstance().getPreferences().getBoolean("app_close_change_mode", false)) {
              AppPreferences.getInstance().remove("relation_change_type_key");
              taskExecutor.execute(new RelationModeChangeUseCase(accountUseCase, 1), new RelationModeChangeTask(BindPhoneActivity.this, 1));
            } else {
              station.launch(BindPhoneActivity.this);
            }
          }
          finish();
          break;
        case EXCEPTION:
          if (error instanceof ServerException) {
            ApiError apiError = ((ServerException) error).getApiError();
            // For these two server codes the verify-code fragment is told to clear its entered
            // code, and then the error is still reported.
            if (apiError.getCode() == 602010 || apiError.getCode() == 520006) {
              com.shizhefei.eventbus.EventBus.withActivity(BindPhoneActivity.this).postMain(VerifyCodeCleanEvent.class)
                  .cleanCode();
            }
          }
          ErrorHandler.handle(BindPhoneActivity.this, error);
          break;
        // Any other result code is ignored.
        default:
          break;
      }
    }

  }

  /**
   * Callback for the password check; success moves the flow forward instead of finishing.
   */
  private class PasswordBindTask extends com.shizhefei.task.Callback<Void> {

    private LoadingDialog loadingDialog;

    @Override
    public void onPreExecute(Object callbackTag) {
      super.onPreExecute(callbackTag);
      loadingDialog = LoadingDialog.create(BindPhoneActivity.this);
      LoadingDialog dialog = loadingDialog;
      if (!(dialog instanceof Dialog)) {
        dialog.show();
      } else {
        VdsAgent.showDialog((Dialog) dialog);
      }
    }

    @Override
    public void onPostExecute(Object callbackTag, com.shizhefei.task.Code resultType, Exception error, Void data) {
      loadingDialog.dismiss();
      switch (resultType) {
        case SUCCESS:
          // Pushed with a title and a hint only, without the request-code, skip or back extras
          // given to the first-step fragment.
          VerifyCodeFragment2 checkPhoneFragment = new VerifyCodeFragment2();
          Bundle checkPhoneFragmentBudle = new Bundle();
          checkPhoneFragmentBudle.putString("extra_string_title", getString(R.string.account_bind_phone_first_title));
          checkPhoneFragmentBudle.putString("extra_charsequence_hint_message", getString(R.string.account_bind_phone_second_message));
          checkPhoneFragment.setArguments(checkPhoneFragmentBudle);
          pushFragmentAnimated(checkPhoneFragment);
          break;
        case EXCEPTION:
          if (error instanceof ServerException) {
            ApiError apiError = ((ServerException) error).getApiError();
            // On this server code the password fragment empties and refocuses its field through
            // BindPhoneInputCleanEvent before the error is shown.
            if (apiError.getCode() == 602028) {
              com.shizhefei.eventbus.EventBus.withActivity(BindPhoneActivity.this).postMain(BindPhoneInputCleanEvent.class)
                  .cleanPassword();
            }
          }
          ErrorHandler.handle(BindPhoneActivity.this, error);
          break;
        default:
          break;
      }
    }

  }


}
