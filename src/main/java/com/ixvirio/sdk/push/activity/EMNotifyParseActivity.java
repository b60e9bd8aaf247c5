/*
 * An invisible Activity that receives a push link as its intent data, pulls the notification
 * payload out of it, and hands that payload to the PushManager notification handler. onCreate
 * shows a full-screen transparent view, runs parseIntent synchronously and then finishes, so the
 * handler has been called before the Activity closes.
 */
package com.ixvirio.sdk.push.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirio.app.utils.LogUtils.Logger;
import com.ixvirio.app.utils.extras.UrlDecoder;
import com.ixvirio.sdk.push.PushManager;

public class EMNotifyParseActivity extends Activity {

    /**
     * Only URIs whose scheme and host equal these two values have their content parameter read.
     */
    private final String pushHost = "push.app.example";//接收通知的host
    private final String pushScheme = "pushscheme";// 接收通知的scheme

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View view = new View(this);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setBackgroundResource(android.R.color.transparent);
        view.setLayoutParams(params);
        setContentView(view);

        Intent i = getIntent();
        parseIntent(i);
        finish();
    }

    // 处理接受到的scheme的url，并解析出参数
    private void parseIntent(Intent intent) {
        // Stays empty when the intent has no data, when the scheme or host does not match, or when
        // parsing fails before assignment; the handler is still called with it.
        String content = "";

        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
            String data = intent.getDataString();
            Logger.debug("data = {}", data);
            try {
                Uri uri = Uri.parse(data);
                Logger.debug("content = {}", "");
                Logger.debug("Scheme = {}", uri.getScheme());
                Logger.debug("host = {} =", uri.getHost());
                Logger.debug("host = {} =", pushHost);
                Logger.debug("path = {}", uri.getPath());
                Logger.debug("Authority = {}", uri.getAuthority());
                Logger.debug("query = {}", uri.getQuery());
                Logger.debug("encoded query = {}", uri.getEncodedQuery());
                Logger.info("SCHEME.equals(uri.getScheme()) = {}", pushScheme.equals(uri.getScheme()));
                Logger.info("HOST.equals(uri.getHost()) = {}", pushHost.equals(uri.getHost()));
                // Example: a URI with the matching scheme and host and the query content=abc
                // yields "abc" from getQueryParameter, which is then passed through
                // UrlDecoder.decode; a different host leaves content empty.
                if (pushScheme.equals(uri.getScheme()) && pushHost.equals(uri.getHost())) {
                    content = uri.getQueryParameter("content");
                    Logger.info("content = {}", content);
                    // getQueryParameter returns null when the parameter is absent, so this check
                    // maps both null and "" to an empty string before decoding.
                    content = TextUtils.isEmpty(content) ? "" : UrlDecoder.decode(content);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Logger.error("Exception = {}", e.getMessage());
            }
        }
        Logger.info("content = {}", content);
        // Passes "EMPush" as the source label along with the content.
        PushManager.getInstance().getNotifyHandler().handleNotify(this, content, "EMPush");
    }
}
