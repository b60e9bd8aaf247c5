/*
 * Holds int request codes for activity results; all eight values are distinct, so each can be told
 * apart when matched, and the private constructor keeps the class from being instantiated.
 */
package com.dorrotro.common.constant;

public class ActivityConstant {
    public static final int GAME_REQCODE_TO_CONFESS = 0x01;

    public static final int CHAT_REQCODE_TO_CONFESS = 0x02;

    //主相片墙:本地相机
    public static final int CAMERA_REQCODE_SELECT = 0x113;

    //主相片墙:外部文件
    public static final int EXPLORER_REQCODE_SELECT = 0x114;

    //拍照完成后进入裁剪
    public static final int CROP_REQCODE_SELECT = 0x115;

    //跳转到图标排序页面code
    public static final int REQUEST_CODE_TO_ICON_SORT = 0x116;

    public static final int PHOTO_PICKER_REQUEST_CODE = 0x117;

    public static final int PHOTO_PICKER_MULTI_SELECT_REQUEST_CODE = 0x118;

    private ActivityConstant() {

    }
}
