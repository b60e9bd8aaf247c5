/*
 * Ties each voice holder's playback listener to a shared VoiceMessageManager for as long as the
 * holder is attached to the window, registering it on attach and unregistering it on detach.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import androidx.annotation.NonNull;

import com.ixvirio.app.wucai.chat.manager.VoiceMessageManager;
import com.ixvirio.app.wucai.chat.viewholders.VoiceViewHolder;

public class VoiceMessage<T extends VoiceViewHolder> extends BaseMessage<T> {

    private VoiceMessageManager voiceMessageManager;

    public VoiceMessage(VoiceMessageManager voiceMessageManager) {
        this.voiceMessageManager = voiceMessageManager;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull T holder) {
        //注册播放监听器
        voiceMessageManager.registerPlayListener(holder.getVoiceMessageListener());
    }

    /**
     * Removal only matches if getVoiceMessageListener returns the same object it gave on attach.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull T holder) {
        //反注册播放监听器
        voiceMessageManager.unregisterPlayListener(holder.getVoiceMessageListener());
    }
}
