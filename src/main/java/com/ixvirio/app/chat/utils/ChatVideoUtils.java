package com.ixvirio.app.chat.utils;

import android.os.Environment;

import com.ixvirio.app.utils.extras.FileCopier;

import java.io.File;

/**
 * Saving the chat's short videos where the gallery finds them.
 */
public class ChatVideoUtils {

    /**
     * The folder saved videos go to (the shared movies folder), ending with a separator.
     */
    public static String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            .getAbsolutePath() + File.separator;

    private ChatVideoUtils() {
    }

    /**
     * Copies a file, making the target's folder.
     *
     * @return 0 when copied, -1 when it failed
     */
    public static int copyFile(String from, String to) {
        return FileCopier.copy(from, to);
    }
}
