package com.ixvirio.app.utils.extras;

import android.content.Context;

/**
 * Looks resources up by name.
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The id of the app's drawable of that name, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
