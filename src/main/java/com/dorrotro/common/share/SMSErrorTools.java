package com.dorrotro.common.share;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Error tips for the SMS verification code SDK. The error's message is json holding the status error code and
 * the detail description.
 */
public final class SMSErrorTools {

    private SMSErrorTools() {
    }

    /**
     * Turns an SDK error into a tip for the user: detail for unknown errors, else a generic tip
     */
    public static String getErrorString(Throwable throwable) {
        int status = 0;
        String detail = null;
        try {
            JSONObject object = new JSONObject(throwable.getMessage());
            status = object.optInt("status");
            detail = object.optString("detail", null);
        } catch (JSONException | NullPointerException e) {
            // A message that is not json is handled as an unknown error
        }
        switch (status) {
            case 462:
                return "获取验证码过于频繁，请稍后再试";
            case 463:
            case 464:
            case 465:
                return "今天获取验证码的次数已达上限，请明天再试";
            case 476:
            case 477:
            case 478:
                return "该手机号获取验证码的次数已达上限，请明天再试";
            default:
                return detail != null && !detail.isEmpty() ? detail : "验证码发送失败，请稍后再试";
        }
    }
}
