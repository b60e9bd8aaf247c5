package com.ixvirio.recycleradapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps each item to the {@link DisplayItemHelper} that shows it; the helpers are registered once
 * and their order gives the adapter's view types.
 *
 * @param <T> the item
 */
public abstract class ItemTypeManager<T> {

    private final List<Class<? extends DisplayItemHelper>> types = new ArrayList<>();
    private final List<DisplayItemHelper> helpers = new ArrayList<>();

    public abstract Class<? extends DisplayItemHelper> getDisplayHelperClassByData(T item);

    /**
     * Registers a helper class (built with its no-argument constructor); a second registration of
     * the same class is ignored.
     */
    public void register(Class<? extends DisplayItemHelper> helperClass) {
        if (types.contains(helperClass)) {
            return;
        }
        try {
            helpers.add(helperClass.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot build " + helperClass.getName(), e);
        }
        types.add(helperClass);
    }

    /**
     * Registers a helper built by the caller (one that takes arguments); a second helper of the
     * same class is ignored.
     */
    public void register(DisplayItemHelper helper) {
        if (!types.contains(helper.getClass())) {
            helpers.add(helper);
            types.add(helper.getClass());
        }
    }

    int getItemViewType(T item) {
        Class<? extends DisplayItemHelper> helperClass = getDisplayHelperClassByData(item);
        int type = types.indexOf(helperClass);
        if (type < 0) {
            throw new IllegalStateException(helperClass + " is not registered");
        }
        return type;
    }

    DisplayItemHelper getHelper(int viewType) {
        return helpers.get(viewType);
    }
}
