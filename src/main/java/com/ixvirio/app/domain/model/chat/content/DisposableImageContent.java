/*
 * Holds a one-time photo's content, filled only through its Builder. builder() gives a fresh
 * Builder that owns one instance; each setter writes a field of it and returns the builder for
 * chaining, and build() hands that same instance back.
 */
package com.ixvirio.app.domain.model.chat.content;

import java.io.Serializable;

/**
 * The content of a one-time ("disposable") photo message: the uploaded picture's url and size, and
 * whether the original file is sent.
 */
public class DisposableImageContent implements Serializable {
    /**
     * Null until setUrl is called; ImageContentFactory.getUploadedUrl returns this value for a
     * one-time photo.
     */
    private String url;
    /**
     * Width and height stay 0 when the builder never sets them.
     */
    private int width;
    private int height;
    private boolean original;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isOriginal() {
        return original;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final DisposableImageContent content = new DisposableImageContent();

        public Builder setUrl(String url) {
            content.url = url;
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

        public Builder setOriginal(boolean original) {
            content.original = original;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so a setter called after build() changes
         * the built content, and calling build() twice yields the same object.
         */
        public DisposableImageContent build() {
            return content;
        }
    }
}
