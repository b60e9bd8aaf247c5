package com.ixvirio.app.domain.model.chat.content;

import java.io.Serializable;

/**
 * The content of an emotion (sticker face) message: the face's group id (a sticker's own address) and
 * its picture.
 */
public class EmotionContent implements Serializable {
    private String groupId;
    private String url;

    public EmotionContent() {
    }

    public EmotionContent(String groupId, String url) {
        this.groupId = groupId;
        this.url = url;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUrl() {
        return url;
    }
}
