/*
 * Gathers app-wide constants: server type codes, keys for looking up server addresses,
 * notification ids, HTTP timeout and retry settings, and account-state type codes. It also keeps
 * two mutable static flags that any code in the process shares: chpAdsIsShowing, reached through a
 * static getter and setter or directly, and isMove, reached only as a public field. The three
 * TYPE_ codes are not final, so unlike the rest they are not compile-time constants.
 */
package com.dorrotro.common.constant;

/**
 * desc : 常量类
 */
public final class Constant {

    /**
     * 服务器类型：正式服
     */
    public static final int PRODUCTION = 0;

    /**
     * 服务器类型：测试服
     */
    public static final int TEST = 1;

    /**
     * 返回APP后台服务id
     */
    public static final int APP_BACKGROUN_RESUME_ID = 0;

    /**
     * 服务器地址key：默认网关
     */
    public static final String SERVER_ADDRESS_KEY_DEFAULT = "default";
    /**
     * 服务器地址key：access基础地址
     */
    public static final String SERVER_ADDRESS_KEY_BASE = "baseURL";
    /**
     * 服务器地址key：access对外开放基础地址
     */
    public static final String SERVER_ADDRESS_KEY_OPEN = "openURL";
    /**
     * 服务器地址key：七牛云存储地址
     */
    public static final String SERVER_ADDRESS_KEY_QINIU = "qiniuURL";
    /**
     * 服务器地址key：七牛图片访问地址
     */
    public static final String SERVER_ADDRESS_KEY_IMAGE_BASE = "imageBaseURL";
    /**
     * 服务器地址key：外部应用地址
     */
    public static final String SERVER_ADDRESS_KEY_APPS = "appsURL";
    /**
     * 服务器地址key：短视频地址
     */
    public static final String SERVER_ADDRESS_KEY_VIDEO = "shortVideoURL";
    /**
     * 服务器地址key：street地址
     */
    public static final String SERVER_ADDRESS_KEY_STREET = "streetURL";
    /**
     * 服务器地址key：游戏地址
     */
    public static final String SERVER_ADDRESS_KEY_GAME = "gameURL";
    /**
     * 服务器地址key：启动页地址
     */
    public static final String SERVER_ADDRESS_KEY_LAUNCHER = "launchCustomURL";
    /**
     * 服务器地址key：服务端API地址
     */
    public static final String SERVER_ADDRESS_KEY_SERVER_API = "serverApiURL";

    /**
     * 通知服务id：低优先级通知
     */
    public static final int NOTIFICATION_ID_LOW_MESSAGE = 1000;

    /**
     * 通知服务id：高优先级通知
     */
    public static final int NOTIFICATION_ID_HIGH_MESSAGE = 2000;

    /**
     * 通知服务id：下载通知
     */
    public static final int NOTIFICATION_ID_DOWNLOAD = 10001;

    /**
     * 进度条：最大进度
     */
    public static final int PROGRESS_MAX = 100;

    /**
     * 类型：封禁
     */
    public static int TYPE_BANNED = 0;
    /**
     * 类型：封禁24小时
     */
    public static int TYPE_BANNED_24 = 1;
    /**
     * 类型：注销
     */
    public static int TYPE_LOG_OFF = 2;


    /**
     * http请求：连接超时时间
     */
    public static final int HTTP_TIMEOUT_CONNECT = 5;
    /**
     * http请求：写超时时间
     */
    public static final int HTTP_TIMEOUT_WRITE = 10;
    /**
     * http请求：读超时时间
     */
    public static final int HTTP_TIMEOUT_READ = 10;
    /**
     * http请求：重连次数
     */
    public static final int HTTP_TIMES_RETRY = 3;

    /**
     * 插屏广告是否正在展示
     */
    public static boolean chpAdsIsShowing = false;

    /**
     * Returns the static field as is; because the field is public too, direct writes elsewhere
     * skip the setter.
     */
    public static boolean isChpAdsIsShowing() {
        return chpAdsIsShowing;
    }

    /**
     * Assigns through the class name because the parameter shadows the field; without it the
     * assignment would only change the parameter.
     */
    public static void setChpAdsIsShowing(boolean chpAdsIsShowing) {
        Constant.chpAdsIsShowing = chpAdsIsShowing;
    }

    /**
     * Starts false when the class loads; nothing in this class reads or changes it.
     */
    public static boolean isMove = false;

    /**
     * Private, so the class is only used through its static members.
     */
    private Constant() {

    }
}
