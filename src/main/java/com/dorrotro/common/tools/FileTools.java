package com.dorrotro.common.tools;

import android.net.Uri;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File tools
 */
public final class FileTools {

    private FileTools() {
    }

    /**
     * Turns a file:// or content:// address into a local file path; plain paths are returned as they are.
     * content:// data is copied into the app's file cache directory; returns "" on failure.
     */
    public static String toPath(String uriOrPath) {
        // Null input gives "" rather than a NullPointerException from startsWith.
        if (uriOrPath == null) {
            return "";
        }
        if (uriOrPath.startsWith("file://")) {
            String path = Uri.parse(uriOrPath).getPath();
            return path == null ? "" : path;
        }
        if (uriOrPath.startsWith("content://")) {
            return copyToCache(Uri.parse(uriOrPath));
        }
        return uriOrPath;
    }

    private static String copyToCache(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            // The current time stands in as the name when the URI has no last segment.
            name = String.valueOf(System.currentTimeMillis());
        }
        // The millisecond prefix stops copies of the same URI from overwriting each other.
        // Replacing '/' and ':' keeps the name a single file name, so a segment "image:42" becomes
        // "<millis>_image_42".
        File target = new File(AppTools.getFileCachePath(), System.currentTimeMillis() + "_" + name.replace('/', '_').replace(':', '_'));
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // openInputStream can return null, for example when the provider has crashed.
            if (in == null) {
                return "";
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            LogUtil.e("toPath failed {}: {}", uri, e.getMessage());
            return "";
        }
    }
}
