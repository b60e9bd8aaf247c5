/*
 * Shows a secretary text message whose content is HTML, and makes each link in it open through the
 * app router when tapped. getClickableHtml parses the content and looks for URLSpans. With none,
 * it turns literal backslash-n and backslash-r sequences into real line breaks and parses again;
 * that conversion happens only on this path. With links, setLinkClickable swaps each URLSpan for a
 * ClickableSpan over the same range. onBindViewHolder then puts the result into tvContent and sets
 * a movement method so taps reach those spans.
 */
package com.ixvirio.app.wucai.chat.model.displayhelper;

import android.content.Context;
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
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.viewholders.XmsTextSendViewHolder;
import com.ixvirio.app.wucai.utils.html.HtmlUtil;
import com.ixvirio.recycleradapter.AbsRegisterRecyclerViewAdapter;
import com.ixvirio.recycleradapter.BindViewHolder;

import java.util.List;

/**
 * @desc 小秘书的文本消息发送数据
 */

@BindViewHolder(viewHolder = XmsTextSendViewHolder.class)
public class XmsTextSendMessage extends BaseMessage<XmsTextSendViewHolder> {


    @Override
    public void onBindViewHolder(final Context context, final XmsTextSendViewHolder holder, MessageModel t, int position, AbsRegisterRecyclerViewAdapter<XmsTextSendViewHolder> adapter, List<Object> payloads) {
        super.onBindViewHolder(context, holder, t, position, adapter, payloads);
        holder.tvContent.setText(getClickableHtml(context, t.getMessageObject().getContent()));
        // A TextView dispatches taps to ClickableSpan.onClick only when a LinkMovementMethod is
        // set; without it, links render but do nothing.
        holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 处理富文本中的点击事件
     */
    private CharSequence getClickableHtml(final Context context, String content) {
        LogUtil.d("chat 小秘书的富文本内容：{}", content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(HtmlUtil.fromHtml(content));
        // The search covers the whole parsed text, so every link anywhere in the message is found.
        final URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, HtmlUtil.fromHtml(content).length(), URLSpan.class);
        if (urlSpans.length == 0) {
            // Only the two-character escape texts are replaced, for example a backslash followed
            // by n becomes a newline before the HTML is parsed.
            content = content.replace("\\n", "\n").replace("\\r", "\r");
            return HtmlUtil.fromHtml(content);
        }
        for (final URLSpan urlSpan : urlSpans) {
            setLinkClickable(context, spannableStringBuilder, urlSpan);
        }
        return spannableStringBuilder;
    }

    /**
     * 设置点击事件
     */
    private void setLinkClickable(final Context context, final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        // Start, end and flags must be read before removeSpan, because a detached span reports -1
        // for its start and end.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        clickableHtmlBuilder.removeSpan(urlSpan);
        // The click handler keeps the removed URLSpan only to read its URL, so the link target
        // stays unchanged.
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                LogUtil.d("chat 跳转地址链接：{}", urlSpan.getURL());
                try {
                    Router.createStationWithUri(urlSpan.getURL())
                          .start(context);
                } catch (Exception e) {
                    // Router failures are caught and printed, so a bad URL leaves the chat screen
                    // running instead of crashing on tap.
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Defers to ClickableSpan's default look, which draws the link color with an
                // underline.
                super.updateDrawState(ds);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Disables the underline for whatever range this span covers.
     */
    class NoUnderLineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
