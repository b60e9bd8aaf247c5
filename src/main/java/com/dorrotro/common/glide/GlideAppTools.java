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
 * 按图片地址读写 Glide 的磁盘缓存（缓存的是下载的原图）
 */
public final class GlideAppTools {

    private GlideAppTools() {
    }

    /**
     * 地址对应的缓存文件，没有缓存时为 null
     */
    public static File getDiskCacheFile(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return IxvirioAppGlideModule.getDiskCache(Utils.getApp()).get(new GlideUrl(url));
    }

    /**
     * 地址对应的缓存文件路径，没有缓存时为 null
     */
    public static String getDiskCacheFilePath(String url) {
        File file = getDiskCacheFile(url);
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * 把本地文件存为该地址的缓存，之后加载该地址不必再下载（如上传头像后）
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
