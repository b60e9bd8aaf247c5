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
    /**
     * The same title bar, under the name some old screens use.
     */
    protected TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent();
        setContentView(getLayoutId());
        initTitleBar();
    }

    protected abstract int getLayoutId();

    /**
     * Builds what the screen injects, before its layout is set.
     */
    protected void setupActivityComponent() {
    }

    protected void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        titleBarView = titleBar;
        if (titleBar != null) {
            titleBar.setLeftButtonClickListener(v -> goBack());
        }
    }

    /**
     * The title bar's back button.
     */
    public void goBack() {
        finish();
    }
}
