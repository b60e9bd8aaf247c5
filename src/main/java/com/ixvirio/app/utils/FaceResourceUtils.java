package com.ixvirio.app.utils;

import com.dorrotro.lib.utils.Utils;

import java.io.File;

/**
 * The folders of downloaded face and sticker packs, one per pack name.
 */
public class FaceResourceUtils {

    private FaceResourceUtils() {
    }

    /**
     * @return the folder of the face pack {@code name}, or null when there is none
     */
    public static String getFaceDir(String name) {
        File dir = new File(new File(Utils.getApp().getFilesDir(), "faces"), name);
        return dir.isDirectory() ? dir.getPath() : null;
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
