/*
 * Creates each view of a layout and keeps, for each view, the skinned attributes whose values are
 * resource references, so they can be reapplied later. onCreateView tries the AppCompat activity's
 * delegate, then its own class lookup, then notes the attributes. applySkin walks the noted views
 * and sets each attribute from SkinManager's resources. Views created in code join through
 * dynamicAddSkinEnableView and leave through removeSkinView or clean.
 */
package com.ixvirio.app.feature.skinlib.loader;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.feature.skinlib.SkinManager;
import com.ixvirio.app.feature.skinlib.attr.DynamicAttr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout factory of a skinned screen. It lets AppCompat create the views (so AppCompat and
 * Material widgets stay as they are), notes the views whose background, textColor or src refer to
 * a colour or drawable resource, and repaints them from the current skin on applySkin().
 */
public class SkinInflaterFactory implements LayoutInflater.Factory2 {
    private static final String[] SKIN_ATTRS = {"background", "textColor", "src"};

    private final Activity mActivity;
    /**
     * Insertion-ordered, so applySkin repaints views in the order they were inflated or added.
     */
    private final Map<View, List<DynamicAttr>> mSkinViews = new LinkedHashMap<>();

    public SkinInflaterFactory(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        if (mActivity instanceof AppCompatActivity) {
            // When the activity is not an AppCompat one, or its delegate returns no view, the
            // fallback below is tried.
            view = ((AppCompatActivity) mActivity).getDelegate().createView(parent, name, context, attrs);
        }
        if (view == null) {
            view = createView(name, context, attrs);
        }
        // A view that neither path creates is left to the inflater and is then never noted for
        // skinning.
        if (view != null) {
            collectSkinAttrs(view, attrs);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A bare tag name is a framework class: "View" and "ViewStub" live in android.view,
            // and others such as "TextView" resolve to android.widget.TextView. A dotted name is
            // already a full class name.
            if (name.indexOf('.') == -1) {
                String prefix = "View".equals(name) || "ViewStub".equals(name) ? "android.view." : "android.widget.";
                return inflater.createView(name, prefix, attrs);
            }
            return inflater.createView(name, null, attrs);
        } catch (Exception e) {
            // Left to the inflater's own lookup.
            return null;
        }
    }

    private void collectSkinAttrs(View view, AttributeSet attrs) {
        List<DynamicAttr> skinAttrs = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            for (String skinAttr : SKIN_ATTRS) {
                if (skinAttr.equals(attrName)) {
                    String value = attrs.getAttributeValue(i);
                    // A resource reference reads as "@" followed by its decimal id, so
                    // "@2131034112" yields that id. Literals such as "#ff0000" and theme
                    // references starting with "?" are skipped.
                    if (value != null && value.startsWith("@")) {
                        try {
                            int resId = Integer.parseInt(value.substring(1));
                            if (resId != 0) {
                                if (skinAttrs == null) {
                                    skinAttrs = new ArrayList<>();
                                }
                                skinAttrs.add(new DynamicAttr(attrName, resId));
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
        if (skinAttrs != null) {
            mSkinViews.put(view, skinAttrs);
        }
    }

    /**
     * Repaints every noted view from the current skin's resources.
     */
    public void applySkin() {
        for (Map.Entry<View, List<DynamicAttr>> entry : mSkinViews.entrySet()) {
            for (DynamicAttr attr : entry.getValue()) {
                apply(entry.getKey(), attr);
            }
        }
    }

    private void apply(View view, DynamicAttr attr) {
        Resources res = SkinManager.getInstance().getSkinCompatResources();
        try {
            // getResourceTypeName throws NotFoundException for an id the resources lack, and the
            // catch below logs it and leaves the view as it was.
            String type = res.getResourceTypeName(attr.refResId);
            if ("background".equals(attr.attrName)) {
                // A colour resource becomes a plain background colour; any other type is loaded as
                // a drawable.
                if ("color".equals(type)) {
                    view.setBackgroundColor(res.getColor(attr.refResId));
                } else {
                    view.setBackground(res.getDrawable(attr.refResId));
                }
            } else if ("textColor".equals(attr.attrName) && view instanceof TextView) {
                // A colour state list keeps the per-state text colours. textColor on a view that
                // is not a TextView, or src on one that is not an ImageView, is ignored.
                ColorStateList colors = res.getColorStateList(attr.refResId);
                ((TextView) view).setTextColor(colors);
            } else if ("src".equals(attr.attrName) && view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(res.getDrawable(attr.refResId));
            }
        } catch (Resources.NotFoundException e) {
            LogUtil.e("skin attr {} not found: {}", attr.attrName, e.getMessage());
        }
    }

    public void dynamicAddSkinEnableView(Context context, View view, List<DynamicAttr> pDAttrs) {
        if (view == null || pDAttrs == null) {
            return;
        }
        // Attributes merge into the view's existing list, so a view noted at inflation keeps its
        // other attributes.
        List<DynamicAttr> attrs = mSkinViews.get(view);
        if (attrs == null) {
            attrs = new ArrayList<>();
            mSkinViews.put(view, attrs);
        }
        for (DynamicAttr attr : pDAttrs) {
            // Drops every earlier attribute of the same name, so each name is applied once per
            // view and the newest resource wins.
            removeAttr(attrs, attr.attrName);
            attrs.add(attr);
            // The default skin is what the view already shows.
            if (!SkinManager.getInstance().isDefaultSkin()) {
                apply(view, attr);
            }
        }
    }

    /**
     * Wraps the single attribute in a one-item list; a null view is ignored by the overload it
     * calls.
     */
    public void dynamicAddSkinEnableView(Context context, View view, String attrName, int attrValueRes) {
        List<DynamicAttr> attrs = new ArrayList<>();
        attrs.add(new DynamicAttr(attrName, attrValueRes));
        dynamicAddSkinEnableView(context, view, attrs);
    }

    private static void removeAttr(List<DynamicAttr> attrs, String attrName) {
        Iterator<DynamicAttr> it = attrs.iterator();
        while (it.hasNext()) {
            if (it.next().attrName.equals(attrName)) {
                it.remove();
            }
        }
    }

    public void removeSkinView(View view) {
        // Until it is removed here or by clean(), the map keeps a reference to each noted view.
        mSkinViews.remove(view);
    }

    /**
     * Forgets all noted views (the screen is going away).
     */
    public void clean() {
        mSkinViews.clear();
    }
}
