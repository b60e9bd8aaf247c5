package com.ixvirio.app.chat.ui.displayhelper;

import android.content.Context;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.chat.utils.VoiceMessageManager;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.content.VoiceContent;

/**
 * A voice message: its length, whether it plays now (the chat's voice player), and for one of
 * the other side a dot until it is played (read state 3).
 */
public abstract class VoiceRowHelper<VH extends ChatRowHolder> extends ChatRowHelper<VH> {
    private final VoiceMessageManager voiceManager;

    protected VoiceRowHelper(VoiceMessageManager voiceManager) {
        this.voiceManager = voiceManager;
    }

    @Override
    protected void bindContent(Context context, VH holder, ChatItem item) {
        ChatImageModel message = item.getMessage();
        VoiceContent voice = message.getContent().getVoice();
        String text = (voiceManager.isMessagePlaying(message) ? "■ " : "▶ ") + (voice == null ? 0 : voice.getDuration()) + "\"";
        showText(holder, item.isMine() || message.getStatus() == 3 ? text : text + " ●");
    }
}
