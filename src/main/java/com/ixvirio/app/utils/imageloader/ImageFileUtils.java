package com.ixvirio.app.utils.imageloader;

import java.io.File;

/**
 * The image files of the old chat screens: a picture's file on this device, and a path as a file URI.
 */
public class ImageFileUtils {

    private ImageFileUtils() {
    }

    /**
     * @return the file of the picture at {@code url} on this device, or null
     */
    public static File getCachedFile(String url) {
        return ImageLoader.getCachedFile(url);
    }

    public static String toFileUri(String path) {
        return "file://" + path;
    }
}
