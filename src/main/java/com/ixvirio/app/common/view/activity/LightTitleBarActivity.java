package com.ixvirio.app.common.view.activity;

import android.os.Bundle;

import com.ixvirio.app.R;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.router.Router;

/**
 * An old base screen with its layout and the old title bar (view id {@code titleBar}), whose left button
 * goes back.
 */
public abstract class LightTitleBarActivity extends LightBaseActivity {
    protected TitleBarView titleBar;
    /** The same title bar, under the name some old screens use. */
    protected TitleBarView titleBarView;
    /** The station this screen was opened with: the page it came from. */
    protected Router.FromStation pageExtras;
    /** The same station, under the name some old screens use. */
    protected Router.FromStation pageInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageExtras = Router.from(new Router.FromStation(), getIntent());
        pageInfo = pageExtras;
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initTitleBar();
        setupTitleBar();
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
     * The screen's own title bar buttons, once the bar is found.
     */
    protected void setupTitleBar() {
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

    /**
     * Closes the screen; a screen that tells others of what it did posts its event after this.
     */
    public void finishAndNotify() {
        finish();
    }

    public void closeActivity() {
        finish();
    }

    public void close() {
        finish();
    }
}
