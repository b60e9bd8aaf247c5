package com.dorrotro.lib.uploader.process;

import java.io.File;
import java.util.List;

/**
 * Prepares the files of a batch before they are sent (on the upload executor).
 */
public interface MultiFilePreProcessor {
    /**
     * The file to send in place of the given one, e.g. a rotated or resized copy.
     */
    File process(File file, int index);

    /**
     * The paths to upload, given the paths set on the request.
     */
    List<String> process(List<String> files);
}
