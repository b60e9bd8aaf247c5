/*
 * A release snaps straight to the nearest item, with none of the fling, inertia or smooth-scroll
 * animation of the real WheelView, and items are drawn flat in a column rather than on its curved
 * 3D wheel.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for WheelView (com.contrarywind:wheelview, not served by any registry): a plain view
 * that draws the adapter's items in a vertical column, the current one in the middle between two
 * divider lines. Dragging scrolls and snaps to the nearest item; a tap above or below the middle
 * moves to the tapped item. Each settle tells the {@link OnItemSelectedListener}.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic;
    private float lineSpacingMultiplier = 1.6f;
    private int dividerColor = Color.LTGRAY;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    /** Scroll in px past the current item while dragging. */
    private float dragOffset;
    private float downY;
    private float lastY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20f);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = clamp(currentItem);
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, index));
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max(fm.descent - fm.ascent, paint.getTextSize()) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(0, centerY - itemH / 2, getWidth(), centerY - itemH / 2, paint);
        canvas.drawLine(0, centerY + itemH / 2, getWidth(), centerY + itemH / 2, paint);
        int n = count();
        if (n == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (!cyclic && (index < 0 || index >= n)) {
                continue;
            }
            Object item = adapter.getItem(clamp(index));
            String text = item == null ? "" : item.toString();
            float y = centerY + i * itemH - dragOffset;
            paint.getTextBounds(text, 0, text.length(), textBounds);
            paint.setColor(Math.abs(y - centerY) < itemH / 2 ? textColorCenter : textColorOut);
            canvas.drawText(text, getWidth() / 2f, y + textBounds.height() / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > itemHeight() / 4) {
                    dragged = true;
                }
                dragOffset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            // The listener is called synchronously from here on every release, even when the item
            // is unchanged, whereas the real WheelView posts the selection from a delayed runnable
            // after scrolling stops.
            case MotionEvent.ACTION_UP:
                int target;
                if (dragged) {
                    target = currentItem + Math.round(dragOffset / itemHeight());
                } else {
                    target = currentItem + Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    performClick();
                }
                select(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void select(int target) {
        dragOffset = 0;
        currentItem = clamp(target);
        invalidate();
        if (listener != null && count() > 0) {
            listener.onItemSelected(currentItem);
        }
    }
}
