/*
 * Shows a tip text together with an arrow view above or below it. The three-argument constructor,
 * reached from the other two, inflates the tips layout into this view and binds its three
 * children. It then reads attribute index 1 as the tip text and index 0 as the arrow choice: 1
 * shows the down arrow, anything else the up arrow. The public setters change the text or the
 * arrow afterwards.
 */
package com.ixvirio.app.classes.chat.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirio.app.R;

public class ShortVideoTipsView extends LinearLayout {

    private LinearLayout contentView;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.v_arrow_up)
    View mVArrowUp;
    @BindView(R.id.v_arrow_down)
    View mVArrowDown;

    public ShortVideoTipsView(Context context) {
        this(context, null);
    }

    public ShortVideoTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortVideoTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come before setTipsText and the arrow calls, which use the bound fields and would
        // otherwise find them null.
        inflateLayout(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShortVideoTipsView);
        String tips = a.getString(1);
        int arrow = a.getInt(0, 0);
        a.recycle();
        setTipsText(tips);

        switch (arrow) {
            case 0:
                showUpArrow();
                break;
            case 1:
                showDownArrow();
                break;
            default:
                showUpArrow();
                break;
        }
    }

    private void inflateLayout(Context context) {
        // With this view as root, inflate attaches the layout's children and returns the root
        // itself. The cast holds because this class is a LinearLayout.
        contentView = (LinearLayout) LinearLayout.inflate(context, R.layout.view_short_video_tips, this);
        ButterKnife.bind(this, contentView);
    }

    public void setTipsText(String tips) {
        // A null or empty tip keeps the text already in the layout.
        if (mTvTips == null || TextUtils.isEmpty(tips)) return;
        mTvTips.setText(tips);
    }

    public void setTipsText(int resId) {
        if (mTvTips != null) {
            // An unknown resId makes getString throw Resources.NotFoundException.
            mTvTips.setText(getResources().getString(resId));
        }
    }

    public void showUpArrow() {
        mVArrowUp.setVisibility(View.VISIBLE);
        mVArrowDown.setVisibility(View.GONE);
    }

    public void showDownArrow() {
        mVArrowUp.setVisibility(View.GONE);
        mVArrowDown.setVisibility(View.VISIBLE);
    }
}
