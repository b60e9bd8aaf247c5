/*
 * Holds the account feature's shared constants: string keys for passing values between screens,
 * numeric verify-type and phone-status codes, SMS platform types and the keys of third-party login
 * data.
 */
package com.dorrotro.feature.account.constant;

public class AccountConstant {
    /**
     * The private constructor keeps the class from being instantiated; every member is a static
     * constant.
     */
    private AccountConstant() {}
    /**
     * These string keys are only the names under which values are stored, so changing one breaks
     * any reader still using the old string.
     */
    public static final String PHONE = "phone";
    public static final String PHONE_STATUS = "phone_status";
    public static final String NEW_PASSWORD = "new_password";
    public static final String CLICK_PHONE_STATUS = "click_phone_status";
    public static final String VERIFY_TYPE = "verity_type";
    public static final String VERIFY_PLATFORM = "verity_platform";
    public static final String VERIFY_CODE = "verity_code";
    public static final int SMS_PLATFORM_TYPE_YUNPIAN = 0;
    public static final int SMS_PLATFORM_TYPE_MOB = 1;
    /**
     * 注册
     */
    public static final int VERIFY_TYPE_REGISTER = 210;
    /**
     * 找回密码
     */
    public static final int VERIFY_TYPE_FIND_PASSWD = 310;
    /**
     * 登陆
     */
    public static final int VERIFY_TYPE_LOGIN = 410;
    /**
     * 退出登陆
     */
    public static final int VERIFY_TYPE_LOGOUT = 510;
    /**
     * 更改手机号
     */
    public static final int VERIFY_TYPE_CHANGE = 610;
    /**
     * 设置取现密码
     */
    public static final int VERIFY_TYPE_MONEY = 710;
    /**
     * 绑定手机号
     */
    public static final int VERIFY_TYPE_BIND = 110;
    /**
     * 三方绑定
     */
    public static final int VERIFY_TYPE_BIND_THIRD = 110;
    /**
     * 注销
     */
    public static final int VERIFY_TYPE_RELEASE = 10010;

    /**
     * 手机号操作状态已绑定
     */
    public static final int BIND_PHONE_STATUS = 17;

    /**
     * 手机号操作状态 未绑定
     */
    public static final int UPDATE_PHONE_STATUS = 18;

    /**
     * 手机号操作状态 未注册
     */
    public static final int REGISTER_LOGIN_PHONE_STATUS = 19;

    /**
     * Keys for the account-logoff check result and for the reason type and text the user gives.
     */
    public static final String ACCOUNT_LOGOFF_CHECK_RESULT = "account_logoff_check_result";

    public static final String ACCOUNT_LOGOFF_REASON_TYPE = "logoff_reason_type";
    public static final String ACCOUNT_LOGOFF_REASON_CONTENT = "logoff_reason_content";
    /**
     * 发送验证码间隔
     */
    public static final int SEND_VERIFY_CODE_INTERCAL_TS = 60;
    /**
     * AccountPresenter.bindAndLogin reads the nickname, open id, union id, token and type of a
     * pending third-party login from a Bundle under these keys; THIRD_TYPE is read as an int.
     */
    public static final String THIRD_OPEN_ID = "third_open_id";
    public static final String THIRD_NICKNAME = "third_nickname";
    public static final String SID = "sig";
    public static final String THIRD_UNION_ID = "union_id";
    public static final String THIRD_TOKEN = "third_token";
    public static final String THIRD_TYPE = "third_type";
    public static final String THIRD_AVATAR = "avatar";
    public static final String THIRD_GENDER = "gender";

}
