/*
 * A TextView that restyles itself from its selection state each time it draws. When selected it
 * uses black, bold, default-typeface text; otherwise it uses gray (102, 102, 102), normal
 * sans-serif text. Both states use size 17 in setTextSize's default sp unit.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class SmartLayoutTextView17DP extends AppCompatTextView{
    public SmartLayoutTextView17DP(Context context) {
        super(context);
    }
    public SmartLayoutTextView17DP(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartLayoutTextView17DP(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initSize() {
        if (isSelected()){
            setTextColor(0xFF000000);
            setTextSize(17);
            setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }else {
            setTextColor(Color.rgb(102,102,102));
            setTextSize(17);
            setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The style is applied after super.onDraw, so a change in selection shows up in color,
        // size and typeface from the following draw on.
        initSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
