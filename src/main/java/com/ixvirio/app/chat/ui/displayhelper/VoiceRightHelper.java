/*
 * The right-row voice message. All of its binding lives in VoiceRowHelper, which needs the chat's
 * VoiceMessageManager passed through this constructor.
 */
package com.ixvirio.app.chat.ui.displayhelper;

import com.ixvirio.app.chat.utils.VoiceMessageManager;
import com.ixvirio.recycleradapter.BindViewHolder;

/**
 * A voice message of the user.
 */
@BindViewHolder(viewHolder = ChatRowHolder.Right.class)
public class VoiceRightHelper extends VoiceRowHelper<ChatRowHolder.Right> {

    public VoiceRightHelper(VoiceMessageManager voiceManager) {
        super(voiceManager);
    }
}
