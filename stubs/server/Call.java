package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (local server): one request as the areas read it. Parameters come
 * from the query and from a JSON (or form) body; a name is also found in its camelCase form, so
 * "third_open_id" matches "thirdOpenId".
 */
final class Call {

    /** A call that changes something: its path's last part starts with the action's verb, or names it before "do". */
    private static final Pattern ACTION = Pattern.compile("/(create|update|modify|send|reply|request|response|delete"
            + "|remove|use|public|apply|dismiss|manage|handle|leave|draw|steal|reap|uproot|recall|upload|reset|sort"
            + "|exchange|enter|remark|block|report|bind|pay)[a-z_]*(/do)?$");

    final HttpExchange exchange;
    final String method;
    final String path;
    final JsonObject params = new JsonObject();
    private final Store store;
    private byte[] body;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        readForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            String text = new String(body(), StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JsonElement json = new JsonParser().parse(text);
                if (json.isJsonObject()) {
                    for (String key : json.getAsJsonObject().keySet()) {
                        params.add(key, json.getAsJsonObject().get(key));
                    }
                }
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body(), StandardCharsets.UTF_8));
        }
    }

    /** The raw request body, read once. */
    byte[] body() throws IOException {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toByteArray();
            }
        }
        return body;
    }

    private void readForm(String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.addProperty(key, value);
        }
    }

    JsonElement get(String name) {
        JsonElement value = params.get(name);
        if (value == null) {
            value = params.get(camel(name));
        }
        return value == null || value.isJsonNull() ? null : value;
    }

    String str(String name) {
        JsonElement value = get(name);
        return value == null ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    long num(String name, long fallback) {
        try {
            JsonElement value = get(name);
            return value == null ? fallback : (long) Double.parseDouble(value.getAsString());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    int integer(String name, int fallback) {
        return (int) num(name, fallback);
    }

    /** A parameter that must be there. */
    String need(String name) throws Refusal {
        String value = str(name);
        if (value.isEmpty()) {
            throw new Refusal(400, "缺少参数 " + name);
        }
        return value;
    }

    /**
     * The logged-in user named by the headers X-Uid and X-Access-Token. A banned user's action is
     * refused with the ban's end (seconds, -1 for good); he still reads, signs out and checks his status.
     */
    Store.User user() throws Refusal {
        Store.User user = userOrNull();
        if (user == null) {
            throw new Refusal(Refusal.AUTH_FAIL, "登录已失效，请重新登录", 401);
        }
        refuseBanned(user, path);
        return user;
    }

    /** Refuses a banned user's action (a path that {@link #ACTION} matches) with the ban's end. */
    static void refuseBanned(Store.User user, String path) throws Refusal {
        if (user != null && (user.forbidTs == -1 || user.forbidTs > Store.now()) && ACTION.matcher(path).find()) {
            throw new Refusal(UserArea.FORBIDDEN, String.valueOf(user.forbidTs));
        }
    }

    Store.User userOrNull() {
        String token = exchange.getRequestHeaders().getFirst("X-Access-Token");
        String uid = exchange.getRequestHeaders().getFirst("X-Uid");
        return store.userBySession(uid, token);
    }

    /** "http://host:port" as the client reached this server. */
    String base() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host;
    }

    private static String camel(String name) {
        StringBuilder out = new StringBuilder();
        boolean up = false;
        for (char c : name.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                out.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return out.toString();
    }
}
