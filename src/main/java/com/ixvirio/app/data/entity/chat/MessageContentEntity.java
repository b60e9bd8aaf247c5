package com.ixvirio.app.data.entity.chat;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON data of a pushed chat message: its type ("text", "image", "voice", ...) and its
 * content, plain text or the JSON of the type's content.
 */
public class MessageContentEntity {

    @SerializedName("type")
    private String type;

    @SerializedName("content")
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
