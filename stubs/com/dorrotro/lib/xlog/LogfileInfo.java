package com.dorrotro.lib.xlog;

/**
 * Stand-in for the native-backed log-file settings of the xlog library (libvaliant, not
 * available): a plain holder of the values the app sets, handed to {@link XLog}.
 */
public class LogfileInfo {
    private String outputFilePath;
    private boolean crypto;

    public void setOutputFilePath(String path) {
        outputFilePath = path;
    }

    public void enableCrypto() {
        crypto = true;
    }
}
