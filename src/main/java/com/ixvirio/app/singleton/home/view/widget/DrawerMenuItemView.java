/*
 * Builds a drawer menu row from an inflated layout with a left icon, a title, a right icon and a
 * description label, and reads its starting icon, title and tint from XML attributes. One color
 * state list tints both the title text and any icon passed through setIcon. Because the row copies
 * its parent's drawable state, the parent's pressed or selected state picks the color shown.
 */
package com.ixvirio.app.singleton.home.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirio.app.singleton.home.R;

public class DrawerMenuItemView extends FrameLayout{

    private ImageView menuIcon;
    private TextView titleView;
    private Drawable icon;
    private ColorStateList selectedTint;
    private ImageView rightIcon;
    private TextView descView;

    public DrawerMenuItemView(Context context) {
        this(context, null);
    }

    public DrawerMenuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Takes pressed and selected state from the parent view, so the state lists on the title
        // and icon follow the enclosing container rather than this view alone.
        setDuplicateParentStateEnabled(true);
        // Attaches the inflated children directly to this layout, and the view lookups below need
        // this to have run first.
        LayoutInflater.from(context).inflate(R.layout.drawer_menu_item, this, true);

        menuIcon = (ImageView) findViewById(R.id.iv_menu_icon);
        titleView = (TextView) findViewById(R.id.tv_menu_title);
        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        descView = (TextView) findViewById(R.id.tv_desc);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawerMenuItemView, defStyleAttr, 0);

        // Without this attribute selectedTint stays null, so the title keeps its layout color and
        // setIcon clears any tint.
        if (a.hasValue(R.styleable.DrawerMenuItemView_selectedTint)) {
            selectedTint = a.getColorStateList(R.styleable.DrawerMenuItemView_selectedTint);
            titleView.setTextColor(selectedTint);
        }

        if (a.hasValue(R.styleable.DrawerMenuItemView_android_icon)){
            int resId = a.getResourceId(R.styleable.DrawerMenuItemView_android_icon, 0);
            // The tint block above runs first so that setIcon already has selectedTint; a resource
            // id of 0 means no icon was given.
            if (resId > 0) {
                icon = ContextCompat.getDrawable(context, resId);
                setIcon(icon);
            }
        }

        if (a.hasValue(R.styleable.DrawerMenuItemView_android_title)){
            titleView.setText(a.getText(R.styleable.DrawerMenuItemView_android_title));
        }

        a.recycle();
    }

    public void setRightDescLabel(CharSequence title){
        descView.setText(title);
    }

    public void setRightDescLabel(@StringRes int titleId){
        descView.setText(titleId);
    }


    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
    }

    public void setTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Tints a mutated copy built from the drawable's constant state when there is one, so the
     * shared resource's state is left alone; null clears the image.
     */
    public void setIcon(Drawable icon) {
        if (icon != null) {
            Drawable.ConstantState state = icon.getConstantState();
            if (state != null) {
                icon = state.newDrawable();
            }
            icon = DrawableCompat.wrap(icon).mutate();
            DrawableCompat.setTintList(icon, selectedTint);
        }
        menuIcon.setImageDrawable(icon);
    }
}
