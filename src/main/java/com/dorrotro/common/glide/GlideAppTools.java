package com.dorrotro.common.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes Glide's disk cache by image address (the cache holds the downloaded original image)
 */
public final class GlideAppTools {

    private GlideAppTools() {
    }

    /**
     * The cache file for the address, or null when it is not cached
     */
    public static File getDiskCacheFile(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return IxvirioAppGlideModule.getDiskCache(Utils.getApp()).get(new GlideUrl(url));
    }

    /**
     * The cache file path for the address, or null when it is not cached
     */
    public static String getDiskCacheFilePath(String url) {
        File file = getDiskCacheFile(url);
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * Stores a local file as the cache for the address, so loading that address needs no download (e.g. after
     * uploading an avatar)
     */
    public static void cacheToDisc(String url, final String localPath) {
        if (url == null || url.isEmpty() || localPath == null || !new File(localPath).isFile()) {
            return;
        }
        IxvirioAppGlideModule.getDiskCache(Utils.getApp()).put(new GlideUrl(url), file -> {
            try (InputStream in = new FileInputStream(localPath); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return true;
            } catch (IOException e) {
                LogUtil.e("cacheToDisc failed: {}", e.getMessage());
                return false;
            }
        });
    }
}
