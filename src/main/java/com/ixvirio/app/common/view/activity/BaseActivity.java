package com.ixvirio.app.common.view.activity;

import android.os.Bundle;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.AnimalStation;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.ui.widget.dialog.TipDialog;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.internal.di.HasComponent;
import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.components.DaggerActivityComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.feature.skinlib.SkinManager;

/**
 * Base activity of the app's own screens: it reads the station the screen was opened with (title,
 * left button, back transition), builds the ActivityComponent that the screen's fragments build
 * on, and offers the block loading dialog.
 */
public abstract class BaseActivity extends BaseCompatActivity implements HasComponent<ActivityComponent> {

    /**
     * The station this screen was opened with; a plain BaseStation read from the intent.
     */
    protected BaseStation baseStation;

    /**
     * The AnimalStation transition played when the screen finishes; starts as the station's back
     * animation.
     */
    protected int backAnimType;

    /**
     * The old screens' transition (the old launcher's is 0, none): played when the screen finishes in
     * place of the station's back animation; -1 keeps the station's.
     */
    protected int transitionType = -1;

    private ActivityComponent mActivityComponent;

    /**
     * The component an old screen builds for itself, which its fragments take as their parent.
     */
    private Object screenComponent;

    private TipDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        baseStation = Router.getBaseStationFromIntent(getIntent());
        backAnimType = baseStation.getBackAnimal();
        initializeInjector();
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    /**
     * Builds the activity component; subclasses that inject themselves call super first.
     */
    protected void initializeInjector() {
        mActivityComponent = DaggerActivityComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build();
        setupActivityComponent();
        initInjector();
        injectDependencies();
        injectComponent();
    }

    /**
     * The old screens' hooks, run in this order once the activity component is built and before
     * the layout is set: a screen builds its own component, then injects its members.
     */
    protected void setupActivityComponent() {
    }

    protected void initInjector() {
    }

    protected void injectDependencies() {
    }

    protected void injectComponent() {
    }

    /**
     * Keeps {@code component} as this screen's own component, for its fragments, and returns it.
     */
    protected <C> C keepComponent(C component) {
        screenComponent = component;
        return component;
    }

    public Object getScreenComponent() {
        return screenComponent;
    }

    protected ApplicationComponent getAppComponent() {
        return getApplicationComponent();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    @Override
    public ActivityComponent getComponent() {
        return mActivityComponent;
    }

    protected ApplicationComponent getApplicationComponent() {
        return BaseApplication.getApplicationComponent();
    }

    /**
     * Status bar text colour for the current skin: dark text on the default (light) skin.
     */
    protected void setStatusBar() {
        if (SkinManager.getInstance().isDefaultSkin()) {
            StatusBarHelper.setStatusBarLightMode(this);
        } else {
            StatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        AnimalStation.overridePendingTransition(this, transitionType >= 0 ? transitionType : backAnimType);
    }

    @Override
    protected void onWindowFirstShow() {
        super.onWindowFirstShow();
        onLaunchComplete();
        startupFlow();
    }

    /**
     * The old screens' hook: the screen's launch is complete, its window shows.
     */
    public void onLaunchComplete() {
    }

    /**
     * The old launcher's hook: its start-up flow, run once its window first shows.
     */
    protected void startupFlow() {
    }

    /**
     * Shows the blocking loading dialog
     */
    public void showBlockLoading() {
        if (loadingDialog == null) {
            loadingDialog = new TipDialog.Builder(this).setIconType(1).create();
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * Hides the blocking loading dialog; does nothing when it was never shown.
     */
    public void hideBlockLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideBlockLoading();
        super.onDestroy();
    }
}
