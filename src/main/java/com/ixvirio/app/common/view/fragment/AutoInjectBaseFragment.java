package com.ixvirio.app.common.view.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.HasComponent;

/**
 * The old versions' base fragment: it makes its own view in {@code onCreateView} and takes the
 * component of its host screen when it is attached.
 */
public abstract class AutoInjectBaseFragment extends Fragment {
    protected ActivityComponent activityComponent;

    @Override
    @SuppressWarnings("unchecked")
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HasComponent) {
            Object component = ((HasComponent<?>) context).getComponent();
            if (component instanceof ActivityComponent) {
                activityComponent = (ActivityComponent) component;
            }
        }
    }
}
