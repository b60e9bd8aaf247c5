/*
 * Runs a recharge through PayManager for the given PayModel, doing the work on an IO thread and
 * handling the results on the Android main thread. A single loading popup, held in a field, is
 * shown before the request and hidden on both success and error. Success shows a confirmation
 * dialog whose confirm button posts paySuccess on PayResultEvent; every error shows a failure
 * toast and then posts payFail. payFaild lets outside code hide the loading popup without going
 * through the request.
 */
package com.ixvirio.app.wucai.event.impl;

import android.app.Dialog;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.exception.PayException;
import com.dorrotro.common.pay.PayManager;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.http.HttpException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.wucai.event.PayEvent;
import com.ixvirio.app.wucai.event.PayResultEvent;
import com.ixvirio.app.wucai.repository.entity.pay.PayModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayImpl implements PayEvent {

    /**
     * Holds the current loading popup. A new one replaces it whenever it is missing or no longer
     * showing, so this instance shows at most one at a time.
     */
    private BasePopupView loadingPopupView;

    @Override
    public void pay(PayModel payModel) {

        // A new PayManager is created for every pay call.
        PayManager payManager = new PayManager();

        showLoading();

        // The arguments are module, product, a fixed 1, channel and an empty string, in that
        // order.
        payManager.recharge(AppUtils.currentActivity(), payModel.getModule()
                , payModel.getProduct(), 1, payModel.getPayChannel(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    // Only onNext and onError act; completion leaves the popup and the dialogs as
                    // they are.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before any branch runs, so every error type clears it.
                        hideLoading();

                        // Every branch shows the same failure toast and differs only in what it
                        // logs. A PayException with error type 1 and the final fallback log
                        // nothing, a BizException logs its error bean's message, and an
                        // HttpException logs its exception message. A PayException with any other
                        // error type falls through to the later checks and ends in the fallback.
                        if (e instanceof PayException && ((PayException) e).getErrorType() == 1) {
                            TipsToastTools.showToast("支付失败");
                        }
                        else if (e instanceof BizException) {
                            BizException bizException = (BizException) e;
                            TipsToastTools.showToast("支付失败");
                            LogUtil.d("支付失败：{}", bizException.getErrorBean().getMessage());
                        }
                        else if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            LogUtil.d("支付失败：{}", httpException.getMessage());
                            TipsToastTools.showToast("支付失败");
                        } else {
                            TipsToastTools.showToast("支付失败");
                        }

                        // payFail is posted after every error, whichever branch ran.
                        EventBus.postMain(PayResultEvent.class).payFail(payModel);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // On success, loading is hidden and the user must acknowledge the dialog
                        // before the success event is sent.
                        hideLoading();

                        final ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.currentActivity());
                        confirmDialog.setConfirmText("好");
                        confirmDialog.setEnsureBold(false);
                        confirmDialog.setCanceledOnTouchOutside(false);
                        // Cancel only dismisses the dialog. paySuccess is posted only from
                        // onConfirm, so if onCancel fires, no result event is sent.
                        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                EventBus.postMain(PayResultEvent.class).paySuccess(payModel);
                            }
                        });

                        confirmDialog.setTitle("操作完成");
                        confirmDialog.setMessageBold(true);
                        confirmDialog.setMessage("你已成功地完成购买");
                        confirmDialog.show();
                    }
                });
    }

    @Override
    public void payFaild() {
        hideLoading();
    }

    public void showLoading() {
        // This guard stops a second popup from stacking on a visible one; a null or dismissed
        // popup is rebuilt against the current activity.
        if (loadingPopupView == null || !loadingPopupView.isShow()) {
            loadingPopupView = new XPopup.Builder(AppUtils.currentActivity())
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(true)
                    .hasStatusBarShadow(false)
                    .enableDrag(false)
                    .asCustom(new TipsLoadDialog(AppUtils.currentActivity(), "请稍候..."));
            loadingPopupView.show();
        }
    }

    public void hideLoading() {
        // Does nothing when no popup exists or it is already hidden, so repeated calls from
        // onNext, onError and payFaild have no further effect.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            loadingPopupView.dismiss();
        }
    }
}
