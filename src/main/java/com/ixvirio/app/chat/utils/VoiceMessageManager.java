/*
 * Plays chat voice messages, downloading the audio first when there is no local copy, and tracks a
 * status for each message keyed by its id. play tries its sources in order: the message's stored
 * local path, then a cached file in VoiceStorage named from the id, then a download into that
 * cached file. Download and playback callbacks update a shared PlayState and pass each event to
 * every registered VoiceMessageListener. A proximity sensor, registered in resume and unregistered
 * in pause and destroy, acquires or releases a ScreenLock while audio plays, and pause leaves
 * audio running when the device was last held near.
 */
package com.ixvirio.app.chat.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import androidx.annotation.IntDef;
import android.text.TextUtils;

import com.ixvirio.app.common.power.ScreenLock;
import com.ixvirio.app.data.repository.MessageRepository;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.utils.storage.VoiceStorage;
import com.ixvirio.lib.downloader.DownloadListener;
import com.ixvirio.lib.downloader.DownloadRequest;
import com.ixvirio.lib.downloader.Downloader;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 语音消息播放管理器
 */

public class VoiceMessageManager {

    /**
     * 播放状态
     */
    @IntDef({
            Status.INITIALIZING, Status.DOWNLOAD_START, Status.DOWNLOAD_SUCCESS, Status.DOWNLOAD_ERROR, Status.PLAYING, Status.PLAY_CANCEL, Status.PLAY_FINISH,
            Status.PLAY_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

        /**
         * 初始化
         */
        int INITIALIZING = -1;

        /**
         * 下载开始
         */
        int DOWNLOAD_START = 1;
        /**
         * 下载成功
         */
        int DOWNLOAD_SUCCESS = 2;
        /**
         * 下载失败
         */
        int DOWNLOAD_ERROR = 3;

        /**
         * 播放中
         */
        int PLAYING = 4;
        /**
         * 手动取消 播放中断
         */
        int PLAY_CANCEL = 5;

        /**
         * 播放结束
         */
        int PLAY_FINISH = 6;
        /**
         * 播放异常
         */
        int PLAY_ERROR = 7;
    }

    private final Context context;
    private final MessageRepository messageRepository;
    /**
     * One PlayState per message id, created lazily in play and never removed, so the map grows
     * with each distinct message played.
     */
    private HashMap<Long/* message-id */, PlayState> states = new HashMap<>();
    private Set<VoiceMessageListener> listeners = new HashSet<>();
    private AudioPlayer audioPlayer;
    /**
     * Wall-clock milliseconds taken when the player reports its start in onStart, not when play is
     * called.
     */
    private long startTime;
    /**
     * The last message passed to play. It stays set after playback ends, and stop and
     * isMessagePlaying read it.
     */
    private ChatImageModel currentMessage;

    public VoiceMessageManager(Context context, MessageRepository messageRepository) {
        this.context = context;
        this.messageRepository = messageRepository;
        Downloader.init(context.getApplicationContext());
        audioPlayer = new AudioPlayer(context);
        sensorManager = ((SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE));
        // getDefaultSensor returns null on devices without a proximity sensor.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public long getStartTime() {
        return startTime;
    }

    public ChatImageModel getCurrentMessage() {
        return currentMessage;
    }

    /**
     * 当前播放位置
     *
     * @return 播放位置 单位 毫秒
     */
    public int getPosition() {
        return audioPlayer.getCurrentPosition();
    }

    /**
     * 获取媒体文件总时长
     *
     * @return 总时长 单位 毫秒
     */
    public int getDuration() {
        return audioPlayer.getDuration();
    }

    public boolean isPlaying() {
        return audioPlayer.isPlaying();
    }

    public int getVolume() {
        return audioPlayer.getVolume();
    }

    public int getStreamType() {
        return audioPlayer.getStreamType();
    }

    public void stop() {
        // The current message is marked cancelled before the player stops, so its status is
        // PLAY_CANCEL even if no cancel callback follows.
        if (currentMessage != null) {
            PlayState playState = states.get(currentMessage.getId());
            if (playState != null) {
                playState.status = Status.PLAY_CANCEL;
            }
        }
        audioPlayer.stop();
    }

    public void pause() {
        sensorManager.unregisterListener(proximityListener);
        // The last near or far reading decides: when near, audio keeps playing through the pause.
        if (!callDistance) {
            audioPlayer.stop();
        }
        Logger.debug("VoiceMessageManager pause isCallDistance={}", callDistance);
    }

    public void resume() {
        Logger.debug("VoiceMessageManager resume");
        // Proximity events arrive only after this call; until then callDistance keeps its last
        // value, and pause relies on it.
        sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void destroy() {
        Logger.debug("VoiceMessageManager destroy");
        sensorManager.unregisterListener(proximityListener);
        audioPlayer.release();
        // voicePlayer is null whenever a callback has cleared it after error, cancel or finish.
        if (voicePlayer != null) {
            voicePlayer.destroy();
        }
    }

    public void addListener(VoiceMessageListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(VoiceMessageListener listener) {
        this.listeners.remove(listener);
    }

    @Status
    public int getMessageStatus(ChatImageModel message) {
        PlayState playState = states.get(message.getId());
        // Unknown ids report INITIALIZING, the same status as a message that has an entry but has
        // not started.
        if (playState == null) {
            return Status.INITIALIZING;
        }
        return playState.status;
    }

    public boolean isMessagePlaying(ChatImageModel message) {
        if (message != null && currentMessage != null) {
            // Only the current message can count as playing. Any status other than INITIALIZING or
            // the three end states counts, so a message still downloading returns true.
            if (message.getId() == currentMessage.getId()) {
                @Status int status = getMessageStatus(message);
                return status != Status.INITIALIZING && status != Status.PLAY_CANCEL
                        && status != Status.PLAY_FINISH && status != Status.PLAY_ERROR;
            }
        }
        return false;
    }

    public void play(final ChatImageModel message) {
        if (message == null) return;
        // currentMessage switches before any check, and nothing here changes the previous
        // message's PlayState.
        currentMessage = message;
        // The same PlayState is reused across plays of one message and is shared with the callback
        // objects created below.
        PlayState state = states.get(message.getId());
        if (state == null) {
            state = new PlayState();
            states.put(message.getId(), state);
        }
        String fileName;
        String localFilePath = message.getLocalPath();
        // First choice is the path stored on the message, which onDownloadFinish also sets after a
        // download.
        if (!TextUtils.isEmpty(localFilePath) && new File(localFilePath).exists()) {
            final Uri uri = Uri.fromFile(new File(localFilePath));
            audioPlayer.play(uri, isEarpieceEnabled(), new PlaybackCallback(message, state));
        } else {
            // Second choice is the cached file named from the id: for example, id 42 gives
            // message_voice_42 in the VoiceStorage directory.
            fileName = buildFileName(message.getId());
            String directory = VoiceStorage.getDirectory();
            File file = new File(directory, fileName);
            if (file.exists()) {
                final Uri uri = Uri.fromFile(file);
                audioPlayer.play(uri, isEarpieceEnabled(), new PlaybackCallback(message, state));
            } else {
                // Neither file exists, so the audio is downloaded to that cached path. Playback
                // does not start here; the download callback only updates the status, records the
                // path and notifies listeners.
                String uri = message.getContent().getVoice().getUrl();
                DownloadRequest.AudioLoadOptions options = new DownloadRequest.AudioLoadOptions();
                options.setSavePath(file.getPath());
                Downloader.download(uri, options.build(), new DownloadCallback(file, message, state));
            }
        }
    }

    private String buildFileName(long messageId) {
        return "message_voice_" + messageId;
    }

    /**
     * Always true, so every play call asks the player for earpiece output.
     */
    private boolean isEarpieceEnabled() {
        return true;
    }

    /**
     * A mutable status that the map and the callbacks share; the callbacks write it directly.
     */
    private static class PlayState {
        private
        @Status
        int status = Status.INITIALIZING;
    }

    private class DownloadCallback implements DownloadListener {

        private final File file;
        private PlayState playState;
        private ChatImageModel message;

        public DownloadCallback(File file, ChatImageModel message, PlayState playState) {
            this.playState = playState;
            this.message = message;
            this.file = file;
        }

        @Override
        public void onDownloadStart(String uri) {
            playState.status = Status.DOWNLOAD_START;
            Logger.debug("voice onDownloadStart uri={}", uri);
            for (VoiceMessageListener listener : listeners) {
                listener.onDownloadStart(message, uri);
            }
        }

        @Override
        public void onDownloadProgress(String uri, long total, long current) {

        }

        @Override
        public void onDownloadFinish(String uri) {
            playState.status = Status.DOWNLOAD_SUCCESS;
            // Recording the path makes the next play of this message take the first branch.
            message.setLocalPath(file.getPath());
            Logger.debug("voice onDownloadFinish uri={}", uri);
            for (VoiceMessageListener listener : listeners) {
                listener.onDownloadFinish(message, uri);
            }
        }

        @Override
        public void onDownloadError(String uri, Throwable error) {
            playState.status = Status.DOWNLOAD_ERROR;
            Logger.debug("voice onDownloadError uri={}", uri);
            for (VoiceMessageListener listener : listeners) {
                // The Throwable is wrapped so that listeners receive an Exception.
                listener.onDownloadError(message, uri, new Exception(error));
            }
        }
    }

    private class PlaybackCallback implements AudioPlayer.AudioPlayerCallback {

        private PlayState playState;
        private ChatImageModel message;

        public PlaybackCallback(ChatImageModel message, PlayState playState) {
            this.playState = playState;
            this.message = message;
        }

        @Override
        public void onStart(Uri uri) {
            startTime = System.currentTimeMillis();
            // A new ScreenLock is created on every start; the proximity listener acquires or
            // releases it while audio is playing.
            voicePlayer = new ScreenLock(context.getApplicationContext(), this.getClass().getSimpleName());
            playState.status = Status.PLAYING;
            // Resetting this timestamp makes the proximity listener ignore readings for 800 ms
            // after playback starts.
            lastSensorChangeTime = System.currentTimeMillis();
            Logger.debug("voice onStart uri={}", uri);
            for (VoiceMessageListener listener : listeners) {
                listener.onStart(message, uri);
            }
        }

        @Override
        public void onError(Uri uri, Exception error) {
            playState.status = Status.PLAY_ERROR;
            // The lock is destroyed and cleared here, so later sensor events find it null and skip
            // it.
            if (voicePlayer != null) {
                voicePlayer.destroy();
                voicePlayer = null;
            }
            Logger.debug("voice error uri={}", uri);
            for (VoiceMessageListener listener : listeners) {
                listener.onError(message, uri, error);
            }
        }

        @Override
        public void onCancel(Uri uri) {
            playState.status = Status.PLAY_CANCEL;
            if (voicePlayer != null) {
                voicePlayer.destroy();
                voicePlayer = null;
            }
            Logger.debug("voice onCancel uri={}", uri);
            for (VoiceMessageListener listener : listeners) {
                listener.onCancel(message, uri);
            }
        }

        @Override
        public void onFinish(Uri uri) {
            voicePlayer.release();
            playState.status = Status.PLAY_FINISH;
            if (voicePlayer != null) {
                voicePlayer.destroy();
                voicePlayer = null;
            }
            Logger.debug("voice onFinished uri={}", uri);
            for (VoiceMessageListener listener : listeners) {
                listener.onFinish(message, uri);
            }
        }
    }

    /**
     * 距离传感器相关
     */
    private SensorManager sensorManager;
    private ScreenLock voicePlayer;
    private Sensor proximitySensor = null;
    private long lastSensorChangeTime = 0;
    private boolean callDistance;
    /**
     * Readings within 800 ms of lastSensorChangeTime are dropped, and only onStart sets that time.
     * For example, with a start at t, a reading at t+500 is ignored and one at t+900 is handled.
     */
    private SensorEventListener proximityListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            Logger.debug("VoiceMessageManager onSensorChanged");
            float values = event.values[0];
            Logger.debug("-->  {}  | {} ", values, proximitySensor.getMaximumRange());
            Logger.debug("old {}", lastSensorChangeTime);
            Logger.debug("new {}", System.currentTimeMillis());
            if (System.currentTimeMillis() - lastSensorChangeTime < 800) {
                return;
            }
            // A reading below the sensor's maximum range counts as near. For example, with a
            // maximum of 5.0, a reading of 0.0 is near and 5.0 is far.
            boolean isCallDistance = values < proximitySensor.getMaximumRange();
            // Only a change between near and far has any effect, and callDistance is updated even
            // when nothing is playing, so pause sees the latest value. During playback, near
            // acquires the screen lock and far releases it.
            if (callDistance != isCallDistance) {
                callDistance = isCallDistance;
                if (audioPlayer.isPlaying()) {
                    if (voicePlayer != null) {
                        if (callDistance) {
                            voicePlayer.acquire();
                        } else {
                            voicePlayer.release();
                        }
                    }
                } else {
                    Logger.debug("not Playing  userSetCallMode={} isCallDistance={}", callDistance);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

            Logger.debug("onAccuracyChanged sensor={}, accuracy={}", sensor, accuracy);
        }
    };

    /**
     * A no-op implementation, so callers override only the events they need.
     */
    public static class VoiceMessageListenerAdapter implements VoiceMessageListener {

        @Override
        public void onStart(ChatImageModel message, Uri uri) {

        }

        @Override
        public void onError(ChatImageModel message, Uri uri, Exception error) {

        }

        @Override
        public void onDownloadStart(ChatImageModel message, String uri) {

        }

        @Override
        public void onDownloadError(ChatImageModel message, String uri, Exception error) {

        }

        @Override
        public void onDownloadFinish(ChatImageModel message, String uri) {

        }

        @Override
        public void onCancel(ChatImageModel message, Uri uri) {

        }

        @Override
        public void onFinish(ChatImageModel message, Uri uri) {

        }
    }

    /**
     * Events are delivered from the download and playback callbacks. Listeners sit in a HashSet,
     * so each instance is notified once per event, in no fixed order.
     */
    public interface VoiceMessageListener {
        void onStart(ChatImageModel message, Uri uri);

        void onError(ChatImageModel message, Uri uri, Exception error);

        void onDownloadStart(ChatImageModel message, String uri);

        void onDownloadError(ChatImageModel message, String uri, Exception error);

        void onDownloadFinish(ChatImageModel message, String uri);

        void onCancel(ChatImageModel message, Uri uri);

        void onFinish(ChatImageModel message, Uri uri);


    }
}
