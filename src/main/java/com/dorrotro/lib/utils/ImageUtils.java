/*
 * Maps an image file's EXIF orientation tag to the number of degrees it must be rotated to show
 * upright.
 */
package com.dorrotro.lib.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Image helpers.
 */
public final class ImageUtils {

    private ImageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The rotation the image's EXIF orientation asks for (0, 90, 180 or 270), -1 when it can't be
     * read.
     */
    public static int getRotateDegree(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A file without the tag reads as ORIENTATION_NORMAL and so gives 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Normal, undefined, flipped and transposed orientations all land here and are
                // reported as no rotation.
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only a read failure gives -1, which keeps it distinct from a real 0.
            return -1;
        }
    }
}
