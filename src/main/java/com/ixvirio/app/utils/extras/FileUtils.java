package com.ixvirio.app.utils.extras;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The old versions' app files: the app's own ones and each user's folder under the app's files folder.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static File getFile(Context context, int userId, String name) {
        return new File(getUserDir(context, userId, null), name);
    }

    /**
     * @return the user's folder, or its child {@code name} when that is given; not created
     */
    public static File getUserDir(Context context, int userId, String name) {
        File dir = new File(context.getFilesDir(), String.valueOf(userId));
        return name == null ? dir : new File(dir, name);
    }

    /**
     * @return the file's text, or null when it can't be read
     */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
