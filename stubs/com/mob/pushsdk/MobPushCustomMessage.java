package com.mob.pushsdk;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Stand-in for MobPush's MobPushCustomMessage (MobTech, closed, not served): a silent custom push
 * with its text and extras.
 */
public class MobPushCustomMessage implements Serializable {
    private final String content;
    private final HashMap<String, String> extrasMap;

    public MobPushCustomMessage(String content, HashMap<String, String> extrasMap) {
        this.content = content;
        this.extrasMap = extrasMap;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{content=" + content + ", extras=" + extrasMap + "}";
    }
}
