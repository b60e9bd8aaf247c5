/*
 * Holds the title, message, button texts and listener given through setters, and reads them only
 * in onCreate when the popup builds its view, so values set after that do not change the shown
 * dialog. A null title or button text keeps the text from the layout, and the html message is
 * rebuilt by linkToRouter so that each link becomes a clickable span starting a Router station on
 * the current activity. Both buttons dismiss first and then notify the listener, which may be
 * null.
 */
package com.dorrotro.common.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrotro.common.lib.R;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * User agreement and privacy policy dialog: links in the html body open through Router; the two buttons call
 * onCancel / onConfirm and close the dialog.
 */
public class UserPrivacyNewDialog extends CenterPopupView {

    private String title;
    private String message;
    private String cancelText;
    private String confirmText;
    private OnConfirmDialogListener listener;

    public UserPrivacyNewDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_dialog_user_privacy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        if (title != null) {
            tvTitle.setText(title);
        }
        if (cancelText != null) {
            tvCancel.setText(cancelText);
        }
        if (confirmText != null) {
            tvConfirm.setText(confirmText);
        }
        // A null message is shown as empty text. The transparent highlight hides the press
        // highlight on links, and LinkMovementMethod is what lets the ClickableSpans receive taps.
        tvMessage.setText(linkToRouter(message == null ? "" : message));
        tvMessage.setHighlightColor(Color.TRANSPARENT);
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // Dismiss is requested before the callback, so the listener runs with the dialog already
        // closing.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * Converts the html to text, with links opening through Router (the agreement pages are wucai:// web routes)
     */
    private CharSequence linkToRouter(String html) {
        // Spans are looked up in source but replaced in the copy text, which has the same
        // characters and span positions, so the loop never edits the spans it is iterating over.
        Spannable source = (Spannable) Html.fromHtml(html);
        SpannableStringBuilder text = new SpannableStringBuilder(source);
        for (final URLSpan url : source.getSpans(0, source.length(), URLSpan.class)) {
            int start = text.getSpanStart(url);
            int end = text.getSpanEnd(url);
            // Each URLSpan is swapped for a ClickableSpan over the same range, for example a link
            // over characters 10 to 16 keeps exactly 10 to 16, so the default URLSpan click never
            // runs.
            text.removeSpan(url);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    try {
                        // Any exception from creating or starting the route is logged with the
                        // url, so a bad link does not crash the tap.
                        Router.createStationWithUri(url.getURL()).start(AppUtils.currentActivity());
                    } catch (Exception e) {
                        LogUtil.e("open agreement failed {}: {}", url.getURL(), e.getMessage());
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the default link paint from super, then drops the underline and
                    // replaces the color.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#7D90A9"));
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param message html body
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setClickListener(OnConfirmDialogListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }
}
