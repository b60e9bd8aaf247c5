/*
 * Concrete receive-side audio row that uses the item_wc_audio_chat_me_receive layout.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import com.ixvirio.app.R;

public class AudioVoiceViewHolderMeReceive extends AudioViewHolderMeReceive {

    @Override
    protected int getLayoutId() {
        return R.layout.item_wc_audio_chat_me_receive;
    }

}
