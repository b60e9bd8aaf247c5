/*
 * Remote data source for payment calls. Each method forwards its arguments unchanged to the PayApi
 * given in the constructor and returns that call's Rx Observable.
 */
package com.dorrotro.common.pay.datasource;

import com.dorrotro.common.api.http.PayApi;
import com.dorrotro.common.entity.pay.PayChargeEntity;
import com.dorrotro.common.entity.pay.PayOrderEntity;
import com.dorrotro.common.framwork.BaseRemoteDatasource;

import rx.Observable;

public class RemoteDatasource extends BaseRemoteDatasource {

    /**
     * The same PayApi instance that is passed to the superclass, held here with its concrete type
     * for the three forwarding calls.
     */
    private PayApi payApi;

    public RemoteDatasource(PayApi payApi) {
        super(payApi);
        this.payApi = payApi;
    }

    public Observable<PayOrderEntity> order(String body, String subject, int payer_total, String from, String tuid) {
        return payApi.order(body, subject, payer_total, from, tuid);
    }

    public Observable<PayChargeEntity> queryCharge(long id) {
        return payApi.queryCharge(id);
    }

    public Observable<Void> reportPaid(String chargeId, String orderId) {
        return payApi.reportPaid(chargeId, orderId);
    }

}
