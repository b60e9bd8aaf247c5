package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirio.app.R;
import com.ixvirio.app.wucai.chat.manager.VoiceMessageManager;
import com.ixvirio.app.wucai.chat.model.MessageModel;

/**
 * Voice bubble: a play mark and a state text. A tap plays the voice or stops it; the holder's play
 * listener keeps the mark in step with the voice that plays.
 */
public abstract class VoiceViewHolder extends BaseViewHolder {

    public ImageView ivVoicePlay;
    public TextView tvVoiceState;

    private VoiceMessageManager mVoiceMessageManager;

    private final VoiceMessageManager.VoicePlayListener mVoiceMessageListener = new VoiceMessageManager.VoicePlayListener() {
        @Override
        public void onPlayStart(MessageModel messageModel) {
            if (isShown(messageModel)) showPlaying(true);
        }

        @Override
        public void onPlayStop(MessageModel messageModel) {
            if (isShown(messageModel)) showPlaying(false);
        }
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        ivVoicePlay = view.findViewById(R.id.iv_voice_play);
        tvVoiceState = view.findViewById(R.id.tv_voice_state);
        // The bubble's own click stays with the chat's item listener; the voice views play.
        View.OnClickListener playClick = v -> {
            if (mVoiceMessageManager != null && getMessageModel() != null) {
                mVoiceMessageManager.togglePlay(getMessageModel());
            }
        };
        ivVoicePlay.setOnClickListener(playClick);
        tvVoiceState.setOnClickListener(playClick);
    }

    public VoiceMessageManager.VoicePlayListener getVoiceMessageListener() {
        return mVoiceMessageListener;
    }

    /**
     * Shows the message; isMine tells the user's own voice from a received one.
     */
    public void showData(boolean isMine, MessageModel messageModel, VoiceMessageManager voiceMessageManager) {
        mVoiceMessageManager = voiceMessageManager;
        setMessageModel(messageModel);
        showPlaying(voiceMessageManager != null && voiceMessageManager.isPlaying(messageModel));
    }

    private boolean isShown(MessageModel messageModel) {
        MessageModel shown = getMessageModel();
        return shown != null && messageModel != null
                && shown.getMessageObject().getId() == messageModel.getMessageObject().getId();
    }

    private void showPlaying(boolean playing) {
        ivVoicePlay.setImageResource(playing ? R.drawable.wc_voice_playing : R.drawable.wc_voice_play);
        tvVoiceState.setText(playing ? R.string.wc_voice_playing : R.string.wc_voice_play);
    }
}
