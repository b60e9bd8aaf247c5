package com.ixvirio.app.common.internal.di.components;

import com.ixvirio.app.common.internal.di.modules.FragmentModule;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.data.repository.UrlConfig;
import com.ixvirio.app.domain.internal.di.PerFragment;

import dagger.Component;

/**
 * The component of one fragment, built on the component of its host activity.
 */
@PerFragment
@Component(dependencies = ActivityComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {
    void inject(BaseFragment fragment);

    UrlConfig urlConfig();
}
