package com.ixvirio.app.ui.component.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that may loop: with looping on, asking for a page past either end goes round to the
 * other end.
 */
public class QMUIViewPager extends ViewPager {
    private boolean enableLoop;

    public QMUIViewPager(Context context) {
        super(context);
    }

    public QMUIViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableLoop(boolean enableLoop) {
        this.enableLoop = enableLoop;
    }

    @Override
    public void setCurrentItem(int item) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (enableLoop && count > 0) {
            item = (item % count + count) % count;
        }
        super.setCurrentItem(item);
    }
}
