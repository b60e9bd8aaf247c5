package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend (local server): the long-lived TCP channel ("XTcp"), on the port
 * after the HTTP port. One JSON object per line: the app sends {"type":"register","token",
 * "secret","ts","uid"}, is answered {"type":"registered","ok":true|false}, and then gets
 * {"type":"push","push":{"path","jumpUri","paramMap","pushMsg":{"content","groupId","notice"}}}
 * for what happens to its user (a notice's jumpUri names the screen that shows it). Once registered, the app may send {"type":"request","id","path",
 * "params","body"}, answered {"type":"reply","id","code":0,"data"} (or a code and "msg").
 */
final class TcpChannel {

    private final Store store;
    private final ServerSocket socket;
    /** answers the app's requests; set once the areas exist */
    ChatArea chat;
    private final Map<Integer, List<Writer>> online = new LinkedHashMap<>();
    /** the open connections, which end with the server */
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    /** the pushes of the HTTP call answered on this thread, which go out after its answer, as from a push service */
    private static final ThreadLocal<List<Runnable>> HELD = new ThreadLocal<>();
    /** the uid (X-Uid) of the HTTP call answered on this thread */
    private static final ThreadLocal<String> CALLER = new ThreadLocal<>();
    /**
     * The caller's own pushes come this much after his answer, as a push service's do: his app reads the
     * answer and the channel on two threads, so a push sent right after the answer may reach it first.
     */
    private static final long OWN_PUSH_DELAY_MS = 200;
    private static final ScheduledExecutorService LATER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "wucai-push");
        thread.setDaemon(true);
        return thread;
    });
    /** the notices sent, which number their notifications (1000 to 1999), so that each opens its own screen */
    private final AtomicInteger notices = new AtomicInteger();

    TcpChannel(Store store, ServerSocket socket, ExecutorService pool) {
        this.store = store;
        this.socket = socket;
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    if (!socket.isClosed()) {
                        System.err.println("[wucai-server] tcp accept: " + e);
                    }
                }
            }
        });
    }

    static ServerSocket open(int port) throws IOException {
        return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    private void serve(Socket client) {
        int uid = 0;
        Writer writer = null;
        clients.add(client);
        try (Socket s = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            String line;
            while ((line = reader.readLine()) != null) {
                JsonObject message = new JsonParser().parse(line).getAsJsonObject();
                if ("request".equals(message.get("type").getAsString()) && uid != 0) {
                    send(writer, reply(uid, message));
                    continue;
                }
                if (!"register".equals(message.get("type").getAsString())) {
                    continue;
                }
                String token = message.has("token") && !message.get("token").isJsonNull()
                        ? message.get("token").getAsString() : null;
                String claimed = message.has("uid") ? message.get("uid").getAsString() : null;
                Store.User user = store.userBySession(claimed, token);
                JsonObject answer = new JsonObject();
                answer.addProperty("type", "registered");
                answer.addProperty("ok", user != null);
                send(writer, answer);
                if (user == null) {
                    return;
                }
                uid = user.uid;
                synchronized (online) {
                    online.computeIfAbsent(uid, k -> new ArrayList<>()).add(writer);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the app went away or sent a line that isn't JSON: the connection ends
        } finally {
            clients.remove(client);
            if (uid != 0) {
                synchronized (online) {
                    List<Writer> writers = online.get(uid);
                    if (writers != null) {
                        writers.remove(writer);
                    }
                }
            }
        }
    }

    private JsonObject reply(int uid, JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("type", "reply");
        reply.add("id", request.get("id"));
        try {
            Call.refuseBanned(store.user(uid), request.get("path").getAsString());
            Object data = chat.request(uid, request.get("path").getAsString(),
                    request.has("params") ? request.getAsJsonObject("params") : new JsonObject(),
                    request.has("body") ? request.getAsJsonObject("body") : new JsonObject());
            reply.addProperty("code", 0);
            reply.add("data", Area.GSON.toJsonTree(data));
        } catch (Refusal r) {
            reply.addProperty("code", r.code);
            reply.addProperty("msg", r.getMessage());
        }
        return reply;
    }

    /** Sends a chat push (see {@link #push}) with its jump URI and group. */
    void pushChat(int uid, String path, String jumpUri, Map<String, String> params, String content,
                  String groupId, String notice) {
        JsonObject message = pushMessage(path, params, content, notice);
        JsonObject push = message.getAsJsonObject("push");
        push.addProperty("jumpUri", jumpUri);
        push.getAsJsonObject("pushMsg").addProperty("groupId", groupId);
        sendTo(uid, message);
    }

    /**
     * Sends a push to every connection of uid.
     *
     * @param path     the logic path the app dispatches on
     * @param params   the push's parameters
     * @param content  the message content (JSON for logic pushes)
     * @param notice   text shown to the user, or null for a silent push
     */
    void push(int uid, String path, Map<String, String> params, String content, String notice) {
        if (notice != null) {
            params = new LinkedHashMap<>(params == null ? Map.of() : params);
            params.put("notifyId", String.valueOf(1000 + notices.getAndIncrement() % 1000));
        }
        JsonObject message = pushMessage(path, params, content, notice);
        message.getAsJsonObject("push").addProperty("jumpUri", jumpUri(uid, path, content));
        sendTo(uid, message);
    }

    /**
     * The screen a notice opens when tapped (see the app's NotificationCenterActivity), or null; a
     * new friend's notice opens the chat with him.
     */
    private String jumpUri(int uid, String path, String content) {
        if (!path.startsWith("/notice/logic/")) {
            return null;
        }
        JsonObject json;
        try {
            json = new JsonParser().parse(content).getAsJsonObject();
        } catch (RuntimeException e) {
            json = new JsonObject();
        }
        if (path.contains("/topic/") && json.has("topicId")) {
            return "wucai://topic.reply.details?topic_id=" + json.get("topicId").getAsString();
        }
        if (path.endsWith("/friend/become") && json.has("uid")) {
            int friend = json.get("uid").getAsInt();
            return "wucai://wucai.router.chat?userId=" + friend + "&groupId=" + store.pairGroup(uid, friend).groupId;
        }
        if (path.endsWith("/family/join") && json.has("gid")) {
            return "wucai://contacts.family.details?familyId=" + json.get("gid").getAsString();
        }
        return "wucai://contacts.index?tab=" + (path.endsWith("/family/apply") ? "family" : "request");
    }

    private static JsonObject pushMessage(String path, Map<String, String> params, String content, String notice) {
        JsonObject pushMsg = new JsonObject();
        pushMsg.addProperty("content", content);
        if (notice != null) {
            JsonObject n = new JsonObject();
            n.addProperty("title", "无猜");
            n.addProperty("content", notice);
            pushMsg.add("notice", n);
        }
        JsonObject push = new JsonObject();
        push.addProperty("path", path);
        push.add("paramMap", Area.GSON.toJsonTree(params == null ? new LinkedHashMap<>() : params));
        push.add("pushMsg", pushMsg);
        JsonObject message = new JsonObject();
        message.addProperty("type", "push");
        message.add("push", push);
        return message;
    }

    /** Holds the pushes that the HTTP call of caller (its X-Uid) answered on this thread makes, until {@link #release()}. */
    static void hold(String caller) {
        HELD.set(new ArrayList<>());
        CALLER.set(caller);
    }

    /** Sends the held pushes, once the call's answer is out: the caller hears the answer before them. */
    static void release() {
        List<Runnable> held = HELD.get();
        HELD.remove();
        CALLER.remove();
        for (Runnable push : held) {
            push.run();
        }
    }

    private void sendTo(int uid, JsonObject message) {
        if (HELD.get() != null) {
            HELD.get().add(String.valueOf(uid).equals(CALLER.get())
                    ? () -> LATER.schedule(() -> sendTo(uid, message), OWN_PUSH_DELAY_MS, TimeUnit.MILLISECONDS)
                    : () -> sendTo(uid, message));
            return;
        }
        List<Writer> writers;
        synchronized (online) {
            writers = new ArrayList<>(online.getOrDefault(uid, new ArrayList<>()));
        }
        for (Writer writer : writers) {
            try {
                send(writer, message);
            } catch (IOException e) {
                // that connection is closing; its reader thread removes it
            }
        }
    }

    private static void send(Writer writer, JsonObject message) throws IOException {
        synchronized (writer) {
            writer.write(message.toString() + "\n");
            writer.flush();
        }
    }

    void close() throws IOException {
        socket.close();
        for (Socket client : clients) {
            client.close();
        }
    }
}
