package com.ixvirio.app.utils.imageloader2;

/**
 * Hears the end of one image load of {@link ImageLoader}.
 */
public interface ImageLoadCallback {

    interface Listener {
        void onSuccess();

        void onFailure(Throwable error);
    }
}
