package com.ixvirio.app.common.view.activity;

import com.dorrotro.common.router.AnimalStation;
import com.ixvirio.app.ui.dialog.LoadingDialog;

/**
 * The old versions' base screen: the build's {@link BaseActivity} (with the old dependency hooks),
 * a waiting dialog and an exit transition.
 */
public abstract class LightBaseActivity extends BaseActivity {
    private LoadingDialog waitingDialog;
    /**
     * The transition handed to {@link #onExitAnimation(int)} when the screen finishes: an
     * AnimalStation animation type, or 0 for the station's own back animation.
     */
    protected int mTransitionFlag;
    /**
     * 1 where the screen may open without a signed-in account.
     */
    protected int noCheckLogin;
    /**
     * The component that a screen builds for itself in {@link #initInjector()}.
     */
    protected Object component;

    /**
     * The activity component that a screen's own component builds on.
     */
    protected com.ixvirio.app.common.internal.di.components.ActivityComponent getActivityComponent() {
        return getComponent();
    }

    public void showWaiting(String message, boolean cancelable) {
        if (waitingDialog == null) {
            waitingDialog = LoadingDialog.create(this);
        }
        waitingDialog.setMessage(message);
        waitingDialog.setCancelable(cancelable);
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    /**
     * Shows the screen's load state; {@code 1} is a failed load, told in a toast.
     */
    protected void showStateView(int state) {
        if (state == 1) {
            android.widget.Toast.makeText(this, com.ixvirio.app.R.string.state_load_error, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void hideWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        onExitAnimation(mTransitionFlag);
    }

    /**
     * Closes the screen with the given exit transition (an AnimalStation animation type).
     */
    public void finishWithTransition(int flag) {
        mTransitionFlag = flag;
        finish();
    }

    /**
     * Plays the screen's exit transition; a screen with its own pair of animations overrides it.
     */
    public void onExitAnimation(int flag) {
        if (flag != 0) {
            AnimalStation.overridePendingTransition(this, flag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        onLeave();
    }

    /**
     * Called each time the screen leaves the front.
     */
    public void onLeave() {
    }

    @Override
    protected void onDestroy() {
        hideWaiting();
        super.onDestroy();
    }
}
