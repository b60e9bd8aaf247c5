/*
 * Holds one emoji reaction as an int emoji_id with two string URLs. It implements Serializable so
 * that objects holding it can be serialized.
 */
package com.ixvirio.app.wucai.repository.entity.trends;

import java.io.Serializable;

/**
 * An emoji reaction: a preset emoji or a real photo one (emoji_id 6).
 */
public class RealEmoji implements Serializable {

    private int emoji_id;
    private String url;
    /**
     * Sits beside url, and this class does not choose between the two by emoji_id.
     */
    private String pic_url;

    public int getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(int emoji_id) {
        this.emoji_id = emoji_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

}
