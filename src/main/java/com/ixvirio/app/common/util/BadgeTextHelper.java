package com.ixvirio.app.common.util;

import android.view.View;
import android.widget.TextView;

/**
 * Shows a count on a badge: hidden at 0, the number up to 99, then "99+".
 */
public class BadgeTextHelper {

    private BadgeTextHelper() {
    }

    public static void setBadgeNumber(TextView badge, int count) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(View.VISIBLE);
    }
}
