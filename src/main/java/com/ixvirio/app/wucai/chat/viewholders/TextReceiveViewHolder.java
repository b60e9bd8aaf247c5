package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

/**
 * Text bubble of a message the user received.
 */
public class TextReceiveViewHolder extends TextViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_chat_receive_text;
    }
}
