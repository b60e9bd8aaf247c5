/*
 * A badge text view styled fully in code: bold white 12sp text centred on the red point
 * background, 17dp tall and at least 17dp wide, with 5dp side padding. setNumber caps the count it
 * shows, so large values stay short.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;

public class RedTextView extends AppCompatTextView {
    /**
     * 代码中使用
     *
     * @param context 上下文
     */
    public RedTextView(Context context) {
        this(context, null);
    }

    /**
     * XML中使用
     *
     * @param context
     * @param attrs
     */
    public RedTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass has applied XML attributes, so these values replace any text
        // size, colour, padding, height or background set in layout XML.
        initAttribute();
    }


    private void initAttribute() {
        // The float overload of setTextSize uses sp units.
        setTextSize(12f);
        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setHeight(SizeUtils.dp2px(17f));
        // With the minimum width equal to the height, one or two digits keep the badge at least
        // 17dp square.
        setMinWidth(SizeUtils.dp2px(17f));
        setPadding(SizeUtils.dp2px(5f), 0, SizeUtils.dp2px(5f), 0);
        setBackgroundResource(R.drawable.shape_red_point_bg);
    }


    public void setNumber(int number) {
        // Anything above 99 shows "99+": 100 gives "99+", 99 gives "99", and zero or negative
        // numbers are shown as they are.
        if (number > 99) {
            setText("99+");
        } else {
            setText(String.valueOf(number));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
