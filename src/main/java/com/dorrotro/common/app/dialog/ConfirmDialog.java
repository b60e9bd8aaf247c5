/*
 * Builds a modal confirm dialog with an optional title, a message or an input box, and one or two
 * buttons. Each setter stores its value in a field and, when the views already exist, also applies
 * it at once. onCreate then inflates the layout and replays the stored fields, so most setters may
 * be called before or after show(). A message containing "font-size" is re-rendered as HTML, and
 * its links become bold, underline-free spans opened through the app router. Button clicks go to
 * an OnConfirmDialogListener and do not dismiss the dialog themselves.
 */
package com.dorrotro.common.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.lib.R;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.ui.widget.dialog.UIDialog;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.dorrotro.lib.utils.Utils;

/**
 * @description 公共弹窗
 */
public final class ConfirmDialog extends UIDialog {

    /**
     * Receives both button clicks; while it is null, taps on either button do nothing and the
     * dialog stays open.
     */
    private OnConfirmDialogListener listener;

    /**
     * Whether the left cancel button is shown; onCreate also uses it to switch the confirm label
     * to the shared confirm string.
     */
    private boolean hasCancel = false;

    /**
     * These stay null until onCreate binds them; setters test one of them for null to decide
     * whether to apply a value now or only store it.
     */
    private TextView tvCancel, tvConfirm, tvTitle, tvMessage, etMessage;

    /**
     * Set only by setCancelTextBold; onCreate applies it after isCancelBold, so it makes the
     * cancel text bold even after setCancelBold(false).
     */
    private boolean isBold = false;
    private String title = null;
    private String message = null;
    private boolean isShowEt = false;
    private String confirmText = null;
    private String cancelText = null;
    private String etHint;
    /**
     * -1 marks an unset color, so onCreate leaves the layout's color in place; the cancel and
     * title colors below use the same sentinel.
     */
    private int confirmTextColor = -1;
    private int cancelTextColor = -1;
    private int titleTextColor = -1;
    /**
     * 0 marks unset; onCreate applies the gravity only when it is positive, as Gravity constants
     * such as CENTER are.
     */
    private int messageGravity = 0;
    private boolean isMsgBold = false;
    /**
     * null means "not set", so the layout's message color stays.
     */
    private Integer messageTextColor = null;
    /**
     * -1 keeps the layout's size; any other value goes to TextView.setTextSize, which reads it in
     * sp.
     */
    private float msgSize = -1;
    /**
     * Optional icon right of the title, with its width and height in dp; stored so onCreate can
     * apply it when it was given or loaded before the views existed.
     */
    private Drawable drawableTitleRight;
    private int drawTitleRightWidth;
    private int drawTitleRightHeight;
    /**
     * The confirm text is bold unless setEnsureBold(false) comes before creation; the cancel text
     * starts at normal weight.
     */
    private boolean isEnsureBold = true;
    private boolean isCancelBold = false;

    public ConfirmDialog(Context context) {
        super(context, R.style.ConfirmDialog);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Inflates the layout and replays every stored field onto the views, so the order of setter
     * calls before show() does not matter. Typefaces come from the three bold flags first; isBold
     * is applied later and can only make the cancel text bold.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_confirm);
        setCanceledOnTouchOutside(false);

        setCanceledOnTouchOutside(false);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        etMessage = findViewById(R.id.et_message);
        tvCancel.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        if (msgSize != -1) {
            tvMessage.setTextSize(msgSize);
        }

        tvMessage.setTypeface(Typeface.defaultFromStyle(isMsgBold ? Typeface.BOLD : Typeface.NORMAL));
        tvCancel.setTypeface(Typeface.defaultFromStyle(isCancelBold ? Typeface.BOLD : Typeface.NORMAL));
        tvConfirm.setTypeface(Typeface.defaultFromStyle(isEnsureBold ? Typeface.BOLD : Typeface.NORMAL));

        if (!StringUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
            // Runs after the plain setText, so a message without "font-size" stays plain text; a
            // message with it is replaced by its rendered HTML.
            renderMessageForHtml();
        } else {
            tvMessage.setVisibility(View.GONE);
        }
        // Neither handler dismisses the dialog; closing is left to the listener.
        tvCancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel(ConfirmDialog.this);
            }
        });
        tvConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onConfirm(ConfirmDialog.this);
            }
        });
        // With a cancel button the confirm label is reset to the shared confirm string, and the
        // confirmText check below can still override it, so this block must stay first. The cancel
        // label keeps the layout's text unless cancelText is non-empty.
        if (hasCancel) {
            tvConfirm.setText(R.string.confirm);
            if (!StringUtils.isEmpty(cancelText)) {
                tvCancel.setText(cancelText);
            }
        }

        if (!StringUtils.isEmpty(confirmText))
            tvConfirm.setText(confirmText);
        if (confirmTextColor != -1)
            tvConfirm.setTextColor(confirmTextColor);
        if (cancelTextColor != -1)
            tvCancel.setTextColor(cancelTextColor);
        if (titleTextColor != -1)
            tvTitle.setTextColor(titleTextColor);
        if (messageGravity > 0)
            tvMessage.setGravity(messageGravity);
        if (messageTextColor != null)
            tvMessage.setTextColor(messageTextColor);
        // Input mode hides the message view even when a message was set, and shows the input field
        // with its optional hint; getEtContent reads from this field.
        if (isShowEt) {
            etMessage.setVisibility(View.VISIBLE);
            tvMessage.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(etHint)){
                etMessage.setHint(etHint);
            }
        }
        if (isBold) {
            tvCancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // setCompoundDrawables draws only within the drawable's bounds, so the stored dp size is
        // converted to pixels here first.
        if (drawableTitleRight != null) {
            drawableTitleRight.setBounds(0, 0, SizeUtils.dp2px(drawTitleRightWidth),
                    SizeUtils.dp2px(drawTitleRightHeight));
            tvTitle.setCompoundDrawables(null, null, drawableTitleRight, null);
        }
    }

    /**
     * 设置是否含取消按钮
     *
     */
    public void hasCancelButton() {
        // Shown at once if the dialog already exists; otherwise onCreate shows it and resets the
        // confirm label.
        this.hasCancel = true;
        if (tvCancel != null) {
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        // Unlike the int overload, this one also makes the title visible when the views already
        // exist.
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setTitle(int title) {
        // Resolved through the application from Utils.getApp(), not the dialog's context;
        // visibility is left as it is.
        this.title =Utils.getApp().getString(title);
        if (tvTitle != null) {
            tvTitle.setText(this.title);
        }
    }

    /**
     * A null title is stored as null, so onCreate hides the title.
     * Visibility is left unchanged here.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? null : title.toString();
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * 设置消息内容
     *
     * @param message 内容信息
     */
    public void setMessage(int message) {
        setMessage(getContext().getString(message));
    }

    /**
     * 设置消息内容
     *
     * @param message 内容信息
     */
    public void setMessage(String message) {
        this.message = message;
        // Before onCreate only the field is stored; onCreate then shows and renders it.
        if (tvMessage == null) {
            return;
        }
        this.tvMessage.setVisibility(View.VISIBLE);
        this.tvMessage.setText(message);
        renderMessageForHtml();
    }

    /**
     * Only a message containing "font-size" is treated as HTML. The links are taken from the
     * rendered text, then the text is copied with every span removed, which also drops other HTML
     * formatting. Each link range then gets a bold span and a clickable span. Both callers invoke
     * it only after tvMessage is bound.
     */
    private void renderMessageForHtml() {
        if (!message.contains("font-size")) {
            return;
        }
        //按html渲染消息内容
        tvMessage.setText(Html.fromHtml(message));
        //点击后去除背景高亮颜色# 00ffffff 透明色
        tvMessage.setHighlightColor(Color.parseColor("#00ffffff"));
        //开始响应点击事件
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        //去除html中 a 标签的下划线
        final CharSequence text = tvMessage.getText();
        // Links are rewritten only when the TextView holds a Spannable; otherwise the HTML
        // rendering stays as set.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tvMessage.getText();

            //获取所有url地址链接
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text together with its spans; clearing them drops the
            // original URLSpans, whose underline and default click handling would otherwise remain
            // next to the new spans.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans

            // Start and end come from sp, because the builder's spans were just cleared; both hold
            // the same characters, so the offsets match.
            for (URLSpan url : urls) {
                //文本加粗
                style.setSpan(new StyleSpan(Typeface.BOLD),
                        sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                //去掉下划线
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        try {
                            // Opens the link's URL through the app router on the current activity;
                            // any exception is caught and only printed, so a failed route leaves
                            // the dialog as it is.
                            Router.createStationWithUri(url.getURL()).start(AppUtils.currentActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        // A fixed link color that replaces the one the TextView would use for
                        // links.
                        ds.setColor(Color.parseColor("#7D90A9"));
                    }
                }, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvMessage.setText(style);
        }
    }


    /**
     * 设置消息内容是否需要加粗
     *
     * @param isMsgBold 是否加粗
     */
    public void setMessageBold(boolean isMsgBold) {
        // Only true is applied at once; false after creation just updates the flag that onCreate
        // reads.
        this.isMsgBold = isMsgBold;
        if (tvMessage != null && isMsgBold) {
            tvMessage.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 设置消息大小
     *
     * @param size 大小
     */
    public void setMessageSize(float size) {
        this.msgSize = size;
        if (tvMessage != null) {
            tvMessage.setTextSize(size);
        }
    }

    /**
     * 设置右侧按钮是否加粗
     *
     * @param isBold 是否加粗
     */
    public void setEnsureBold(boolean isBold) {
        // Same rule as setMessageBold: false after creation only updates the stored flag.
        this.isEnsureBold = isBold;
        if (tvConfirm != null && isBold) {
            tvConfirm.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 设置左侧按钮是否加粗
     *
     * @param isBold 是否加粗
     */
    public void setCancelBold(boolean isBold) {
        this.isCancelBold = isBold;
        if (tvCancel != null && isBold) {
            tvCancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }


    /**
     * 是否是输入框内容
     *
     * @param isShowEt
     */
    public void setShowEditText(boolean isShowEt) {
        // onCreate is the only place that shows the input box, so this must be set before
        // creation; it also decides whether getEtContent reads the input or returns "".
        this.isShowEt = isShowEt;
    }

    /**
     * 输入框提示
     *
     * @param et_hint
     */
    public void setEtHint(String et_hint) {
        // Applied only in onCreate, and only when input mode is on and the hint is non-empty.
        this.etHint = et_hint;
    }

    /**
     * 输入框文字
     *
     * @return String
     */
    public String getEtContent() {
        // Returns "" when input mode is off; in input mode it reads etMessage, so the dialog must
        // already be created.
        if (isShowEt) {
            return etMessage.getText().toString();
        }
        return "";
    }

    /**
     * 设置文字颜色
     *
     * @param color 颜色
     */
    public void setMessageColor(int color) {
        // Boxed into messageTextColor, so any int, including -1, counts as a set color.
        this.messageTextColor = color;
        if (tvMessage != null) {
            tvMessage.setTextColor(color);
        }
    }

    /**
     * 设置右侧按钮文字
     *
     * @param confirmText 内容信息
     */
    public void setConfirmText(int confirmText) {
        setConfirmText(getContext().getString(confirmText));
    }

    /**
     * 设置右侧按钮文字
     *
     * @param confirmText 内容信息
     */
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (tvMessage != null) {
            // Before creation, onCreate applies the stored text when it is non-empty, after the
            // default confirm label.
            tvConfirm.setText(confirmText);
        }
    }

    /**
     * 设置左侧按钮文字
     *
     * @param cancelText 内容信息
     */
    public void setCancelText(int cancelText) {
        setCancelText(getContext().getString(cancelText));
    }

    /**
     * 设置左侧按钮文字
     *
     * @param cancelText 内容信息
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (tvCancel != null) {
            // Before creation, onCreate uses the stored text only when hasCancel is set and the
            // text is non-empty.
            tvCancel.setText(cancelText);
        }
    }

    /**
     * 设置右侧按钮文字颜色
     *
     * @param confirmTextColor 文字颜色
     */
    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
        if (tvMessage != null) {
            tvConfirm.setTextColor(confirmTextColor);
        }
    }

    /**
     * 设置左侧按钮文字颜色
     *
     * @param cancelTextColor 文字颜色
     */
    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
        if (tvMessage != null) {
            tvCancel.setTextColor(cancelTextColor);
        }
    }

    /**
     * 设置左侧按钮文字加粗
     *
     */
    public void setCancelTextBold() {
        // Sets isBold, which onCreate applies after isCancelBold.
        this.isBold = true;
        if (tvCancel != null) {
            tvCancel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 设置标题文字颜色
     *
     * @param titleTextColor 文字颜色
     */
    public void setTitleColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        if (tvMessage != null) {
            tvTitle.setTextColor(titleTextColor);
        }
    }


    /**
     * 设置消息文字对齐方式
     *
     * @param messageGravity
     */
    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        if (tvMessage != null) {
            // Applied at once here; onCreate reapplies only positive values.
            tvMessage.setGravity(messageGravity);
        }
    }

    /**
     * 标题右侧icon
     */
    public void setTitleRightDraw(Drawable drawableRight, int width, int height) {
        // The width and height are in dp; drawableRight is used at once when the views exist and
        // must then be non-null.
        this.drawableTitleRight = drawableRight;
        this.drawTitleRightWidth = width;
        this.drawTitleRightHeight = height;
        if (tvTitle != null) {
            drawableRight.setBounds(0, 0, SizeUtils.dp2px(width),
                    SizeUtils.dp2px(height));
            tvTitle.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    /**
     * 标题右侧icon  网络图片 URl
     */
    public void setTitleRightDraw(String url, final int width, final int height) {
        // Loads the image asynchronously at the given dp size converted to pixels. When it arrives
        // it fills the same fields as the Drawable overload, so onCreate shows it if the dialog is
        // not yet created; otherwise it goes straight onto the title.
        GlideApp.with(getContext())
                .asBitmap()
                .load(url)
                .override(SizeUtils.dp2px(width), SizeUtils.dp2px(height))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawableRight = new BitmapDrawable(getContext().getResources(), resource);
                        drawableTitleRight = drawableRight;
                        drawTitleRightWidth = width;
                        drawTitleRightHeight = height;
                        if (tvTitle != null) {
                            drawableTitleRight.setBounds(0, 0, SizeUtils.dp2px(width),
                                    SizeUtils.dp2px(height));
                            tvTitle.setCompoundDrawables(null, null, drawableTitleRight, null);
                        }
                    }
                });
    }

    /**
     * 显示软键盘
     */
    public void showKeyboard() {
        // Does nothing before onCreate. It makes the input focusable, focuses it and asks the
        // input method to show the keyboard for it; it is meant for input mode, since the field is
        // hidden otherwise.
        if (etMessage != null) {
            etMessage.setFocusable(true); // 点击EditText之前调用
            etMessage.setFocusableInTouchMode(true); // 点击EditText之前调用
            etMessage.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etMessage, 0);
            etMessage.performClick();
        }

    }

    /**
     * The handlers set in onCreate read this field on each click, so the listener can also be set
     * or replaced after show().
     */
    public void setClickListener(OnConfirmDialogListener confirmDialogListener) {
        this.listener = confirmDialogListener;
    }

    /**
     * Both callbacks receive the dialog itself so they can dismiss it; nothing else closes it on a
     * button tap.
     */
    public interface OnConfirmDialogListener {
        /**
         * 确认被点击
         *
         * @param confirmDialog 对话框自身
         */
        void onConfirm(Dialog confirmDialog);

        /**
         * 取消被点击
         *
         * @param confirmDialog 对话框自身
         */
        void onCancel(Dialog confirmDialog);
    }

}
