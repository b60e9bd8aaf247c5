package com.ixvirio.app.classes.common.webview;

import android.webkit.WebViewClient;

/**
 * The web client of the old web pages: links open inside the page's own view.
 */
public class BaseWebViewClient extends WebViewClient {
}
