package com.dorrotro.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment 基类：子类在 createView 中创建视图，onCreateViewHook 可统一加工视图，
 * 视图第一次显示出来时回调 onWindowFirstShow。
 */
public abstract class BaseFragment extends Fragment {

    private boolean hasWindowShow = false;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateViewHook(createView(inflater, container, savedInstanceState));
    }

    /**
     * 创建页面视图
     */
    protected abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 视图创建后、交给系统前的加工，默认原样返回
     */
    protected View onCreateViewHook(View contentView) {
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        final View view = getView();
        if (!hasWindowShow && view != null) {
            // 等视图完成布局、真正显示后再回调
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
     * 视图第一次显示
     */
    protected void onWindowFirstShow() {
    }

    /**
     * 所在的 Activity，未关联时为 null
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
