/*
 * Process-wide singleton that plays short bundled sounds through a one-stream SoundPool and can
 * also trigger a fixed vibration pattern. The constructor loads seven raw sounds under sound types
 * 1 to 7. play looks up the sample for a type, stops the stream last started for that type, and
 * starts a new one at a volume scaled to the music stream level. stop ends that tracked stream and
 * also stops and resets the MediaPlayer. The other play variants pick their sound and vibration
 * flags from AppPreferences or from fixed values.
 */
package com.ixvirio.app.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.SparseIntArray;

import com.ixvirio.app.singlecommon.R;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.utils.prefs.AppPreferences;

public class SoundHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile SoundHelper instance=null;
    private final Context context;

    /**
     * Maps a sound type to the stream id SoundPool.play last returned for it; a missing key reads
     * as 0, which play and stop treat as nothing playing.
     */
    private SparseIntArray playingStreams = new SparseIntArray();
    private SoundPool soundPool;
    /**
     * Keys 1 to 7 are the public sound types, and the values are the sample ids that
     * SoundPool.load returned.
     */
    private SparseIntArray soundIds;
    private Vibrator vibrator;

    public @interface SoundType {}

    @TargetApi(21)
    protected SoundPool createSoundPoolApi21(int streamType) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setLegacyStreamType(streamType)
                .build();
        // With a single stream, starting any sound takes the place of whatever this pool is
        // already playing, even a sound of a different type.
        return new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(attributes)
                .build();
    }

    protected SoundPool createSoundPoolLegacy(int streamType) {
        // Pre-Lollipop constructor: one stream on the given stream type, with a source quality of
        // 0.
        return new SoundPool(1, streamType, 0);
    }

    private MediaPlayer mediaPlayer = null;

    private SoundHelper(Context context) {
        // The application context is kept so the static singleton does not hold on to the Activity
        // or Service that first asked for it.
        this.context = context.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = createSoundPoolApi21(AudioManager.STREAM_MUSIC);
        } else {
            soundPool = createSoundPoolLegacy(AudioManager.STREAM_MUSIC);
        }

        soundIds = new SparseIntArray();
        soundIds.put(1, soundPool.load(this.context, R.raw.sound_a, 1));
        soundIds.put(2, soundPool.load(this.context, R.raw.sound_b, 1));
        soundIds.put(3, soundPool.load(this.context, R.raw.sound_c, 1));
        soundIds.put(4, soundPool.load(this.context, R.raw.sound_d, 1));
        soundIds.put(5, soundPool.load(this.context, R.raw.sound_e, 1));
        soundIds.put(6, soundPool.load(this.context, R.raw.sound_f, 1));
        soundIds.put(7, soundPool.load(this.context, R.raw.sound_g, 1));
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        // If creation fails, mediaPlayer stays null, and stop checks for that before touching it.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static SoundHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundHelper.class) {
                if (instance == null) {
                    instance = new SoundHelper(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void play(@SoundType int soundType, boolean soundEnabled, boolean vibrateEnabled, boolean withVibration) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // Example: a stream volume of 9 with a maximum of 15 gives 0.6 for both channels; a
        // maximum of 0 leaves the volume at full 1.
        float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        float volume = 1;
        if(maxStreamVolume > 0) {
            volume = streamVolume / maxStreamVolume;
        }

        Logger.log("streamVolume = {}", volume);
        try {
            // The previous stream is stopped even when soundEnabled is false, so a call with sound
            // off still silences that type.
            int prevId = playingStreams.get(soundType);
            if (prevId != 0) {
                soundPool.stop(prevId);
            }
            if (soundEnabled) {
                // A type outside 1 to 7 reads as sample id 0 from the SparseIntArray default.
                int soundId = soundIds.get(soundType);
                // -1 loops the sound until it is stopped
                int id = soundPool.play(soundId, volume, volume, 1, withVibration ? -1 : 0, 1.0f);
                playingStreams.put(soundType, id);
            }
            if (vibrateEnabled) {
                // The pattern waits 200 ms, vibrates for 150 ms, pauses 100 ms and vibrates for 80
                // ms; a repeat index of -1 plays it once.
                vibrator.vibrate(new long[]{200, 150, 100, 80}, -1);
            }
        } catch (Exception e) {
            // Failures, including a missing vibrator service, are printed and dropped so these
            // calls never throw to the caller.
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    public void play(@SoundType int soundType, boolean soundEnabled, boolean vibrateEnabled) {
        play(soundType, soundEnabled, vibrateEnabled, false);
    }

    public void playWithSettings(@SoundType int soundType) {
        // Both settings count as on when they have never been saved.
        boolean audioEnable = AppPreferences.getInstance().getBoolean("setting_is_open_audio", true);
        boolean vibrationUnable = AppPreferences.getInstance().getBoolean("setting_is_open_Vibration", true);

        play(soundType, audioEnable, vibrationUnable);
    }

    public void playWithVibration(@SoundType int soundType, boolean withVibration) {
        play(soundType, true, false, withVibration);
    }

    public void vibrate() {
        // Type -1 has no sample and no tracked stream, so this call only vibrates.
        play(-1, false, true);
    }

    /**
     * The MediaPlayer is stopped and reset whatever the type is, because it is shared and not
     * tracked per type.
     */
    public void stop(int soundType) {
        try {
            int prevId = playingStreams.get(soundType);
            if (prevId != 0) {
                soundPool.stop(prevId);
                playingStreams.delete(soundType);
            }

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
