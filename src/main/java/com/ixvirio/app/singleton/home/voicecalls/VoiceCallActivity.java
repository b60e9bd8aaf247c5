/*
 * Runs a voice call screen on top of AbsVoiceCallActivity, giving the base class its injected
 * presenter. The presenter drives the screen through the view callbacks: showCallingProgress shows
 * a waiting layout, showIncomingCall adds a ringing overlay with refuse and answer buttons,
 * showCallFragment switches to the call, and showCallEvents feeds the gift panel. SoundHelper
 * entry 6 is started by the progress and incoming paths and stopped when the call fragment shows
 * and in onDestroy. Back press either asks before leaving a running call or cancels matching at
 * once.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;
import com.ixvirio.app.singleton.home.internal.di.components.VoiceMatchComponent;
import com.ixvirio.app.singleton.home.voicecalls.presenter.BaseContract;
import com.ixvirio.app.singleton.home.voicecalls.presenter.VoiceCallContract;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.SoundHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * Voice call Activity
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class VoiceCallActivity extends AbsVoiceCallActivity implements VoiceCallContract.VoiceCallView {

    // Returned by getPresenter, so the base class and this class share one presenter instance. It
    // is filled by component.inject in setupActivityComponent.
    @Inject
    VoiceCallContract.VoiceCallPresenter presenter;

    // Non-null once showIncomingCall has run, which tells showCallFragment that an overlay has to
    // be removed. It is not reset after removal.
    private View incomingCallView;

    private MessageDialog incomingCallDialog;

    @Override
    protected BaseContract.BasePresenter getPresenter() {
        return getVoiceCallPresenter();
    }

    @Override
    protected void setupActivityComponent() {
        VoiceMatchComponent component = HomeComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build();
        // The component is stored in the base class field before injection, so the base class can
        // reuse it.
        voiceMatchComponent = component;
        component.inject(this);
    }

    protected VoiceCallContract.VoiceCallPresenter getVoiceCallPresenter() {
        return this.presenter;
    }

    @Override
    public void showCallEvents(List<CallEvent> callEvents) {
        // Events that arrive while the call fragment is hidden are dropped, not queued.
        if (isCallFragmentVisible()) {
            voiceCallFragment.showGiftPanel(callEvents);
        }
    }

    @Override
    public void showCallingProgress() {
        showLoadingLayout();

        // Reuses the base class's loading layout: hides the introduction text and replaces the
        // progress label with the voice call one.
        loadingLayout.findViewById(R.id.tv_introduction_wheel).setVisibility(View.GONE);
        ((TextView) loadingLayout.findViewById(R.id.tv_progress_label)).setText(R.string.label_progress_voice_call);

        // Starts entry 6 with vibration. It keeps sounding until showCallFragment or onDestroy
        // stops it.
        SoundHelper.getInstance(this).playWithVibration(6, true);
    }

    @Override
    public void showCallFragment(@NonNull PersonInfoEntity target, int count) {
        super.showCallFragment(target, count);

        // Only runs when an incoming overlay was shown. It also restores the exit button that
        // showIncomingCall hid.
        if (null != incomingCallView) {
            getRootView().removeView(incomingCallView);
            exitButton.setVisibility(View.VISIBLE);
        }

        SoundHelper.getInstance(this).stop(6);
    }

    @Override
    public void showIncomingCall(PersonInfoEntity caller) {
        // Inflated with attachToRoot false and added explicitly below. A null caller shows an
        // empty nickname.
        incomingCallView = getLayoutInflater().inflate(R.layout.layout_incoming_call, getRootView(), false);
        ((TextView) incomingCallView.findViewById(R.id.tv_caller_nickname)).setText(
                null != caller ? caller.getNickname() : ""
        );

        incomingCallView.findViewById(R.id.btn_refuse_call).setOnClickListener(view -> {
            presenter.refuseCall();
            // Refusing tells the presenter first and then closes the screen.
            finish();
        });

        incomingCallView.findViewById(R.id.btn_answer_call).setOnClickListener(view -> {
            // The call is accepted only once RECORD_AUDIO is granted. On denial nothing happens
            // and the overlay stays up.
            com.yanzhenjie.permission.AndPermission.with(this, new String[]{"android.permission.RECORD_AUDIO"})
                    .onGranted(permissions -> presenter.acceptCall())
                    .start();
        });

        getRootView().addView(incomingCallView);
        exitButton.setVisibility(View.GONE);

        SoundHelper.getInstance(this).playWithVibration(6, true);
    }

    @Override
    public void onBackPressed() {
        if (isCallFragmentVisible()) {
            // Kept in a field so onDestroy can dismiss it if the activity ends while it is still
            // showing.
            incomingCallDialog = new MessageDialog(this.getActivityContext());
            incomingCallDialog.setMessage(R.string.text_cancel_voice_match_confirm);
            incomingCallDialog.setNegativeButton(R.string.cancel, (dialog, view) -> dialog.dismiss());
            incomingCallDialog.setPositiveButton(R.string.exit_call, (dialog, view) -> {
                // The elapsed seconds are read when exit is confirmed, not when the dialog opened.
                presenter.exitCall(voiceCallFragment.getElapsedSeconds());
                dialog.dismiss();
                finishDelayed(0);
            });
            incomingCallDialog.show();
        } else {
            // With no running call, back press cancels matching and finishes without asking.
            this.presenter.cancelMatch();
            finishDelayed(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops entry 6 in case the screen ends while still ringing or waiting.
        SoundHelper.getInstance(this).stop(6);
        if (null != incomingCallDialog && incomingCallDialog.isShowing()) {
            incomingCallDialog.dismiss();
        }
    }

}
