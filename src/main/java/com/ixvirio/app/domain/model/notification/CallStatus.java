package com.ixvirio.app.domain.model.notification;

import java.io.Serializable;

/**
 * A gift or game card sent during a voice call: who sent it to whom, the card and gift, the card's
 * background, and the seconds it adds to the call.
 */
public class CallStatus implements Serializable {
    private User sender;
    private User receiver;
    private CallEvent card;
    private Gift gift;
    private String cardBg;
    private long remainingTime;

    public CallStatus() {
    }

    /**
     * The card {@code card} that {@code sender} sends to {@code receiver}; it adds no time.
     */
    public CallStatus(User sender, User receiver, CallEvent card) {
        this.sender = sender;
        this.receiver = receiver;
        this.card = card;
        this.cardBg = card.getCoverUrl();
        this.gift = new Gift();
        gift.cover = card.getCoverUrl();
        gift.starValue = card.getPrice();
    }

    public User getSender() {
        return sender;
    }

    public User getReceiver() {
        return receiver;
    }

    /**
     * The one who sent the gift, as the barrage shows it.
     */
    public User getUser() {
        return sender;
    }

    public CallEvent getCard() {
        return card;
    }

    public Gift getGift() {
        return gift;
    }

    public String getCardBg() {
        return cardBg;
    }

    /**
     * The seconds that the gift adds to the call's countdown.
     */
    public long getRemainingTime() {
        return remainingTime;
    }

    /**
     * A user of the call.
     */
    public static class User implements Serializable {
        public int userId;
        public String nickname;
        public String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * The gift: its cover picture and the star value it gives.
     */
    public static class Gift implements Serializable {
        private String cover;
        private int starValue;

        public String getCover() {
            return cover;
        }

        public int getStarValue() {
            return starValue;
        }
    }
}
