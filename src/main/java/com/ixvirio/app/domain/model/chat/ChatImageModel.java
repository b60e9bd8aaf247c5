package com.ixvirio.app.domain.model.chat;

import java.io.Serializable;

/**
 * One chat message as the old chat screens show it: who sent it in which conversation, its type
 * ("text", "image", "voice", "emotion", "disposable_image", "short_video", "recall", "voice_call",
 * ...), its text or media content, and its local states (read state, send state, files).
 */
public class ChatImageModel implements Serializable {
    private long id;
    private long seq;
    private long groupId;
    private int sendUid;
    private String type;
    private String text;
    private ImageContentFactory content = new ImageContentFactory();
    private long date;
    private int status;
    private int sendState;
    private String filePath;
    private String localPath;

    public static MessageContentBuilder builder(long groupId, int sendUid, String type) {
        return new MessageContentBuilder(groupId, sendUid, type);
    }

    public long getId() {
        return id;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getSendUid() {
        return sendUid;
    }

    public String getType() {
        return type;
    }

    /**
     * The text of a text or recall message, or the hint of a voice call; null for media.
     */
    public String getText() {
        return text;
    }

    /**
     * The media content; empty (every kind null) for a message without media.
     */
    public ImageContentFactory getContent() {
        return content;
    }

    public void setContent(ImageContentFactory content) {
        this.content = content;
    }

    public long getTimestamp() {
        return date;
    }

    /**
     * The read state: 2 for a one-time photo already seen, 3 for a voice message already played.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSendState() {
        return sendState;
    }

    /**
     * The local file that is uploaded when the message is sent.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * The local copy of a received file (a downloaded voice or video), once there is one.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * The first part of the message's preview line: the kind of media in brackets, empty for text.
     */
    public String getPartOne() {
        switch (type == null ? "" : type) {
            case "image":
                return "[图片]";
            case "voice":
                return "[语音]";
            case "emotion":
                return "[表情]";
            case "disposable_image":
                return "[闪照]";
            case "short_video":
                return "[小视频]";
            case "voice_call":
                return "[语音通话]";
            default:
                return "";
        }
    }

    /**
     * The second part of the preview line: the message's text, empty for media.
     */
    public String getPartTwo() {
        return text == null ? "" : text;
    }

    public static class MessageContentBuilder {
        private final ChatImageModel message = new ChatImageModel();

        MessageContentBuilder(long groupId, int sendUid, String type) {
            message.groupId = groupId;
            message.sendUid = sendUid;
            message.type = type;
        }

        public String getType() {
            return message.type;
        }

        public MessageContentBuilder setId(long id) {
            message.id = id;
            return this;
        }

        public MessageContentBuilder setSeq(long seq) {
            message.seq = seq;
            return this;
        }

        public MessageContentBuilder setContent(String text) {
            message.text = text;
            return this;
        }

        public MessageContentBuilder setContent(ImageContentFactory content) {
            message.content = content;
            return this;
        }

        public MessageContentBuilder setDate(long date) {
            message.date = date;
            return this;
        }

        public MessageContentBuilder setReadState(int readState) {
            message.status = readState;
            return this;
        }

        public MessageContentBuilder setSendState(int sendState) {
            message.sendState = sendState;
            return this;
        }

        public MessageContentBuilder setSrcPath(String srcPath) {
            message.filePath = srcPath;
            return this;
        }

        public ChatImageModel build() {
            return message;
        }
    }
}
