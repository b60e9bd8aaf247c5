/*
 * Adapts ActivityModule to a Dagger Factory. get() forwards through provideInstance to
 * proxyActivity, which asks the module on each call and caches nothing itself.
 */
package com.ixvirio.app.common.internal.di.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's Activity by delegating to the module method.
 */
public final class ActivityModule_ActivityFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityModule_ActivityFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideInstance(module);
    }

    public static Activity provideInstance(ActivityModule module) {
        return proxyActivity(module);
    }

    public static ActivityModule_ActivityFactory create(ActivityModule module) {
        return new ActivityModule_ActivityFactory(module);
    }

    /**
     * A null activity stored in the module surfaces here, on first use, as a NullPointerException
     * carrying this message.
     */
    public static Activity proxyActivity(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.activity(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
