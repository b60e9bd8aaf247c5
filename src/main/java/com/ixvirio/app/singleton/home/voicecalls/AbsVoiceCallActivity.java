/*
 * Hosts the shared screen for a voice-call flow. It keeps the display on, pads the root frame
 * below the status bar, and wires the exit button to back navigation. It hands itself to a
 * presenter that each subclass supplies through getPresenter(), attaching it in onCreate and
 * detaching it in onDestroy. The presenter drives the screen through the view methods here,
 * switching between a lazily inflated loading layout and a VoiceCallFragment that is added or
 * shown inside the root frame. Gift, card-timeout and duration events reach the fragment only
 * while it exists and is not hidden.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.common.util.ActivityHelper;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.domain.model.notification.CallStatus;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.VoiceMatchComponent;
import com.ixvirio.app.singleton.home.voicecalls.presenter.BaseContract;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.ToastUtils;
import com.ixvirio.app.utils.SoundHelper;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import javax.inject.Inject;

public abstract class AbsVoiceCallActivity extends BaseActivity implements BaseContract.BaseView {
    
    /**
     * Used by finishDelayed; its posts carry this activity as token so onDestroy can drop them all
     * in one call.
     */
    @Inject
    Handler handler;
    /**
     * Created or recovered in showCallFragment, or looked up by tag on restore; null until then,
     * which every forwarding method checks through isCallFragmentVisible.
     */
    protected VoiceCallFragment voiceCallFragment;
    protected View exitButton;
    /**
     * Assigned only when showLoadingLayout first inflates the loading layout, so it is null before
     * that.
     */
    @Nullable
    protected TextView introductionText;
    private FrameLayout rootView;
    /**
     * Inflated once by showLoadingLayout and afterwards only toggled between visible and gone.
     */
    protected ConstraintLayout loadingLayout;
    protected VoiceMatchComponent voiceMatchComponent;

    /**
     * A subclass may return another layout, but it must still contain a root_view FrameLayout
     * holding a btn_voice_exit view, since initRootView and bindExitButton look both up.
     */
    protected int getLayoutId() {
        return R.layout.activity_voice_call_match;
    }

    @Override
    protected void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display awake the whole time this window is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Close when restored from a saved state
        if (bundle != null) {
            // finish() does not return from onCreate, so the setup below still runs and the
            // presenter is still attached and started with the restored bundle.
            finish();
        }
        // The content view must be set before initRootView and bindExitButton, because both look
        // up views in it.
        setContentView(getLayoutId());
        initRootView();
        // Check if we're being restored from a previous state and then we don't need to add the fragment again.
        if (bundle != null) {
            // Restore value of members from saved state
            voiceCallFragment = (VoiceCallFragment) getSupportFragmentManager().findFragmentByTag(VoiceCallFragment.TAG);
        }
        // Looked up inside rootView, so the exit button must be a descendant of the root frame.
        bindExitButton(rootView);
        // attachView comes before start, which receives the saved bundle (null on a fresh launch)
        // and the launch intent.
        getPresenter().attachView(this);
        getPresenter().start(bundle, getIntent());
    }


    @Override
    public void initRootView() {
        ActivityHelper.applyTranslucentStatusBar(this, null);
        rootView = (FrameLayout) findViewById(R.id.root_view);
        // Below API 19 the root keeps its layout padding; from API 19 the top padding becomes the
        // status bar height while left, right and bottom are kept, so content starts below the
        // status bar area.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        } else {
            rootView.setPadding(rootView.getPaddingLeft(), ActivityHelper.getStatusBarHeight(this), rootView.getPaddingRight(), rootView.getPaddingBottom());
        }
    }

    @CallSuper
    protected void bindExitButton(@NonNull final View contentView) {
        exitButton = contentView.findViewById(R.id.btn_voice_exit);
        // The exit button behaves exactly like the back key, including any onBackPressed override
        // in a subclass.
        exitButton.setOnClickListener(view -> onBackPressed());
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    @Override
    public void showToast(String message) {
        // Every toast here lasts 2000 ms; showToastRes and showReportSuccess both route through
        // this method.
        ToastUtils.show(this, message, 2000L);
    }

    @Override
    public void showToastRes(@StringRes int messageId) {
        showToast(getString(messageId));
    }


    @Override
    public void showLoadingLayout() {
        // Starting the transition first lets AutoTransition animate the changes this method makes
        // to rootView.
        TransitionManager.beginDelayedTransition(rootView, new AutoTransition());
        if (loadingLayout == null) {
            // Inflated with attachToRoot false so rootView supplies the layout params, then added
            // as the last child so it draws above the views already in the frame.
            loadingLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.layout_voice_matcing_loading, rootView, false);
            introductionText = (TextView) loadingLayout.findViewById(R.id.tv_introduction_wheel);
            SimpleDraweeView progressBar = (SimpleDraweeView) loadingLayout.findViewById(R.id.progressBar);
            ImageLoader.with(this).load(R.raw.loading).setAutoPlayAnimations(true).into(progressBar);
            rootView.addView(loadingLayout);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // The call fragment is hidden rather than removed, so showCallFragment can show the same
        // instance again with new person info.
        if (isCallFragmentVisible()) {
            getSupportFragmentManager().beginTransaction().hide(voiceCallFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onGiftReceived(CallStatus callStatus, int gameId) {
        if (isCallFragmentVisible()) {
            voiceCallFragment.onGiftReceived(callStatus, gameId);
        }
    }

    @Override
    public void endCall() {
        if (isCallFragmentVisible()) {
            voiceCallFragment.checkGameCardStatus();
        }
    }

    @Override
    public void onCardTimeout(CallEvent callEvent) {
        if (isCallFragmentVisible()) {
            voiceCallFragment.onCardTimeout(callEvent);
        }
    }

    @Override
    public long getCallDuration() {
        // Returns the fragment's elapsed seconds, or -1 when there is no fragment or it is hidden,
        // so a negative value means no running call.
        if (isCallFragmentVisible()) {
            return voiceCallFragment.getElapsedSeconds();
        }
        return -1L;
    }

    @Override
    public void setCallDuration(long duration) {
        // Handed to the fragment's extendCountdown; silently dropped when the fragment is absent
        // or hidden.
        if (isCallFragmentVisible()) {
            voiceCallFragment.extendCountdown(duration);
        }
    }

    @CallSuper
    @Override
    public void showCallFragment(@NonNull PersonInfoEntity personInfoEntity, int duration) {
        TransitionManager.beginDelayedTransition(rootView, new AutoTransition());
        // Three cases. With no field yet, a fragment left under the tag is reused, or else a new
        // one is built from the person and duration; it is then added and shown. An added, hidden
        // fragment is rebound to the new person and shown. A visible fragment is left as it is,
        // and duration goes unused.
        if (voiceCallFragment == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            voiceCallFragment = (VoiceCallFragment) fragmentManager.findFragmentByTag(VoiceCallFragment.TAG);
            if (voiceCallFragment == null) {
                voiceCallFragment = VoiceCallFragment.newInstance(personInfoEntity, duration);
            }
            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, at the cost of the change being lost if the activity is then recreated.
            fragmentTransaction
                    .add(R.id.root_view, voiceCallFragment, VoiceCallFragment.TAG)
                    .show(voiceCallFragment).commitAllowingStateLoss();
        } else if (voiceCallFragment.isAdded() && voiceCallFragment.isHidden()) {
            voiceCallFragment.bindPersonInfo(personInfoEntity);
            getSupportFragmentManager().beginTransaction().show(voiceCallFragment).commitAllowingStateLoss();
        }
        // The loading layout is hidden and the sound played in every case, including when the
        // fragment was already visible.
        hideLoadingLayout();
        SoundHelper.getInstance(this).playWithSettings(1);
    }

    public void hideLoadingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isCallFragmentVisible() {
        // True for any non-null fragment not marked hidden, which includes a newly created one
        // whose add transaction has not yet executed.
        return voiceCallFragment != null && !voiceCallFragment.isHidden();
    }

    @Override
    public void showReportSuccess() {
        showToast(getString(R.string.toast_report_success));
    }

    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            showProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    public void showProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
        }
        // Cancelable and message are reset on every show, so earlier settings on the reused dialog
        // do not carry over.
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage("");
        // Skips a second show while the dialog is already showing, and any show once the activity
        // is finishing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            if (!(loadingDialog instanceof Dialog)) {
                loadingDialog.show();
            } else {
                VdsAgent.showDialog((Dialog) loadingDialog);
            }
        }
    }

    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finishDelayed(int delay) {
        // The activity passed as token ties this runnable to removeCallbacksAndMessages(this) in
        // onDestroy; the target is on the uptime clock, so delay counts milliseconds from now,
        // excluding deep sleep.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Calls the superclass onBackPressed directly, bypassing any onBackPressed
                // override in this class's subclasses.
                AbsVoiceCallActivity.super.onBackPressed();
            }
        }, this, SystemClock.uptimeMillis() + delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the presenter is detached, the dialog is dismissed and any pending
        // finishDelayed post is dropped.
        getPresenter().detachView();
        dismissProgressDialog();
        handler.removeCallbacksAndMessages(this);
    }

    /**
     * Called twice in onCreate and again in onDestroy, so it must return the same usable presenter
     * each time from onCreate onward.
     */
    protected abstract BaseContract.BasePresenter getPresenter();

    @Override
    public Context getActivityContext() {
        return this;
    }
}
