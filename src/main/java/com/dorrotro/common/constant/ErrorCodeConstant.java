package com.dorrotro.common.constant;

/**
 * 错误码的说明
 */

public class ErrorCodeConstant {

    //1409:微信登录；微信token已过有效期
    public static final int AUTH_FAIL = 1409;
    //780101:微信登录；该微信未绑定APP账号
    public static final int _780101 = 780101;
    //780102:微信登录；未完成手机号验证；微信已绑定APP账号，但没有绑定手机号
    public static final int _780102 = 780102;
    //780103:微信登录；该手机号已使用其他的微信登录
    public static final int _780103 = 780103;
    //780104:微信登录；微信未注册，跳转去创建用户
    public static final int ERROR_CODE_WX_UNREGIST = 780104;
    //780113:微信快捷登录
    public static final int _780113 = 780113;
    //780118:微信登录；微信授权失败，微信用户还没有授权给我们的APP
    public static final int _780118 = 780118;
    //780120:微信登录；未注册APP
    public static final int _780120 = 780120;
    //780127:微信公众号登录；参数错误
    public static final int _780127 = 780127;
    //780128:微信公众号登录；微信获取登录信息token错误
    public static final int _780128 = 780128;
    //760102:登录；账户被临时封禁
    public static final int ERROR_ACCOUNT_FORBID_TEMP = 760102;
    //760202:微博登录；微博未绑定APP账号
    public static final int ERROR_CODE_SINA_UNREGIST = 760202;
    //760205:小米登录，没有绑定APP账号，去创建用户页面
    public static final int ERROR_CODE_XIAOMI_UNREGIST = 760205;
    //760216:QQ登录；未注册APP
    public static final int ERROR_CODE_QQ_UNREGIST = 760216;

    //780209:发布数量超过上限
    public static final int ERROR_CODE_PUBLISH_COUNT_MORE = 780209;
    //780211:家族名称已存在
    public static final int ERROR_CODE_FAMILY_NAME_EXIT = 780211;
    //780212:家族口令错误
    public static final int ERROR_CODE_FAMILY_COUPON_PASSWORD_ERROR = 780212;
    //780214:我的家族数量达到上限
    public static final int ERROR_CODE_FAMILY_CNT_MORE_MINE = 780214;
    //780215:对方的家族数量达到上限
    public static final int ERROR_CODE_FAMILY_CNT_MORE_OTHER = 780215;
    //780218:家族管理员数量达到上限
    public static final int ERROR_CODE_FAMILY_CNT_MORE_ADMIN = 780218;
    //780219:家族已经解散
    public static final int ERROR_CODE_FAMILY_DISSOLVE = 780219;
    //780221:发布内容相关错误
    public static final int ERROR_CODE_PUBLISH_EXIT = 780221;
    //780225:私密数量超过上限
    public static final int ERROR_CODE_SECRET_COUNT_LIMIT = 780225;

}
