/*
 * Draws one dot per adapter page, centred in the view, and redraws when the pager selects a new
 * page. setup stores the IndicatorBuilder and ViewPager and adds the page listener; until then, or
 * with fewer than two pages, nothing is drawn. Each dot's shape comes from the builder's
 * IndicatorStyle, and its colour from whether its index is the pager's current item.
 */
package com.ixvirio.app.ui.component.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot in the selected colour.
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorBuilder config;
    private ViewPager pager;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(IndicatorBuilder config, ViewPager pager) {
        this.config = config;
        this.pager = pager;
        // Only a page selection triggers a redraw; scrolling between pages does not move the
        // highlight.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    public void setupWithViewPager(IndicatorBuilder config, ViewPager pager) {
        setup(config, pager);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // A single page gets no dot.
        if (config == null || count < 2) {
            return;
        }
        // Each dot takes its diameter plus the gap, and the row is count steps less one trailing
        // gap. With radius 8, spacing 8 and 3 pages in a 200 px view: step 24, row 64, first
        // centre at (200 - 64) / 2 + 8 = 76, then 100 and 124.
        float step = config.radius * 2 + config.spacing;
        float x = (getWidth() - (step * count - config.spacing)) / 2 + config.radius;
        for (int i = 0; i < count; i++, x += step) {
            // Taking the current item modulo the page count means an index at or past the count
            // still lights one dot.
            paint.setColor(i == pager.getCurrentItem() % count ? config.selectedColor : config.normalColor);
            config.style.draw(canvas, x, getHeight() / 2f, config.radius, paint);
        }
    }

    /**
     * The shape of one dot.
     */
    public interface IndicatorStyle {
        /**
         * Draws one dot centred at (cx, cy) with the given radius, using the paint whose colour
         * onDraw has already set.
         */
        void draw(Canvas canvas, float cx, float cy, float radius, Paint paint);

        /** Round dots. */
        class Dot implements IndicatorStyle {
            public static IndicatorStyle createStyle() {
                return new Dot();
            }

            @Override
            public void draw(Canvas canvas, float cx, float cy, float radius, Paint paint) {
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }
    }

    /**
     * The indicator's shapes under the name some screens use.
     */
    public interface Style extends IndicatorStyle {
        /**
         * createDefault gives the same round dot as IndicatorStyle.Dot.createStyle, a new instance
         * on each call.
         */
        class Factory {
            public static IndicatorStyle createDefault() {
                return IndicatorStyle.Dot.createStyle();
            }
        }
    }
}
