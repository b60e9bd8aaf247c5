package com.dorrotro.feature.account.view.adapter;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorrotro.lib.utils.Utils;

/**
 * Tells which carrier the SIM belongs to, from its MCC+MNC, so the one-tap page names the
 * carrier's terms.
 */
class OperatorUtils {

    /**
     * @return 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 no SIM or another carrier
     */
    static int getCellularOperatorType() {
        TelephonyManager manager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
