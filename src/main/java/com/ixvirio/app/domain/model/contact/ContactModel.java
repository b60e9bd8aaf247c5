package com.ixvirio.app.domain.model.contact;

import com.ixvirio.app.domain.model.chat.ChatImageModel;

import java.io.Serializable;

/**
 * A contact of the old single-chat screens: a matched user or a friend, with the last chat message.
 * Type 0 is a contact with a chat; friend type 0 is a match (not yet a friend).
 */
public class ContactModel implements Serializable {
    protected long contactId;
    protected int type;
    protected int friendType;
    protected long userId;
    protected String nickname;
    protected String avatar;
    protected boolean hasMessage;
    protected boolean chatted;
    protected ChatImageModel chatImage;
    protected Profile profile;

    public ContactModel() {
    }

    public ContactModel(long contactId, int type, int friendType, long userId, String nickname, String avatar,
                        boolean hasMessage) {
        this.contactId = contactId;
        this.type = type;
        this.friendType = friendType;
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.hasMessage = hasMessage;
    }

    /**
     * A friend (friend type 1) with whom the user chats, with the profile picture.
     */
    public ContactModel(long contactId, long userId, String nickname, String avatar) {
        this(contactId, 0, 1, userId, nickname, avatar, true);
        this.profile = new Profile();
        this.profile.avatarUrl = avatar;
    }

    public long getContactId() {
        return contactId;
    }

    public int getType() {
        return type;
    }

    public int getFriendType() {
        return friendType;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * The contact's user id, as the voice call station takes it.
     */
    public long getUid() {
        return userId;
    }

    /**
     * The contact's user id, as the profile screen takes it.
     */
    public int getProfileId() {
        return (int) userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * The last message of the chat with this contact, or null when there is none.
     */
    public ChatImageModel getChatImage() {
        return chatImage;
    }

    /**
     * Whether there is a chat (a last message) with this contact.
     */
    public boolean hasChat() {
        return hasMessage || chatImage != null;
    }

    /**
     * Whether both sides have written in the chat.
     */
    public boolean hasChatted() {
        return chatted;
    }

    /**
     * The contact's profile picture.
     */
    public static class Profile implements Serializable {
        private String avatarUrl;

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
