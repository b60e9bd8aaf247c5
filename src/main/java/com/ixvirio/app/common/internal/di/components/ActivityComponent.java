package com.ixvirio.app.common.internal.di.components;

import android.app.Activity;

import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.data.repository.MessageRepository;
import com.ixvirio.app.domain.internal.di.PerActivity;

import dagger.Component;

/**
 * A base component upon which fragment's components may depend.
 * Activity-level components should extend this component.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent extends MessageRepository {
    //Exposed to sub-graphs.
    Activity activity();

    ConfigRepository configRepository();
}
