/*
 * Concrete send-side audio row that uses the item_wc_audio_chat_me_send layout.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

public class AudioVoiceViewHolderMeSend extends AudioViewHolderMeSend {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_audio_chat_me_send;
    }

}
