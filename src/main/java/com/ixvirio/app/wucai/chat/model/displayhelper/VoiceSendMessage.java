/*
 * Binds voice messages sent by the current account, passing true to the holder's showData along
 * with the message and the shared manager. Playback listener registration comes from VoiceMessage.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;

import com.ixvirio.app.wucai.chat.manager.VoiceMessageManager;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.VoiceSendViewHolder;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.BindViewHolder;

import java.util.List;

@BindViewHolder(viewHolder = VoiceSendViewHolder.class)
public class VoiceSendMessage extends VoiceMessage<VoiceSendViewHolder> {

    /**
     * A second reference to the constructor's manager, needed because VoiceMessage keeps its own
     * copy private.
     */
    private final VoiceMessageManager voiceMessageManager;

    public VoiceSendMessage(VoiceMessageManager voiceMessageManager) {
        super(voiceMessageManager);
        this.voiceMessageManager = voiceMessageManager;
    }

    @Override
    public void onBindViewHolder(final Context context,
                                 final VoiceSendViewHolder viewHolder,
                                 MessageModel messageModel,
                                 int realPos,
                                 AbsRegisterRecyclerViewAdapter<VoiceSendViewHolder> adapter,
                                 List<Object> payloads) {
        super.onBindViewHolder(context, viewHolder, messageModel, realPos, adapter, payloads);
        // Called on every bind, including payload rebinds, since no payload check is made here.
        viewHolder.showData(true, messageModel, voiceMessageManager);
    }
}
