/*
 * The left-row voice message. All of its binding lives in VoiceRowHelper, which needs the chat's
 * VoiceMessageManager passed through this constructor.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import com.ixvirio.app.chat.utils.VoiceMessageManager;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A voice message of the other side.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Left.class)
public class VoiceLeftHelper extends VoiceRowHelper<ChatRowHolder.Left> {

    public VoiceLeftHelper(VoiceMessageManager voiceManager) {
        super(voiceManager);
    }
}
