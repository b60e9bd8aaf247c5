/*
 * Creates and reads back the stations of the sticker pages. The detail and download routes each
 * pair a creator with a parser of the same station type, and the list routes share FromStation.
 */
package com.ixvirio.router;

import android.content.Intent;

import static com.ixvirio.router.Router.*;

/**
 * The routes of the sticker store.
 */
public class RouteBuilderHolder {

    public static StickerStation stickerDetail() {
        return to(new StickerStation(), ACTIVITY_STICKER_DETAIL);
    }

    public static StickerStation parseSticker(Intent intent) {
        return from(new StickerStation(), intent);
    }

    public static StickerLoadStation stickerDownload() {
        return to(new StickerLoadStation(), ACTIVITY_STICKER_DOWNLOAD);
    }

    public static StickerLoadStation stickerDownloadParse(Intent intent) {
        return from(new StickerLoadStation(), intent);
    }

    /**
     * The user's own stickers.
     */
    public static FromStation stickerList() {
        return to(new FromStation(), ACTIVITY_MINE_STICKER);
    }

    public static FromStation faceSetting() {
        // Face settings open the same own-stickers page as stickerList.
        return stickerList();
    }

    public static FromStation faceStore() {
        // Same FromStation type as stickerList, but aimed at the store list page.
        return to(new FromStation(), ACTIVITY_STICKER_LIST);
    }
}
