package com.ixvirio.app.utils.imageloader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvirio.app.utils.imageloader2.QiniuImageUrl;

import java.io.File;

/**
 * Decoding of local images, scaled image addresses on the image server and the gallery scan.
 */
public class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * @return the image at {@code path}, or null when it can't be decoded
     */
    public static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * @return {@code url} asking the image server for an image whose sides fit in {@code maxSide} pixels
     */
    public static String getScaledUrl(String url, int maxSide) {
        if (TextUtils.isEmpty(url) || maxSide <= 0 || !url.startsWith("http")) {
            return url;
        }
        return QiniuImageUrl.of(url).setWidth(maxSide).setHeight(maxSide).build();
    }

    public static String scaleUrl(String url, int maxSide) {
        return getScaledUrl(url, maxSide);
    }

    /**
     * Tells the media scanner about a saved image, so that the gallery shows it.
     */
    public static void scanToGallery(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
