package com.ixvirio.app.chat.model;

import com.ixvirio.app.domain.model.chat.ChatImageModel;

/**
 * One row of the old chat: a message with who sent it, and whether it is the user's own and new
 * (arrived while the chat is open).
 */
public class ChatItem {
    private final ChatImageModel message;
    private final Sender sender;
    private final boolean mine;
    private boolean isNew;

    public ChatItem(ChatImageModel message, Sender sender, boolean mine) {
        this.message = message;
        this.sender = sender;
        this.mine = mine;
    }

    public ChatImageModel getMessage() {
        return message;
    }

    public Sender getSender() {
        return sender;
    }

    public boolean isMine() {
        return mine;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * Who wrote a message: the user or the friend.
     */
    public static class Sender {
        private final int uid;
        private final String avatar;

        public Sender(int uid, String avatar) {
            this.uid = uid;
            this.avatar = avatar;
        }

        public int getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
