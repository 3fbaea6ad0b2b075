// Backend stand-in (small working replacement of the app's server): the in-memory store, seeded from seed.json.
package com.tj.jinzao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Users, articles, family members, likes, follows, SMS codes and uploads, kept as JSON objects whose field
 * names are those of the app's beans. Requests are served one at a time (see BackendServer), so no locking.
 */
class Store {
    private static final String SEED_FILE = "stubs/server/com/tj/jinzao/server/seed.json";

    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> articles = new ArrayList<>();
    final List<JsonObject> familyMembers = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    /** Reports (api/reported) and "not interested" marks (api/user-lose-interest), as sent. */
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> interests = new ArrayList<>();
    /** Search keyword → times searched; the seed's hot words first. */
    final Map<String, Integer> searches = new java.util.LinkedHashMap<>();
    /** "mobile|type" → last code sent. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** reset token → mobile. */
    final Map<String, String> resetTokens = new HashMap<>();
    /** "uid|type|circleId" (type 1 like, 2 collect). */
    final Set<String> likes = new HashSet<>();
    /** "uid|followUid". */
    final Set<String> follows = new HashSet<>();
    /** stored path → file bytes. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** IM: "uid|friendUid" friendships (mutual), chat groups, counsellor evaluations. */
    final Set<String> friends = new java.util.LinkedHashSet<>();
    final List<JsonObject> groups = new ArrayList<>();
    final List<JsonObject> evaluations = new ArrayList<>();
    /** Live: rooms, broadcasts (records), gifts sent. */
    final List<JsonObject> liveRooms = new ArrayList<>();
    final List<JsonObject> liveRecords = new ArrayList<>();
    final List<JsonObject> giftsSent = new ArrayList<>();
    /** Health detection: face/tongue photos, examinations, stored reports (model.Health), medical cases. */
    final List<JsonObject> photos = new ArrayList<>();
    final List<JsonObject> examinations = new ArrayList<>();
    final List<JsonObject> healthReports = new ArrayList<>();
    final List<JsonObject> cases = new ArrayList<>();
    final Random random = new Random();
    /** Points (PointsRoutes): check-ins {uid, checkDay, score}, exchange orders (newest first), addresses. */
    final List<JsonObject> checkIns = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> addresses = new ArrayList<>();
    long lastAddressId;
    /** Profile (ProfileRoutes): verification requests, live applications. */
    final List<JsonObject> realAuths = new ArrayList<>();
    final List<JsonObject> jobAuths = new ArrayList<>();
    final List<JsonObject> liveApplications = new ArrayList<>();
    private long nextUserId = 1000;
    private int nextFamilyId = 1;

    Store() {
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.add(withDefaults("userTemplate", e.getAsJsonObject()));
        }
        for (JsonObject u : users) {
            u.addProperty("yunxinAccount", String.valueOf(u.get("id").getAsLong()));
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            articles.add(withDefaults("articleTemplate", e.getAsJsonObject()));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("hotWords")) {
            searches.put(e.getAsString(), 0);
        }
    }

    private static JsonObject loadSeed() {
        try (InputStream in = open()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read seed.json", e);
        }
    }

    /** From the class path, else from the source folder (run from the repo root). */
    private static InputStream open() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        return in != null ? in : new FileInputStream(SEED_FILE);
    }

    /** A copy of the seed template with the given fields laid over it. */
    private JsonObject withDefaults(String template, JsonObject fields) {
        JsonObject o = seed.getAsJsonObject(template).deepCopy();
        for (Map.Entry<String, JsonElement> f : fields.entrySet()) {
            o.add(f.getKey(), f.getValue());
        }
        return o;
    }

    /** Sets a field from a request string, typed like the template's field (number, boolean or string). */
    void set(String template, JsonObject o, String key, String value) {
        JsonElement t = seed.getAsJsonObject(template).get(key);
        if (t != null && t.isJsonPrimitive() && t.getAsJsonPrimitive().isNumber()) {
            o.addProperty(key, toNumber(value));
        } else if (t != null && t.isJsonPrimitive() && t.getAsJsonPrimitive().isBoolean()) {
            o.addProperty(key, Boolean.parseBoolean(value));
        } else {
            o.addProperty(key, value);
        }
    }

    private static Number toNumber(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return Double.parseDouble(value.trim());
        }
    }

    // ---- users

    JsonObject user(long id) {
        for (JsonObject u : users) if (u.get("id").getAsLong() == id) return u;
        return null;
    }

    JsonObject userBy(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users) if (value.equals(u.get(field).getAsString())) return u;
        return null;
    }

    /** A new account: profile incomplete (gender 3), no password, no nickname, its own invite code. */
    JsonObject newUser() {
        long id = ++nextUserId;
        JsonObject u = seed.getAsJsonObject("userTemplate").deepCopy();
        u.addProperty("id", id);
        u.addProperty("yunxinAccount", String.valueOf(id));
        u.addProperty("requestCode", "JZ" + id);
        users.add(u);
        return u;
    }

    /** The author as shown to others (no password, no phone). */
    static JsonObject publicUser(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("password");
        p.remove("mobile");
        return p;
    }

    // ---- SMS codes

    String sendSms(String mobile, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile + "|" + type, code);
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    boolean smsMatches(String mobile, String type, String code) {
        return code != null && code.equals(smsCodes.get(mobile + "|" + type));
    }

    // ---- articles

    JsonObject article(long id) {
        for (JsonObject a : articles) if (a.get("id").getAsLong() == id) return a;
        return null;
    }

    /** The article as the given reader sees it: author, counts, his like/collect/follow flags, comments. */
    JsonObject view(JsonObject a, long loginUid) {
        JsonObject v = a.deepCopy();
        long id = a.get("id").getAsLong();
        long uid = a.get("uid").getAsLong();
        JsonObject author = user(uid);
        if (author != null) {
            v.add("user", publicUser(author));
            v.addProperty("nickname", author.get("nickname").getAsString());
            v.addProperty("avaterUrl", author.get("imgurl").getAsString());
        }
        v.addProperty("like", a.get("likeCount").getAsInt());
        v.addProperty("hasLike", likes.contains(loginUid + "|1|" + id));
        v.addProperty("hasCollection", likes.contains(loginUid + "|2|" + id));
        v.addProperty("hasFollow", follows.contains(loginUid + "|" + uid));
        JsonArray list = new JsonArray();
        for (JsonObject c : comments) if (c.get("circleId").getAsLong() == id) list.add(c);
        v.add("comments", list);
        v.addProperty("comment", list.size());
        return v;
    }

    /** A new article of a user from the publish form (type 1 daily, 2 topic), newest of all. */
    JsonObject publish(long uid, Map<String, String> fields) {
        JsonObject a = seed.getAsJsonObject("articleTemplate").deepCopy();
        for (String key : new String[]{"type", "title", "content", "imgurls", "videoUrl", "video", "tag"}) {
            if (fields.get(key) != null) set("articleTemplate", a, key, fields.get(key));
        }
        long id = 100;
        for (JsonObject o : articles) id = Math.max(id, o.get("id").getAsLong());
        a.addProperty("id", id + 1);
        a.addProperty("uid", uid);
        a.addProperty("isVideo", a.get("video").getAsBoolean());
        a.addProperty("releaseTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date()));
        articles.add(a);
        return a;
    }

    /** Toggles a like (type 1) or collect (type 2) and keeps the article's count; true = now set. */
    boolean toggleLike(long uid, long circleId, int type) {
        String key = uid + "|" + type + "|" + circleId;
        boolean now = likes.add(key);
        if (!now) likes.remove(key);
        JsonObject a = article(circleId);
        String counter = type == 1 ? "likeCount" : type == 2 ? "collectionCount" : null;
        if (a != null && counter != null) {
            a.addProperty(counter, Math.max(0, a.get(counter).getAsInt() + (now ? 1 : -1)));
        }
        return now;
    }

    // ---- family members

    JsonObject addFamilyMember(Map<String, String> fields) {
        JsonObject m = seed.getAsJsonObject("familyTemplate").deepCopy();
        for (Map.Entry<String, String> f : fields.entrySet()) set("familyTemplate", m, f.getKey(), f.getValue());
        m.addProperty("id", nextFamilyId++);
        familyMembers.add(m);
        return m;
    }

    JsonArray familyOf(long uid) {
        JsonArray list = new JsonArray();
        for (JsonObject m : familyMembers) if (m.get("uid").getAsLong() == uid) list.add(m);
        return list;
    }

    // ---- uploads

    String storeUpload(String fileName, byte[] bytes) {
        String path = "upload/" + (uploads.size() + 1) + "_" + (fileName == null ? "file" : fileName);
        uploads.put(path, bytes);
        return path;
    }

    // ---- addresses (PointsRoutes)

    JsonArray addressesOf(long uid) {
        JsonArray list = new JsonArray();
        for (JsonObject a : addresses) if (a.get("uid").getAsLong() == uid) list.add(a);
        return list;
    }
}
