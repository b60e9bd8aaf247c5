package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Ping++ payment SDK entry (com.pingxx:pingpp-core, closed, not served). Billing
 * is not rebuilt and always answers unpaid: {@link #createPayment} opens {@link PaymentActivity}
 * for {@link #REQUEST_CODE_PAYMENT}, which returns at once with pay_result "fail".
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0xf0ff;
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private Pingpp() {
    }

    public static void enableDebugLog(boolean enable) {
    }

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
