/*
 * Holds cache key strings for upload tokens and their zone, and two disk cache sizes of
 * 1024*1024*256 = 268,435,456 bytes each, which still fits in an int.
 */
package com.dorrotro.common.constant;

public final class CacheConstant {



    public static final String CACHE_KEY_UPLOAD_GUEST_TOKEN = "guest_upload_token";
    public static final String CACHE_KEY_UPLOAD_USER_TOKEN = "user_upload_token";
    public static final String CACHE_KEY_UPLOAD_GUEST_ZONE = "upload_token_zone";

    // 图片磁盘缓存，默认256M
    public static final int IMAGE_DISK_CACHE_SIZE = 1024 * 1024 * 256;
    // 文件磁盘缓存，默认256M
    public static final int FILE_DISK_CACHE_SIZE = 1024 * 1024 * 256;
  
    private CacheConstant() {

    }
}
