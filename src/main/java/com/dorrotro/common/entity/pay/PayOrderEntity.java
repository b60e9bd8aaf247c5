package com.dorrotro.common.entity.pay;

import com.google.gson.JsonObject;

/**
 * Order result: order number, query task id and the charge object handed to the payment SDK
 */
public class PayOrderEntity {
    private String order_id;
    private long task_id;
    private JsonObject charge;

    public String getOrder_id() {
        return order_id;
    }

    public long getTask_id() {
        return task_id;
    }

    public JsonObject getCharge() {
        return charge;
    }
}
