package com.ixvirio.app.net;

import android.content.Context;

import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.http.HttpException;
import com.dorrotro.lib.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Told on the main thread how a request of the old screens goes: its start, then the answer's data
 * as a JSON object, or the error's code (the server's refusal code, the HTTP status, or
 * {@link #ERROR_NETWORK}).
 */
public class JsonResponseCallback {
    /** The request did not reach the server, or its answer could not be read. */
    public static final int ERROR_NETWORK = -1;

    protected final Context context;

    public JsonResponseCallback(Context context) {
        this.context = context;
    }

    public void onStart() {
    }

    public void onSuccess(JSONObject response) throws JSONException {
    }

    public void onError(int errorCode) {
        LogUtil.e("request failed: {}", errorCode);
    }

    /**
     * Hands the answer's data (JSON text, or null for none) to {@link #onSuccess(JSONObject)}.
     */
    public void answer(Object data) {
        try {
            onSuccess(data == null ? new JSONObject() : new JSONObject(data.toString()));
        } catch (JSONException e) {
            LogUtil.e(e, "unreadable answer: {}", data);
            onError(ERROR_NETWORK);
        }
    }

    /**
     * Hands a failed request to {@link #onError(int)} with its code.
     */
    public void fail(Throwable error) {
        if (error instanceof BizException) {
            onError(((BizException) error).getErrorBean().getCode());
        } else if (error instanceof HttpException) {
            onError(((HttpException) error).getCode());
        } else {
            onError(ERROR_NETWORK);
        }
    }
}
