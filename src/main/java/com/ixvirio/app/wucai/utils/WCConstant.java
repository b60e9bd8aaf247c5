/*
 * Groups integer codes for friend requests, reports, family settings, feed items, profile
 * navigation and actions, with a doc comment above each group. The same values appear in several
 * groups, so a code only has meaning against the field it was defined for. The class also holds
 * one mutable static, gardenAssets, which stays null until a caller assigns it and is then shared
 * across the process.
 */
package com.ixvirio.app.wucai.utils;

import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;

public class WCConstant {
    /**
     * 好友 提交申请状态(0：无申请，1：后台申请过，2：搜索方好友状态不满足)
     */
    public static final int FRIEND_APPLY_STATUS_NONE = 0;
    /**
     * FRIEND_APPLY_STATUS_REQUESTED and FRIEND_RESPONSE_ACTION_IGNORE are both 1, so a comparison
     * that mixes groups still compiles and can match.
     */
    public static final int FRIEND_APPLY_STATUS_REQUESTED = 1;
    public static final int FRIEND_APPLY_STATUS_OTHER = 2;
    /**
     * 好友请求 应答行为 （0：接受，1：忽略）
     */
    public static final int FRIEND_RESPONSE_ACTION_ACCEPT = 0;
    /**
     * Accept is 0, so an int field that was never set reads as the accept action.
     */
    public static final int FRIEND_RESPONSE_ACTION_IGNORE = 1;


    /**
     * 好友申请行为（0：发送，1：撤回）
     */
    public static final int FRIEND_REQUEST_ACTION_DO = 0;
    /**
     * Send is 0, which is also the default value of an unset int.
     */
    public static final int FRIEND_REQUEST_ACTION_RECALL = 1;

    /**
     * 举报对象（话题、用户）
     */
    public static final int REPORT_TO_TOPIC = 1;
    /**
     * Targets start at 1, so 0 matches neither a topic nor a user.
     */
    public static final int REPORT_TO_USER = 2;

    /**
     * 创建家庭 标签类型
     */
    public static final int FAMILY_CREATE_LABEL_QY = 1;
    /**
     * Label codes run in sequence from 1 to 7.
     */
    public static final int FAMILY_CREATE_LABEL_STUDENT = 2;
    public static final int FAMILY_CREATE_LABEL_TS = 3;
    public static final int FAMILY_CREATE_LABEL_PY = 4;
    public static final int FAMILY_CREATE_LABEL_TX = 5;
    public static final int FAMILY_CREATE_LABEL_XQ = 6;
    public static final int FAMILY_CREATE_LABEL_QT = 7;


    /**
     * 用户是否禁蛋（1:正常，2:临时禁蛋，3：永久禁蛋）
     */
    public static final int USER_BAN_IS_DE_BLOCKING = 1;
    /**
     * Codes 2 and 3 are both banned states, so a != test against USER_BAN_IS_DE_BLOCKING catches
     * either one.
     */
    public static final int USER_BAN_IS_TEMP = 2;
    public static final int USER_BAN_IS_FOREVER = 3;


    /**
     * 家庭 加入方式 0：管理员通过审核 1：无需审核
     */
    public static final int FAMILY_JOIN_MODE_ADMIN = 0;
    /**
     * Admin review is 0, the default value of an unset int.
     */
    public static final int FAMILY_JOIN_MODE_NOTHING = 1;


    /**
     * 家庭 身份类型 0:普通成员 1:管理员 2 创建成员 -1 未初始化
     */
    public static final int FAMILY_IDENTITY_TYPE_UN_INIT = -1;
    /**
     * UN_INIT is below GENERAL, so identity >= FAMILY_IDENTITY_TYPE_GENERAL separates loaded roles
     * from the uninitialised -1.
     */
    public static final int FAMILY_IDENTITY_TYPE_GENERAL = 0;
    public static final int FAMILY_IDENTITY_TYPE_ADMIN = 1;
    public static final int FAMILY_IDENTITY_TYPE_CREATE = 2;

    /**
     * 邀请好友 开关状态 0：打开 1：关闭
     */
    public static final int FAMILY_INVITE_STATUS_OPEN = 0;
    /**
     * Open is 0 here, so an unset int reads as open.
     */
    public static final int FAMILY_INVITE_STATUS_CLOSE = 1;

    /**
     * 好友动态广场来源 0：好友 1：发现 2：家庭
     */
    public static final int TRENDS_TYPE_FRIEND = 0;
    /**
     * The three sources run from 0 to 2 with no gaps.
     */
    public static final int TRENDS_TYPE_EXPLORE = 1;
    public static final int TRENDS_TYPE_FAMILY = 2;

    /**
     * 好友动态广场更新状态 0：状态更新 1：删除状态
     */
    public static final int TRENDS_MODIFY_UPDATE_STATUS = 0;
    public static final int TRENDS_MODIFY_UPDATE_DELETE = 1;


    /**
     * 好友动态广场更新对象 1：话题 2：回复 3：表情
     */
    public static final int TRENDS_MODIFY_FOR_TOPIC = 1;
    /**
     * Target codes start at 1, while the update and delete codes above start at 0.
     */
    public static final int TRENDS_MODIFY_FOR_REPLY = 2;
    public static final int TRENDS_MODIFY_FOR_EMOJI = 3;


    /**
     * 朋友动态 可见性
     */
    public static final int TRENDS_VISIBLE_ALL = 1;
    /**
     * Visibility codes run from 1 to 4, with no 0.
     */
    public static final int TRENDS_VISIBLE_FRIEND = 2;
    public static final int TRENDS_VISIBLE_FAMILY_FRIEND = 3;
    public static final int TRENDS_VISIBLE_FRIEND_RELATION_FRIEND = 4;


    /**
     * 好友动态上报类型 0：PV 1：保存、关闭视频上报
     */
    public static final int TRENDS_UPLOAD_TYPE_PV = 0;
    public static final int TRENDS_UPLOAD_TYPE_CLEAN = 1;


    /**
     * 其他人通知是否显示 0：显示 1：不显示
     */
    public static final int OTHER_NOTICE_STATUS_OPEN = 0;
    /**
     * Shown is 0, so an unset int reads as shown.
     */
    public static final int OTHER_NOTICE_STATUS_CLOSE = 1;


    /**
     * 表情包 类型 0：正常付费 1：限时免费
     */
    public static final int EMOJI_TAKE_NORMAL = 0;
    public static final int EMOJI_TAKE_FREE = 1;


    /**
     * 个人主页动态ICON 来源  1：搜索 2：申请列表 3：新好友 4：黑名单  5:推荐好友
     */
    public static final int PERSON_JUMP_FROM_SEARCH = 1;
    /**
     * Source codes run from 1 to 5 and, like the action codes below, start at 1.
     */
    public static final int PERSON_JUMP_FROM_REQUEST_SEND = 2;
    public static final int PERSON_JUMP_FROM_REQUEST_ACCEPT = 3;
    public static final int PERSON_JUMP_FROM_BLACK = 4;
    public static final int PERSON_JUMP_FROM_SUGGEST = 5;


    /**
     * 个人操作行为 1：添加朋友，2：取消请求，3：同意，4：删除、5：拒绝 6：取消黑 7：黑
     */
    public static final int PERSON_ACTION_ADD = 1;
    public static final int PERSON_ACTION_ADD_CANCEL = 2;
    public static final int PERSON_ACTION_FRIEND_ACCEPT = 3;
    public static final int PERSON_ACTION_FRIEND_DELETE = 4;
    public static final int PERSON_ACTION_FRIEND_IGNORE = 5;
    public static final int PERSON_ACTION_BLACK_CANCEL = 6;
    public static final int PERSON_ACTION_BLACK_ADD = 7;


    /**
     * 同步好友/家庭 弹窗类型 0：好友  1：家庭
     */
    public static final int SAME_FRIEND_FAMILY_DIALOG_FRIEND = 0;
    public static final int SAME_FRIEND_FAMILY_DIALOG_FAMILY = 1;


    /**
     * 动态遮挡类型 1 照片 2 文字（话题，回复）
     */
    public static final int TRENDS_ILLEGAL_TYPE_PHOTO = 1;
    public static final int TRENDS_ILLEGAL_TYPE_TEXT = 2;

    /**
     * 花园信息
     */
    public static GardenTreeEntity.AssetsDTO gardenAssets;
}
