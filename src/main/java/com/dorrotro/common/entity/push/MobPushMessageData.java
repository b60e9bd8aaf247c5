package com.dorrotro.common.entity.push;

import android.net.Uri;

/**
 * MobPush 推送附带的数据（extras 中 key 为 pushData 的 json）。
 * uri 形如 "/notice/logic/xxx?jumpUri=wucai%3A%2F%2F...&notifyShow=1"，由 parseUri 拆出
 * 推送路径、点击跳转地址和是否弹应用内通知。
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
     * 从 uri 解析出 path、jumpUri、notifyShow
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
