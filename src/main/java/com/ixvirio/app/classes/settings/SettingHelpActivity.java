/*
 * Shows a help page in a WebView with JavaScript enabled, keeping a ProgressView visible while a
 * page loads and hiding it when loading finishes or fails. The back key steps back through the
 * WebView's history first, and closes the activity with a slide-out animation once there is
 * nothing left to go back to.
 */
package com.ixvirio.app.classes.settings;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.TitleBarActivity;
import com.ixvirio.app.classes.common.webview.BaseWebViewClient;
import com.ixvirio.app.ui.component.view.ProgressView;

import java.util.Date;

public class SettingHelpActivity extends TitleBarActivity {

    private WebView webView = null;
    private ProgressView progressView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        progressView =(ProgressView) findViewById(R.id.progressView);

        this.webView = (WebView) findViewById(R.id.webView_help);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);

        this.webView.setWebViewClient(webViewClient);
        WebView webView = this.webView;
        // The r query parameter is the current time in seconds, so loads in different seconds
        // request different URLs.
        String url = "https://statics.example/about/help_android_zh_3.0.html?r=" + (new Date().getTime() / 1000L);


        if (!(webView instanceof View)) {
            webView.loadUrl(url);
        } else {
            VdsAgent.loadUrl((View) webView, url);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            // Back is consumed in both cases; other keys go to the superclass.
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_help;
    }

    private WebViewClient webViewClient = new BaseWebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Shows the error description as a short toast and hides the progress view so it does
            // not stay up after a failure.
            Toast toast = Toast.makeText(SettingHelpActivity.this, description, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressView.setVisibility(View.VISIBLE);
        }

    };
}
