package com.ixvirio.app.presentation.store.view.decoration;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The thin grey line between the rows of a sticker list.
 */
public class StickerItemDecoration extends DividerItemDecoration {

    public StickerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        line.setColor(0xFFE5E5E5);
        line.setSize(1, 1);
        setDrawable(line);
    }
}
