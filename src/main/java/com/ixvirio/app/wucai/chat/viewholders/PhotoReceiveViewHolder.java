package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

/**
 * Photo bubble of a message the user received.
 */
public class PhotoReceiveViewHolder extends PhotoViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_chat_receive_photo;
    }
}
