/*
 * Shows the invite-code input step of registration. A watcher enables the next-step button only
 * while the field is non-empty. Clicking the button posts the code as typed to
 * RegisterCheckInviteCodeEvent on the main thread through the activity's event bus.
 */
package com.ixvirio.app.account.controller;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.shizhefei.eventbus.EventBus;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.view.SimpleTextWatcher;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.ui.component.view.CleanableEditText;
import com.ixvirio.app.utils.extras.ClickGuard;

/**
 * @Title :  用于邀请码输入的界面
 */
public class InviteCodeFragment extends MoreStepFragment {

    private View rootView;
    private TitleBarView titleBar;

    private CleanableEditText inviteCodeEditText;
    private Button nextStepButton;

    private View.OnClickListener nextStepClickListener = new ClickGuard.OnSafeClickListener() {
        // Unlike the other steps, this listener does not check which view was clicked. It relies
        // on being attached only to nextStepButton.
        @Override
        protected void onSafeClick(View v) {
            EventBus.withActivity(InviteCodeFragment.this.getActivity()).postMain(RegisterCheckInviteCodeEvent.class).onCompleteInputInvite(inviteCodeEditText.getText().toString());
        }
    };


    /**
     * Does not call super, unlike the other fragments' watchers. It only recomputes the button
     * state.
     */
    private TextWatcher inviteCodeWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            updateNextButtonState();
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.account_fragment_check_invite_code, container, false);
        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);

        inviteCodeEditText = (CleanableEditText) rootView.findViewById(R.id.registerinputphone_phone_editText);
        inviteCodeEditText.addTextChangedListener(inviteCodeWatcher);
        nextStepButton = (Button) rootView.findViewById(R.id.registerinputphone_nextStep_button);
        nextStepButton.setOnClickListener(nextStepClickListener);
        // Starts disabled because the field begins empty and the watcher reacts only to changes.
        nextStepButton.setEnabled(false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * TextUtils.isEmpty treats only an empty string as empty, so a code made of spaces still
     * enables the button and is sent unchanged.
     */
    private void updateNextButtonState() {
        String inviteCode = inviteCodeEditText.getText().toString();
        if (TextUtils.isEmpty(inviteCode)) {
            nextStepButton.setEnabled(false);
        } else {
            nextStepButton.setEnabled(true);
        }
    }

}
