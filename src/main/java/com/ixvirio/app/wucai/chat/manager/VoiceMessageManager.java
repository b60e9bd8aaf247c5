package com.ixvirio.app.wucai.chat.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the voice messages of one chat with {@link MediaPlayer}, one at a time. A voice plays from
 * its local file (srcPath) when that still exists, else from its content, the voice's address.
 * Registered listeners hear when a voice starts and stops, so the bubbles can show which one plays.
 */
public class VoiceMessageManager {

    private final List<VoicePlayListener> mListeners = new ArrayList<>();
    private MediaPlayer mPlayer;
    private MessageModel mPlaying;

    public void registerPlayListener(VoicePlayListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterPlayListener(VoicePlayListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Whether the given message is the one playing now; messages are matched by their id.
     */
    public boolean isPlaying(MessageModel messageModel) {
        return mPlaying != null && messageModel != null
                && mPlaying.getMessageObject().getId() == messageModel.getMessageObject().getId();
    }

    /**
     * Plays the message, or stops it when it is the one playing. Any other voice stops first.
     */
    public void togglePlay(MessageModel messageModel) {
        if (isPlaying(messageModel)) {
            stop();
        } else {
            play(messageModel);
        }
    }

    public void play(final MessageModel messageModel) {
        stop();
        String source = getSource(messageModel.getMessageObject());
        if (TextUtils.isEmpty(source)) {
            LogUtil.w("voice message without source");
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        mPlaying = messageModel;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(source);
            player.setOnPreparedListener(mp -> {
                if (mPlayer == mp) mp.start();
            });
            player.setOnCompletionListener(mp -> {
                if (mPlayer == mp) stop();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                LogUtil.e("voice play error what={} extra={}", what, extra);
                if (mPlayer == mp) stop();
                return true;
            });
            player.prepareAsync();
            for (VoicePlayListener listener : new ArrayList<>(mListeners)) {
                listener.onPlayStart(messageModel);
            }
        } catch (Exception e) {
            LogUtil.e(e, "voice play failed {}", source);
            stop();
        }
    }

    /**
     * Stops and releases the player; the listeners hear the stop of the voice that played.
     */
    public void stop() {
        MediaPlayer player = mPlayer;
        MessageModel playing = mPlaying;
        mPlayer = null;
        mPlaying = null;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // Not started yet: there is nothing to stop.
            }
            player.release();
        }
        if (playing != null) {
            for (VoicePlayListener listener : new ArrayList<>(mListeners)) {
                listener.onPlayStop(playing);
            }
        }
    }

    private static String getSource(WCMessageObject messageObject) {
        String srcPath = messageObject.getSrcPath();
        if (!TextUtils.isEmpty(srcPath) && new File(srcPath).exists()) {
            return srcPath;
        }
        return messageObject.getContent();
    }

    /**
     * Told on the main thread when a voice message starts or stops playing.
     */
    public interface VoicePlayListener {
        void onPlayStart(MessageModel messageModel);

        void onPlayStop(MessageModel messageModel);
    }
}
