/*
 * Draws one dot per page in a horizontally centred row, with a highlighted dot over the gray ones
 * that marks the current page. setWithViewPager registers this view for a ViewPager's page and
 * adapter callbacks and seeds the page count and current index. Those callbacks then update the
 * shared fields and redraw. While the pager is idle the highlight sits on the selected page. While
 * it is dragging or settling, the highlight slides with the scroll position and fraction reported
 * by onPageScrolled.
 */
package com.ixvirio.app.singleton.home.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.log.Logger;

public class PagerIndicatorView extends View implements ViewPager.OnAdapterChangeListener, ViewPager.OnPageChangeListener{

    /**
     * amount is the dot count, current is the selected index, and scrollPosition with
     * positionOffset hold the last scroll report, which only matters when scrollState is not idle.
     */
    private int amount, current, dotSpacing, dotRadius, scrollPosition, scrollState;
    private Paint normalPaint, currentPaint;
    private float positionOffset;


    public PagerIndicatorView(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PagerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Starts from white and gray dots, 50 px spacing and a 10 px radius, then overrides each one
     * from the XML attributes when any are given.
     */
    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes){
        currentPaint = new Paint();
        currentPaint.setColor(Color.WHITE);
        currentPaint.setStyle(Paint.Style.FILL);

        normalPaint = new Paint();
        normalPaint.setColor(Color.GRAY);
        normalPaint.setStyle(Paint.Style.FILL);

        dotSpacing = 50;
        dotRadius = 10;

        scrollState = ViewPager.SCROLL_STATE_IDLE;

        if (attrs != null){
            Resources resources = getContext().getResources();
            TypedArray pagerIndicatorStyled = resources.obtainAttributes(attrs, R.styleable.PagerIndicatorView);
            currentPaint.setColor(pagerIndicatorStyled.getColor(R.styleable.PagerIndicatorView_indicatorColorCurrent, Color.WHITE));
            normalPaint.setColor(pagerIndicatorStyled.getColor(R.styleable.PagerIndicatorView_indicatorColorNormal, Color.GRAY));
            dotSpacing = pagerIndicatorStyled.getDimensionPixelSize(R.styleable.PagerIndicatorView_indicatorSpacing, 50);
            dotRadius = pagerIndicatorStyled.getDimensionPixelSize(R.styleable.PagerIndicatorView_indicatorRadius, 10);
            pagerIndicatorStyled.recycle();
        }
    }

    public void setAmount(int amount){
        this.amount = amount;
        invalidate();
    }

    public void setCurrent(int current){
        // Clamps only the top against the current amount, so call setAmount first; with amount 0
        // this stores -1, which onDraw never reaches because it draws nothing for zero pages.
        this.current = Math.min(current, amount - 1);
        invalidate();
    }

    public void setDotSpacing(int spacing){
        this.dotSpacing = spacing;
        invalidate();
    }

    public void setDotRadius(int radius){
        this.dotRadius = radius;
        invalidate();
    }

    public void setWithViewPager(ViewPager viewPager){
        viewPager.addOnAdapterChangeListener(this);
        viewPager.addOnPageChangeListener(this);

        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter yet, the count keeps its earlier value and is set later through
        // onAdapterChanged.
        if (adapter != null){
            this.amount = adapter.getCount();
        }
        this.current = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With zero or one page there is nothing to indicate, so nothing is drawn.
        if (amount == 0 || 1 == amount){
            return;
        }

        // dots are centred horizontally
        int indicatorsWidth = (amount * dotRadius << 1) + (amount - 1) * dotSpacing;
        // Shift binds looser than minus, so this is (width minus row width) halved; with 3 dots,
        // radius 10 and spacing 50 the row is 60 + 100 = 160, and in a 400 px view it starts at
        // 120.
        int startX = (getWidth() - indicatorsWidth >> 1);
        for (int i = 0; i < amount; i++){
            // (i << 1 | 1) is 2i + 1, which gives each dot's centre; for i = 2 that is 120 + 100 +
            // 50 = 270. With y equal to the radius, the dots touch the top edge.
            canvas.drawCircle(startX + i * dotSpacing + (i << 1 | 1) * dotRadius, dotRadius, dotRadius, normalPaint);
        }
        switch (scrollState){
            case ViewPager.SCROLL_STATE_IDLE:
                // Each step is one diameter plus one gap; with the numbers above, current 1 puts
                // the highlight at 120 + 70 + 10 = 200.
                canvas.drawCircle(startX + current*(dotSpacing + (dotRadius << 1)) + dotRadius, dotRadius, dotRadius, currentPaint);
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
            case ViewPager.SCROLL_STATE_SETTLING:
                // Adds the fraction so the highlight moves smoothly between dots; position 0 with
                // offset 0.5 gives 120 + 35 + 10 = 165.
                canvas.drawCircle(startX + (scrollPosition + positionOffset)*(dotSpacing + (dotRadius << 1)) + dotRadius, dotRadius, dotRadius, currentPaint);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
        this.scrollPosition = position;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.current = position;
        Logger.log("position {}", position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Returning to idle switches drawing back to current, so the highlight snaps to the
        // selected page.
        this.scrollState = state;
        Logger.log("state {}", state);
        invalidate();
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
        // Resets the count before reading the new adapter so that a removed adapter leaves zero
        // dots, and forces idle so a stale scroll fraction is not drawn.
        this.amount = 0;
        if (newAdapter != null){
            this.amount = newAdapter.getCount();
        }
        this.current = viewPager.getCurrentItem();
        scrollState = ViewPager.SCROLL_STATE_IDLE;
        invalidate();
    }
}
