/*
 * Hands out pick-photo stations aimed at the local album page. All three creators give the same
 * station, since two of them just call createPickPhotoStation.
 */
package com.ixvirio.router;

import com.ixvirio.router.localalbum.PickPhotoStation;

import static com.ixvirio.router.Router.*;

/**
 * The route of the local album that picks photos.
 */
public class AlbumRouter {

    public static PickPhotoStation create() {
        return createPickPhotoStation();
    }

    public static PickPhotoStation createAlbumStation() {
        return createPickPhotoStation();
    }

    public static PickPhotoStation createPickPhotoStation() {
        // Every album route ends here, so the target page is named in one place.
        return to(new PickPhotoStation(), ACTIVITY_ALBUM);
    }
}
