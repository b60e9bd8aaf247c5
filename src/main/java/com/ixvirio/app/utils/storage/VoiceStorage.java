package com.ixvirio.app.utils.storage;

import com.dorrotro.lib.utils.Utils;

import java.io.File;

/**
 * The folder of the old chat's recordings (voice and short video), made on first use.
 */
public class VoiceStorage {

    private VoiceStorage() {
    }

    public static String getDirectory() {
        File dir = new File(Utils.getApp().getFilesDir(), "voice");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * @return the folder's path, ending with a separator
     */
    public static String getDir() {
        return getDirectory() + File.separator;
    }

    public static String getPath() {
        return getDir();
    }
}
