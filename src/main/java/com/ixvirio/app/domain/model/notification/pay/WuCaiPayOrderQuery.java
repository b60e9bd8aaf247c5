package com.ixvirio.app.domain.model.notification.pay;

/**
 * The "data" of a pay-order query: the state of the order.
 */
public class WuCaiPayOrderQuery {
}
