package com.ixvirio.app.chat.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dorrotro.lib.log.LogUtil;

/**
 * Plays one voice message at a time with a {@link MediaPlayer}, on the earpiece (the call stream)
 * or the speaker (the music stream), and tells its callback how playback goes.
 */
public class AudioPlayer {

    /**
     * How one playback goes; the Uri is the file played.
     */
    public interface AudioPlayerCallback {
        void onStart(Uri uri);

        void onError(Uri uri, Exception error);

        void onCancel(Uri uri);

        void onFinish(Uri uri);
    }

    private final Context context;
    private final AudioManager audioManager;
    private MediaPlayer player;
    private Uri uri;
    private AudioPlayerCallback callback;
    private int streamType = AudioManager.STREAM_MUSIC;

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Stops what plays (its callback is told it was cancelled) and plays the file.
     */
    public void play(Uri uri, boolean earpiece, AudioPlayerCallback callback) {
        stop();
        this.uri = uri;
        this.callback = callback;
        streamType = earpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setOnCompletionListener(mp -> end(mp).onFinish(uri));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                end(mp).onError(uri, new Exception("play error " + what + "/" + extra));
                return true;
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            callback.onStart(uri);
        } catch (Exception e) {
            LogUtil.e(e, "voice play failed: {}", e.getMessage());
            end(mediaPlayer).onError(uri, e);
        }
    }

    /**
     * Releases the player that ended and hands back its callback.
     */
    private AudioPlayerCallback end(MediaPlayer mediaPlayer) {
        AudioPlayerCallback ended = callback;
        mediaPlayer.release();
        if (player == mediaPlayer) {
            player = null;
            callback = null;
        }
        return ended == null ? NONE : ended;
    }

    private static final AudioPlayerCallback NONE = new AudioPlayerCallback() {
        @Override
        public void onStart(Uri uri) {
        }

        @Override
        public void onError(Uri uri, Exception error) {
        }

        @Override
        public void onCancel(Uri uri) {
        }

        @Override
        public void onFinish(Uri uri) {
        }
    };

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Stops what plays; its callback is told it was cancelled.
     */
    public void stop() {
        if (player != null) {
            MediaPlayer mediaPlayer = player;
            mediaPlayer.stop();
            end(mediaPlayer).onCancel(uri);
        }
    }

    public void release() {
        stop();
    }

    /**
     * @return milliseconds played, 0 when nothing plays
     */
    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * @return the length of what plays in milliseconds, 0 when nothing plays
     */
    public int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    /**
     * The stream the voice plays on: the call stream on the earpiece, else music.
     */
    public int getStreamType() {
        return streamType;
    }

    /**
     * The volume of that stream.
     */
    public int getVolume() {
        return audioManager.getStreamVolume(streamType);
    }
}
