package com.dorrotro.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment base class: subclasses create the view in createView, onCreateViewHook can post-process every view,
 * and onWindowFirstShow is called when the view is first shown.
 */
public abstract class BaseFragment extends Fragment {

    private boolean hasWindowShow = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateViewHook(createView(inflater, container, savedInstanceState));
    }

    /**
     * Creates the page view. Older fragments override onCreateView itself instead and skip the hook.
     */
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /**
     * Post-processes the view after it is created and before it goes to the system; returns it as is by default
     */
    protected View onCreateViewHook(View contentView) {
        return contentView;
    }

    /**
     * Shows the text {@code textId} as a short toast.
     */
    protected void showToast(int textId) {
        Toast.makeText(getContext(), textId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        final View view = getView();
        if (!hasWindowShow && view != null) {
            // Call back only after the view has been laid out and is really shown
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (!hasWindowShow && isResumed() && !isHidden()) {
                        hasWindowShow = true;
                        onWindowFirstShow();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasWindowShow = false;
    }

    /**
     * The view is shown for the first time
     */
    protected void onWindowFirstShow() {
    }

    /**
     * The host Activity, or null when not attached
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
