/*
 * Wraps three payment endpoints on the executor's server address: placing an order, querying a
 * charge by task id, and notifying the server that payment finished. Each method builds a
 * parameter map and returns the executor's Observable, typed to the expected entity.
 */
package com.dorrotro.common.api.http;

import com.dorrotro.common.entity.pay.PayChargeEntity;
import com.dorrotro.common.entity.pay.PayOrderEntity;
import com.dorrotro.common.framwork.BaseApi;
import com.dorrotro.lib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PayApi extends BaseApi {

    public static final String API_PAY_ORDER = "/nwpay/v1/pay";
    public static final String API_PAY_QUERY_CHARGE_INFO = "/nwpay/v1/query";
    public static final String API_PAY_REPORT_SUCCESS = "/nwpay/v1/paid_notify";

    @Override
    protected String createUrl(String path) {
        return httpExecutor.getServerAddress() + path;
    }

    public Observable<PayOrderEntity> order(String module, String product, int count,
                                            String channel, String payPasswordInfo) {

        Map<String, Object> params = new HashMap<>();
        params.put("module", module);
        params.put("product", product);
        // count goes into the map as an Integer, not a String, and the executor decides how it is
        // encoded.
        params.put("count", count);
        params.put("pay_channel", channel);

        // ext_data is sent only when payPasswordInfo is non-empty; a null or empty value leaves it
        // out of the request.
        if (!StringUtils.isEmpty(payPasswordInfo)) {
            params.put("ext_data", payPasswordInfo);

        }
        return httpExecutor.postWithObservable(createUrl(API_PAY_ORDER),
                params, PayOrderEntity.class, false, false);
    }

    public Observable<PayChargeEntity> queryCharge(long taskId) {
        Map<String, Object> params = new HashMap<>();
        params.put("task_id", taskId);
        return httpExecutor.getWithObservable(createUrl(API_PAY_QUERY_CHARGE_INFO),
                params, PayChargeEntity.class, false, false);
    }

    public Observable<Void> reportPaid(String chargeId, String orderId) {
        Map<String, Object> params = new HashMap<>();
        // Each id is sent only when non-null, so if both are null an empty parameter map is
        // posted.
        if (chargeId != null) {
            params.put("charge_id", chargeId);
        }
        if (orderId != null) {
            params.put("order_id", orderId);
        }
        return httpExecutor.postWithObservable(createUrl(API_PAY_REPORT_SUCCESS),
                params, Void.class, false, false);
    }

}
