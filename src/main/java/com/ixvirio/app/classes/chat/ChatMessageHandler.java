package com.ixvirio.app.classes.chat;

/**
 * The chat screen as its input panel sees it: the panel hands it what the user sends.
 */
public interface ChatMessageHandler {
    void selectLastItem();

    void stopVoicePlay();

    void sendShortVideo(String path, String coverPath, int duration);

    void sendText(String text);

    void sendFaceEmotion(String value, int msgType, int type);

    void sendVoice(String path, int duration);

    void sendImage(String path, boolean original);

    void sendDisposableImage(String path, boolean original);
}
