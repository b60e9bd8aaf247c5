/*
 * Turns a failed request into user-facing text. Only BizException failures carry a code and a
 * message, and the message is read as JSON whose "content" field holds the text. Any other
 * throwable, an empty message or a message that is not JSON falls back to a fixed network-error
 * text. commonRequestErr shows the text as a toast, while parseRequestErr packs it with the code
 * into a RequestError for the caller to show.
 */
package com.dorrotro.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.http.BizException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpErrUtil {
    private static final String REQUEST_ERROR_CONTENT = "网络不给力，请稍后再试";

    /**
     * When the error code equals errCode, content is returned to the caller and no toast is shown.
     * Otherwise a toast is shown and "" is returned. A message that is not JSON shows the generic
     * error toast.
     */
    public static String commonRequestErr(Context context, boolean toast, int errCode, Throwable e) {
        if (e instanceof BizException) {
            BizErrorData data = ((BizException) e).getErrorBean();
            int code = data.getCode();
            String message = data.getMessage();

            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject json = new JSONObject(message);
                    String content = json.optString("content");
                    // A matching code takes priority: content goes back without a toast even when
                    // it is empty, because optString yields "" for a missing field.
                    if (code == errCode) {
                        return content;
                    } else if (!content.isEmpty()) {
                        // toast chooses between the context-based error toast and the plain toast;
                        // with no content the generic error toast is used either way.
                        if (toast) {
                            TipsToastTools.showErrorToastShort(context, content);
                        } else {
                            TipsToastTools.showToast(content);
                        }
                    } else {
                        TipsToastTools.showErrorToastShort(context, REQUEST_ERROR_CONTENT);
                    }
                } catch (JSONException e1) {
                    e.printStackTrace();
                    TipsToastTools.showErrorToastShort(context, REQUEST_ERROR_CONTENT);
                }
            } else {
                TipsToastTools.showErrorToastShort(context, REQUEST_ERROR_CONTENT);
            }
        } else {
            TipsToastTools.showErrorToastShort(context, REQUEST_ERROR_CONTENT);
        }

        // Apart from a matching code, every path reaches this empty result after a toast has been
        // shown.
        return "";
    }

    public static RequestError parseRequestErr(Throwable e) {
        if (e instanceof BizException) {
            BizErrorData data = ((BizException) e).getErrorBean();
            String message = data.getMessage();
            RequestError error = new RequestError();
            error.setCode(data.getCode());
            if (!TextUtils.isEmpty(message)) {
                try {
                    JSONObject json = new JSONObject(message);
                    final String content = json.optString("content");
                    // A JSON message without "content" still gets the generic text; a message that
                    // is not JSON leaves content unset, so only the code is filled.
                    error.setContent(TextUtils.isEmpty(content) ? REQUEST_ERROR_CONTENT : content);
                } catch (JSONException e1) {
                    e.printStackTrace();
                }
            } else {
                error.setContent(REQUEST_ERROR_CONTENT);
            }

            return error;
        }

        // Other failures carry no server code, so 500 is paired with the generic text.
        return new RequestError(500, REQUEST_ERROR_CONTENT);
    }
}
