package com.ixvirio.app.classes.chat.newinput.model;

import com.ixvirio.app.chatcommon.face.ChatFace;

/**
 * A face of a face group in the older face panel: a chat face whose picture is its preview.
 */
public class StickerItem extends ChatFace {

    public String getPreview() {
        return getImageUrl();
    }
}
