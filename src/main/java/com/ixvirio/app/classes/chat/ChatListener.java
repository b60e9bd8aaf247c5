package com.ixvirio.app.classes.chat;

import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.domain.model.chat.content.DisposableImageContent;
import com.ixvirio.app.domain.model.chat.content.ImageContent;
import com.ixvirio.app.domain.model.chat.content.ShortVideoContent;

import java.io.File;

/**
 * The old chat screen as its input parts see it: a message goes out as its type (the stored
 * message type: {@link #TYPE_IMAGE}, {@link #TYPE_DISPOSABLE_IMAGE}, {@link #TYPE_SHORT_VIDEO}) and
 * its content as JSON, whose url is the local file until it is uploaded. The input panel's sends
 * ({@link ChatCallback}) come here.
 */
public interface ChatListener extends ChatCallback {

    int TYPE_IMAGE = 2;
    int TYPE_DISPOSABLE_IMAGE = 5;
    int TYPE_SHORT_VIDEO = 6;

    void sendMessage(String content, int type);

    /**
     * A face (sticker) message: the face's group (a sticker's own address, as the face collection
     * keeps it) and the picture.
     */
    void sendFaceMessage(String groupId, String faceId, int type);

    /**
     * A recorded voice message: the local file and its length in milliseconds.
     */
    void sendVoiceMessage(String path, int ms, int type);

    void showDialogMessage(String message, boolean autoDismiss);

    void setInputEnabled(String hint, boolean enabled);

    /**
     * Stops the voice message that plays.
     */
    void stopVoice();

    @Override
    default void sendImage(String path, boolean original) {
        sendMessage(AppTools.getGson().toJson(ImageContent.newBuilder(null).setUrl(path).setOriginal(original).build()),
                TYPE_IMAGE);
    }

    @Override
    default void sendDisposableImage(String path, boolean original) {
        sendMessage(AppTools.getGson().toJson(DisposableImageContent.builder().setUrl(path).setOriginal(original).build()),
                TYPE_DISPOSABLE_IMAGE);
    }

    @Override
    default void sendSticker(String url, int width, int height) {
        sendFaceMessage(url, url, 0);
    }

    @Override
    default void sendVideo(String coverPath, String videoPath, int seconds) {
        sendMessage(AppTools.getGson().toJson(ShortVideoContent.builder().setUrl(videoPath).setCover(coverPath)
                .setDuration(seconds).setSize(new File(videoPath).length()).build()), TYPE_SHORT_VIDEO);
    }

    /**
     * Recording stops the voice message that plays.
     */
    @Override
    default void onVoiceTouchDown() {
        stopVoice();
    }
}
