/*
 * Empties the recordings folder by passing each entry to FileCopier.deleteDir, keeping the folder
 * itself; clearCache makes the same call.
 */
package com.ixvirio.app.utils.voice;

import com.ixvirio.app.utils.extras.FileCopier;

import java.io.File;

/**
 * Clears the old chat's recordings (the folder of {@link com.ixvirio.app.utils.storage.VoiceStorage}).
 */
public class VoiceStorage {

    private VoiceStorage() {
    }

    public static void clear() {
        File[] files = new File(com.ixvirio.app.utils.storage.VoiceStorage.getDirectory()).listFiles();
        // listFiles gives null when the path cannot be listed as a folder, and then nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                FileCopier.deleteDir(file);
            }
        }
    }

    public static void clearCache() {
        clear();
    }
}
