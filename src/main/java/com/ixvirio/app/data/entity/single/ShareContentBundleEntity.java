/*
 * Maps the share texts and images from snake_case JSON keys; it has getters only, so the values
 * come from deserialization.
 */
package com.ixvirio.app.data.entity.single;

import com.google.gson.annotations.SerializedName;

/**
 * What the server gives to share: the texts and the pictures.
 */
public class ShareContentBundleEntity {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    /**
     * A second, shorter text sent beside the full "content".
     */
    @SerializedName("short_content")
    private String shortContent;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * A thumbnail address kept separate from the full image address.
     */
    @SerializedName("thumb_url")
    private String thumbUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
