package com.ixvirio.app.utils;

import com.dorrotro.lib.utils.Utils;

import java.io.File;

/**
 * The folders of downloaded face and sticker packs, one per pack name.
 */
public class FaceResourceUtils {

    private FaceResourceUtils() {
    }

    public static File getFaceDir(String name) {
        return new File(new File(Utils.getApp().getFilesDir(), "faces"), name);
    }

    public static File getStickerDir(String name) {
        return new File(new File(Utils.getApp().getFilesDir(), "stickers"), name);
    }

    /**
     * Whether the sticker pack {@code name} is downloaded.
     */
    public static boolean exists(String name) {
        File dir = getStickerDir(name);
        String[] files = dir.list();
        return files != null && files.length > 0;
    }
}
