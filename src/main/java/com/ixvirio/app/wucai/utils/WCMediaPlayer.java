package com.ixvirio.app.wucai.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class WCMediaPlayer {

    /**
     * One player is shared by all methods here, so the pause and stop helpers act on whatever was
     * started last.
     */
    private static MediaPlayer mHeartbeatPlayer;

    public static void playHeartbeatSound(Context context) {
    }

    public static void stopHeartbeatSound() {
        if(mHeartbeatPlayer != null) {
            if(mHeartbeatPlayer.isPlaying()) {
                mHeartbeatPlayer.pause();
            }
        }
    }

    public static void playMediaResoure(Context context, Uri resourceUri) {
        // The player is created only once. Later calls restart that same player from 0 and do not
        // load the given resource.
        if (mHeartbeatPlayer == null) {
                mHeartbeatPlayer = MediaPlayer.create(context, resourceUri);
        }
        mHeartbeatPlayer.seekTo(0);
        mHeartbeatPlayer.start();
    }

    public static void playMediaResoure(Context context, int redId) {
        if (mHeartbeatPlayer == null) {
            mHeartbeatPlayer = MediaPlayer.create(context, redId);
        }
        mHeartbeatPlayer.seekTo(0);
        // This overload loops until paused. The Uri overload does not change the looping setting.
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
                mHeartbeatPlayer = null;
            }
        }
    }

}
