package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

/**
 * Text bubble of a message the user sent.
 */
public class TextSendViewHolder extends TextViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_chat_send_text;
    }
}
