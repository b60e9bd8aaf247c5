package com.ixvirio.app.domain.model.chat;

import com.ixvirio.app.domain.model.chat.content.DisposableImageContent;
import com.ixvirio.app.domain.model.chat.content.EmotionContent;
import com.ixvirio.app.domain.model.chat.content.ImageContent;
import com.ixvirio.app.domain.model.chat.content.ShortVideoContent;
import com.ixvirio.app.domain.model.chat.content.UserInfoContent;
import com.ixvirio.app.domain.model.chat.content.VoiceContent;

import java.io.Serializable;

/**
 * The media content of a chat message. It holds one content object, whose class says the kind
 * (image, voice, emotion, one-time photo, short video, user card, ...); each getter returns the
 * content when it is of that kind and null otherwise.
 */
public class ImageContentFactory implements Serializable {
    private Object content;

    public static Builder builder() {
        return new Builder();
    }

    public Object getContent() {
        return content;
    }

    public ImageContent getImage() {
        return as(ImageContent.class);
    }

    public VoiceContent getVoice() {
        return as(VoiceContent.class);
    }

    public EmotionContent getEmotion() {
        return as(EmotionContent.class);
    }

    public DisposableImageContent getDisposableImage() {
        return as(DisposableImageContent.class);
    }

    public ShortVideoContent getShortVideo() {
        return as(ShortVideoContent.class);
    }

    public UserInfoContent getUserInfo() {
        return as(UserInfoContent.class);
    }

    /**
     * The url of the uploaded file, or null while the media is not uploaded (or has no file).
     */
    public String getUploadedUrl() {
        if (content instanceof ImageContent) {
            return ((ImageContent) content).getUrl();
        } else if (content instanceof DisposableImageContent) {
            return ((DisposableImageContent) content).getUrl();
        } else if (content instanceof VoiceContent) {
            return ((VoiceContent) content).getUrl();
        } else if (content instanceof ShortVideoContent) {
            return ((ShortVideoContent) content).getUrl();
        }
        return null;
    }

    private <T> T as(Class<T> type) {
        return type.isInstance(content) ? type.cast(content) : null;
    }

    public static class Builder {
        private final ImageContentFactory factory = new ImageContentFactory();

        /**
         * Sets the content; its class gives the kind. It must be Serializable for the message to
         * pass between screens.
         */
        public Builder setContent(Object content) {
            factory.content = content;
            return this;
        }

        public Builder setImage(ImageContent image) {
            return setContent(image);
        }

        public Builder setVoice(VoiceContent voice) {
            return setContent(voice);
        }

        public Builder setEmotion(EmotionContent emotion) {
            return setContent(emotion);
        }

        public Builder setDisposableImage(DisposableImageContent image) {
            return setContent(image);
        }

        public Builder setShortVideo(ShortVideoContent video) {
            return setContent(video);
        }

        public ImageContentFactory build() {
            return factory;
        }
    }
}
