package com.ixvirio.app.utils.imageloader.option;

/**
 * A square size in pixels, under the name the old swiping screen uses.
 */
public class ImageSize extends com.ixvirio.app.utils.imageloader.model.ImageSize {

    public ImageSize(int size) {
        super(size, size);
    }
}
