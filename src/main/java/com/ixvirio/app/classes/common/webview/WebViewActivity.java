/*
 * Loads the url of the station carried by the intent into a CustomWebView and shows a progress bar
 * while each page loads. The bar appears when a page starts, follows the load progress from 0 to
 * 100, and hides when the page finishes. The page's own title goes into the title bar only when
 * the base screen's station gives no title. Back walks the page history before the screen closes,
 * and the web view is destroyed with the screen.
 */
package com.ixvirio.app.classes.common.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.app.common.view.widget.webview.CustomWebView;

/**
 * The in-app web page of the station's url (agreements, help, links). The title is the station's,
 * or else the page's own. Back goes back in the page history first.
 */
public class WebViewActivity extends LoveTitleBarActivity {
    /**
     * Set in onCreate; back and onDestroy check it for null, since they may run when it was never
     * set.
     */
    private CustomWebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = findViewById(R.id.wv_content);
        mProgressBar = findViewById(R.id.pb_webview);
        // The client is set before loadUrl, so the first page's start and finish already reach the
        // bar.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A station title wins: the page title is used only when that title is empty, the
                // title bar exists and the page reported a non-null title.
                if (topBarLayout != null && StringUtils.isEmpty(baseStation.getTitle()) && title != null) {
                    topBarLayout.setTitle(title);
                }
            }
        });
        String url = Router.Common.getWebViewStation(getIntent()).getUrl();
        // With an empty url no page is loaded, and the screen keeps its layout with nothing in the
        // web view.
        if (!StringUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void back() {
        // After following two links, the first two back presses go to earlier pages and the third
        // closes the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.back();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, while the screen's views still exist.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
