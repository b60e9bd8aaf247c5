package com.ixvirio.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import com.dorrotro.lib.log.LogUtil;

/**
 * Sound helpers: the phone-specific permission guide page, and pausing other apps' audio.
 */
public class VoiceUtils {

    private VoiceUtils() {
    }

    /**
     * Opens the guide page at url for this phone's brand and system version (as query parameters
     * "brand" and "version").
     */
    public static void jump2WebViewActivityForPermission(Context context, String brand, String deviceVersion, String url, String title) {
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("brand", brand == null ? "" : brand)
                .appendQueryParameter("version", deviceVersion == null ? "" : deviceVersion)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e("no page for {}", uri);
        }
    }

    /**
     * @param enable true to take the audio focus (other apps' audio pauses), false to give it back
     * @return whether the system granted the request
     */
    @SuppressWarnings("deprecation")
    public static boolean controlBackgroudVoice(Context context, boolean enable) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        if (enable) {
            return am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return am.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
