package com.ixvirio.app.common.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * An emoji picture in text, drawn at the given size in place of its text.
 */
public class EmojiImageSpan extends ImageSpan {

    public EmojiImageSpan(Context context, int resourceId, int width, int height) {
        super(sized(context, resourceId, width, height), ALIGN_BOTTOM);
    }

    private static Drawable sized(Context context, int resourceId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
