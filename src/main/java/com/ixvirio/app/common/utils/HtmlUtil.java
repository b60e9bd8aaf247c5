package com.ixvirio.app.common.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Turns server HTML into text for a TextView, with the http images loaded into it by
 * {@link MyImageGetter}.
 */
public class HtmlUtil {

    private HtmlUtil() {
    }

    /**
     * @return the text; empty for null html
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html, TextView textView) {
        String source = html == null ? "" : html;
        MyImageGetter imageGetter = new MyImageGetter(textView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        }
        return Html.fromHtml(source, imageGetter, null);
    }
}
