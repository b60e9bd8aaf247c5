package com.ixvirio.app.common.view.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.HasComponent;

import java.lang.reflect.Method;

/**
 * The old versions' base fragment: it makes its own view in {@code onCreateView}, takes the
 * component of its host screen when it is attached, and has its injected members filled from the
 * host's component for its fragments. Its handler posts to the main thread until the view goes.
 */
public abstract class AutoInjectBaseFragment extends Fragment {
    protected ActivityComponent activityComponent;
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
        injectMembers(context);
    }

    /**
     * Fills this fragment's injected members: the first component that the host hands out (a
     * public getter without arguments) with an {@code inject} method for this fragment's class
     * injects it.
     */
    private void injectMembers(Context context) {
        for (Method getter : context.getClass().getMethods()) {
            if (getter.getParameterTypes().length > 0 || getter.getReturnType().isPrimitive()) {
                continue;
            }
            Method inject;
            try {
                inject = getter.getReturnType().getMethod("inject", getClass());
            } catch (NoSuchMethodException e) {
                continue;
            }
            try {
                Object component = getter.invoke(context);
                if (component != null) {
                    inject.invoke(component, this);
                    return;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
