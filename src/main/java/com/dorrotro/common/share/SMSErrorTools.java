package com.dorrotro.common.share;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证码 SDK 的错误提示。错误的 message 为 json，含 status 错误码和 detail 描述。
 */
public final class SMSErrorTools {

    private SMSErrorTools() {
    }

    /**
     * 把 SDK 错误转成给用户看的提示，未知错误用 detail，再没有时为通用提示
     */
    public static String getErrorString(Throwable throwable) {
        int status = 0;
        String detail = null;
        try {
            JSONObject object = new JSONObject(throwable.getMessage());
            status = object.optInt("status");
            detail = object.optString("detail", null);
        } catch (JSONException | NullPointerException e) {
            // message 不是 json 时按未知错误处理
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
