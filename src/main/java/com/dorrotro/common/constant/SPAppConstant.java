/*
 * Collects the string keys under which app-level settings are stored in SharedPreferences, plus
 * two default URIs stored as values. Within one preference file, two constants with the same text
 * read and write one entry: CONFIG_AD_SPLASH_SHOW_INTERVAL, CONFIG_AD_SPLASH_TIMEOUT and
 * CONFIG_AD_ID_EXPIRE share their text with SP_AD_SPLASH_SHOW_INTERVAL,
 * SP_AD_SPLASH_REQUEST_TIMEOUT and SP_AD_ID_CACHE_EXPIRE, so each pair reaches the same entry.
 * Changing a key's text leaves values saved under the old text unread.
 */
package com.dorrotro.common.constant;

/**
 * desc   : SharedPreference常量表
 */
public final class SPAppConstant {
    /**
     * Private constructor, so the class cannot be instantiated from outside.
     */
    private SPAppConstant() {
    }

    /**
     * 应用偏好设置：app唯一ID
     */
    public static final String SP_APP_KEY_APP_ID = "app_id";

    /**
     * 应用偏好设置：守护ID
     */
    public static final String SP_APP_KEY_DAEMON_ID = "daemon_id";

    /**
     * 应用偏好设置：最后保存的应用用户名
     */
    public static final String SP_APP_KEY_LAST_USERNAME = "app_last_username";

    /**
     * 应用偏好设置：adjust可能的时间
     */
    public static final String SP_APP_KEY_ADJUST = "app_adjust_ts";
    /**
     * A separate entry from SP_APP_KEY_ADJUST, since the key texts differ ("app_last_adjust_time"
     * vs "app_adjust_ts").
     */
    public static final String SP_APP_KEY_LAST_ADJUST_TIME = "app_last_adjust_time";

    /**
     * 应用偏好设置：推送Token的key值
     */
    public static final String SP_APP_KEY_PUSH_TOKEN = "app_push_token";

    //开屏倒计时
    public static final String SP_AD_SPLASH_SHOW_INTERVAL = "ad_splash_show_interval";
    //广告超时时间
    public static final String SP_AD_SPLASH_REQUEST_TIMEOUT = "ad_splash_request_timeout";
    //广告过期时间
    public static final String SP_AD_ID_CACHE_EXPIRE = "ad_id_cache_expire";

    //头条参数
    public static final String SP_CSJ_APPID = "csj_appid";

    //优量汇参数
    public static final String SP_GDT_APPID = "gdt_appid";

    //美数参数
    public static final String SP_MEISHU_APPID = "meishu_appid";

    //接口文档相关 地址
    public static final String SP_WC_FEEDBACK_URL = "feedback_url";

    /**
     * SP_WC_APPEAL_URL and SP_WC_APPEAL_URL_V2 are different texts, so the two entries are stored
     * side by side and reading one never returns the other.
     */
    public static final String SP_WC_APPEAL_URL = "appeal_url";

    public static final String SP_WC_APPEAL_URL_V2 = "appeal_url_v2";

    public static final String SP_WC_REPORT_URL = "report_url";
    public static final String SP_WC_SUBMIT_URL = "submit_feedback";

    public static final String SP_WC_BEHAVIOR_URL = "behavior_url";

    public static final String SP_WC_AGREEMENT = "agreement";
    public static final String SP_REQUEST_STORAGE_PERMISSION = "sp_request_storage_permission";
    public static final String SP_WC_PRIVACY = "privacy";

    public static final String SP_WC_CODE = "not_received_code";
    public static final String SP_WC_LOGOOFF_URL = "logoff_url";
    public static final String SP_WC_SETTING_ABOUT_URL = "setting_about_url";

    /**
     * 非app账号登录行为埋点
     */
    public static final String SP_APP_KEY_UUID = "app_uuid";
    //推送sdk注册id
    public static final String SP_APP_KEY_PUSH_REGISTER_ID = "push_register_id";

    /**
     * Kept apart from SP_APP_KEY_PUSH_REGISTER_ID, so each push registration id has its own entry.
     */
    public static final String SP_APP_KEY_MOB_REGISTER_ID = "mob_register_id";
    //服务器配置的隐私协议是否已经展示
    public static final String SP_APP_PRIVACY_PROTOCOL_SHOW = "privacy_protocol_show";
    /**
     * A default value rather than a key: a router URI whose params query holds a percent-encoded
     * JSON object with the page address; the encoding keeps the braces, quotes, colon and slashes
     * inside the one params value.
     */
    public static final String SP_APP_DEFAULT_VALUE_URL_ABOUT_POLICY = "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fstatics.example%2Fagreement%2Fv2%2Fprivacy_policy.html%22%7D";
    /**
     * Same form as the default above, differing only in the page it points to.
     */
    public static final String SP_APP_DEFAULT_VALUE_URL_ABOUT_PROTO = "wucai://wucai.router.webview?params=%7B%22url%22%3A%22https%3A%2F%2Fstatics.example%2Fagreement%2Fv2%2Fuser_agreement.html%22%7D";

    public static final String SP_GUIDE_JUMP_URL = "guide_jump_url";
    public static final String SP_RED_PACKED_JUMP_URL = "red_packed_jump_url";
    public static final String SP_DONATE_JUMP_URL = "donate_jump_url";
    /**
     * Its key text is "action_jump_url", which does not contain the constant's name; lookups go by
     * the text.
     */
    public static final String SP_GARDEN_DYNAMIC_JUMP_URL = "action_jump_url";

    //注册提示弹窗的富文本文案
    public static final String SP_GUIDE_RICH_TEXT = "guide_rich_text";
    //OpenInstall邀请码
    public static final String SP_OPEN_INSTALL_CODE = "sp_open_install_code";

    //规范更新时间用(统一KEY,每个接口前缀+接口名)
    public static final String SP_MOMENT_TIME_STAMP = "sp_moment_time_stamp_";
    /**
     * Like SP_MOMENT_TIME_STAMP, a prefix ending in an underscore: for an interface named feed it
     * yields the key "sp_moment_seconds_feed", so each interface gets its own entry.
     */
    public static final String SP_MOMENT_SECONDS = "sp_moment_seconds_";

    public static final String SP_APP_KEY_IMAGE_UPLOAD_QUALITY = "image_upload_quality";
    public static final String SP_APP_KEY_IMAGE_DOWNLOAD_QUALITY = "image_download_quality";

    public static final String SP_APP_KEY_AUTOMATIC_STARTUP = "automatic_startup";

    //offline数据
    public static final String SP_FAMILY_COMMON_CACHE = "sp_family_common_cache";
    /**
     * With SP_FAMILY_COMMON_CACHE and the next two keys, these are four separate offline cache
     * entries; no two share a text.
     */
    public static final String SP_FAMILY_MEMBER_CACHE = "sp_family_member_cache";
    public static final String SP_FAMILY_DETAILS_CACHE = "sp_family_details_cache";
    public static final String SP_PERSON_CACHE = "sp_person_cache";

    public static final String SP_FORBID_WORD_VERSION = "sp_forbid_word_version";

    public static final String SP_OPEN_VIP_JUMP_URL = "vip_jump_url";
    public static final String SP_FAMILY_LEVEL_DESC_URL = "family_level_desc_url";
    public static final String SP_WELFARE_CENTER_JUMP_URL = "welfare_center_jump_url";
    public static final String SP_WEB_SITES_WHITE_LIST = "web_sites_white_list";
    /**
     * A second whitelist with its own key, so it is stored apart from SP_WEB_SITES_WHITE_LIST.
     */
    public static final String SP_WEB_SITES_WHITE_LIST_TWO = "web_sites_white_list_two";
    public static final String SP_WEB_SITES_DOMAIN = "web_sites_domain";

    public static final String SP_FIRST_UPLOAD_PHOTO_GUIDE = "first_upload_photo_guide";

    public static final String CONFIG_CHARGE_AGREEMENT_URL = "recharge_agree";
    public static final String CONFIG_HELP_PAGE = "help_page";
    public static final String CONFIG_WEBVIEW_DEBUG = "webview_debug";

    //手机权限对应权限开关设置页面
    //通讯录权限
    public static final String READ_CONTACTS_PERMISSION_SETTING_FLAG = "wc.permission_contacts_setting_flag";
    //通知权限
    public static final String NOTIFICATION_PERMISSION_SETTING_FLAG = "wc.permission_notification_setting_flag";
    // 隐藏开关
    public static final String SP_APP_KEY_HIDE_SWITCH = "hide_switch_config";
    /**
     * Has its own key text, so the new hide switch value does not overwrite the one under
     * "hide_switch_config".
     */
    public static final String SP_APP_KEY_HIDE_SWITCH_NEW = "hide_switch_config_new";
    //主页tab索引
    public static final String SP_APP_KEY_MAIN_PAGE_TAB_INDEX = "main_page_index";
    // 密码登录开关
    public static final String PWD_LOGIN = "pwd_login";


    public static final String SP_BANNED_WEB_SWITCH = "banned_web_switch";


    // 第三方登录开关
    public static final String WECHAT_LOGIN = "wechat_login";
    /**
     * Each third-party login switch has its own key text, so storing one leaves the others
     * unchanged.
     */
    public static final String XIAOMI_LOGIN = "xiaomi_login";
    public static final String QQ_LOGIN = "qq_login";
    public static final String WEIBO_LOGIN = "weibo_login";

    // banner标签跳转贴子使用
    public static final String SP_FAMILY_LABEL = "sp_family_label";
    //用来进行变更数据的对比判断的
    public static final String CHANGE = "changed";
    /**
     * CHANGE, DIGEST and the keys that follow are short generic texts; any other constant given
     * the same text would share their entry.
     */
    public static final String DIGEST = "digest";
    public static final String NEXT_UPDATE_TS = "next_update_ts";
    public static final String LAST_CHECK_UPDATE = "last_check_update";
    public static final String LAST_CANCEL_UPDATE = "last_cancel_update";
    public static final String DEVICE_INFO = "device_info";
    public static final String CONFIG_CHANGED_DATA = "config_changed_data";

    //开屏倒计时
    public static final String CONFIG_AD_SPLASH_SHOW_INTERVAL = "ad_splash_show_interval";
    //广告超时时间
    public static final String CONFIG_AD_SPLASH_TIMEOUT = "ad_splash_request_timeout";
    //广告过期时间
    public static final String CONFIG_AD_ID_EXPIRE = "ad_id_cache_expire";


}
