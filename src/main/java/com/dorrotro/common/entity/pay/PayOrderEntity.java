package com.dorrotro.common.entity.pay;

import com.google.gson.JsonObject;

/**
 * 下单结果：订单号、查询任务 id 与交给支付 SDK 的 charge 对象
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
