package com.dorrotro.common.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dorrotro.lib.utils.Utils;

/**
 * 手机卡信息
 */
public final class PhoneTools {

    private PhoneTools() {
    }

    /**
     * 按 SIM 卡的 MCC+MNC 判断运营商：中国移动、中国联通、中国电信，无卡或其他为 ""
     */
    public static String getSimOperatorByMnc() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm != null ? tm.getSimOperator() : null;
        if (operator == null) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return "";
        }
    }
}
