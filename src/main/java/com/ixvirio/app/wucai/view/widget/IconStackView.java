/*
 * Lays out a row of circular avatar icons that overlap, wraps to a new line when a row is full,
 * and can mark the last icon with an "N+" count. setUrls trims the URL list to maxNum and calls
 * setViews. setViews inflates one icon item per kept URL, loads its image with Glide and adds the
 * item as a child. onMeasure and onLayout then walk the children with the same rule: each child
 * moves the row on by its margined width minus normalWidth, so neighbours overlap by normalWidth
 * pixels. The count, blur, border and size setters only take effect on the next setUrls call.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class IconStackView extends ViewGroup {
    private List<String> allUrls = new ArrayList<>();
    private Context           context;
    private View              parent;
    private CircleImageView   imageView;
    private View              mask;
    private TextView          tv_num;
    private int maxNum;
    private int tvNum;
    private boolean isNum;
    private float  imgWidth;
    private float  imgHeight;
    private int    borderWidth;
    private int    borderColor;
    /**
     * When true, onLayout places each line's children in reverse order, so the last icon of a line
     * sits at that line's left edge.
     */
    private boolean flag        = false;
    /**
     * Overlap in pixels: every child after the first starts this far before the previous child's
     * right edge; the attribute is read as a plain int, not a dimension.
     */
    private int     normalWidth = 0; // 正常显示宽度
    private int     overWidth   = 0;                              // 覆盖宽度
    private boolean isChangeSize = false;

    private boolean isBlur = true;     // 是否模糊
    private List<String> listValue;

    /**
     * Lines of children built by onLayout, matched by index with mLineHeight; both lists are
     * cleared and rebuilt on every layout pass.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    private List<Integer>    mLineHeight = new ArrayList<>();


    public IconStackView(Context context) {
        this(context, null);
    }

    public IconStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }


    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconStackView);
        isNum = typedArray.getBoolean(R.styleable.IconStackView_isNum, false);

        isBlur = typedArray.getBoolean(R.styleable.IconStackView_isBlur, false);

        // maxNum defaults to 0, and with 0 setViews inflates no icons at all, so the attribute or
        // list limit must be set for anything to show.
        maxNum = typedArray.getInteger(R.styleable.IconStackView_maxNum, 0);

        imgWidth = typedArray.getDimension(R.styleable.IconStackView_img_width, 0);

        imgHeight = typedArray.getDimension(R.styleable.IconStackView_img_height, 0);

        borderColor = typedArray.getColor(R.styleable.IconStackView_icon_border_color, Color.WHITE);

        // Read as a plain int and turned into pixels by SizeUtils.dp2px in setViews; 0 leaves the
        // icon border unset.
        borderWidth = typedArray.getInt(R.styleable.IconStackView_icon_border_width, 0);

        normalWidth = typedArray.getInt(R.styleable.IconStackView_normal_width, 0);

        overWidth = typedArray.getInt(R.styleable.IconStackView_over_width, 0);

        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size super.onMeasure sets is replaced by setMeasuredDimension at the end; the loop
        // measures each child itself.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Example with three 40px children, no margins, normalWidth 10 and room for all: lineWidth
        // goes 30, 60, 90, and the last child makes width 90 + 10 = 100, which matches the right
        // edge onLayout gives the third child.
        int childNum = getChildCount();
        int width = 0;              // 自身的宽
        int height = 0;             // 自身的高
        int lineWidth = 0;          // 叠加值
        int lineHeight = 0;         // 当前行最大高
        for (int i = 0; i < childNum; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            // Measurement steps by normalWidth like onLayout: each child adds its width minus
            // normalWidth, and a line's width adds normalWidth back for its last child.
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 是否换行
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // 换行
                LogUtil.d("换行");
                // A full line closes with normalWidth added back, because its last child is not
                // overlapped; the child that did not fit starts the next line.
                width = Math.max(width, lineWidth + normalWidth);
                lineWidth = childWidth - normalWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                LogUtil.d("不换行");
                // 不换行
                lineWidth += childWidth - normalWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 获取最后一个子元素时
            if (i == childNum - 1) {
                LogUtil.d("lineWidth:{} width:{}", lineWidth, width);
                width = Math.max(lineWidth + normalWidth, width);
                height += lineHeight;
            }
        }

        // 最终测量宽高
        int actualWidth = (widthMode == View.MeasureSpec.EXACTLY) ? widthSize : width + getPaddingLeft() + getPaddingRight();
        // Unless a mode is EXACTLY, the size is the content plus padding; with no children both
        // content sizes stay 0.
        int actualHeight = (heightMode == View.MeasureSpec.EXACTLY) ? heightSize : height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(actualWidth, actualHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清空之前数据
        mAllViews.clear();
        mLineHeight.clear();

        // 获取view的宽
        int width = getWidth();

        // 表示每一行上面的view集合
        List<View> lineViews = new ArrayList<View>();
        // 表示每一行的高度
        int lineHeight = 0;
        // 表示每一行的宽度
        int lineWidth = 0;

        // The wrap test mirrors onMeasure: the running lineWidth already has normalWidth
        // subtracted per child, and the new child is checked at its full margined width.
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 当前行的宽度 + 剩余子的宽度大于父布局的宽度
            if (lineWidth + childWidth + lp.leftMargin + lp.rightMargin > width - getPaddingRight() - getPaddingLeft()) {
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);

                lineWidth = 0;
                lineViews = new ArrayList<View>();
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin - normalWidth;
            // 处理行高最大值
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            lineViews.add(child);
        }
        // 解决最后一个child
        mLineHeight.add(lineHeight);
        // The last, still open line is stored after the loop, so there is always at least one
        // line, even with no children.
        mAllViews.add(lineViews);

        // 记录每个子View的左、上、右、下的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = mAllViews.size();
        for (int i = 0; i < lineNum; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);

            if (flag) {
                Collections.reverse(lineViews);
            }

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                // GONE children are skipped and do not move left, even though they were counted
                // while the lines were being split.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin - normalWidth;
            }

            // Each new line restarts at the left padding and moves down by the tallest child of
            // the line just placed.
            left = getPaddingLeft();
            top += lineHeight;
        }
    }

    /**
     * When maxNum is 0 or more, keeps at most maxNum URLs (for example 5 URLs and maxNum 3 keep
     * the first three); otherwise keeps them all. Then rebuilds every icon view.
     */
    public void setUrls(List<String> listValue) {
        this.listValue = listValue;
        allUrls.clear();
        if (maxNum >= 0) {
            if (listValue.size() >= maxNum) {
                for (int i = 0; i < maxNum; i++) {
                    allUrls.add(listValue.get(i));
                }
            } else {
                allUrls.addAll(listValue);
            }
        } else {
            allUrls.addAll(listValue);
        }
        setViews();
    }

    /**
     * Total count used for the "N+" badge; set it before setUrls, because only setViews reads it.
     */
    public void setTvNum(int tvNum) {
        this.tvNum = tvNum;
    }

    /**
     * Casts to int, so counts beyond the int range wrap.
     */
    public void setTvNum(long userNum) {
        this.tvNum = (int) userNum;
    }

    public void setBlur(boolean blur) {
        isBlur = blur;
    }

    public void setNormalWidth(int normalWidth) {
        this.normalWidth = normalWidth;
    }

    public void setOverWidth(int overWidth) {
        this.overWidth = overWidth;
    }

    /**
     * Removes all children and inflates a fresh item for each kept URL; the fields parent,
     * imageView, mask and tv_num end up holding only the last item.
     */
    private void setViews() {
        LogUtil.d("maxNum:{} --- allUrls:{} ---  tvNum:{}", maxNum, allUrls.size(), tvNum);
        removeAllViews();
        int numValue = Math.min(maxNum, allUrls.size());
        for (int i = 0; i < numValue; i++) {
            parent = LayoutInflater.from(context).inflate(R.layout.icon_stack, this, false);
            imageView = (CircleImageView) parent.findViewById(R.id.iv_icon);
            mask = parent.findViewById(R.id.mask);
            tv_num = (TextView) parent.findViewById(R.id.tv_num);

            changeImageViewSize(imageView);


            // 设置边框颜色和宽度
            if (borderWidth > 0) {
                imageView.setBorderColor(borderColor);
                imageView.setBorderWidth(SizeUtils.dp2px(borderWidth));
            }
            if (isBlur) {
                // 模糊
                GlideApp.with(context)
                        .load(allUrls.get(i))
                        .apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 90)))
                        .placeholder(R.drawable.shape_empty_header)
                        .error(R.drawable.ic_avatar_default)
                        .into(imageView);
            } else {
                GlideApp.with(context)
                        .load(allUrls.get(i))
                        .placeholder(R.drawable.shape_empty_header)
                        .error(R.drawable.ic_avatar_default)
                        .into(imageView);
            }

            // Only the last icon gets the badge, and only when isNum is set and tvNum exceeds
            // maxNum; for example maxNum 3 and tvNum 10 show "7+".
            if (tvNum > maxNum && isNum && i == numValue - 1) {
                mask.setVisibility(VISIBLE);
                tv_num.setVisibility(VISIBLE);
                tv_num.setText((tvNum - maxNum) + "+");
            }

            addView(parent);
        }
    }

    public void setImageViewSize(int imgWidth, int imgHeight) {
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    /**
     * 改变大小
     */
    private void changeImageViewSize(CircleImageView imageView) {

        LogUtil.d("imgWidth:{} imgHeight:{}", imgWidth, imgHeight);
        // The float sizes are truncated to int; with the default of 0 the image gets zero width
        // and height.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = (int) imgWidth;
        params.height = (int) imgHeight;
        imageView.setLayoutParams(params);
    }


    /**
     * Inflating each item with this view as root builds its params here, and onMeasure and
     * onLayout cast every child's params to MarginLayoutParams.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

}
