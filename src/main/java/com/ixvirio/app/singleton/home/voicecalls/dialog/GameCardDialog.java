/*
 * Shows a voice-call game card in a full-screen dialog. The card flies from a source rectangle to
 * the screen centre and flips from its back to its front, stays up, then flies back with the
 * reverse flip before the dialog dismisses and notifies its listener. Callers set the session and
 * the source rectangle before show, since onShow and the animations read them. A close starts from
 * the OK button or from checkAndDismiss; before the reveal ends, or within 2000 ms after it,
 * checkAndDismiss only sets flipped, and the task RevealAnimationListener posts runs the close
 * 2000 ms after the reveal. One main-looper handler carries the posted reveal and that delayed
 * close, and it is cleared when the close starts and when the fragment is destroyed.
 */
package com.ixvirio.app.singleton.home.voicecalls.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.domain.model.notification.CallStatus;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.R2;
import com.ixvirio.app.utils.AvatarUtils;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.utils.LogUtils;

public class GameCardDialog extends AppCompatDialogFragment implements DialogInterface.OnShowListener {

    @BindView(R2.id.dialog_game_card)
    View mRootView;
    @BindView(R2.id.iv_card_back)
    SimpleDraweeView mCardBackIv;
    @BindView(R2.id.cl_dialog)
    View mDialogView;

    @BindView(R2.id.iv_card_cover)
    SimpleDraweeView mCardCoverIv;
    @BindView(R2.id.iv_user_avatar)
    SimpleDraweeView mUserAvatarIv;
    @BindView(R2.id.tv_card_title)
    TextView mCardTitleTv;
    @BindView(R2.id.tv_card_effect)
    TextView mCardEffectTv;
    @BindView(R2.id.tv_card_rule)
    TextView mCardRuleTv;

    /**
     * Read without null checks in onShow for the sender's avatar and nickname, the receiver's
     * nickname and the card's cover, title, effect and rule, so it must be set before the dialog
     * shows.
     */
    private CallStatus gameSession;
    private CardDismissListener dismissListener;
    /**
     * On-screen rectangle the card starts from and returns to: its size sets the start and end
     * scale and its left and top set the start and end translation in both animations.
     */
    Rect sourceRect;
    /**
     * Main-looper handler created in onCreateDialog; package-private so RevealAnimationListener
     * can post the delayed close on it.
     */
    Handler handler;
    /**
     * Set when the reveal ends and stays 0 until then. So a checkAndDismiss call during the reveal
     * only sets the flag, and the task posted after the reveal closes the card.
     */
    long shownAt;
    /**
     * True once a close has been requested through checkAndDismiss or setFlipped; the task posted
     * after the reveal plays the close only when this is set.
     */
    boolean flipped;

    /**
     * Called from onDismiss with this dialog, for any dismissal of it.
     */
    public interface CardDismissListener {
        void onDismissed(GameCardDialog dialog);
    }

    public void setGameSession(CallStatus gameSession) {
        this.gameSession = gameSession;
    }

    public void setSourceRect(Rect sourceRect) {
        this.sourceRect = sourceRect;
    }

    public void setDismissListener(CardDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Only sets the close-request flag; setting it true before the reveal's delayed task runs
     * makes that task play the close.
     */
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * Decides from shownAt whether the close can start now. For example, with shownAt at 10000 ms,
     * a call at 12500 ms sees 2500 ms elapsed, which is over 2000, and closes at once, while a
     * call at 11000 ms only sets flipped and leaves the close to the task that runs at about 12000
     * ms. Once flipped is set, further calls change nothing.
     */
    public void checkAndDismiss() {
        if (flipped) {
            // close already requested, nothing more to do
            long duration = System.currentTimeMillis() - shownAt;
            if (duration < 2000) {
            } else if (duration == 2000) {
            } else {
            }
        } else {
            // A shownAt of 0 means the reveal has not ended, so the elapsed check is skipped; an
            // elapsed time of exactly 2000 ms also takes the flag-only branch.
            if (shownAt != 0 && System.currentTimeMillis() - shownAt > 2000) {
                // close right away
                flipped = true;
                playCloseAnimation();
            } else {
                // the task posted after the reveal closes it
                flipped = true;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog and the fragment are both made uncancelable, so back presses and outside
        // touches do not close it; the card closes through playCloseAnimation instead.
        Dialog dialog = new Dialog(getContext(), R.style.GameCardDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_game_card);
        dialog.setOnShowListener(this);
        setCancelable(false);

        // Uses the main looper so the posted reveal and the delayed close run on the UI thread
        // that owns the views.
        handler = new Handler(Looper.getMainLooper());

        // Binding must follow setContentView: the binder looks up each id in the dialog and throws
        // if one is missing.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any fragment already under the same tag in the same transaction that adds this
        // one, so repeated shows replace rather than stack; any exception thrown here is printed
        // and swallowed.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = manager.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            if (!(this instanceof DialogFragment)) {
                show(ft, tag);
            } else {
                VdsAgent.showDialogFragment((DialogFragment) this, ft, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R2.id.btn_ok)
    public void onOKBtnClick() {
        // Closes at once whatever flipped or shownAt hold; the close also clears the pending
        // delayed close.
        playCloseAnimation();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The full-screen window lets the root's measured size span the screen
        // for the centring maths.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);

        Uri avatarUri = AvatarUtils.getAvatarUri(getContext(), gameSession.getSender().getAvatar());
        ImageLoader.with(getContext()).circleCrop(true).load(avatarUri).into(mUserAvatarIv);
        ImageLoader.with(getContext()).placeholder(R.drawable.holder_person_photo).load(gameSession.getCard().getCoverUrl()).into(mCardCoverIv);
        // The card back loads the same cover URL as the front.
        ImageLoader.with(getContext()).placeholder(R.drawable.holder_person_photo).load(gameSession.getCard().getCoverUrl()).into(mCardBackIv);
        // Kept hidden until playRevealAnimation has scaled and moved it over the source rectangle,
        // so it does not first appear full size at its laid-out place.
        mCardBackIv.setVisibility(View.INVISIBLE);
        mCardTitleTv.setText(gameSession.getCard().getTitle());
        mCardEffectTv.setText(gameSession.getCard().getEffect());
        String content;
        // When the rule is empty, the rule view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(gameSession.getCard().getRule())) {
            content = gameSession.getCard().getRule();
            // Every occurrence of the two bracketed placeholders is replaced with an HTML-escaped
            // nickname, so a nickname containing < or & shows literally while Html.fromHtml still
            // renders the rule's own markup; an empty nickname leaves its placeholder in place.
            String sender = "[\u8d60\u9001\u65b9]";
            String receiver = "[\u63a5\u6536\u65b9]";

            if (!TextUtils.isEmpty(gameSession.getSender().getNickname())) {
                content = content.replace(sender, TextUtils.htmlEncode(gameSession.getSender().getNickname()));
            }
            if (!TextUtils.isEmpty(gameSession.getReceiver().nickname)) {
                content = content.replace(receiver, TextUtils.htmlEncode(gameSession.getReceiver().nickname));
            }
            mCardRuleTv.setText(Html.fromHtml(content));
        }

        // Start state: the back faces the viewer and the front is turned 90 degrees edge-on, so
        // only the back is visible until the last third of the reveal turns the front in.
        mCardBackIv.setRotationY(0);
        mDialogView.setRotationY(90);

        postRevealAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the posted reveal and any delayed close so neither runs against a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the base dismissal handling.
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }

    private void postRevealAnimation() {
        // Runs the reveal on a later main-looper message rather than inside onShow; the reveal
        // reads the views' laid-out sizes.
        handler.post(this::playRevealAnimation);
    }

    // moves the card from the source rect to the centre while flipping it to its front
    private void playRevealAnimation() {
        LogUtils.log("Game card width -> {} height -> {} ",
                Integer.valueOf(mDialogView.getWidth()), Integer.valueOf(mDialogView.getHeight()));
        // Scale is source size over card size, e.g. a 120 px source on a 600 px card gives 0.2.
        // Translation is the source's left edge minus half the size difference (- binds tighter
        // than >>), e.g. 40 - ((600 - 120) >> 1) = -200. With the default centre pivot, this puts
        // a card laid out at x = 0 with its centre over the source centre.
        mCardBackIv.setScaleX((float) sourceRect.width() / mDialogView.getWidth());
        mCardBackIv.setScaleY((float) sourceRect.height() / mDialogView.getHeight());
        mCardBackIv.setTranslationX(sourceRect.left - (mDialogView.getWidth() - sourceRect.width() >> 1));
        mCardBackIv.setTranslationY(sourceRect.top - (mDialogView.getHeight() - sourceRect.height() >> 1));
        mCardBackIv.setVisibility(View.VISIBLE);

        // rotate is not a view property but a 0 to 3 phase read in onRevealUpdate; its four
        // keyframes give each phase about 200 ms of the 600 ms run.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotate", 0F, 1F, 2F, 3F);
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("translationX",
                sourceRect.left - (mDialogView.getWidth() - sourceRect.width() >> 1),
                mRootView.getMeasuredWidth() - mCardBackIv.getMeasuredWidth() >> 1);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY",
                sourceRect.top - (mDialogView.getHeight() - sourceRect.height() >> 1),
                mRootView.getMeasuredHeight() - mCardBackIv.getMeasuredHeight() >> 1);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                (float) sourceRect.width() / mDialogView.getWidth(), 1F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                (float) sourceRect.height() / mDialogView.getHeight(), 1F);
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                rotate, translateX, translateY, scaleX, scaleY);
        valueAnimator.addUpdateListener(this::onRevealUpdate);
        // RevealAnimationListener stamps shownAt when the reveal ends and posts the delayed close
        // check.
        valueAnimator.addListener(new RevealAnimationListener(this));
        valueAnimator.setDuration(600);
        valueAnimator.start();
    }

    // the card back turns away, then the card front turns in
    private void onRevealUpdate(ValueAnimator animation) {
        float rotate = (Float) animation.getAnimatedValue("rotate");
        float translationX = (Float) animation.getAnimatedValue("translationX");
        float translationY = (Float) animation.getAnimatedValue("translationY");
        float scaleX = (Float) animation.getAnimatedValue("scaleX");
        float scaleY = (Float) animation.getAnimatedValue("scaleY");
        // Both views get the same scale and translation each frame, so the front turns in exactly
        // where the back was.
        mCardBackIv.setScaleX(scaleX);
        mCardBackIv.setScaleY(scaleY);
        mCardBackIv.setTranslationX(translationX);
        mCardBackIv.setTranslationY(translationY);
        mDialogView.setScaleX(scaleX);
        mDialogView.setScaleY(scaleY);
        mDialogView.setTranslationX(translationX);
        mDialogView.setTranslationY(translationY);
        // From 0 to 1 nothing rotates. At 1.5 the back is at 45 degrees. At 2.5 the back is gone
        // and the front is at (0.5 × 90) - 90 = -45, reaching 0 at 3.
        if (rotate > 1F && rotate <= 2F) {
            mCardBackIv.setRotationY((rotate - 1F) * 90F);
        } else if (rotate > 2F && rotate <= 3F) {
            mCardBackIv.setVisibility(View.GONE);
            mDialogView.setRotationY((rotate - 2F) * 90F + -90F);
        }
    }

    /**
     * Runs the reveal in reverse over 800 ms, with rotate going 0 to 4 in four 200 ms phases.
     * Clearing the handler first removes a pending delayed close, so that task does not start a
     * second close.
     */
    final void playCloseAnimation() {
        //stop any pending tasks
        handler.removeCallbacksAndMessages(null);

        // A fragment without a context is no longer attached; the method then returns after
        // clearing the handler, with no animation and no dismissal.
        if (getContext() == null) {
            return;
        }

        PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotate", 0F, 1F, 2F, 3F, 4F);
        // Start and end are the reveal's end and start values swapped, so the card retraces its
        // path.
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat("translationX",
                mRootView.getMeasuredWidth() - mCardBackIv.getMeasuredWidth() >> 1,
                sourceRect.left - (mDialogView.getWidth() - sourceRect.width() >> 1));
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat("translationY",
                mRootView.getMeasuredHeight() - mCardBackIv.getMeasuredHeight() >> 1,
                sourceRect.top - (mDialogView.getHeight() - sourceRect.height() >> 1));
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                1F, (float) sourceRect.width() / mDialogView.getWidth());
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                1F, (float) sourceRect.height() / mDialogView.getHeight());
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                rotate, translateX, translateY, scaleX, scaleY);
        valueAnimator.addUpdateListener(this::onCloseUpdate);
        valueAnimator.setDuration(800);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismisses only while the dialog is still showing and the fragment is added and
                // not detached; otherwise the end of the animation does nothing. A dismissal here
                // reaches onDismiss and the listener.
                if (getDialog() != null && getDialog().isShowing() && isAdded() && !isDetached()) {
                    dismiss();
                }
            }
        });
        valueAnimator.start();
    }

    // the card front turns away, then the card back turns in
    private void onCloseUpdate(ValueAnimator animation) {
        float rotate = (Float) animation.getAnimatedValue("rotate");
        float translationX = (Float) animation.getAnimatedValue("translationX");
        float translationY = (Float) animation.getAnimatedValue("translationY");
        float scaleX = (Float) animation.getAnimatedValue("scaleX");
        float scaleY = (Float) animation.getAnimatedValue("scaleY");
        mCardBackIv.setScaleX(scaleX);
        mCardBackIv.setScaleY(scaleY);
        mCardBackIv.setTranslationX(translationX);
        mCardBackIv.setTranslationY(translationY);
        mDialogView.setScaleX(scaleX);
        mDialogView.setScaleY(scaleY);
        mDialogView.setTranslationX(translationX);
        mDialogView.setTranslationY(translationY);
        // At 0.5 the front turns to 45 degrees. Past 1 the front is hidden and the back turns from
        // -90 toward 0, e.g. -45 at 1.5. Math.min holds the back flat at 0 from 2 to 4 while it
        // keeps moving and shrinking. A frame at exactly 1 changes no rotation or visibility.
        if (rotate < 1F) {
            mDialogView.setRotationY(rotate * 90F);
        } else if (rotate > 1F) {
            mCardBackIv.setVisibility(View.VISIBLE);
            mDialogView.setVisibility(View.GONE);
            mCardBackIv.setRotationY((Math.min(rotate, 2F) - 1F) * 90F + -90F);
        }
    }
}
