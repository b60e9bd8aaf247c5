/*
 * Centered XPopup dialog telling the user the account is restricted until a preformatted time.
 * onCreate builds an HTML notice with that time and a link to the behavior rules, then rewrites
 * the link into a bold, underline-free span that opens through the app router. The single button
 * dismisses the popup. The formatted time is passed to the constructor, so it is fixed before the
 * popup is created.
 */
package com.dorrotro.common.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorrotro.common.lib.R;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.utils.AppUtils;

/**
 * 用户被封的弹窗
 */
public class ForbidTempDialog extends CenterPopupView {
    private TextView tvTitle, tvReason, tvBtn;
    /**
     * Already formatted by the caller and inserted as-is into the HTML notice.
     */
    private String deBlockingTime;

    public ForbidTempDialog(@NonNull Context context, String deBlockingTime) {
        super(context);
        this.deBlockingTime = deBlockingTime;
    }

    @Override
    protected int getImplLayoutId() {
        // Content layout supplied to CenterPopupView; onCreate looks up its three views by id.
        return R.layout.dialog_forbid_temp;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        tvReason = findViewById(R.id.tv_reason);
        tvBtn = findViewById(R.id.tv_btn);
        String reason = "<font style=\"font-size: 14px;line-height: 20px; font-family: PingFangSC-Regular, PingFang SC; font-weight: 400; color: #6D7278;\">" +
                "暂无法解除限制<br>" +
                "限制原因：违反互联网相关法律法规或<a href=\"" + SPTools.getAppSP().getString("behavior_url") + "\" style=\"color: #7D90A9; -webkit-tap-heighlight-color: transparent;\">" +
                "《无猜用户行为规范》</a><br>" +
                "当前状态：" + deBlockingTime + " 后可解除限制<br><br>" +
                "解除限制后请规范使用无猜，若再次违规将面临永久封禁处罚。" +
                "</font>";
        // fromHtml parses the notice, and the br tags produce its line breaks.
        tvReason.setText(Html.fromHtml(reason));
        //点击后去除背景高亮颜色# 00ffffff 透明色
        tvReason.setHighlightColor(Color.parseColor("#00ffffff"));
        //开始响应点击事件
        tvReason.setMovementMethod(LinkMovementMethod.getInstance());
        //去除html中 a 标签的下划线
        final CharSequence text = tvReason.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tvReason.getText();
            //获取所有url地址链接
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // Copying with the spans cleared drops the original URLSpans, so only the bold and
            // custom clickable spans below remain. Offsets still come from sp, whose characters
            // are identical.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans

            for (URLSpan url : urls) {
                style.setSpan(new StyleSpan(Typeface.BOLD), sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //去掉下划线
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        try {
                            // Routing errors are caught and printed, so a bad link leaves the
                            // popup open and unchanged.
                            Router.createStationWithUri(url.getURL()).start(AppUtils.currentActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#7D90A9"));
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvReason.setText(style);
        }
        // The only way to close the popup, since ForbidDialogUtils disables back presses and
        // outside taps.
        tvBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The width cap comes from popupWidth in the popup's configuration.
     */
    @Override
    protected int getMaxWidth() {
        return popupInfo.popupWidth;
    }
}
