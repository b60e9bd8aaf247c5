package com.ixvirio.app.classes.chat.input.faces;

import androidx.viewpager.widget.ViewPager;

/**
 * The touches on a page of the older face panel: the chat's
 * {@link com.ixvirio.app.chat.ui.touch.FaceTouchListener}, with the callback under the names that
 * this panel uses.
 */
public class FaceTouchListener extends com.ixvirio.app.chat.ui.touch.FaceTouchListener {

    public FaceTouchListener(ViewPager viewPager, FaceInputHelper helper, final FaceTouchCallback callback, int mode) {
        super(viewPager, helper, new com.ixvirio.app.chat.ui.touch.FaceTouchListener.FaceTouchCallback() {
            @Override
            public void onFaceClick(int position) {
                callback.onItemClicked(position);
            }

            @Override
            public void onPagingEnabled(boolean enabled) {
                callback.onPagingEnabled(enabled);
            }

            @Override
            public String getPreviewPath(int position) {
                return callback.getItemText(position);
            }

            @Override
            public void onPreview(String path) {
                callback.onTextChanged(path);
            }
        }, mode);
    }

    public interface FaceTouchCallback {
        void onItemClicked(int position);

        void onPagingEnabled(boolean enable);

        /**
         * @return the picture to preview for the face at the position, or null for none
         */
        String getItemText(int position);

        void onTextChanged(String text);
    }
}
