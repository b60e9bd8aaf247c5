package com.ixvirio.app.feature.skinlib.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrotro.common.app.BaseCompatFragment;
import com.ixvirio.app.feature.skinlib.attr.DynamicAttr;
import com.ixvirio.app.feature.skinlib.listener.IDynamicNewView;

import java.util.List;

/**
 * Fragment base of skinned screens: views it adds in code join the skin of its host activity, and
 * it tells subclasses when it becomes visible to the user or stops being so (resumed, not hidden,
 * its page selected in a pager, and its parent fragment visible).
 */
public abstract class SkinBaseFragment extends BaseCompatFragment implements IDynamicNewView {

    private boolean mVisibleToUser;

    /**
     * Called each time the fragment becomes visible to the user or stops being so.
     */
    protected void onVisibleToUserChanged(boolean isVisibleToUser) {
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibleToUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibleToUser(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibleToUser();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibleToUser();
    }

    private void checkVisibleToUser() {
        dispatchVisibleToUser(isResumed() && !isHidden() && getUserVisibleHint() && isParentVisible());
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SkinBaseFragment) {
            return ((SkinBaseFragment) parent).mVisibleToUser;
        }
        return !parent.isHidden() && parent.getUserVisibleHint();
    }

    private void dispatchVisibleToUser(boolean visible) {
        if (visible == mVisibleToUser) {
            return;
        }
        mVisibleToUser = visible;
        onVisibleToUserChanged(visible);
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SkinBaseFragment) {
                    ((SkinBaseFragment) child).checkVisibleToUser();
                }
            }
        }
    }

    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        if (getActivity() instanceof IDynamicNewView) {
            ((IDynamicNewView) getActivity()).dynamicAddView(view, pDAttrs);
        }
    }

    @Override
    public void dynamicAddView(View view, String attrName, int attrValueRes) {
        if (getActivity() instanceof IDynamicNewView) {
            ((IDynamicNewView) getActivity()).dynamicAddView(view, attrName, attrValueRes);
        }
    }

    @Override
    public void removeSkinView(View view) {
        if (getActivity() instanceof IDynamicNewView) {
            ((IDynamicNewView) getActivity()).removeSkinView(view);
        }
    }
}
