/*
 * Gathers the share title, full and short text, image address and thumbnail address through
 * setters only, and offers no getters.
 */
package com.ixvirio.app.domain.model.single;

/**
 * What is shared: the texts and the pictures.
 */
public class ShareContentModel {

    private String title;
    private String content;
    /**
     * shortContent is kept as its own string beside content, and nothing here derives it from
     * content.
     */
    private String shortContent;
    private String imageUrl;
    private String thumbUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
