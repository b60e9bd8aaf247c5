/*
 * Shows one call card (cover, title, effect, price and rule) in a full-screen dialog that back
 * presses and outside touches cannot cancel, so only the purchase and close buttons close it.
 * Before show, the caller sets the card and names through setCardInfo and the callbacks through
 * setListener. Views are bound in onCreateDialog and filled in onShow. A purchase hands the card
 * to the listener and dismisses. Any dismissal reaches the listener's onDismissed when a listener
 * is set.
 */
package com.ixvirio.app.singleton.home.voicecalls.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.domain.model.notification.CallEvent;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

public class CardPurchaseDialog extends AppCompatDialogFragment implements DialogInterface.OnShowListener {
    /**
     * Held only in fields, not in fragment arguments, so a recreated dialog has no card; onShow
     * then dismisses it.
     */
    private CallEvent card;
    private String giverName;
    private String receiverName;

    private PurchaseListener listener;

    @BindView(R.id.dialog_card_purchase)
    View mRootView;
    @BindView(R.id.iv_card_cover)
    SimpleDraweeView mCardCoverIv;
    @BindView(R.id.tv_card_title)
    TextView mCardTitleTv;
    @BindView(R.id.tv_card_effect)
    TextView mCardEffectTv;
    @BindView(R.id.tv_card_rule)
    TextView mCardRuleTv;
    @BindView(R.id.iv_coin_ic)
    View mCoinIv;
    @BindView(R.id.tv_gift_price)
    TextView mPriceBtn;

    public void setCardInfo(CallEvent card, String giverName, String receiverName) {
        this.card = card;
        this.giverName = giverName;
        this.receiverName = receiverName;
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.GameCardDialog);
        // Cancelling is turned off on both the fragment and the dialog, and outside touches are
        // disabled as well.
        setCancelable(false);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_card_purchase);
        dialog.setOnShowListener(this);
        // Binds the annotated views and click handlers against the dialog's content, so this call
        // must come after setContentView.
        butterknife.ButterKnife.bind(this, dialog);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any fragment already registered under the same tag is removed in the same
            // transaction that adds this one, so showing twice with one tag leaves a single
            // dialog.
            FragmentTransaction manager2 = manager.beginTransaction();
            Fragment prev = manager.findFragmentByTag(tag);
            if (prev != null) {
                manager2.remove(prev);
            }

            if (!(this instanceof DialogFragment)) {
                show(manager2, tag);
            } else {
                VdsAgent.showDialogFragment((DialogFragment) this, manager2, tag);
            }
        } catch (Exception ex) {
            // Any exception from the transaction is printed and swallowed, so show never throws to
            // the caller.
            ex.printStackTrace();
        }
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (card == null) {
            // Recreated without card data, so there is nothing to show.
            dismiss();
            return;
        }
        // The window is stretched to fill the screen each time the dialog is shown.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);

        //绑定数据
        ImageLoader.with(getContext())
                .placeholder(R.drawable.holder_person_photo)
                .url(card.getCoverUrl())
                .into(mCardCoverIv);
        mCardTitleTv.setText(card.getTitle());
        mCardEffectTv.setText(card.getEffect());

        // Price 0 hides the coin icon and shows the free text; price 30, for example, shows the
        // icon and "30".
        mCoinIv.setVisibility(card.getPrice() == 0 ? View.GONE : View.VISIBLE);
        mPriceBtn.setText(card.getPrice() == 0 ? getString(R.string.text_gift_price_free) : String.valueOf(card.getPrice()));
        // An empty rule leaves the rule text untouched. Otherwise bracketed placeholder tokens in
        // the rule are replaced by the giver and receiver names when those are non-empty, and the
        // result is rendered as HTML.
        if(!TextUtils.isEmpty(card.getRule())){
            String rule = card.getRule();
            if(!TextUtils.isEmpty(giverName)){
                rule = rule.replace("[\u8d60\u9001\u65b9]", giverName);
            }
            if(!TextUtils.isEmpty(receiverName)){
                rule = rule.replace("[\u63a5\u6536\u65b9]", receiverName);
            }
            mCardRuleTv.setText(Html.fromHtml(rule));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null){
            listener.onDismissed(dialog);
        }
    }

    @OnClick(R.id.btn_purchase)
    public void onPurchaseClick(){
        // Without a listener the purchase button does nothing, not even dismiss.
        if (listener != null){
            listener.onPurchase(card);
            this.dismiss();
        }
    }

    @OnClick(R.id.btn_close)
    public void onCloseBtnClick(){
        this.dismiss();
    }

    public interface PurchaseListener {
        void onPurchase(CallEvent card);

        void onDismissed(DialogInterface dialog);
    }
}
