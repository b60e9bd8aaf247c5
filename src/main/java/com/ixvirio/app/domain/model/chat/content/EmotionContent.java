package com.ixvirio.app.domain.model.chat.content;

import java.io.Serializable;

/**
 * The content of an emotion (sticker face) message: the face's group id.
 */
public class EmotionContent implements Serializable {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
