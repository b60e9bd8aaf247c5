package com.dorrotro.common.entity.pay;

/**
 * Payment query result: charge id and whether the payment has arrived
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
