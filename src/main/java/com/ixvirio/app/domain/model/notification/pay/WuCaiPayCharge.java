package com.ixvirio.app.domain.model.notification.pay;

/**
 * The "data" of a pay-charge response: the charge to hand to the payment SDK.
 */
public class WuCaiPayCharge {
}
