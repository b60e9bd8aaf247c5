package com.ixvirio.localalbum.view.manager;

import com.ixvirio.localalbum.view.activity.ImagePreviewActivity;

/**
 * What the preview page does in one pick mode. The page is started with the class of a subclass
 * in its "manager" extra and makes one instance of it.
 */
public abstract class PreviewManager {

    protected ImagePreviewActivity mActivity;

    public void init(ImagePreviewActivity activity) {
        mActivity = activity;
    }

    /**
     * Updates the page's controls for the image now shown.
     */
    public abstract void onPageSelected(int position);

    /**
     * The confirm button: sets the page's result and closes it.
     */
    public abstract void onEnter();

    /**
     * Back or cancel: sets the page's result and closes it.
     */
    public abstract void onBack();
}
