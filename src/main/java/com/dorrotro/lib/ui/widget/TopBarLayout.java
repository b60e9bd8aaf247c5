/*
 * Builds a title bar in code: the FrameLayout stacks a centred single-line title and two
 * horizontal rows, one pinned to the start edge and one to the end. The add methods put buttons
 * into those rows, and text buttons copy the title's colour when they are made. onMeasure gives
 * the bar a 56dp height when the parent doesn't fix one, and onLayout then caps the title's width
 * from the rows' measured widths so a long title ends in an ellipsis instead of running under the
 * buttons.
 */
package com.dorrotro.lib.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrotro.lib.libraryname.R;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.ui.widget.alpha.AlphaImageButton;

/**
 * Title bar: a centred title with a row of buttons on the left and one on the right.
 */
public class TopBarLayout extends FrameLayout {

    private final LinearLayout leftViews;
    private final LinearLayout rightViews;
    private final TextView titleView;

    public TopBarLayout(Context context) {
        this(context, null);
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        // Added first, so the rows are drawn over the title where they overlap; WRAP_CONTENT width
        // with CENTER gravity centres it on the whole bar, not in the space between the rows.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        leftViews = new LinearLayout(context);
        leftViews.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftViews, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        rightViews = new LinearLayout(context);
        rightViews.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightViews, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Adds an image button with the given drawable and view id at the end of the left row.
     */
    public AlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        AlphaImageButton button = new AlphaImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableResId);
        button.setBackgroundColor(Color.TRANSPARENT);
        // A 48dp square; at density 2.0 dp2px gives (int) (48 * 2.0 + 0.5) = 96 px.
        int size = DisplayHelper.dp2px(getContext(), 48);
        leftViews.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    /**
     * Adds the standard back button, with the id ui_topbar_item_left_back.
     */
    public AlphaImageButton addLeftBackImageButton() {
        return addLeftImageButton(R.drawable.ui_topbar_back, R.id.ui_topbar_item_left_back);
    }

    public Button addLeftTextButton(int stringResId, int viewId) {
        Button button = createTextButton(stringResId, viewId);
        leftViews.addView(button);
        return button;
    }

    public Button addRightTextButton(int stringResId, int viewId) {
        Button button = createTextButton(stringResId, viewId);
        rightViews.addView(button);
        return button;
    }

    public void removeAllLeftViews() {
        leftViews.removeAllViews();
    }

    private Button createTextButton(int stringResId, int viewId) {
        Button button = new Button(getContext());
        button.setId(viewId);
        button.setText(stringResId);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The colour is copied once, so a later setTitleTextColor doesn't recolour buttons already
        // added.
        button.setTextColor(titleView.getCurrentTextColor());
        button.setBackgroundColor(Color.TRANSPARENT);
        int padding = DisplayHelper.dp2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        // Both minimums are cleared (TextView's setMinWidth and View's setMinimumWidth) so a short
        // label shrinks to its text plus 12dp padding on each side instead of the Button's default
        // minimum width.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        return button;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST or UNSPECIFIED height (as from wrap_content) becomes exactly 56dp; an exact
        // height from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DisplayHelper.dp2px(getContext(), 56), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Keeps the title clear of the buttons on both sides.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The wider row counts for both sides so the title stays centred: width 1080, left 144,
        // right 200 gives side 200 and maxTitle 1080 - 400 = 680; rows wider than half the bar
        // give 0.
        int side = Math.max(leftViews.getMeasuredWidth(), rightViews.getMeasuredWidth());
        int maxTitle = Math.max(0, (right - left) - 2 * side);
        // setMaxWidth asks for another layout, so it is set only when the value changes, which
        // keeps onLayout from starting a new pass each time.
        if (titleView.getMaxWidth() != maxTitle) {
            titleView.setMaxWidth(maxTitle);
            titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        }
    }
}
