package com.contrarywind.listener;

/**
 * Stand-in for WheelView's OnItemSelectedListener (com.contrarywind:wheelview, not served): told
 * the index the wheel settled on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
