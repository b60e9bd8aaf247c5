package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware:magicindicator, not
 * served): a rounded line under the selected title that slides with the pager. MODE_MATCH_EDGE
 * spans the title, MODE_WRAP_CONTENT the title less 10% each side, MODE_EXACTLY the set line width,
 * centred on the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private List<Integer> colors = new ArrayList<>();
    private List<Rect> titleBounds = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleBounds.isEmpty()) {
            return;
        }
        int current = Math.min(Math.max(position, 0), titleBounds.size() - 1);
        int next = Math.min(current + 1, titleBounds.size() - 1);
        RectF a = lineFor(titleBounds.get(current));
        RectF b = lineFor(titleBounds.get(next));
        lineRect.left = a.left + (b.left - a.left) * positionOffset;
        lineRect.right = a.right + (b.right - a.right) * positionOffset;
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        // The library blends the current and next colours by positionOffset; this stub jumps from
        // one colour to the other at half way.
        int colorIndex = positionOffset < 0.5f ? current : next;
        paint.setColor(colors.isEmpty() ? Color.BLACK : colors.get(colorIndex % colors.size()));
        invalidate();
    }

    private RectF lineFor(Rect title) {
        float left;
        float right;
        if (mode == MODE_EXACTLY) {
            left = title.left + (title.width() - lineWidth) / 2;
            right = left + lineWidth;
        } else if (mode == MODE_WRAP_CONTENT) {
            // The library's wrap mode spans the title's content bounds; this stub insets the whole
            // title by 10% each side, so a 100px title gives an 80px line.
            left = title.left + title.width() * 0.1f;
            right = title.right - title.width() * 0.1f;
        } else {
            left = title.left;
            right = title.right;
        }
        return new RectF(left, 0, right, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        lineRect.bottom = h - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lineRect.width() > 0) {
            canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
        }
    }
}
