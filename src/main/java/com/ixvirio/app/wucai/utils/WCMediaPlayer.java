/*
 * Shares one static MediaPlayer across all methods. Each play call releases the previous player
 * and creates a new one for the given resource. The stop methods only pause it, and
 * destoryMediaResoure stops it, releases it and clears the field.
 */
package com.ixvirio.app.wucai.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class WCMediaPlayer {

    private static MediaPlayer mHeartbeatPlayer;

    public static void playHeartbeatSound(Context context) {
    }

    public static void stopHeartbeatSound() {
        // Pausing keeps the player allocated; only a later play call or destoryMediaResoure
        // releases it.
        if(mHeartbeatPlayer != null) {
            if(mHeartbeatPlayer.isPlaying()) {
                mHeartbeatPlayer.pause();
            }
        }
    }

    public static void playMediaResoure(Context context, Uri resourceUri) {
        // Any earlier player is released and a new one is created for the given resource.
        if (mHeartbeatPlayer != null) {
                mHeartbeatPlayer.release();
        }
        // MediaPlayer.create returns a prepared player, so start can follow directly, and
        // seekTo(0) plays from the beginning.
        mHeartbeatPlayer = MediaPlayer.create(context, resourceUri);
        mHeartbeatPlayer.seekTo(0);
        mHeartbeatPlayer.start();
    }

    public static void playMediaResoure(Context context, int redId) {
        if (mHeartbeatPlayer != null) {
            mHeartbeatPlayer.release();
        }
        mHeartbeatPlayer = MediaPlayer.create(context, redId);
        mHeartbeatPlayer.seekTo(0);
        // This overload loops until paused.
        mHeartbeatPlayer.setLooping(true);
        mHeartbeatPlayer.start();
    }

    public static void playSpBGMSound(Context context) {
    }

    public static void stopSpBGMSound() {
        if(mHeartbeatPlayer != null) {
            if(mHeartbeatPlayer.isPlaying()) {
                mHeartbeatPlayer.pause();
            }
        }
    }

    public static void destoryMediaResoure() {
        if(mHeartbeatPlayer != null) {
            if(mHeartbeatPlayer.isPlaying()) {
                mHeartbeatPlayer.stop();
            }
            mHeartbeatPlayer.release();
            // Clearing the field afterwards means the null checks in the other methods skip the
            // released player.
            mHeartbeatPlayer = null;
        }
    }

}
