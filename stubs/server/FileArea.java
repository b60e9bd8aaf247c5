/*
 * Acts as the file storage behind the upload address: GET /files/KEY streams a file from files/
 * under the store's data folder, with a content type guessed from its name. POST / splits a
 * multipart body by hand, checks the token field through ThirdArea.check, writes the file part and
 * answers bare JSON with key, hash, URL and image size. The size is 0 when ImageIO cannot read the
 * bytes. Failures answer {"error"} with 400, 401 or 404, a RuntimeException becomes 500, and the
 * exchange is closed in every case.
 */
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the cloud storage (Qiniu) behind the "qiniuURL" address: a multipart POST to "/" with
 * the fields token, key (optional) and file stores the file in the data folder's files/ (when the token
 * is good) and answers {"key", "hash", "url", "width", "height"} as the storage would, with no
 * envelope; GET /files/KEY serves the file back.
 */
final class FileArea implements HttpHandler {

    static final String PREFIX = "/files/";

    private final Store store;
    private final File root;

    FileArea(Store store) {
        this.store = store;
        this.root = new File(store.dataDir(), "files");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(PREFIX)) {
                serve(exchange, path.substring(PREFIX.length()));
            } else if ("POST".equals(exchange.getRequestMethod()) && "/".equals(path)) {
                upload(exchange);
            } else {
                JsonObject out = error("no such file or api: " + path);
                out.addProperty("code", 404);
                Area.send(exchange, 404, out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            Area.send(exchange, 500, error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void serve(HttpExchange exchange, String key) throws IOException {
        File file = new File(root, key);
        if (key.contains("..") || !file.isFile()) {
            Area.send(exchange, 404, error("no such file"));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            Area.send(exchange, 400, error("multipart body expected"));
            return;
        }
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        Call call = new Call(exchange, store);
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        parse(call.body(), boundary, parts, names);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        JsonObject policy = ThirdArea.check(store, token);
        if (policy == null) {
            Area.send(exchange, 401, error("bad token"));
            return;
        }
        byte[] data = parts.get("file");
        if (data == null || data.length == 0) {
            Area.send(exchange, 400, error(data == null ? "file is missing" : "file is empty"));
            return;
        }
        // The hash is the lowercase hex SHA-1 of the bytes, whereas Qiniu reports its own etag, a
        // URL-safe Base64 string, so a client that compares the two would not match.
        String hash = sha1(data);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
        if (key.isEmpty() || key.contains("..")) {
            String name = names.getOrDefault("file", "");
            int dot = name.lastIndexOf('.');
            key = policy.get("upload_type").getAsString() + "/" + hash + (dot >= 0 ? name.substring(dot) : "");
        }
        File file = new File(root, key);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        Files.write(file.toPath(), data);
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        out.addProperty("hash", hash);
        out.addProperty("url", call.base() + PREFIX + key);
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | RuntimeException ignored) {
            // not an image the JDK reads: no size
        }
        out.addProperty("width", image == null ? 0 : image.getWidth());
        out.addProperty("height", image == null ? 0 : image.getHeight());
        Area.send(exchange, 200, out);
    }

    /** Splits a multipart/form-data body into its named parts (and the file names given). */
    private static void parse(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> names) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, mark, 0);
        while (pos >= 0) {
            int start = pos + mark.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, mark, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            if (name != null) {
                int end = next - 2; // CRLF before the next boundary
                byte[] value = new byte[Math.max(0, end - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(name, value);
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    names.put(name, fileName);
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String name) {
        String marker = " " + name + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) {
            marker = ";" + name + "=\"";
            at = headers.indexOf(marker);
        }
        if (at < 0) {
            return null;
        }
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(String text) {
        JsonObject out = new JsonObject();
        out.addProperty("error", text);
        return out;
    }
}
