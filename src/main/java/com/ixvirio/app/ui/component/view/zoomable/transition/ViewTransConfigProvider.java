package com.ixvirio.app.ui.component.view.zoomable.transition;

import androidx.annotation.Nullable;
import com.ixvirio.app.ui.component.view.zoomable.TransConfig;
import com.ixvirio.app.ui.component.view.zoomable.photosui.TransImageModel;

/**
 * The screen that shows the thumbnails: it says where the thumbnail of each image is, so the
 * browser can open from it and close back to it.
 */
public interface ViewTransConfigProvider {
    @Nullable
    TransConfig getTransConfig(int position, TransImageModel data);
}
