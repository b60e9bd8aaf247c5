package com.ixvirio.app.common.view.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ixvirio.app.common.internal.di.AutoInjector;
import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.HasComponent;

/**
 * The old versions' base fragment: it makes its own view in {@code onCreateView} and takes the
 * component of its host screen when it is attached, filling its {@code @Inject} fields
 * ({@link AutoInjector}).
 */
public abstract class AutoInjectBaseFragment extends Fragment {
    protected ActivityComponent activityComponent;
    /**
     * Runs the fragment's delayed work on the main thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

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
        AutoInjector.inject(this, activityComponent);
    }

    /**
     * Delayed work that is still pending is dropped with the view it would touch.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
