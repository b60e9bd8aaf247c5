package com.dorrotro.common.entity.push;

import android.net.Uri;

/**
 * Data attached to a MobPush push (the json under the pushData key in extras).
 * The uri looks like "/notice/logic/xxx?jumpUri=wucai%3A%2F%2F...&notifyShow=1"; parseUri splits it into
 * the push path, the jump address on click and whether to show an in-app notification.
 */
public class MobPushMessageData {
    public static final String PARAM_JUMP_URI = "jumpUri";
    public static final String PARAM_NOTIFY_SHOW = "notifyShow";

    private String uri;
    private String title;
    private String content;

    private transient String path = "";
    private transient String jumpUri;
    private transient boolean notifyShow;

    /**
     * Parses path, jumpUri and notifyShow from the uri
     */
    public static void parseUri(MobPushMessageData data) {
        if (data == null || data.uri == null) {
            return;
        }
        Uri parsed = Uri.parse(data.uri);
        data.path = parsed.getPath() != null ? parsed.getPath() : "";
        data.jumpUri = parsed.getQueryParameter(PARAM_JUMP_URI);
        String notifyShow = parsed.getQueryParameter(PARAM_NOTIFY_SHOW);
        data.notifyShow = "1".equals(notifyShow) || "true".equalsIgnoreCase(notifyShow);
    }

    public String getPath() {
        return path;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public boolean isNotifyShow() {
        return notifyShow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
