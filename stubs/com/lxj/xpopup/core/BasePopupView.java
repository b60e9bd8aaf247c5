package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;

/**
 * Stand-in for XPopup's BasePopupView (com.lxj:xpopup, not served by any registry). A small
 * working replacement on a plain {@link Dialog}: {@link #show()} puts this view, full window, into
 * a translucent dialog; on the first show it inflates {@link #getImplLayoutId()} into a content
 * container placed by the subclass (centre, bottom, full screen, position, attach) and calls
 * {@link #onCreate()}, then {@link #onShow()}. {@link #dismiss()} closes the dialog and calls
 * {@link #onDismiss()}. A tap outside the content or Back ({@link #processKeyEvent}) dismisses when
 * the options allow it.
 */
public abstract class BasePopupView extends FrameLayout {
    /** Options from {@link XPopup.Builder}; a popup shown without a builder gets the defaults. */
    public PopupInfo popupInfo;
    protected PopupStatus popupStatus = PopupStatus.Dismiss;
    /** Holds the inflated implementation layout. */
    protected FrameLayout contentContainer;
    /** The window the popup shows in; set on the first show. */
    public Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout that holds the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the content, in px; 0 or less means no limit. */
    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    /** Largest height of the content, in px; 0 or less means no limit. */
    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    /** Fixed width of the content, in px; 0 means the layout decides. */
    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    /** Fixed height of the content, in px; 0 means the layout decides. */
    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    /** Animator for the content; null means the one named by the popupAnimation option. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Called once, after the content is inflated. */
    protected void onCreate() {
    }

    /** Called each time the popup has been shown. */
    protected void onShow() {
    }

    /** Called each time the popup has been dismissed. */
    protected void onDismiss() {
    }

    /** Called when the popup is destroyed (dismissed with isDestroyOnDismiss). */
    public void onDestroy() {
    }

    /** Where the content container goes in the full-window popup view. */
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Animation used when none is set on the builder. */
    protected PopupAnimation getDefaultAnimation() {
        return PopupAnimation.NoAnimation;
    }

    /** Inflates the implementation layout into the content container, once. */
    protected void initPopupContent() {
        contentContainer = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxW = getMaxWidth();
                int maxH = getMaxHeight();
                if (maxW > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxW) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.getMode(widthMeasureSpec));
                }
                if (maxH > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxH) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.getMode(heightMeasureSpec));
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // Taps on the content must not reach the outside-tap handler of this view.
        contentContainer.setClickable(true);
        if (getImplLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentContainer, true);
        }
        FrameLayout.LayoutParams lp = getContentLayoutParams();
        if (getPopupWidth() > 0) {
            lp.width = getPopupWidth();
        }
        if (getPopupHeight() > 0) {
            lp.height = getPopupHeight();
        }
        addView(contentContainer, lp);
    }

    /** The container that holds the inflated content. */
    public View getPopupContentView() {
        return contentContainer;
    }

    /** The inflated implementation layout itself. */
    public View getPopupImplView() {
        return contentContainer == null || contentContainer.getChildCount() == 0 ? null : contentContainer.getChildAt(0);
    }

    /** Shows the popup in its own dialog window. */
    public BasePopupView show() {
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (popupStatus == PopupStatus.Show || popupStatus == PopupStatus.Showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return this;
        }
        popupStatus = PopupStatus.Showing;
        if (!created) {
            initPopupContent();
            created = true;
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(activity != null ? activity : getContext(),
                    android.R.style.Theme_Translucent_NoTitleBar) {
                @Override
                public void onBackPressed() {
                    processKeyEvent(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            };
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (Boolean.TRUE.equals(popupInfo.isMoveUpToKeyboard)) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Back, or the dialog closed directly; a late notice after a new show is ignored.
                    if (dialog == null || !dialog.isShowing()) {
                        onDialogDismissed();
                    }
                }
            });
        }
        int bg = Boolean.FALSE.equals(popupInfo.hasShadowBg) ? Color.TRANSPARENT
                : (popupInfo.shadowBgColor != 0 ? popupInfo.shadowBgColor : XPopup.getShadowBgColor());
        setBackgroundColor(bg);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Boolean.FALSE.equals(popupInfo.isDismissOnTouchOutside)) {
                    dismiss();
                }
            }
        });
        placeContent();
        dialog.show();
        popupStatus = PopupStatus.Show;
        animateShow();
        onShow();
        return this;
    }

    /**
     * Handles a key sent to the popup's window; Back (on release) dismisses it when the
     * dismissOnBackPressed option allows. Returns true when the key is used.
     */
    protected boolean processKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (popupInfo != null && !Boolean.FALSE.equals(popupInfo.isDismissOnBackPressed)) {
                dismiss();
            }
            return true;
        }
        return false;
    }

    /** Lets a subclass move the content before each show. */
    protected void placeContent() {
    }

    private PopupAnimator animator;

    private void animateShow() {
        animator = getPopupAnimator();
        if (animator == null) {
            PopupAnimation anim = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : getDefaultAnimation();
            animator = new TranslateAlphaAnimator(anim);
        }
        animator.targetView = contentContainer;
        animator.initAnimator();
        animator.animateShow();
    }

    /** Closes the popup. */
    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        onDialogDismissed();
    }

    /** Closes the popup, then runs the given task. */
    public void dismissWith(Runnable after) {
        dismiss();
        if (after != null) {
            after.run();
        }
    }

    /** Closes the popup after the given delay. */
    public void delayDismiss(long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    private void onDialogDismissed() {
        if (popupStatus == PopupStatus.Dismiss) {
            return;
        }
        popupStatus = PopupStatus.Dismiss;
        if (contentContainer != null) {
            contentContainer.animate().cancel();
        }
        onDismiss();
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** Drops the dialog and the content; a later show inflates and creates it again. */
    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        removeAllViews();
        contentContainer = null;
        created = false;
        onDestroy();
    }

    /** True from show until dismiss. */
    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    /** True once dismissed (or never shown). */
    public boolean isDismiss() {
        return popupStatus == PopupStatus.Dismiss;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The built-in animators named by {@link PopupAnimation}. */
    private static final class TranslateAlphaAnimator extends PopupAnimator {
        private final PopupAnimation animation;

        TranslateAlphaAnimator(PopupAnimation animation) {
            this.animation = animation;
        }

        @Override
        public void initAnimator() {
            if (animation == PopupAnimation.NoAnimation) {
                return;
            }
            if (animation == PopupAnimation.ScaleAlphaFromCenter) {
                targetView.setScaleX(0.8f);
                targetView.setScaleY(0.8f);
            } else {
                int h = targetView.getResources().getDisplayMetrics().heightPixels;
                targetView.setTranslationY(animation == PopupAnimation.TranslateAlphaFromTop ? -h / 4f : h / 4f);
            }
            if (animation != PopupAnimation.TranslateFromBottom) {
                targetView.setAlpha(0f);
            }
        }

        @Override
        public void animateShow() {
            if (animation == PopupAnimation.NoAnimation) {
                return;
            }
            targetView.animate().translationY(0).scaleX(1f).scaleY(1f).alpha(1f)
                    .setDuration(XPopup.getAnimationDuration()).start();
        }

        @Override
        public void animateDismiss() {
        }
    }
}
