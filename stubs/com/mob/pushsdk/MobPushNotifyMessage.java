/*
 * Holds title, content and extras, set once by the constructor and shown by toString.
 */
package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for MobPush's MobPushNotifyMessage (MobTech, closed, not served): a notification push
 * with its title, text and extras.
 */
public class MobPushNotifyMessage implements Serializable {
    private final String title;
    private final String content;
    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(String title, String content, HashMap<String, String> extrasMap) {
        this.title = title;
        this.content = content;
        this.extrasMap = extrasMap;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{title=" + title + ", content=" + content + ", extras=" + extrasMap + "}";
    }
}
