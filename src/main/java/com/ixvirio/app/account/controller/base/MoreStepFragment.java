/*
 * Base class for the steps hosted by MoreStepActivity, routing their navigation to it when it is
 * the host. In any other activity, goBack just finishes the activity and pushFragment does
 * nothing. Key events arrive through onKeyEvent, which by default defers to onKeyDown and so
 * consumes nothing; subclasses override either one to take a key.
 */
package com.ixvirio.app.account.controller.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;

import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.fragment.BaseFragment;

/**
 * 多步流程中的Fragment，回退交由MoreStepActivity处理
 */
public abstract class MoreStepFragment extends BaseFragment {

    protected void goBack() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MoreStepActivity) {
            ((MoreStepActivity) activity).goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }

    protected void pushFragment(Fragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MoreStepActivity) {
            ((MoreStepActivity) activity).pushFragmentAnimated(fragment);
        }
    }

    protected boolean onKeyEvent(int keyCode, KeyEvent event) {
        return onKeyDown(keyCode, event);
    }

    /**
     * The step's own key handling; true consumes the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    protected ApplicationComponent getApplicationComponent() {
        return BaseApplication.getApplicationComponent();
    }

    /**
     * Builds a new module on each call, bound to the current activity.
     */
    protected ActivityModule getActivityModule() {
        return new ActivityModule(getActivity());
    }
}
