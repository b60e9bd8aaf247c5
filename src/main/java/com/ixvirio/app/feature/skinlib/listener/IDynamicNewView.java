package com.ixvirio.app.feature.skinlib.listener;

import android.view.View;

import com.ixvirio.app.feature.skinlib.attr.DynamicAttr;

import java.util.List;

/**
 * Adds views created in code (not inflated) to the skin, so a skin change repaints them too.
 */
public interface IDynamicNewView {
    void dynamicAddView(View view, List<DynamicAttr> pDAttrs);

    void dynamicAddView(View view, String attrName, int attrValueRes);

    void removeSkinView(View view);
}
