/*
 * Every instance gets the same WebSettings, whichever of the four constructors builds it, because
 * each constructor calls init right after the super call. Settings enabled include JavaScript, DOM
 * and database storage, pinch zoom, a wide viewport and an extended user agent. Calls that exist
 * only on newer API levels are guarded by SDK checks.
 */
package com.ixvirio.app.common.view.widget.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
        this.init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(){
        WebSettings settings = this.getSettings();
        // setMediaPlaybackRequiresUserGesture needs API 17, so the check keeps older devices from
        // calling it; with false, media may start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        // 设置开启缓存机制
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode needs API 21; compatibility mode lets some http subresources
            // load inside https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The path is built from the package name: for a package "a.b" it becomes
        // "/data/data/a.b/databases/".
        String dir = "/data/data/" + this.getContext().getPackageName() + "/databases/";
        settings.setDatabasePath(dir);

        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置支持缩放
        settings.setSupportZoom(true);
        // 设置此属性，可任意比例缩放
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);

        // A fixed token is appended to the platform's default user agent rather than replacing it,
        // so the server still sees the normal browser string; the log line shows the final value.
        String userAgentString = settings.getUserAgentString();
        userAgentString = userAgentString + " MZDW/1.0";
        settings.setUserAgentString(userAgentString);

        com.dorrotro.lib.log.LogUtil.d("userAgentString = {}", settings.getUserAgentString());


        // Pinch zoom from setBuiltInZoomControls stays active, while the on-screen zoom buttons
        // are hidden; setDisplayZoomControls needs API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        // Together with the wide viewport, this zooms out until the page's width fits the view.
        settings.setLoadWithOverviewMode(true);
    }
}
