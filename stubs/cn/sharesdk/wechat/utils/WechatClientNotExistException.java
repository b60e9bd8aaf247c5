package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WechatClientNotExistException (MobTech, closed, not served): no usable
 * WeChat client on the device.
 */
public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat client not available");
    }
}
