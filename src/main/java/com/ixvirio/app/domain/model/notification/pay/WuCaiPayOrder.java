package com.ixvirio.app.domain.model.notification.pay;

/**
 * The "data" of a pay-order response: the order that was made.
 */
public class WuCaiPayOrder {
}
