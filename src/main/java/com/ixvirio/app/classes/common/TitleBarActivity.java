package com.ixvirio.app.classes.common;

import android.os.Bundle;

import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.router.BaseStation;
import com.ixvirio.router.Router;

/**
 * The base of the old lock and settings screens: a screen with its layout and the old title bar, the
 * station it was opened with, and its way out.
 */
public abstract class TitleBarActivity extends LightTitleBarActivity {
    /**
     * The station this screen was opened with (where it was opened from, its title).
     */
    protected BaseStation routeStation;
    /**
     * The screen's exit transition, an AnimalStation animation type (1 slides down, 2 slides back to
     * the right); 0 keeps the default.
     */
    protected int backMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        routeStation = Router.from(new BaseStation(), getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Shows the screen's data again each time it comes to the front.
     */
    protected void refreshData() {
    }

    public void showLoadingDialog(String message, boolean cancelable) {
        showWaiting(message, cancelable);
    }

    public void dismissLoadingDialog() {
        hideWaiting();
    }

    @Override
    public void onExitAnimation(int flag) {
        super.onExitAnimation(backMode != 0 ? backMode : flag);
    }
}
