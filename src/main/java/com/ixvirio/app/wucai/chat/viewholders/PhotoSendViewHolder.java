package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

/**
 * Photo bubble of a message the user sent.
 */
public class PhotoSendViewHolder extends PhotoViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_chat_send_photo;
    }
}
