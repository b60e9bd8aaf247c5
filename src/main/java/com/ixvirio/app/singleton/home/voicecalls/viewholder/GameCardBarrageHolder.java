/*
 * Shows one gift card in a scrolling barrage as a RecyclerView row with an avatar, a background
 * bubble, a card cover, a name, a description and a serial number. bind fills the row in one of
 * two states. Expanded shows every view at its rest position. Collapsed hides the bubble and text
 * and shifts the cover and serial 100dp to the left. startExitAnimation slides an expanded row
 * into the collapsed position and then reports to the listener. Clicks on the cover are forwarded
 * too. Both callbacks pass back the item from the last bind.
 */
package com.ixvirio.app.singleton.home.voicecalls.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.domain.model.notification.CallStatus;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.AvatarUtils;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

public class GameCardBarrageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Receives cover clicks and the end of the exit animation; the click path checks it for null,
     * the animation path does not.
     */
    private OnGiftCardClickListener mListener;
    @BindView(R.id.iv_avatar) SimpleDraweeView mAvatarIv;
    @BindView(R.id.iv_game_cover) SimpleDraweeView mCardCoverIv;
    @BindView(R.id.v_bubble) SimpleDraweeView mCardBgIv;
    @BindView(R.id.tv_name) TextView mNameTv;
    @BindView(R.id.tv_desc) TextView mDescTv;
    @BindView(R.id.tv_card_serial) TextView mSerialTv;
    /**
     * Item from the latest bind, handed back in both listener callbacks, so it follows the row as
     * the holder is recycled.
     */
    private CallStatus mGiftItem;

    /**
     * Inflates without attaching to root, so the RecyclerView attaches the row itself.
     */
    public GameCardBarrageHolder(ViewGroup root, OnGiftCardClickListener listener) {
        super(LayoutInflater.from(root.getContext())
                .inflate(R.layout.item_game_card_barrage, root, false));

        // Views must be bound before the click listener is set below; before this line
        // mCardCoverIv is still null.
        ButterKnife.bind(this, this.itemView);
        this.mListener = listener;
        this.mCardCoverIv.setOnClickListener(this);
    }

    /**
     * serial is shown as plain text, so 3 shows as "3"; isShowContent picks the expanded or
     * collapsed layout.
     */
    public void bind(CallStatus giftItem, int serial, boolean isShowContent) {
        this.mGiftItem = giftItem;

        if (isShowContent) {
            this.mCardBgIv.setVisibility(View.VISIBLE);
            this.mNameTv.setVisibility(View.VISIBLE);
            this.mDescTv.setVisibility(View.VISIBLE);
            // Translations are reset to 0 because a recycled holder may still carry the -100dp
            // offset of a collapsed row or a finished exit animation.
            this.mCardCoverIv.setTranslationX(0);
            this.mSerialTv.setTranslationX(0);
        } else {
            this.mCardBgIv.setVisibility(View.INVISIBLE);
            this.mNameTv.setVisibility(View.INVISIBLE);
            this.mDescTv.setVisibility(View.INVISIBLE);

            // The offset is 100dp converted to pixels for the current screen, so it scales with
            // density; the exit animation ends at the same value.
            this.mCardCoverIv.setTranslationX(-DensityUtils.dip2px(this.itemView.getContext(), 100f));
            this.mSerialTv.setTranslationX(-DensityUtils.dip2px(this.itemView.getContext(), 100f));
        }

        // The user's avatar value is turned into a Uri before loading; the card background and
        // cover are loaded from their own values.
        Uri avatarUri = AvatarUtils.getAvatarUri(this.itemView.getContext(),
                this.mGiftItem.getUser().getAvatar());

        // The barrage background drawable shows until the card background has loaded.
        ImageLoader.with(this.itemView.getContext())
                .placeholder(R.drawable.bg_game_card_barrage)
                .load(mGiftItem.getCardBg())
                .into(this.mCardBgIv);

        ImageLoader.with(this.itemView.getContext())
                .circle(true)
                .load(avatarUri)
                .into(this.mAvatarIv);

        ImageLoader.with(this.itemView.getContext())
                .load(giftItem.getGift().getCover())
                .into(this.mCardCoverIv);

        this.mNameTv.setText(giftItem.getUser().getNickname());
        this.mDescTv.setText(R.string.text_gift_barrage_desc);
        this.mSerialTv.setText(String.valueOf(serial));
    }

    /**
     * Runs only when the cover sits at translation 0, meaning an expanded row; collapsed rows and
     * rows already shifted left are left alone.
     */
    public void startExitAnimation() {
        if (mCardCoverIv.getTranslationX() == 0) {
            // Bubble and text vanish at once; only the cover and serial slide.
            this.mCardBgIv.setVisibility(View.INVISIBLE);
            this.mNameTv.setVisibility(View.INVISIBLE);
            this.mDescTv.setVisibility(View.INVISIBLE);

            // Animates from 0 to -100dp, the same offset a collapsed bind sets, so a row rebound
            // collapsed afterwards looks the same.
            ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("translationX", 0, -DensityUtils.dip2px(this.itemView.getContext(), 100f))
            );
            // Cover and serial are moved by one value, so they stay aligned during the slide.
            valueAnimator.addUpdateListener(animation -> {
                float animatedValue = (float) animation.getAnimatedValue();
                this.mCardCoverIv.setTranslationX(animatedValue);
                this.mSerialTv.setTranslationX(animatedValue);
            });
            valueAnimator.setDuration(300);
            valueAnimator.setInterpolator(new LinearInterpolator());
            // Reports when the 300ms slide ends, passing the root view, the bound item and the
            // cover view.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mListener.onAnimationFinished(itemView, mGiftItem, mCardCoverIv);
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only clicks whose id matches the cover are forwarded, and only when a listener was
        // given.
        if (mListener != null && v.getId() == this.mCardCoverIv.getId()) {
            mListener.onItemClick(this.itemView, this.mGiftItem, this.mCardCoverIv);
        }
    }

    /**
     * Both methods receive the row's root view, its bound item and the cover view as target.
     */
    public interface OnGiftCardClickListener {
        void onItemClick(View view, CallStatus item, View target);

        void onAnimationFinished(View view, CallStatus item, View target);
    }
}
