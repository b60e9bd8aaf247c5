package com.ixvirio.app.wucai.utils.html;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Turns the server's small html snippets (colours, bold, links, line breaks) into text for a
 * TextView.
 */
public class HtmlUtil {

    private HtmlUtil() {
    }

    public static Spanned fromHtml(String html) {
        return fromHtml(html, null);
    }

    /**
     * Like {@link #fromHtml(String)}; inline images get an empty placeholder the size of the
     * target's text, since they are not loaded.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html, final TextView target) {
        String source = html == null ? "" : html;
        Html.ImageGetter imageGetter = target == null ? null : new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String s) {
                Drawable drawable = new android.graphics.drawable.ColorDrawable(0);
                int size = (int) target.getTextSize();
                drawable.setBounds(0, 0, size, size);
                return drawable;
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        }
        return Html.fromHtml(source, imageGetter, null);
    }
}
