package com.ixvirio.router;

import android.content.Context;
import android.content.Intent;

import static com.ixvirio.router.Router.*;

/**
 * The routes of the chat's photo and gif previews and the face collection.
 */
public class Extras {

    private static final Extras INSTANCE = new Extras();

    public static Extras getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the background setting, a React page like the other profile settings.
     */
    public void openBackgroundSetting(Context context) {
        Router.getInstance().build("Background").start(context);
    }

    public static BaseStation addCollectionFace() {
        return to(new BaseStation(), ACTIVITY_FACE_COLLECTION);
    }

    public static DisposablePhotoStation parseDisposablePhoto(Intent intent) {
        return from(new DisposablePhotoStation(), intent);
    }

    public static GifStation parseGifPlayer(Intent intent) {
        return from(new GifStation(), intent);
    }
}
