/*
 * Describes one link inside reply text as four strings: tag, title, colour and url. The
 * four-argument constructor sets them all at once, or the setters fill them one by one.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.io.Serializable;

/**
 * A [tag] link inside reply text.
 */
public class TopicContentLinks implements Serializable {

    private String tag;
    private String title;
    /**
     * Kept as text and not parsed here, so a malformed value fails only where it is turned into a
     * colour.
     */
    private String color;
    private String url;


    public TopicContentLinks() {
    }

    public TopicContentLinks(String tag, String title, String color, String url) {
        this.tag = tag;
        this.title = title;
        this.color = color;
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
