package com.dorrotro.common.entity.pay;

/**
 * 支付查询结果：charge id 与是否已到账
 */
public class PayChargeEntity {
    private String charge_id;
    private boolean paid;

    public String getCharge_id() {
        return charge_id;
    }

    public boolean isPaid() {
        return paid;
    }
}
