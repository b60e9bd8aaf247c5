package com.ixvirio.app.domain.model.notification;

import java.io.Serializable;

/**
 * A gift or game card that can be sent during a voice call: its name, icon, price, how long it
 * lasts, and the card's cover, title, effect and rule.
 */
public class CallEvent implements Serializable {
    private String name;
    private String iconUrl;
    private int price;
    private String timeText;
    private String coverUrl;
    private String title;
    private String effect;
    private String rule;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The price in coins; 0 for a free card.
     */
    public int getPrice() {
        return price;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getEffect() {
        return effect;
    }

    public String getRule() {
        return rule;
    }
}
