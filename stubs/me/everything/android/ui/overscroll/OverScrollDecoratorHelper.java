package me.everything.android.ui.overscroll;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the overscroll-decor library (not served): a pager pulled past its first or last page
 * shows the platform's over-scroll effect instead of the library's bounce.
 */
public class OverScrollDecoratorHelper {

    private OverScrollDecoratorHelper() {
    }

    public static void setUpOverScroll(ViewPager viewPager) {
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
