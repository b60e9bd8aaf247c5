/*
 * Binds CardPurchaseDialog's seven view fields and its two click handlers to views found by ID in
 * a source view, and undoes this on unbind. The button views are kept in fields so unbind can
 * detach their listeners. Unbind then throws if it is called a second time.
 */
package com.ixvirio.app.singleton.home.voicecalls.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.singleton.home.R;

public class CardPurchaseDialog_ViewBinding<T extends CardPurchaseDialog> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear this button's click listener.
     */
    private View purchaseButton;
    private View closeButton;

    @UiThread
    public CardPurchaseDialog_ViewBinding(T target, View source) {
        this.target = target;

        // mRootView and mCoinIv are plain View fields, so their lookups skip the type check that
        // the other lookups apply.
        target.mRootView = Utils.findRequiredView(source, R.id.dialog_card_purchase, "field 'mRootView'");
        target.mCardCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_card_cover, "field 'mCardCoverIv'", SimpleDraweeView.class);
        target.mCardTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'mCardTitleTv'", TextView.class);
        target.mCardEffectTv = Utils.findRequiredViewAsType(source, R.id.tv_card_effect, "field 'mCardEffectTv'", TextView.class);
        target.mCardRuleTv = Utils.findRequiredViewAsType(source, R.id.tv_card_rule, "field 'mCardRuleTv'", TextView.class);
        target.mCoinIv = Utils.findRequiredView(source, R.id.iv_coin_ic, "field 'mCoinIv'");
        target.mPriceBtn = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'mPriceBtn'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_purchase, "method 'onPurchaseClick'");
        purchaseButton = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls
        // onPurchaseClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPurchaseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseBtnClick'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseBtnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootView = null;
        target.mCardCoverIv = null;
        target.mCardTitleTv = null;
        target.mCardEffectTv = null;
        target.mCardRuleTv = null;
        target.mCoinIv = null;
        target.mPriceBtn = null;


        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the unbound dialog.
        purchaseButton.setOnClickListener(null);
        purchaseButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;


        this.target = null;
    }
}
