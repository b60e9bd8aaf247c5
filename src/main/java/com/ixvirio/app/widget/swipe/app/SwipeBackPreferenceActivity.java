/*
 * A PreferenceActivity with the same swipe-back wiring: it creates a SwipeBackHelper in onCreate,
 * calls its onPostCreate step later, and falls back to the helper whenever the normal findViewById
 * returns null.
 */
package com.ixvirio.app.widget.swipe.app;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;

public class SwipeBackPreferenceActivity extends PreferenceActivity {

    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle paramBundle) {
        super.onPostCreate(paramBundle);
        // This relies on onCreate having already set swipeBackHelper, which the Activity lifecycle
        // ensures because onPostCreate follows onCreate.
        swipeBackHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }
}
