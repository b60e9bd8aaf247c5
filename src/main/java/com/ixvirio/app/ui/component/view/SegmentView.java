package com.ixvirio.app.ui.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments, one of them selected: each child view is a segment, and tapping one selects
 * it (the child's selected state) and tells the listeners its index.
 */
public class SegmentView extends LinearLayout {
    private final List<OnSegmentSelectedListener> listeners = new ArrayList<>();
    private int selectedIndex = -1;

    public SegmentView(Context context) {
        super(context);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> setSelectedSegment(index));
        }
        if (getChildCount() > 0) {
            select(0);
        }
    }

    public void addOnSegmentSelectedListener(OnSegmentSelectedListener listener) {
        listeners.add(listener);
    }

    public int getSelectedSegmentIndex() {
        return selectedIndex;
    }

    /**
     * Selects the segment at {@code index} and tells the listeners, unless it is selected already.
     */
    public void setSelectedSegment(int index) {
        if (index == selectedIndex || index < 0 || index >= getChildCount()) {
            return;
        }
        select(index);
        for (OnSegmentSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(index);
        }
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
        }
    }

    public interface OnSegmentSelectedListener {
        void onTabSelected(int position);
    }
}
