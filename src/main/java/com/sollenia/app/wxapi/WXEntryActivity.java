package com.sollenia.app.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

// 用以微信分享回调
public class WXEntryActivity extends WechatHandlerActivity {

}
