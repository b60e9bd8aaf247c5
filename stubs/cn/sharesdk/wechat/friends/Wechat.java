package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Stand-in for ShareSDK's WeChat platform (MobTech, closed, not served). WeChat sign-in is not
 * available: {@link #showUser(String)} reports a {@link WechatClientNotExistException} to the
 * listener on a worker thread of its own, as the SDK reports from its threads.
 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void showUser(String account) {
        final cn.sharesdk.framework.PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                l.onError(Wechat.this, ACTION_USER_INFOR, new WechatClientNotExistException());
            }
        }, "ShareSDK-Wechat");
        worker.setDaemon(true);
        worker.start();
    }
}
