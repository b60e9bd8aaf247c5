package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

/**
 * Voice bubble of a message the user received.
 */
public class VoiceReceiveViewHolder extends VoiceViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_chat_receive_voice;
    }
}
