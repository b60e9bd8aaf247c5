/*
 * Holds a voice message's content through a chained Builder. Each setter fills one field of a
 * single instance, and build() returns it.
 */
package com.ixvirio.app.domain.model.chat.content;

import java.io.Serializable;

/**
 * The content of a voice message: the uploaded recording's url and its length in seconds.
 */
public class VoiceContent implements Serializable {
    /**
     * Null until set; ImageContentFactory.getUploadedUrl returns it for a voice message.
     */
    private String url;
    private int duration;

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final VoiceContent content = new VoiceContent();

        public Builder setUrl(String url) {
            content.url = url;
            return this;
        }

        public Builder setDuration(int duration) {
            content.duration = duration;
            return this;
        }

        /**
         * Returns the same instance each call, not a copy.
         */
        public VoiceContent build() {
            return content;
        }
    }
}
