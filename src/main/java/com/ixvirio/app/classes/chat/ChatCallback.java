package com.ixvirio.app.classes.chat;

/**
 * What the chat's input panel sends, handed to the screen that hosts it.
 */
public interface ChatCallback {

    void sendText(String text);

    /**
     * @param original send the picture as it is, not scaled down
     */
    void sendImage(String path, boolean original);

    /**
     * A one-time photo: the other side sees it once.
     */
    void sendDisposableImage(String path, boolean original);

    /**
     * A sticker picture, with its size (0 when unknown).
     */
    void sendSticker(String url, int width, int height);

    /**
     * A recorded short video with its cover picture and its length in seconds.
     */
    void sendVideo(String coverPath, String videoPath, int seconds);

    /**
     * The user has pressed the hold-to-talk button.
     */
    void onVoiceTouchDown();
}
