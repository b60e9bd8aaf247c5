/*
 * A FragmentActivity that hands swipe-back work to a SwipeBackHelper. It creates the helper and
 * calls onActivityCreate in onCreate, calls onPostCreate in onPostCreate, and asks the helper for
 * any view id that the activity's own lookup returns null for.
 */
package com.ixvirio.app.widget.swipe.app;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

public class SwipeBackActivity extends FragmentActivity {

    private SwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The null check on the helper covers lookups made before onCreate has assigned it. In
        // that case the plain null result is returned.
        if (v == null && swipeBackHelper != null)
            return swipeBackHelper.findViewById(id);
        return v;
    }
}
