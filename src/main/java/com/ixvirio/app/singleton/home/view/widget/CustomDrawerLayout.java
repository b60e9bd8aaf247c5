package com.ixvirio.app.singleton.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The old home screen's drawer layout: a {@link DrawerLayout} whose edges are locked one at a time.
 */
public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the lock mode of the drawer at {@code gravity}.
     */
    public void lockDrawer(int lockMode, int gravity) {
        setDrawerLockMode(lockMode, gravity);
    }

    /**
     * A drawer listener with empty callbacks, under the name the home screen uses.
     */
    public static class SimpleDrawerListener extends DrawerLayout.SimpleDrawerListener {
    }
}
