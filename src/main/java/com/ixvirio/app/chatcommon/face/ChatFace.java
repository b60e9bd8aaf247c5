package com.ixvirio.app.chatcommon.face;

import java.io.Serializable;

/**
 * A face (sticker) of the chat's face panel: the address that is sent, and the picture that the
 * panel shows (the same address unless a separate preview is given).
 */
public class ChatFace implements Serializable {
    protected String url;
    protected String imageUrl;

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl != null ? imageUrl : url;
    }
}
