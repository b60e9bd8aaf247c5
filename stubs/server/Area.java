package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend (local server): one API area (a path prefix such as /nwuser).
 * Answers {"code": 0, "data": ...}, or {"code": n, "msg": {"display": 1, "content": "..."}} when a
 * call is refused; a path the area doesn't know gets HTTP 404.
 */
abstract class Area implements HttpHandler {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Marks a path this area does not answer. */
    static final Object UNKNOWN = new Object();

    final Store store;

    Area(Store store) {
        this.store = store;
    }

    /**
     * @return the answer's data (null for none; a Map, bean or JsonElement), or {@link #UNKNOWN}
     */
    abstract Object answer(Call call) throws Refusal, IOException;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        TcpChannel.hold(exchange.getRequestHeaders().getFirst("X-Uid"));
        try {
            Call call = new Call(exchange, store);
            Object data;
            synchronized (store) {
                data = answer(call);
            }
            if (data == UNKNOWN) {
                send(exchange, 404, error(404, "no such api: " + call.path));
            } else {
                JsonObject out = new JsonObject();
                out.addProperty("code", 0);
                out.add("data", GSON.toJsonTree(data));
                send(exchange, 200, out);
            }
        } catch (Refusal r) {
            send(exchange, r.status, error(r.code, r.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, error(500, "服务器错误"));
        } finally {
            exchange.close();
            TcpChannel.release();
        }
    }

    private static JsonObject error(int code, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("display", 1);
        msg.addProperty("content", content);
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.add("msg", msg);
        return out;
    }

    static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The account as the app stores it after login or registration. */
    static JsonObject account(Store.User user, String accessToken, boolean isNew, String ip) {
        JsonObject meta = new JsonObject();
        meta.addProperty("nickname", user.nickname);
        meta.addProperty("avatar", user.avatar);
        meta.addProperty("sex", user.sex);
        JsonObject out = new JsonObject();
        out.addProperty("uid", user.uid);
        out.addProperty("access_token", accessToken);
        out.addProperty("sig_secret", user.sigSecret);
        out.addProperty("username", user.username);
        out.addProperty("phone", user.phone);
        out.addProperty("sex", user.sex);
        out.addProperty("nickname", user.nickname);
        out.addProperty("avatar", user.avatar);
        out.addProperty("ip", ip);
        out.addProperty("regist_ts", user.registTs);
        out.addProperty("is_new", isNew);
        out.addProperty("account_status", 0);
        out.add("meta", meta);
        return out;
    }
}
