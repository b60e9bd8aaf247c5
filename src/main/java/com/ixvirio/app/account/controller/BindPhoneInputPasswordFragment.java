/*
 * Shows the password step of phone binding: a password field whose content enables the next
 * button, a forgot-password link and a back button. A password of at least six characters is sent
 * to the host activity as a BindPhoneInputPasswordEvent. The fragment listens for
 * BindPhoneInputCleanEvent so the host can empty the field after a failed check. The clean
 * listener is registered in onCreateView and unregistered in onDestroyView.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.view.PasswordView;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.extras.ClickGuard;
import com.ixvirio.router.Router;

public class BindPhoneInputPasswordFragment extends MoreStepFragment {

  private View rootView;

  private Button nextButton;
  private View forgetPasswordView;
  private TitleBarView titleBar;
  private PasswordView passwordView;

  private PasswordCleanListener cleanListener;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.account_fragment_bindphoneinputpassword, container, false);
    titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
    nextButton = (Button) rootView.findViewById(R.id.bindphoneinputpassword_nextStep_button);
    passwordView = (PasswordView) rootView.findViewById(R.id.bindphoneinputpassword_passwordView);
    forgetPasswordView = rootView.findViewById(R.id.bindphoneinputpassword_forgetPassword_view);

    passwordView.setHintText(R.string.account_input_ixvirio_password_hint);
    // Starts disabled; passwordWatcher enables it once the field holds at least one character.
    nextButton.setEnabled(false);
    titleBar.setLeftButtonClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        goBack();
      }
    });
    passwordView.addTextWatcher(passwordWatcher);

    nextButton.setOnClickListener(clickListener);
    forgetPasswordView.setOnClickListener(clickListener);

    // Registered on each view creation and removed in onDestroyView, so each registration is
    // paired with one removal.
    com.shizhefei.eventbus.EventBus.withActivity(getActivity()).register(cleanListener = new PasswordCleanListener());
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    com.shizhefei.eventbus.EventBus.withActivity(getActivity()).unregister(cleanListener);
  }

  /**
   * Shared by the next button and the forgot-password view; the clicked view's identity picks the
   * action.
   */
  private View.OnClickListener clickListener = new ClickGuard.OnSafeClickListener() {
    @Override
    protected void onSafeClick(View view) {
      if (view == nextButton) {
        String password = passwordView.getPasswordText().toString();
        // The button enables at one character, but shorter passwords are stopped here with a
        // one-second hint. For example, a five-character entry never reaches the activity.
        if (password.length() < 6) {
          LoadingDialog.showHint(getContext(), R.string.account_input_password_less_than_six, 1000L);
          return;
        }
        com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(BindPhoneInputPasswordEvent.class)
            .onCompletePassword(password);
      } else if (view == forgetPasswordView) {
        Router.RouteFactory.forgetPasswordStation().start(BindPhoneInputPasswordFragment.this);
      }
    }
  };

  /**
   * Keeps the next button in step with the field: empty disables it, any text enables it.
   */
  private TextWatcher passwordWatcher = new SimpleTextWatcher() {
    @Override
    public void afterTextChanged(Editable s) {
      super.afterTextChanged(s);
      nextButton.setEnabled(passwordView.getPasswordText().length() > 0);
    }
  };

  private class PasswordCleanListener implements BindPhoneInputCleanEvent {

    @Override
    public void cleanPassword() {
      // Empties the field and moves focus back to it so the password can be typed again.
      passwordView.setPasswordText("");
      passwordView.requestFocus();
    }
  }
}
