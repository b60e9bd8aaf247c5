package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK (MobTech share and third-party sign-in, closed, not served): hands out the
 * platforms the app asks for; only WeChat is known, and it reports that no WeChat client exists.
 */
public class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}
