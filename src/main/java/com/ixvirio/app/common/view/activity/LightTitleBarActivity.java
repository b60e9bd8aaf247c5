package com.ixvirio.app.common.view.activity;

import android.os.Bundle;

import com.ixvirio.app.R;
import com.ixvirio.app.common.view.widget.TitleBarView;

/**
 * An old base screen with its layout and the old title bar (view id {@code titleBar}), whose left button
 * goes back.
 */
public abstract class LightTitleBarActivity extends LightBaseActivity {
    protected TitleBarView titleBar;
    /** The same title bar, under the name some old screens use. */
    protected TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initTitleBar();
    }

    protected abstract int getLayoutId();

    protected void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        titleBarView = titleBar;
        if (titleBar != null) {
            titleBar.setLeftButtonClickListener(v -> onLeftButtonClick());
        }
    }

    /**
     * The component the old singleton screens build on: the application's.
     */
    protected com.ixvirio.app.common.internal.di.components.ApplicationComponent getSingletonComponent() {
        return getApplicationComponent();
    }

    /**
     * The title bar's left button: back.
     */
    public void onLeftButtonClick() {
        onBack();
    }

    /**
     * Back from the title bar.
     */
    public void onBack() {
        handleBack();
    }

    public void handleBack() {
        goBack();
    }

    /**
     * The title bar's back button.
     */
    public void goBack() {
        finishWithResult();
    }

    /**
     * Closes the screen; a screen that hands back a result sets it here first, or in
     * {@link #close()}.
     */
    public void finishWithResult() {
        close();
    }

    /**
     * The back key; a screen that plays its own way out overrides this.
     */
    public void handleBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    public void closeActivity() {
        finish();
    }

    public void close() {
        finish();
    }
}
