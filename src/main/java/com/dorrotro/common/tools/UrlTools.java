package com.dorrotro.common.tools;

import android.net.Uri;

/**
 * 地址工具
 */
public final class UrlTools {

    private UrlTools() {
    }

    /**
     * 地址的主机名，没有时为 null。例如 "https://a.example/x/y.png" 为 "a.example"
     */
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).getHost();
    }

    /**
     * 地址路径的最后一段（通常是文件名），没有时为 ""。例如 "https://a.example/x/y.png?v=1" 为 "y.png"
     */
    public static String getLastPath(String url) {
        if (url == null) {
            return "";
        }
        String last = Uri.parse(url).getLastPathSegment();
        return last == null ? "" : last;
    }
}
