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
        setupActivityComponent();
        initInjector();
        setContentView(getLayoutId());
        initTitleBar();
    }

    protected abstract int getLayoutId();

    /**
     * Builds what the screen injects, before its layout is set.
     */
    protected void setupActivityComponent() {
    }

    /**
     * Injects the screen's members, after its component and before its layout.
     */
    protected void initInjector() {
    }

    protected void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        titleBarView = titleBar;
        if (titleBar != null) {
            titleBar.setLeftButtonClickListener(v -> onLeftButtonClick());
        }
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
        finish();
    }

    public void closeActivity() {
        finish();
    }
}
