/*
 * Binds an HTML text message. The content is parsed into spans, every link span is replaced by a
 * clickable span, and an underline-suppressing span is laid over the whole text. Taps on
 * family-detail links open that family's details by id, and other links go through the app Router.
 * There is no hide check, so the content is set on every bind.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.router.Utils;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.XmsTextViewHolder;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.utils.html.HtmlUtil;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.BindViewHolder;

import java.util.List;

@BindViewHolder(viewHolder = XmsTextViewHolder.class)
public class XmsTextMessage extends BaseMessage<XmsTextViewHolder> {
    @Override
    public void onBindViewHolder(final Context context, XmsTextViewHolder viewHolder, MessageModel messageModel, int realPos, AbsRegisterRecyclerViewAdapter<XmsTextViewHolder> adapter, List<Object> payloads) {
        super.onBindViewHolder(context, viewHolder, messageModel, realPos, adapter, payloads);
        //显示数据

        viewHolder.tvContent.setText(getClickableHtml(context, messageModel.getMessageObject().getContent()));
        // Needed so the clickable spans receive taps.
        viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * An underline span whose draw step turns underlining off. It is set over the full text after
     * the link spans, which keeps the links from being drawn underlined.
     */
    class NoUnderLineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * 处理在textview中添加html的点击效果
     */
    private CharSequence getClickableHtml(final Context context, String spanTextStr) {
        LogUtil.d("chat 小秘书的富文本内容：{}", spanTextStr);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(HtmlUtil.fromHtml(spanTextStr));
        URLSpan[] urls = spannableStringBuilder.getSpans(0, HtmlUtil.fromHtml(spanTextStr).length(), URLSpan.class);
        if (urls.length == 0) {
            // Without links, literal backslash-n and backslash-r pairs become line breaks, and the
            // text is returned without the underline override.
            return HtmlUtil.fromHtml(spanTextStr.replace("\\n", "\n").replace("\\r", "\r"));
        }

        for (final URLSpan urlSpan : urls) {
            setLinkClickable(context, spannableStringBuilder, urlSpan);
        }

        spannableStringBuilder.setSpan(new NoUnderLineSpan(), 0, spannableStringBuilder.length(), 0);
        return spannableStringBuilder;
    }

    /**
     * 设置链接可点击
     */
    private void setLinkClickable(final Context context, final SpannableStringBuilder spannableStringBuilder, final URLSpan urlSpan) {

        int start = spannableStringBuilder.getSpanStart(urlSpan);
        int end = spannableStringBuilder.getSpanEnd(urlSpan);
        int flags = spannableStringBuilder.getSpanFlags(urlSpan);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                try {
                    LogUtil.d("chat 跳转地址链接：{}", urlSpan.getURL());

                    // routerPath and scheme are computed only for the log line below.
                    Uri uri = Uri.parse(urlSpan.getURL());
                    String routerPath = Utils.getRouterPath(uri);
                    String scheme = uri.getScheme() + "://";
                    LogUtil.d("chat 跳转地址链接===：{}", routerPath + "----" + scheme);
                    // Any URL containing "contacts.family.details" is handled locally. Its
                    // familyId query parameter must be an integer; a missing or non-numeric value
                    // throws, and the catch below prints the exception instead of navigating.
                    if (urlSpan.getURL().contains("contacts.family.details")) {
                        WCHelper.gotoFamilyDetails(Integer.parseInt(uri.getQueryParameter("familyId")));
                    } else {
                        Router.createStationWithUri(urlSpan.getURL())
                                .start(context);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };

        // Swapping keeps the link's range and flags, and removing the URLSpan leaves the clickable
        // span as the only tap handler.
        spannableStringBuilder.removeSpan(urlSpan);
        spannableStringBuilder.setSpan(clickableSpan, start, end, flags);
    }
}
