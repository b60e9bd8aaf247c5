package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): payments, /nwpay. An order is recorded, but no
 * payment can be made here (the payment SDK is a stand-in that never pays), so every order stays
 * unpaid and a paid notice is refused.
 */
final class PayArea extends Area {

    PayArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        switch (call.path) {
            case "/nwpay/v1/pay": {
                Store.Order order = new Store.Order();
                order.taskId = store.state.nextTask++;
                order.orderId = "o" + order.taskId + store.randomHex(4);
                order.uid = call.user().uid;
                order.module = call.need("module");
                order.product = call.need("product");
                order.count = call.integer("count", 1);
                order.channel = call.str("pay_channel");
                order.ts = Store.now();
                store.state.orders.add(order);
                store.save();
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("order_id", order.orderId);
                out.put("task_id", order.taskId);
                Map<String, Object> charge = new LinkedHashMap<>();
                charge.put("id", order.orderId);
                charge.put("channel", order.channel);
                charge.put("paid", false);
                out.put("charge", charge);
                return out;
            }
            case "/nwpay/v1/query": {
                Store.Order order = order(call.user(), call.num("task_id", 0));
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("charge_id", order.orderId);
                out.put("paid", false);
                return out;
            }
            case "/nwpay/v1/paid_notify":
                call.user();
                throw new Refusal(400, "支付未完成");
            default:
                return UNKNOWN;
        }
    }

    private Store.Order order(Store.User me, long taskId) throws Refusal {
        for (Store.Order order : store.state.orders) {
            if (order.taskId == taskId && order.uid == me.uid) {
                return order;
            }
        }
        throw new Refusal(404, "订单不存在");
    }
}
