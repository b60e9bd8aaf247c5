package com.ixvirio.app.rn;

/**
 * Told when the React Native bundle has been downloaded, or could not be.
 */
public interface DownloadListener {

    void onSuccess(String file);

    void onError(Throwable e);
}
