package com.ixvirio.app.ui.component.view.zoomable.photosui;

import android.net.Uri;
import android.os.Parcelable;

/**
 * An image that the browser shows, handed to it in its arguments.
 */
public interface TransImageModel extends Parcelable {
    Uri getUri();
}
