package com.ixvirio.app.ui.component.view.zoomable;

import android.graphics.RectF;
import android.view.View;
import androidx.annotation.Nullable;

/**
 * Where an image's thumbnail is on screen (in window coordinates), and the thumbnail view.
 */
public class TransConfig {
    public final RectF bounds;
    @Nullable
    public final View thumbnail;

    public TransConfig(RectF bounds, @Nullable View thumbnail) {
        this.bounds = bounds;
        this.thumbnail = thumbnail;
    }
}
