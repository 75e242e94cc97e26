package host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on loopback that
 * answers the endpoint paths named by the app's url_* strings. It reads the form field `params`
 * (a JSON object) and multipart uploads, works on an in-memory store seeded from seed/*.json, and
 * answers in the envelopes the app parses: {code, message, obj}, {code, message},
 * {code, message, objs} and {code, message, obj:{objs, currentPage, pageSize, totalCount,
 * totalPage}}. Code 404 refuses a request with a message; 406 answers a token that is not the
 * user's current login. The main endpoints live under /ic/, the maintenance ones under /ims/.
 */
public class StandInServer {
    /** The port: 8089 (where url_ims_base points), or -Dstandin.port for a second run beside it. */
    public static final int PORT = Integer.getInteger("standin.port", 8089);
    public static final String BASE_URL = "http://127.0.0.1:" + PORT + "/ic/";

    /** One endpoint: takes the call, returns the reply envelope. */
    public interface Endpoint {
        JsonObject handle(Call call) throws IOException;
    }

    /** Thrown by a handler to refuse the request with code 404 and a message. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    /** Thrown when the caller's token is not the user's current login: code 406. */
    public static class Offline extends RuntimeException {
    }

    /** A file part of a multipart request. */
    public static class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** One request: the `params` JSON, other form fields, uploaded files and the caller. */
    public class Call {
        public final String path;
        public final JsonObject params;
        public final Map<String, String> fields;
        public final Map<String, Part> files;
        public final Map<String, String> headers;

        Call(String path, JsonObject params, Map<String, String> fields, Map<String, Part> files,
             Map<String, String> headers) {
            this.path = path;
            this.params = params;
            this.fields = fields;
            this.files = files;
            this.headers = headers;
        }

        public String str(String name) {
            JsonElement e = params.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return fields.get(name);
        }

        public int num(String name, int fallback) {
            String s = str(name);
            try {
                return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The logged-in user: by token when one is sent, else by the userId/clientId the app sends. */
        public JsonObject user() {
            String token = headers.get("token");
            if (token != null && !token.isEmpty()) {
                JsonObject u = store.findBy("users", "token", token);
                if (u == null) {
                    throw new Offline();
                }
                return u;
            }
            String id = str("userId") != null ? str("userId") : str("clientId");
            JsonObject u = id == null ? null : store.findBy("users", "id", id);
            if (u == null) {
                throw new Offline();
            }
            return u;
        }

        public String userId() {
            return user().get("id").getAsString();
        }
    }

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, String> paths = new LinkedHashMap<>();
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastActivity;
    private HttpServer server;

    /** Maps each url_* string name to its path, as the app's resources give them. */
    public StandInServer(Map<String, String> urlStrings) {
        for (Map.Entry<String, String> e : urlStrings.entrySet()) {
            if (!e.getKey().equals("url_ims_base")) {
                paths.put(e.getValue(), e.getKey());
            }
        }
        Endpoints.registerAll(this);
    }

    /** Back to the seed data, as a fresh server would start. */
    public void reset() {
        synchronized (this) {
            store.load();
            AccountEndpoints.codes.clear();
        }
    }

    public void on(String urlName, Endpoint endpoint) {
        endpoints.put(urlName, endpoint);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** True while no request is being served and none was for the given quiet time. */
    public boolean quietFor(long millis) {
        return busy.get() == 0 && System.currentTimeMillis() - lastActivity >= millis;
    }

    private void serve(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            // Uploaded files, below either base (the maintenance server's paths are relative to /ims/).
            if (path.startsWith("/ic/upload/") || path.startsWith("/ims/upload/")) {
                String name = path.substring(path.indexOf("/upload/") + "/upload/".length());
                Part part = store.files.get(name);
                // Files that seeded rows name are kept beside the seed data, in seed/files/.
                InputStream seeded = part != null || name.contains("/") ? null
                        : StandInServer.class.getResourceAsStream("/seed/files/" + name);
                byte[] data = part != null ? part.data : seeded != null ? readAll(seeded) : null;
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "image/png");
                return;
            }
            Map<String, String> fields = new HashMap<>();
            Map<String, Part> files = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), fields);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), fields, files);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), fields);
            }
            Map<String, String> headers = new HashMap<>();
            for (String name : new String[]{"token", "clientKey", "ip"}) {
                String v = ex.getRequestHeaders().getFirst(name);
                if (v != null) {
                    headers.put(name, v);
                }
            }
            JsonObject params = new JsonObject();
            String raw = fields.get("params");
            if (raw != null && raw.trim().startsWith("{")) {
                params = JsonParser.parseString(raw).getAsJsonObject();
            }
            // Paths are matched below the base (/ic/ or /ims/): some maintenance calls use either.
            String name = paths.get(path.substring(path.indexOf('/', 1) + 1));
            Endpoint endpoint = name == null ? null : endpoints.get(name);
            JsonObject reply;
            if (endpoint == null) {
                reply = status(404, "no such endpoint: " + path);
            } else {
                try {
                    synchronized (this) {
                        reply = endpoint.handle(new Call(path, params, fields, files, headers));
                    }
                } catch (Refused r) {
                    reply = status(404, r.getMessage());
                } catch (Offline o) {
                    reply = status(406, "您的账号已在其他终端登录");
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = status(500, String.valueOf(e));
                }
            }
            send(ex, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8),
                    "application/json;charset=utf-8");
        } finally {
            lastActivity = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields,
                                       Map<String, Part> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String section : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = section.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String head = section.substring(0, headerEnd);
            String value = section.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (name == null) {
                continue;
            }
            byte[] data = value.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, new Part(fileName, data));
            } else {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // Envelopes the app parses.

    public static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject ok() {
        return status(200, "成功");
    }

    public static JsonObject object(Object obj) {
        JsonObject o = ok();
        o.add("obj", obj instanceof JsonElement ? (JsonElement) obj : new Gson().toJsonTree(obj));
        return o;
    }

    public static JsonObject list(List<JsonObject> objs) {
        JsonObject o = ok();
        o.add("objs", array(objs));
        return o;
    }

    /** One page of rows: currentPage counts from 1. */
    public static JsonObject page(List<JsonObject> rows, int currentPage, int pageSize) {
        int size = pageSize > 0 ? pageSize : 10;
        int current = Math.max(1, currentPage);
        int total = rows.size();
        List<JsonObject> slice = new ArrayList<>();
        for (int i = (current - 1) * size; i < Math.min(total, current * size); i++) {
            slice.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("objs", array(slice));
        page.addProperty("currentPage", current);
        page.addProperty("pageSize", size);
        page.addProperty("totalCount", total);
        page.addProperty("totalPage", Math.max(1, (total + size - 1) / size));
        return object(page);
    }

    public static JsonArray array(List<JsonObject> objs) {
        JsonArray a = new JsonArray();
        for (JsonObject o : objs) {
            a.add(o);
        }
        return a;
    }

    /** The in-memory store: named tables of JSON rows, seeded from the files in seed/. */
    public static class Store {
        public final Map<String, List<JsonObject>> tables = new HashMap<>();
        public final Map<String, Part> files = new HashMap<>();
        private int nextId = 1000;

        public Store() {
            load();
        }

        void load() {
            tables.clear();
            files.clear();
            nextId = 1000;
            for (String seed : Endpoints.SEEDS) {
                try (InputStream in = StandInServer.class.getResourceAsStream("/seed/" + seed + ".json")) {
                    JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                        for (JsonElement row : e.getValue().getAsJsonArray()) {
                            table(e.getKey()).add(row.getAsJsonObject());
                        }
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        public List<JsonObject> table(String name) {
            List<JsonObject> rows = tables.get(name);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(name, rows);
            }
            return rows;
        }

        public String newId() {
            return String.valueOf(nextId++);
        }

        public JsonObject findBy(String table, String field, String value) {
            for (JsonObject row : table(table)) {
                JsonElement e = row.get(field);
                if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) {
                    return row;
                }
            }
            return null;
        }

        public List<JsonObject> where(String table, String field, String value) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : table(table)) {
                JsonElement e = row.get(field);
                if (value == null || (e != null && !e.isJsonNull() && e.getAsString().equals(value))) {
                    out.add(row);
                }
            }
            return out;
        }

        /** Keeps an uploaded file; its path, relative to the app's base URL, is served back. */
        public JsonObject saveFile(Part part) {
            String id = newId();
            String name = id + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "");
            files.put(name, part);
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            // The app reads a path that starts with "upload" as one on the server.
            info.addProperty("path", "upload/" + name);
            info.addProperty("name", part.fileName);
            table("files").add(info);
            return info;
        }
    }
}
