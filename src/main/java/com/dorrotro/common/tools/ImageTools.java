package com.dorrotro.common.tools;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.ImageUtils;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image processing: compression before upload, rotation upright by the capture orientation, saving to the album
 */
public final class ImageTools {

    /**
     * Maximum pixels of the long side after compression
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private ImageTools() {
    }

    /**
     * JPEG quality by image width: the larger the image, the more it is compressed
     */
    public static int getQuality(int width) {
        if (width >= 3000) {
            return 70;
        } else if (width >= 2000) {
            return 80;
        }
        return 90;
    }

    /**
     * Compresses an image: scales the long side within MAX_SIDE, rotates it upright by the capture orientation
     * and writes it to dstPath as JPEG
     *
     * @return whether it was written
     */
    public static boolean resizeImageExByConfig(String srcPath, String dstPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(ImageUtils.getRotateDegree(srcPath));
        return writeJpeg(transform(bitmap, matrix), dstPath, JPEG_QUALITY);
    }

    /**
     * Rotates the original image upright by the capture orientation, without scaling, and writes it to dstPath
     *
     * @return whether it was written
     */
    public static boolean rotateOriginImage(String srcPath, String dstPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(ImageUtils.getRotateDegree(srcPath));
        return writeJpeg(transform(bitmap, matrix), dstPath, 100);
    }

    /**
     * Below Android 10: asks the system album to scan the new image
     */
    public static void addImageToGallery(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        Utils.getApp().sendBroadcast(intent);
    }

    /**
     * Android 10 and above: saves the image into the album DCIM/Camera through MediaStore
     *
     * @return whether it was saved
     */
    public static boolean saveBitmapToAlbumAfterQ(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Camera");
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtil.e("saveBitmapToAlbumAfterQ failed: {}", e.getMessage());
            return false;
        }
    }

    private static Bitmap transform(Bitmap bitmap, Matrix matrix) {
        if (matrix.isIdentity()) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static boolean writeJpeg(Bitmap bitmap, String dstPath, int quality) {
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtil.e("write image failed {}: {}", dstPath, e.getMessage());
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
