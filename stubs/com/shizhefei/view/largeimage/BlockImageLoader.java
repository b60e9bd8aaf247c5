package com.shizhefei.view.largeimage;

/**
 * Stand-in for the block loader of shizhefei's LargeImage library (not served): only the listener that
 * {@link LargeImageView} tells when it starts and ends loading a picture.
 */
public class BlockImageLoader {

    public interface OnLoadStateChangeListener {

        void onLoadStart(int loadType, Object indexKey);

        /**
         * @param error     whether the picture could not be shown
         * @param throwable what made the load fail, or null
         */
        void onLoadFinished(int loadType, Object indexKey, boolean error, Throwable throwable);
    }
}
