package com.ixvirio.app.utils.extras;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Builds the push a request asks the server to forward to the other side, in the form the app
 * reads pushes in ({@link com.ixvirio.app.data.xtcp.XTcpPush}): the logic path, the URI the
 * notification opens, and the push's parameters.
 */
public class PushUriUtils {

    private PushUriUtils() {
    }

    public static String getPushUri(String path, Map<String, String> params, String targetUri) {
        JsonObject push = new JsonObject();
        push.addProperty("path", path);
        push.addProperty("jumpUri", targetUri);
        JsonObject paramMap = new JsonObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramMap.addProperty(entry.getKey(), entry.getValue());
            }
        }
        push.add("paramMap", paramMap);
        return push.toString();
    }
}
