// Backend stand-in (small working replacement of the app's server): HTTP on 127.0.0.1, answers in the ResultResponse envelope.
package com.tj.jinzao.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves the ApiService endpoints the app calls, from an in-memory {@link Store}.
 * Start in-process with {@link #start(int)} (0 = a free port), or standalone with {@link #main(String[])}.
 */
public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private HttpServer server;
    private volatile Store store = new Store();
    private volatile Routes routes = new Routes(store);
    /** The path and query of every request since the last reset, oldest first. */
    public final java.util.List<String> uris = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private BackendServer(int port) throws IOException {
        listen(port);
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        // No executor: one dispatcher thread, so requests reach the store one at a time.
        server.start();
    }

    /** Refuses connections while the task runs, as an unreachable server does; the store is kept. */
    public void offline(Runnable task) {
        int port = port();
        server.stop(0);
        try {
            task.run();
        } finally {
            try {
                listen(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last code "sent" to a phone for a purpose (login, reset, bind), as printed; null when none. */
    public String smsCode(String mobile, String type) {
        synchronized (store) {
            return store.smsCodes.get(mobile + "|" + type);
        }
    }

    /** A stored user as the server answers it, by mobile; null when none. */
    public JsonObject userByMobile(String mobile) {
        synchronized (store) {
            return store.userBy("mobile", mobile);
        }
    }

    /** The user's stored addresses and exchange orders (newest first), as the server keeps them. */
    public com.google.gson.JsonArray addresses(long uid) {
        synchronized (store) {
            return store.addressesOf(uid).deepCopy();
        }
    }

    public int orderCount(long uid) {
        synchronized (store) {
            int n = 0;
            for (JsonObject o : store.orders) if (o.get("uid").getAsLong() == uid) n++;
            return n;
        }
    }

    /** IM state: "groups" or "evaluations" as stored; "friends" as "uid|friendUid" strings. */
    public String imState(String what) {
        synchronized (store) {
            Object state = what.equals("groups") ? store.groups : what.equals("evaluations") ? store.evaluations : store.friends;
            return GSON.toJson(state);
        }
    }

    /** Live state: "rooms", "records" or "gifts" (sent), as stored. */
    public String liveState(String what) {
        synchronized (store) {
            Object state = what.equals("rooms") ? store.liveRooms : what.equals("records") ? store.liveRecords : store.giftsSent;
            return GSON.toJson(state);
        }
    }

    /** Whether a user likes (type 1) or collects (type 2) an article. */
    public boolean likes(long uid, int type, long circleId) {
        synchronized (store) {
            return store.likes.contains(uid + "|" + type + "|" + circleId);
        }
    }

    public boolean follows(long uid, long followUid) {
        synchronized (store) {
            return store.follows.contains(uid + "|" + followUid);
        }
    }

    /** Copies of the stored community records: "articles", "comments", "reports" or "interests". */
    public java.util.List<JsonObject> records(String kind) {
        synchronized (store) {
            java.util.List<JsonObject> list = kind.equals("articles") ? store.articles
                    : kind.equals("comments") ? store.comments
                    : kind.equals("reports") ? store.reports : store.interests;
            java.util.List<JsonObject> copy = new java.util.ArrayList<>();
            for (JsonObject o : list) copy.add(o.deepCopy());
            return copy;
        }
    }

    /** A stored family member by id; null when none. */
    public JsonObject familyMember(long id) {
        synchronized (store) {
            for (JsonObject m : store.familyMembers) if (m.get("id").getAsLong() == id) return m;
            return null;
        }
    }

    /** Stores a report as POST api/HealthReport does (reportJson: the examination's answer). */
    public JsonObject addHealthReport(long uid, long familyId, String reportJson) {
        synchronized (store) {
            return HealthRoutes.storeReport(store, uid, familyId, reportJson);
        }
    }

    /** Forgets everything the app has done: the store starts again from the seed data. */
    public synchronized void reset() {
        Store fresh = new Store();
        routes = new Routes(fresh);
        store = fresh;
        uris.clear();
    }

    /** The family members of a user, as stored. */
    public java.util.List<JsonObject> familyOf(long uid) {
        synchronized (store) {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject m : store.familyMembers) if (m.get("uid").getAsLong() == uid) list.add(m);
            return list;
        }
    }

    /** Adds a family member as POST api/FamilyMember does. */
    public JsonObject addFamilyMember(long uid, String name) {
        synchronized (store) {
            java.util.Map<String, String> fields = new java.util.HashMap<>();
            fields.put("uid", String.valueOf(uid));
            fields.put("name", name);
            return store.addFamilyMember(fields);
        }
    }

    /** A stored report by id; null when none (or deleted). */
    public JsonObject healthReport(long id) {
        synchronized (store) {
            for (JsonObject r : store.healthReports) if (r.get("id").getAsLong() == id) return r;
            return null;
        }
    }

    /** The medical cases of a user, as stored. */
    public java.util.List<JsonObject> casesOf(long uid) {
        synchronized (store) {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject c : store.cases) if (c.get("uid").getAsLong() == uid) list.add(c);
            return list;
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Standalone run: {@code java com.tj.jinzao.server.BackendServer [port]} (default 8080). */
    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        uris.add(exchange.getRequestURI().toString());
        if (exchange.getRequestMethod().equals("GET") && !path.startsWith("api/")) {
            // a file it received (POST file/file, the photos) or drew (the invite QR), at the path it answered
            byte[] file;
            synchronized (store) {
                file = store.uploads.get(path);
            }
            if (file != null) exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) out.write(file);
            }
            return;
        }
        JsonObject answer;
        try {
            answer = routes.answer(new Request(exchange));
        } catch (RuntimeException e) {
            System.err.println("backend stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " failed: " + e);
            answer = fail(e.toString());
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the envelope (model.ResultResponse)

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "00");
        o.addProperty("message", "SUCCESS");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static JsonObject page(Object data, int pageNo, int totalPage, int totalCount) {
        JsonObject o = ok(data);
        o.addProperty("pageNo", pageNo);
        o.addProperty("totalPage", totalPage);
        o.addProperty("totalCount", totalCount);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "01");
        o.addProperty("message", message);
        o.add("data", null);
        return o;
    }
}
