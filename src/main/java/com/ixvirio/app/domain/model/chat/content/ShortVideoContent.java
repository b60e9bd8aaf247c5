/*
 * Holds a short video's content, built only through Builder. builder() creates a Builder that
 * wraps one new instance; every setter writes one field and returns the builder so calls chain,
 * and build() returns that instance. The class has only getters, so it changes only through its
 * builder.
 */
package com.ixvirio.app.domain.model.chat.content;

import java.io.Serializable;

/**
 * The content of a short video message: the uploaded video's url, its cover, size in pixels and
 * bytes, and its length in seconds.
 */
public class ShortVideoContent implements Serializable {
    /**
     * Null until set; ImageContentFactory.getUploadedUrl returns it for a short video.
     */
    private String url;
    private String cover;
    private int width;
    private int height;
    /**
     * Whole seconds; 0 when never set.
     */
    private int duration;
    /**
     * Size in bytes, kept as a long so files past the int range of about 2.1 billion bytes still
     * fit.
     */
    private long size;

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final ShortVideoContent content = new ShortVideoContent();

        public Builder setUrl(String url) {
            content.url = url;
            return this;
        }

        public Builder setCover(String cover) {
            content.cover = cover;
            return this;
        }

        public Builder setWidth(int width) {
            content.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            content.height = height;
            return this;
        }

        public Builder setDuration(int duration) {
            content.duration = duration;
            return this;
        }

        public Builder setSize(long size) {
            content.size = size;
            return this;
        }

        /**
         * Hands back the wrapped instance itself, so later setter calls on this builder alter
         * content already built.
         */
        public ShortVideoContent build() {
            return content;
        }
    }
}
