package com.ixvirio.app.widget.imagepicker;

/**
 * Settings of the image picker.
 */
public class ImagePickerConfig {

    /**
     * How many images one pick may hold.
     */
    private static final int SELECT_CAPACITY = 9;

    public static int getSelectCapacity() {
        return SELECT_CAPACITY;
    }
}
