package com.ixvirio.app.domain.model.chat.content;

import java.io.Serializable;

/**
 * The content of an image message: the uploaded picture's url and size, and whether the original
 * file is sent.
 */
public class ImageContent implements Serializable {
    private String url;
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

    /**
     * A builder that starts from a copy of the given content.
     */
    public static Builder newBuilder(ImageContent image) {
        Builder builder = new Builder();
        if (image != null) {
            builder.setUrl(image.url).setWidth(image.width).setHeight(image.height).setOriginal(image.original);
        }
        return builder;
    }

    public static class Builder {
        private final ImageContent content = new ImageContent();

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

        public ImageContent build() {
            return content;
        }
    }
}
