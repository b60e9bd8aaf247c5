package com.dorrotro.common.pay;

import android.app.Activity;
import android.content.Intent;

import com.dorrotro.common.api.http.PayApi;
import com.dorrotro.common.entity.pay.PayChargeEntity;
import com.dorrotro.common.entity.pay.PayOrderEntity;
import com.dorrotro.common.exception.PayException;
import com.dorrotro.common.pay.datasource.RemoteDatasource;
import com.dorrotro.lib.log.LogUtil;
import com.google.gson.JsonElement;
import com.pingplusplus.android.Pingpp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Top-up: the server places the order, Ping++ takes the payment, and once the payment page's result comes back
 * through onActivityResult it is reported and the arrival is queried. Only one payment runs at a time.
 */
public class PayManager {

    /**
     * Ping++ payment result
     */
    private static final String PAY_RESULT_SUCCESS = "success";
    private static final String PAY_RESULT_CANCEL = "cancel";
    private static final String PAY_RESULT_INVALID = "invalid";

    /**
     * The payment waiting for the payment page's result
     */
    private static Subscriber<? super String> waitingPayment;

    private final RemoteDatasource remoteDatasource = new RemoteDatasource(new PayApi());

    /**
     * Top-up
     *
     * @param activity   the page that starts the payment
     * @param module     business module
     * @param product    product
     * @param count      quantity
     * @param payChannel payment channel (wx, alipay ...)
     * @param extData    extra data (payment password etc.), may be empty
     * @return emits once when the payment has arrived, then completes; cancel and failure are PayException
     */
    public Observable<Void> recharge(final Activity activity, String module, String product, int count,
                                     final String payChannel, String extData) {
        return remoteDatasource.order(module, product, count, payChannel, extData)
                .flatMap(order -> pay(activity, order, payChannel)
                        .flatMap(chargeId -> remoteDatasource.reportPaid(chargeId, order.getOrder_id())
                                // The report API may not emit a result; query the arrival once it ends
                                .toList()
                                .flatMap(ignore -> remoteDatasource.queryCharge(order.getTask_id()))
                                .flatMap((PayChargeEntity charge) -> charge != null && charge.isPaid()
                                        ? Observable.<Void>just(null)
                                        : Observable.<Void>error(new PayException(PayException.TYPE_FAIL,
                                        "unpaid", payChannel, chargeId)))));
    }

    /**
     * Opens the payment page and waits for the result; emits the charge id on success
     */
    private Observable<String> pay(final Activity activity, final PayOrderEntity order, final String payChannel) {
        JsonElement idElement = order.getCharge() != null ? order.getCharge().get("id") : null;
        final String chargeId = idElement != null && !idElement.isJsonNull() ? idElement.getAsString() : null;
        return Observable.<String>create(subscriber -> {
            if (order.getCharge() == null || activity == null || activity.isFinishing()) {
                subscriber.onError(new PayException(PayException.TYPE_INVALID, "no charge", payChannel, chargeId));
                return;
            }
            synchronized (PayManager.class) {
                waitingPayment = subscriber;
            }
            Pingpp.createPayment(activity, order.getCharge().toString());
        }).subscribeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    if (PAY_RESULT_SUCCESS.equals(result)) {
                        return chargeId;
                    }
                    int type = PAY_RESULT_CANCEL.equals(result) ? PayException.TYPE_CANCEL
                            : PAY_RESULT_INVALID.equals(result) ? PayException.TYPE_INVALID : PayException.TYPE_FAIL;
                    throw new RuntimeException(new PayException(type, String.valueOf(result), payChannel, chargeId));
                })
                .onErrorResumeNext(e -> Observable.error(e instanceof RuntimeException && e.getCause() instanceof PayException ? e.getCause() : e));
    }

    /**
     * Page result dispatch: handles only results of the Ping++ payment page and hands them to the waiting payment
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != Pingpp.REQUEST_CODE_PAYMENT) {
            return;
        }
        Subscriber<? super String> subscriber;
        synchronized (PayManager.class) {
            subscriber = waitingPayment;
            waitingPayment = null;
        }
        if (subscriber == null || subscriber.isUnsubscribed()) {
            return;
        }
        String result = data != null ? data.getStringExtra("pay_result") : null;
        LogUtil.d("pay result:{} resultCode:{}", result, resultCode);
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
