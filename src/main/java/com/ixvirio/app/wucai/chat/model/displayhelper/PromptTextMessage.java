/*
 * Binds a rich-text prompt message. The HTML content is parsed into spans, and each link span is
 * swapped for a clickable span that opens the URL through the app Router. The result is shown in a
 * text view made tappable by LinkMovementMethod. When the message's hide field equals the
 * logged-in user's uid, the text view is hidden instead.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.PromptTextViewHolder;
import com.ixvirio.app.wucai.utils.html.HtmlUtil;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.BindViewHolder;

import java.util.List;

/**
 * ClassName PromptTextMessage <p>
 * UseDesc 富文本消息
 */
@BindViewHolder(viewHolder = PromptTextViewHolder.class)
public class PromptTextMessage extends BaseMessage<PromptTextViewHolder> {
    @Override
    public void onBindViewHolder(final Context context, final PromptTextViewHolder viewHolder, MessageModel messageModel, int realPos, AbsRegisterRecyclerViewAdapter<PromptTextViewHolder> adapter, List<Object> payloads) {
        super.onBindViewHolder(context, viewHolder, messageModel, realPos, adapter, payloads);
        // Both branches set visibility because holders are recycled and may arrive hidden from an
        // earlier message.
        if (messageModel.getMessageObject().getHide() == AccountManager.getAccount().getUid()) {           //隐藏内容属于自己:隐藏自己消息气泡
            LogUtil.d("wcchat 隐藏的富文本内容：{}", messageModel.getMessageObject().getContent());
            viewHolder.tvContent.setVisibility(View.GONE);
        } else {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(getClickableHtml(context, messageModel.getMessageObject().getContent()));
            // A ClickableSpan only receives taps when the text view uses a link movement method.
            viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * 处理在textview中添加html的点击效果
     */
    private CharSequence getClickableHtml(final Context context, String spanTextStr) {
        // Rewrites the "</br>" form as "<br>" so the HTML parser sees a line break.
        spanTextStr = spanTextStr.replace("</br>", "<br>");
        LogUtil.d("wcchat 解析的富文本内容：{}", spanTextStr);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(HtmlUtil.fromHtml(spanTextStr));
        URLSpan[] urls = spannableStringBuilder.getSpans(0, HtmlUtil.fromHtml(spanTextStr).length(), URLSpan.class);
        if (urls.length == 0) {
            LogUtil.d("wcchat 解析的富文本内容url为0");
            // With no links, the text is parsed again after literal backslash-n and backslash-r
            // pairs are turned into real line breaks; this unescaping happens only on this path.
            return HtmlUtil.fromHtml(spanTextStr.replace("\\n", "\n").replace("\\r", "\r"));
        }
        for (final URLSpan urlSpan : urls) {
            setLinkClickable(context, spannableStringBuilder, urlSpan);
        }

        return spannableStringBuilder;
    }

    /**
     * 设置链接可点击
     */
    private void setLinkClickable(final Context context, final SpannableStringBuilder spannableStringBuilder, final URLSpan urlSpan) {

        int strart = spannableStringBuilder.getSpanStart(urlSpan);
        int end = spannableStringBuilder.getSpanEnd(urlSpan);
        int flags = spannableStringBuilder.getSpanFlags(urlSpan);

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Exceptions from routing are caught and printed, so tapping a malformed link does
                // not crash the chat.
                try {
                    LogUtil.d("chat 跳转地址链接：{}", urlSpan.getURL());
                    Router.createStationWithUri(urlSpan.getURL())
                          .start(context);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };

        // Removing the URLSpan leaves the clickable span as the only tap handler, and the new span
        // reuses the old span's start, end and flags so it covers the same text.
        spannableStringBuilder.removeSpan(urlSpan);
        spannableStringBuilder.setSpan(clickableSpan, strart, end, flags);
    }
}
