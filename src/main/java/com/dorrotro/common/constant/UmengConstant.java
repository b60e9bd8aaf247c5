/*
 * Holds the event id strings uploaded to analytics; the later ids use a letter and digit code
 * where A01 marks app start, A02 login, A03 registration and D01 messages.
 */
package com.dorrotro.common.constant;

public final class UmengConstant {

    private UmengConstant() {

    }

    /**
     * The first three ids use a reverse-domain form instead of the coded form used below.
     */
    public static final String UMENG_UPLOAD_KEY_MINIPROGRAM = "com.ixvirio.wechat.miniprogram";

    public static final String UMENG_UPLOAD_KEY_SMS_SUCCESS = "com.ixvirio.sms.success";


    public static final String UMENG_UPLOAD_KEY_ALBUM_RECYCLE = "com.ixvirio.album.recycle";

    //一键登录
    public static final String UMENG_UPLOAD_KEY_WC_ONE_LOGIN = "A0201_Login_Auto";
    //一键登录点击
    public static final String UMENG_UPLOAD_KEY_WC_ONE_LOGIN_CLICK = "A0202_Login_Auto_Click";
    //其他号码登录的点击
    public static final String UMENG_UPLOAD_KEY_WC_OTHER_PHONE_CLICK = "A0203_Login_OtherPhone_Click";
    //微信登录 点击
    public static final String UMENG_UPLOAD_KEY_WC_LOGIN_WECHAR_CLICK = "A0204_Login_WeChat_Click";
    //微信登录 绑定手机号
    public static final String UMENG_UPLOAD_KEY_WC_WECHAR_BIND_MOBILE= "A0205_Login_WeChatBindMobile";
    //微信登录 绑定手机号 点击发送验证码
    public static final String UMENG_UPLOAD_KEY_WC_WECHAR_GET_CODE_CLICK= "A0206_Login_WeChatAuthCode_Click";


    //APP启动类
    public static final String UMENG_UPLOAD_KEY_WC_APP_NORMAL_START = "A0101_Start_Normal_Click";
    /**
     * A0103 is declared before A0102; only the string values matter, not the order of declaration.
     */
    public static final String UMENG_UPLOAD_KEY_WC_APP_BACK_START = "A0103_Start_Background_Click";
    public static final String UMENG_UPLOAD_KEY_WC_APP_PUSH_START = "A0102_Start_Push_Click";


    //登录类
    //点击发送验证码
    public static final String UMENG_UPLOAD_KEY_WC_LOGIN_GET_CODE_CLICK= "A0208_Login_AuthCode_Click";
    //发送验证码 查看验证码发送失败的情况
    public static final String UMENG_UPLOAD_KEY_WC_LOGIN_RECEICE_FAILED_CLICK= "A0209_Login_AuthCodeReceiveFailed_Click";
    //发送验证码 查看验证码重发的情况
    public static final String UMENG_UPLOAD_KEY_WC_AUTH_CODE_RESEND= "A02010_Login_AuthCodeResend_Click";

    /**
     * Declared after A02010, which has one more digit than the other login ids, so in a text sort
     * A02010 falls between A0201 and A0202, not after A0209.
     */
    public static final String UMENG_UPLOAD_KEY_WC_LOGIN_AUTH_CODE= "A0207_Login_AuthCode";

    //注册点击完成按钮
    public static final String UMENG_UPLOAD_KEY_WC_REGISTER_INFO_DONE_CLICK= "A0302_PerfectInformation_Finish_Click";

    //注册进入到完善资料页面
    public static final String UMENG_UPLOAD_KEY_WC_REGISTER_INFO_ENTER= "A0301_PerfectInformationMethod";

    //注册完成进入到消息tab 消息入口点击
    public static final String UMENG_UPLOAD_KEY_WC_MESSAGE_ENTER_CLICK= "D0101_Message_Click";

}
