/*
 * Concrete audio row that binds the AudioViewHolder fields from item_wc_chat_audio.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

public class AudioVoiceViewHolder extends AudioViewHolder {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_chat_audio;
    }

}
