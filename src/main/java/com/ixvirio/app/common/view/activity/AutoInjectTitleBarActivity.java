package com.ixvirio.app.common.view.activity;

import com.ixvirio.app.common.internal.di.AutoInjector;
import com.ixvirio.app.common.internal.di.components.ActivityComponent;

/**
 * An old title-bar screen that keeps its activity component at hand for the parts it builds, and
 * fills its {@code @Inject} fields ({@link AutoInjector}).
 */
public abstract class AutoInjectTitleBarActivity extends LightTitleBarActivity {
    protected ActivityComponent activityComponent;

    @Override
    protected void setupActivityComponent() {
        activityComponent = getComponent();
        AutoInjector.inject(this, activityComponent);
    }
}
