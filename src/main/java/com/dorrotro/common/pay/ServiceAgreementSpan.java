/*
 * Clickable text span that opens its URL in the app's web-view screen when tapped. A null or empty
 * URL makes the tap do nothing. NEW_TASK lets the start work from a context that is not an
 * Activity, and the drawn text keeps the link colour but has no underline or shadow.
 */
package com.dorrotro.common.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

public class ServiceAgreementSpan extends ClickableSpan {
    private Context context;
    private String url;

    public ServiceAgreementSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    };

    @Override
    public void onClick(View widget) {
        LogUtil.d("openWebPage url:{}", url);
        if (!StringUtils.isEmpty(url)) {
            Router.Common.createWebViewStation()
                    .setUrl(url)
                    .setLeftButtonType(1)
                    .setFrom("1")
                    .addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .start(context);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the link colour and an underline; turning the underline off
        // afterwards keeps only the colour.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
