package com.ixvirio.app.share;

/**
 * The platforms that a share can go to.
 */
public final class ShareChannel {
    public static final String WECHAT_FRIEND = "wechat_friend";
    public static final String WECHAT_MOMENT = "wechat_moment";
    public static final String QQ = "qq";
    public static final String QZONE = "qzone";

    /** The platforms offered when a share names none. */
    public static final String[] DEFAULT_PLATFORMS = {WECHAT_FRIEND, WECHAT_MOMENT, QQ, QZONE};
    public static final String[] DEFAULT_CHANNELS = DEFAULT_PLATFORMS;
    public static final String[] DEFAULT = DEFAULT_PLATFORMS;

    private ShareChannel() {
    }
}
