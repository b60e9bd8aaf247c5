package com.ixvirio.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A row of the old settings pages: a tappable line that holds its label, value and arrow views.
 */
public class ListItemViewEx extends RelativeLayout {

    public ListItemViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
