package com.ixvirio.app.wucai.dialog;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the photo screen.
 */
public class Tools {

    private Tools() {
    }

    /**
     * Rotates the bitmap by degrees and, when mirror, flips it left to right (a front camera
     * picture); recycle drops the source when a new bitmap was made.
     */
    public static Bitmap rotateBitmap(Bitmap source, int degrees, boolean mirror, boolean recycle) {
        if (source == null || (degrees == 0 && !mirror)) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * Writes the bitmap as a JPEG to path, making its folder; false when it could not.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
