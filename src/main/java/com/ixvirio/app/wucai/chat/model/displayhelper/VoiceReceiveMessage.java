/*
 * Binds received voice messages. After the base binding, it hands the message and the shared
 * VoiceMessageManager to the holder's showData with the flag false. VoiceMessage handles listener
 * registration on attach and detach.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.chat.manager.VoiceMessageManager;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.VoiceReceiveViewHolder;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.BindViewHolder;

import java.util.List;

@BindViewHolder(viewHolder = VoiceReceiveViewHolder.class)
public class VoiceReceiveMessage extends VoiceMessage<VoiceReceiveViewHolder> {
    /**
     * Kept here as well because the parent's field is private; both fields refer to the manager
     * passed to the constructor.
     */
    private final VoiceMessageManager voiceMessageManager;

    public VoiceReceiveMessage(VoiceMessageManager voiceMessageManager) {
        super(voiceMessageManager);
        this.voiceMessageManager = voiceMessageManager;
    }

    @Override
    public void onBindViewHolder(final Context context,
                                 final VoiceReceiveViewHolder viewHolder,
                                 MessageModel messageModel,
                                 int realPos,
                                 AbsRegisterRecyclerViewAdapter<VoiceReceiveViewHolder> adapter,
                                 List<Object> payloads) {
        super.onBindViewHolder(context, viewHolder, messageModel, realPos, adapter, payloads);
        // false marks the received side; VoiceSendMessage passes true to the same method.
        viewHolder.showData(false, messageModel, voiceMessageManager);
        LogUtil.d("onBindViewHolder messageModel={} displayPos={}", messageModel, realPos);
    }
}
