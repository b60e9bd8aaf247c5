/*
 * Hosts a web page inside a settings screen, configured by the route station of the launching
 * intent: an action type, a title, a URL and optional right-button text. Title and URL are
 * accepted only when the action type matches sourceTag. The WebView is then built in code with
 * JavaScript and DOM storage on, given a client that shows the progress view while a page loads
 * and hides it on finish or error, and added to the layout container. onDestroy stops and tears
 * down the WebView, and the back key is handed to goBack.
 */
package com.ixvirio.app.classes.settings;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.webview.BaseWebViewClient;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.ui.component.view.ProgressView;
import com.ixvirio.router.routes.SettingsRoutes;
import com.ixvirio.router.settings.SettingWebPageStation;

/**
 * 设置内嵌web页
 */
public class SettingWebPage extends LightTitleBarActivity {

    /**
     * Action type a caller must send for title and URL to be used. Any other type leaves both
     * null, so no page loads and the default title stays.
     */
    private String sourceTag = "com.wucai.setting";
    private RelativeLayout webContainer = null;
    private WebView webView = null;
    private String title = null;
    private String url = null;
    private ProgressView progressView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The station is read before super.onCreate, so title and url are already set during any
        // setup the superclass performs, including the title bar that initTitleBar fills from
        // title.
        SettingWebPageStation station = SettingsRoutes.webPageStation(getIntent());
        String type = station.getActionType();
        if (sourceTag.equals(type)) {
            title = station.getTitle();
            url = station.getUrl();
        }
        super.onCreate(savedInstanceState);
        webContainer = (RelativeLayout) findViewById(R.id.webLayout);
        progressView = (ProgressView) findViewById(R.id.progressView);
        // Created with this activity as context and sized to match its parent, so it fills
        // webLayout once it is added at the end of onCreate.
        webView = new WebView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales pages laid out for a wider screen down
        // to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (url != null) {
            if (!(webView instanceof View)) {
                webView.loadUrl(url);
            } else {
                VdsAgent.loadUrl((View) webView, url);
            }
        }
        webView.setWebViewClient(new BaseWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressView.setVisibility(View.GONE);
                // On a load error the WebView itself is hidden, leaving the empty container in
                // place of the error content.
                view.setVisibility(View.INVISIBLE);
            }

        });
        webContainer.addView(webView);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check, together with nulling the field, makes a second teardown do nothing.
        // Loading is stopped and history and cache cleared before destroy, because a destroyed
        // WebView must not be called.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The right-button text is read from the intent again rather than from a field. When it is
        // non-empty, the back button gets the grey back icon with that text beside it.
        String rightButtonText = SettingsRoutes.webPageStation(getIntent()).getRightButtonText();
        if (!TextUtils.isEmpty(rightButtonText)) {
            titleBarView.setBackButton(getResources().getDrawable(R.drawable.title_bar_icon_back_grey),
                    rightButtonText);
        }
        if (title != null) {
            titleBarView.setTitle(title, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and handed to goBack; every other key goes to the default
        // handling.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.setting_web_viewpage;
    }

}
