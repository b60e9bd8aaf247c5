package com.ixvirio.app.common.view.fragment;

import android.content.Context;

import com.ixvirio.app.common.internal.di.HasComponent;
import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.DaggerFragmentComponent;
import com.ixvirio.app.common.internal.di.components.FragmentComponent;
import com.ixvirio.app.common.internal.di.modules.FragmentModule;
import com.ixvirio.app.common.view.activity.BaseActivity;

/**
 * Every fragment gets its own FragmentComponent built from the host activity's component, so the
 * host must be a BaseActivity.
 */
public abstract class BaseFragment extends com.ixvirio.app.feature.skinlib.base.SkinBaseFragment implements HasComponent<FragmentComponent> {

    private final String mSimpleName = this.getClass().getSimpleName();
    public FragmentComponent mFragmentComponent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach, so injected fields are usable from onCreate onwards but
        // not before attach.
        com.dorrotro.lib.log.LogUtil.d("{}:onAttach", mSimpleName);

        initializeInjector();
    }

    /**
     * Initializes the component
     * 初始化组件
     */
    protected void initializeInjector() {
        com.dorrotro.lib.log.LogUtil.d("{}:initializeInjector", mSimpleName);
        mFragmentComponent = DaggerFragmentComponent.builder()
                .activityComponent(getActivityComponent())
                .fragmentModule(getFragmentModule())
                .build();
        // Dagger injects by static type, so this call fills only the @Inject members visible on
        // BaseFragment, not those declared in subclasses.
        mFragmentComponent.inject(BaseFragment.this);
        injectDependencies();
        setupComponent();
        initInjector();
    }

    /**
     * Runs once the fragment's component is built; the older fragments inject their own members here.
     */
    protected void injectDependencies() {
    }

    /**
     * The same hook under the name other old fragments use; it runs after {@link #injectDependencies()}.
     */
    protected void setupComponent() {
    }

    /**
     * The same hook under a third name (the account steps inject themselves here); it runs last.
     */
    protected void initInjector() {
    }

    /**
     * The component that the host screen built for itself, where it built one.
     */
    protected Object getParentComponent() {
        return ((BaseActivity) getLifecycleActivity()).getScreenComponent();
    }

    protected com.ixvirio.app.common.internal.di.components.ApplicationComponent getAppComponent() {
        return com.ixvirio.app.common.application.BaseApplication.getApplicationComponent();
    }

    /**
     * Get the Activity component created for the parent activity of this fragment.
     * 获取Activity组件
     */
    protected final ActivityComponent getActivityComponent() {
        // Throws ClassCastException if the host activity is not a BaseActivity.
        return ((BaseActivity) getLifecycleActivity()).getComponent();
    }

    /**
     * 获取 FragmentComponent
     *
     * @return FragmentComponent
     */
    @Override
    public FragmentComponent getComponent() {
        // Null until onAttach has run.
        return mFragmentComponent;
    }

    /**
     * Get a module for the current fragment.
     */
    protected FragmentModule getFragmentModule() {
        return new FragmentModule(this);
    }
}
