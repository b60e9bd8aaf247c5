/*
 * Lists the string keys for per-user stored data: album upload state, chat message positions,
 * profile, red-dot and auth caches, contact lists, membership and skin settings, and one-time
 * prompt flags. Each key is a fixed text, except that SP_WC_ME_SETTING_DATA_RED_HIT_READ is a
 * prefix ending in an underscore: appending an id such as 42 gives the separate key
 * "key_wc_setting_data_red_hit_read_42".
 */
package com.dorrotro.common.constant;

/**
 * desc   : 用户数据配置常量表
 */
public final class SPUserConstant {
    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private SPUserConstant() {

    }
    /**
     * 用户偏好设置:相册上传数据
     */
    public static final String SP_USER_KEY_UPLOAD_DATA = "photo_album_upload_data";

    /**
     * Kept apart from SP_USER_KEY_UPLOAD_DATA, so the upload tag and upload data live in separate
     * entries.
     */
    public static final String SP_USER_KEY_UPLOAD_TAG = "photo_album_upload_tag";



    //当前聊天页面最后显示的消息id
    public static final String SP_USER_CHAT_FLID_LAST = "flid_last";
    //播放视频最后停留的消息id
    public static final String SP_USER_CHAT_FLID_CLICK = "flid_click";

    //允许米币刷新列表弹出获得米币
    public static final String SP_WC_MSG_COIN_DIALOG = "msg_coin_dialog";

    //米币记录点过图片的消息id
    public static final String SP_WC_MSG_IMG_CLICK = "msg_img_click";

    //profile数据
    public static final String SP_WC_PROFILE_DATA = "sp_wc_profile_data";
    //我的页红点的总数据
    public static final String SP_WC_ME_SETTING_DATA = "key_wc_setting_data";
    //我的页面红点是否hit读取过
    public static final String SP_WC_ME_SETTING_DATA_RED_HIT_READ = "key_wc_setting_data_red_hit_read_";
    //认证审核信息
    public static final String SP_WC_AUTH_DATA = "key_wc_auth_data";

    //首页最后访问
    public static final String SP_WC_HOME_LAST_VISIT = "key_wc_home_last_visit";

    //读取通知栏权限对应的开关等次数
    public static final String NOTIFICATION_SETTING_FLAG_FOR_DAY = "wc.permission_notification_setting_for_day";

    //自动播放状态
    public static final String SP_WC_AUTO_PLAY_STATE = "key_wc_auto_play_state";

    //缘分页当前索引
    public static final String SP_WC_FATE_CURRENT_INDEX = "fate_current_index";
    //缘分页弹框是否已展示过
    public static final String SP_WC_FATE_DIALOG_IS_SHOW = "fate_dialog_is_show";
    //引导用户去完善资料
    public static final String SP_WC_GIRL_EDIT_TIP_FIRST = "girl_edit_tip_first";
    /**
     * Separate from SP_WC_GIRL_EDIT_TIP_FIRST, so the first tip and the task tip are tracked
     * independently.
     */
    public static final String SP_WC_GIRL_EDIT_TIP_TASK = "girl_edit_tip_task";

    public static final String SP_WC_FIRST_CLICK_AUTH_ON_ME_FRAGMENT = "key_wc_first_click_auth_on_me_fragment";
    /**
     * Its text ends in "_with_date", yet it is one fixed key; this class appends no date to it.
     */
    public static final String SP_WC_FIRST_CLICK_TASK_CENTER_REDPOINTER_ON_ME_FRAGMENT = "key_wc_first_click_task_center_redpointer_on_me_fragment_with_date";

    //通讯录相关
    //关系人联系方式
    public static final String SP_USER_CONTACTS_FAMILY_LIST = "sp_user_contacts_family_list";
    //好友联系方式
    public static final String SP_USER_CONTACTS_FRIEND_LIST = "sp_user_contacts_friend_list";
    //手机联系人
    public static final String SP_USER_CONTACTS_FRIEND_CONTACT = "sp_user_contacts_friend_contact";
    //好友申请列表
    public static final String SP_USER_CONTACTS_REQUEST_LIST = "sp_user_contacts_request_list";
    //推荐可能认识的人
    public static final String SP_USER_CONTACTS_SUGGEST_MAYBE = "sp_user_contacts_suggest_maybe";
    //手机联系人推荐关注
    public static final String SP_USER_CONTACTS_SUGGEST_CONTACT = "sp_user_contacts_suggest_contact";

    //发布话题是否可见
    public static final String SP_USER_PUBLISH_TOPIC_VISIBLE_STATUS = "sp_user_publish_topic_visible_status";

    //举报过的贴子id
    public static final String SP_USER_REPORT_TOPIC_RECORD = "sp_report_topic_record";

    // 会员特权配置
    public static final String SP_USER_KEY_MEMBER_CONFIG = "launch_bg_key_config";
    // 会员特权有效期
    public static final String SP_USER_KEY_VALID_MEMBER = "launch_bg_key_valid_member";
    //记录本地的皮肤包地址
    public static final String SP_USER_KEY_SKIN_PKG_PATH = "skin_pkg_path";

    //女生编辑资料 弹窗提示
    public static final String SP_WC_HOMEPAGE_REAL_NAME_STATE = "homepage_real_name_state";
    /**
     * Three homepage state keys, counting SP_WC_HOMEPAGE_REAL_NAME_STATE above, each with its own
     * entry.
     */
    public static final String SP_WC_HOMEPAGE_REAL_PERSON_STATE = "homepage_real_person_state";
    public static final String SP_WC_HOMEPAGE_SINCERE_STATE = "homepage_sincere_state";

    //推荐评论和帖子选中情况
    public static final String SP_USER_ABOUT_RECOMMEND_SETTING = "sp_about_recommend_setting";

    /**
     * The key text lacks the sp_ prefix some neighbours use; reads and writes must use it exactly
     * as written.
     */
    public static final String SP_USER_TOPIC_ABSTRACT_USE_EMOJI = "topic_abstract_lately_use_emoji";
}
