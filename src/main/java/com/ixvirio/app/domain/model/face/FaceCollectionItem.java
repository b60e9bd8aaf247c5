package com.ixvirio.app.domain.model.face;

import com.ixvirio.app.chatcommon.face.ChatFace;

/**
 * A face that the user collected: a chat face known by its address alone.
 */
public class FaceCollectionItem extends ChatFace {

    public void setUrl(String url) {
        this.url = url;
    }
}
