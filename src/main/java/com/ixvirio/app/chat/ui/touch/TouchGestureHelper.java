package com.ixvirio.app.chat.ui.touch;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.ixvirio.app.utils.extras.DensityUtils;

/**
 * The long-press preview of the face panel: how long a press must last, and the enlarged picture
 * shown above the pressed face.
 */
public class TouchGestureHelper {
    private final Context context;
    private final int previewSize;
    private PopupWindow preview;
    private ImageView previewImage;
    private String previewPath;

    public TouchGestureHelper(Context context) {
        this.context = context;
        this.previewSize = DensityUtils.dp2px(context, 120);
    }

    /**
     * @return how long a press lasts before the preview shows, in ms
     */
    public long getLongPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    /**
     * Shows the picture enlarged above the given cell; the same picture is not loaded again.
     */
    public void showPreview(View cell, String path) {
        if (preview == null) {
            previewImage = new ImageView(context);
            previewImage.setBackgroundColor(0xFFFFFFFF);
            preview = new PopupWindow(previewImage, previewSize, previewSize);
            preview.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (!path.equals(previewPath)) {
            previewPath = path;
            Glide.with(context).load(path).into(previewImage);
        }
        int[] location = new int[2];
        cell.getLocationInWindow(location);
        int x = location[0] + (cell.getWidth() - previewSize) / 2;
        int y = location[1] - previewSize;
        if (preview.isShowing()) {
            preview.update(x, y, previewSize, previewSize);
        } else {
            preview.showAtLocation(cell, Gravity.NO_GRAVITY, x, y);
        }
    }

    public boolean isPreviewing() {
        return preview != null && preview.isShowing();
    }

    public void dismissPreview() {
        if (isPreviewing()) {
            preview.dismiss();
        }
        previewPath = null;
    }
}
