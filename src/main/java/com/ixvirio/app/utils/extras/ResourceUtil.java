package com.ixvirio.app.utils.extras;

import android.content.Context;

/**
 * Finds the app's resources by name.
 */
public class ResourceUtil {

    /**
     * The id of the drawable with this name, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
