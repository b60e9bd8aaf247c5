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
 * 充值：服务器下单，交给 Ping++ 支付，支付页结果经 onActivityResult 回来后上报并查询到账。
 * 同一时间只进行一笔支付。
 */
public class PayManager {

    /**
     * Ping++ 支付结果
     */
    private static final String PAY_RESULT_SUCCESS = "success";
    private static final String PAY_RESULT_CANCEL = "cancel";
    private static final String PAY_RESULT_INVALID = "invalid";

    /**
     * 正在等待支付页结果的一笔支付
     */
    private static Subscriber<? super String> waitingPayment;

    private final RemoteDatasource remoteDatasource = new RemoteDatasource(new PayApi());

    /**
     * 充值
     *
     * @param activity   发起支付的页面
     * @param module     业务模块
     * @param product    商品
     * @param count      数量
     * @param payChannel 支付渠道（wx、alipay ...）
     * @param extData    附加数据（支付密码等），可为空
     * @return 到账后发出一次并结束；取消、失败为 PayException
     */
    public Observable<Void> recharge(final Activity activity, String module, String product, int count,
                                     final String payChannel, String extData) {
        return remoteDatasource.order(module, product, count, payChannel, extData)
                .flatMap(order -> pay(activity, order, payChannel)
                        .flatMap(chargeId -> remoteDatasource.reportPaid(chargeId, order.getOrder_id())
                                // 上报接口不一定发出结果，结束后再查询到账
                                .toList()
                                .flatMap(ignore -> remoteDatasource.queryCharge(order.getTask_id()))
                                .flatMap((PayChargeEntity charge) -> charge != null && charge.isPaid()
                                        ? Observable.<Void>just(null)
                                        : Observable.<Void>error(new PayException(PayException.TYPE_FAIL,
                                        "unpaid", payChannel, chargeId)))));
    }

    /**
     * 打开支付页并等待结果，成功时发出 charge id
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
     * 页面结果分发：只处理 Ping++ 支付页的结果，交给等待中的那笔支付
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
