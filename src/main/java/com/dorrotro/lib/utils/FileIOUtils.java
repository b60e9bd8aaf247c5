/*
 * Writes a byte array to a path, overwriting any existing file, and reads a whole file back as
 * UTF-8 text. Both methods report failure by their return value (false or null) after printing the
 * exception, and do not throw.
 */
package com.dorrotro.lib.utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes whole files.
 */
public final class FileIOUtils {

    private FileIOUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Writes the bytes to the file, replacing it and creating its parent folders.
     */
    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        if (StringUtils.isTrimEmpty(filePath) || bytes == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Missing parent folders are created first; if that fails, nothing is written.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // The false flag truncates the file instead of appending to it, and try-with-resources
        // closes the buffered stream, which flushes it.
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file, false))) {
            os.write(bytes);
            // The close runs after this return is chosen; an IOException from flushing on close
            // goes to the catch, so the result becomes false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file's content as UTF-8 text, or null when it can't be read.
     */
    public static String readFile2String(File file) {
        // A missing path or a directory gives null.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Decoding only once at the end keeps a multi-byte character intact when it is split
            // across two 8192-byte reads.
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
