package com.ixvirio.app.presentation.store.download;

import android.content.Context;
import android.os.Handler;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.utils.FaceResourceUtils;
import com.ixvirio.app.utils.extras.FileCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Puts a downloaded sticker pack in place: its zip (see {@link #getZipFile(String)}) is unpacked into
 * the pack's folder ({@link FaceResourceUtils#getStickerDir(String)}) on the disk executor.
 */
public class StickerDownloadManager {

    /**
     * Set while a pack is being downloaded or unpacked.
     */
    public static volatile boolean downloading = false;

    private StickerDownloadManager() {
    }

    /**
     * Where the zip of the pack {@code name} is downloaded to.
     */
    public static File getZipFile(String name) {
        return new File(new File(Utils.getApp().getCacheDir(), "stickers"), name + ".zip");
    }

    /**
     * Unpacks the downloaded zip of the pack {@code name} into its folder, then tells the callback on
     * the main thread. A zip that can't be unpacked leaves no folder, so the pack stays not there.
     */
    public static void download(Context context, final String name, final DownloadCallback callback) {
        downloading = true;
        final Handler handler = new Handler(context.getMainLooper());
        AppTools.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                File zip = getZipFile(name);
                File dir = FaceResourceUtils.getStickerDir(name);
                try {
                    unzip(zip, dir);
                } catch (IOException e) {
                    LogUtil.e(e, "unpack sticker {} failed", name);
                    FileCopier.deleteDir(dir);
                } finally {
                    zip.delete();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /**
     * Ends a download that has nothing to unpack (it failed): tells the callback on the main thread.
     */
    public static void download(Context context, final DownloadCallback callback) {
        downloading = false;
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    private static void unzip(File zip, File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, new File(entry.getName()).getName());
                if (entry.isDirectory()) {
                    continue;
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
        }
    }

    public interface DownloadCallback {
        void onFinish();
    }
}
