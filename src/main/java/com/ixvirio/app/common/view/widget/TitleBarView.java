/*
 * Builds a title bar in code as a RelativeLayout: a left button pinned to the start, a vertical
 * title and subtitle column centred in the bar, a right button inside a padded layout pinned to
 * the end, and a small round red dot placed just after the left button. The constructor creates
 * every child and then applies the optional layout attributes. The subtitle, right button and dot
 * start GONE and appear only when given text or through their visibility setters. Setters that
 * take resource ids treat 0 as no text or no icon, and all sizes are given in dp and converted to
 * pixels.
 */
package com.ixvirio.app.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvirio.app.R;

/**
 * The old versions' title bar: a left button (icon and/or text), a centred title, a right button
 * (icon and/or text) and a red dot with a count beside the left button. A layout may give the title
 * ({@code titleText}) and the right button's text ({@code rightText}).
 */
public class TitleBarView extends RelativeLayout {
    private final TextView leftButton;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView rightButton;
    /**
     * Positioned by RelativeLayout rules against the left button's id, so it sits directly after
     * the button whatever the button's width.
     */
    private final TextView redDot;
    private final LinearLayout rightLayout;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Used only as the right layout's end padding; the buttons carry their own 12dp side
        // padding from button().
        int pad = dp(12);
        // Children use MATCH_PARENT height, so each fills at least this 48dp and centres its
        // content vertically within it.
        setMinimumHeight(dp(48));
        leftButton = button(context);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_START);
        addView(leftButton, left);

        redDot = new TextView(context);
        redDot.setTextColor(Color.WHITE);
        redDot.setTextSize(10);
        redDot.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        redDot.setVisibility(GONE);
        redDot.setId(View.generateViewId());
        // The id must be set before the END_OF rule below reads it; otherwise that rule would get
        // View.NO_ID and the dot would not follow the button.
        leftButton.setId(View.generateViewId());
        LayoutParams dotParams = new LayoutParams(dp(16), dp(16));
        dotParams.addRule(END_OF, leftButton.getId());
        dotParams.addRule(CENTER_VERTICAL);
        addView(redDot, dotParams);

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(11);
        subtitleView.setVisibility(GONE);
        titles.addView(titleView);
        titles.addView(subtitleView);
        LayoutParams centre = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centring in the parent rather than between the buttons keeps the title in the middle of
        // the bar even when the left and right buttons differ in width.
        centre.addRule(CENTER_IN_PARENT);
        addView(titles, centre);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setPadding(0, 0, pad, 0);
        rightButton = button(context);
        rightButton.setVisibility(GONE);
        rightLayout.addView(rightButton);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_END);
        addView(rightLayout, right);

        // For the one-argument constructor attrs is null, so neither hasValue check passes and the
        // bar starts with no title and a hidden right button.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        if (a.hasValue(R.styleable.TitleBarView_titleText)) {
            setTitle(a.getString(R.styleable.TitleBarView_titleText));
        }
        if (a.hasValue(R.styleable.TitleBarView_rightText)) {
            rightButton.setText(a.getString(R.styleable.TitleBarView_rightText));
            // A right text from the layout is the only case in which the constructor shows the
            // right button.
            rightButton.setVisibility(VISIBLE);
        }
        // Returns the TypedArray to the framework's pool; it must not be read after this.
        a.recycle();
    }

    private TextView button(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setTextSize(15);
        view.setTextColor(Color.DKGRAY);
        view.setCompoundDrawablePadding(dp(4));
        return view;
    }

    private int dp(float value) {
        // Rounds dp to whole pixels; at a density of 2.625, dp(12) is 31.5 and becomes 32 px, and
        // dp(16) is 42 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private String text(int textId) {
        // 0 stands for no text; passing it to getString would throw Resources.NotFoundException,
        // so it maps to "".
        return textId == 0 ? "" : getContext().getString(textId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleId) {
        setTitle(text(titleId));
    }

    /**
     * The title and, below it, a subtitle (null for none).
     */
    public void setTitle(String title, String subtitle) {
        setTitle(title);
        setSubtitleText(subtitle);
    }

    public void setSubtitleText(String subtitle) {
        subtitleView.setText(subtitle);
        // Both null and "" hide the subtitle, so the title is centred alone instead of sitting
        // above an empty line.
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? GONE : VISIBLE);
    }

    public void setTitleSize(float size) {
        titleView.setTextSize(size);
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getRightTextView() {
        return rightButton;
    }

    /**
     * The left button with an icon (0 for none) and a text (0 for none).
     */
    public void setLeftButton(int iconId, int textId) {
        // An iconId of 0 clears the icon; the text is replaced as well, so a call that changes
        // only the icon also empties the text when textId is 0.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        leftButton.setText(text(textId));
    }

    public void setLeftButton(Drawable icon, String text) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        leftButton.setText(text);
    }

    /**
     * The back button: the left button with its icon and text.
     */
    public void setBackButton(Drawable icon, String text) {
        setLeftButton(icon, text);
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setLeftText(int textId) {
        setLeftText(text(textId));
    }

    public void setLeftDrawable(int iconId) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    public void setLeftDrawable(Drawable icon) {
        leftButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setLeftButtonClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * The right button with an icon (0 for none) and a text (0 for none); it is shown.
     */
    public void setRightButton(int iconId, int textId) {
        rightButton.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        rightButton.setText(text(textId));
        // Shown on every call, even when both ids are 0, which leaves a visible but empty button.
        rightButton.setVisibility(VISIBLE);
    }

    /**
     * The right button's icon and text, as {@link #setRightButton(int, int)}.
     */
    public void setButtonText(int iconId, int textId) {
        setRightButton(iconId, textId);
    }

    public void setRightButtonClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setRightButtonEnable(boolean enabled) {
        rightButton.setEnabled(enabled);
        // A disabled button is dimmed to 40% opacity; enabling it again restores full opacity.
        rightButton.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setRightButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the right layout shrinks to its padding alone.
        rightButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Sets the right button to {@code visibility} ({@link View#VISIBLE}, {@link View#GONE}, ...).
     */
    public void setRightButtonVisible(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setRightLayoutPadding(int padding) {
        // Replaces the constructor's end-only padding with equal start and end padding.
        rightLayout.setPadding(padding, 0, padding, 0);
    }

    /**
     * Sets the red dot beside the left button to {@code visibility} ({@link View#VISIBLE} shows it).
     */
    public void showRedDot(int visibility) {
        // Any View visibility value is accepted; INVISIBLE hides the dot but keeps its 16dp space
        // after the left button.
        redDot.setVisibility(visibility);
    }

    public void hideRedDot() {
        redDot.setVisibility(GONE);
    }
}
