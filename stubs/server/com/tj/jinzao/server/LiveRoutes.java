// Backend stand-in (small working replacement of the app's server): the live video endpoints — rooms, viewers, gifts, past lives.
package com.tj.jinzao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.tj.jinzao.server.BackendServer.fail;
import static com.tj.jinzao.server.BackendServer.ok;
import static com.tj.jinzao.server.BackendServer.page;

/**
 * One room per host (id a string, "liveStatus" "true" while on air, "viewers" the uids inside);
 * each broadcast is a record (int id) of the room. Seed key "live": approved hosts, rooms, past
 * records, the gift catalogue and starting points.
 */
final class LiveRoutes {
    private static final int PAGE_SIZE = 6;

    private LiveRoutes() {
    }

    static void addTo(Map<String, Routes.Handler> routes, Store store) {
        JsonObject seed = store.seed.getAsJsonObject("live");
        for (JsonElement id : seed.getAsJsonArray("approved")) {
            JsonObject host = store.user(id.getAsLong());
            host.addProperty("verified", 2);
            host.addProperty("liveBroadcastApply", 2);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("scores").entrySet()) {
            store.user(Long.parseLong(e.getKey())).addProperty("score", e.getValue().getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject().deepCopy();
            room.add("viewers", new JsonArray());
            store.liveRooms.add(room);
            store.user(room.get("uid").getAsLong()).addProperty("liveId", room.get("id").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("records")) store.liveRecords.add(e.getAsJsonObject().deepCopy());

        routes.put("POST api/live", r -> {
            JsonObject host = store.user(r.longParam("uid"));
            if (host == null) return fail("用户不存在");
            if (host.get("liveBroadcastApply").getAsInt() != 2) return fail("您还没有开通直播");
            JsonObject room = roomOf(store, host.get("id").getAsLong());
            if (room == null) {
                room = new JsonObject();
                room.addProperty("id", String.valueOf(store.liveRooms.size() + 1));
                room.addProperty("uid", host.get("id").getAsLong());
                room.addProperty("title", host.get("nickname").getAsString() + "的直播间");
                room.addProperty("imgurl", host.get("imgurl").getAsString());
                room.addProperty("password", "");
                room.addProperty("recommend", false);
                room.add("viewers", new JsonArray());
                store.liveRooms.add(room);
                host.addProperty("liveId", room.get("id").getAsString());
            }
            // his latest application (申请直播) gives the room its title, cover and password
            JsonObject applied = applicationOf(store, host.get("id").getAsLong());
            if (applied != null) for (String key : new String[]{"title", "imgurl", "password"}) room.add(key, applied.get(key));
            JsonObject record = new JsonObject();
            record.addProperty("id", store.liveRecords.size() + 1);
            record.addProperty("liveId", room.get("id").getAsString());
            record.addProperty("uid", host.get("id").getAsLong());
            record.addProperty("title", room.get("title").getAsString());
            record.addProperty("imgurl", room.get("imgurl").getAsString());
            record.addProperty("beginDate", now());
            store.liveRecords.add(record);
            room.addProperty("liveStatus", "true");
            room.addProperty("liveTime", record.get("beginDate").getAsString());
            room.addProperty("recordId", record.get("id").getAsInt());
            room.add("viewers", new JsonArray());
            JsonObject started = new JsonObject();
            started.addProperty("id", record.get("id").getAsInt());
            started.addProperty("liveId", room.get("id").getAsString());
            return ok(started);
        });
        routes.put("GET api/live/page", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject room : store.liveRooms) {
                if (r.isTrue("recommend") && !room.get("recommend").getAsBoolean()) continue;
                rows.add(room);
            }
            return roomPage(store, rows, r);
        });
        routes.put("GET api/live/follow/page", r -> {
            long uid = r.longParam("uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject room : store.liveRooms) {
                if (store.follows.contains(uid + "|" + room.get("uid").getAsLong())) rows.add(room);
            }
            return roomPage(store, rows, r);
        });
        routes.put("POST api/live/in", r -> {
            JsonObject room = room(store, r.param("id"));
            if (room == null) return fail("直播间不存在");
            if (!"true".equals(room.get("liveStatus").getAsString())) return fail("该直播尚未开始");
            String password = room.get("password").getAsString();
            if (!password.isEmpty() && !password.equals(r.param("password"))) return fail("密码错误");
            if (store.user(r.longParam("loginUid")) == null) return fail("用户不存在");
            JsonArray viewers = room.getAsJsonArray("viewers");
            if (!viewers.contains(new com.google.gson.JsonPrimitive(r.longParam("loginUid")))) viewers.add(r.longParam("loginUid"));
            return ok(view(store, room, r.longParam("loginUid")));
        });
        routes.put("GET api/live/user/list", r -> {
            JsonObject room = room(store, r.param("bid"));
            if (room == null) return fail("直播间不存在");
            JsonArray list = new JsonArray();
            list.add(liveUser(store.user(room.get("uid").getAsLong())));
            for (JsonElement uid : room.getAsJsonArray("viewers")) list.add(liveUser(store.user(uid.getAsLong())));
            return ok(list);
        });
        routes.put("POST api/live/out", r -> {
            JsonObject room = room(store, r.param("id"));
            if (room == null) return fail("直播间不存在");
            room.getAsJsonArray("viewers").remove(new com.google.gson.JsonPrimitive(r.longParam("uid")));
            return ok("已退出直播间");
        });
        routes.put("PUT api/live/end", r -> {
            JsonObject record = record(store, (int) r.longParam("id"));
            if (record == null) return fail("直播不存在");
            if (record.has("endDate")) return fail("直播已结束");
            record.addProperty("endDate", now());
            JsonObject room = room(store, record.get("liveId").getAsString());
            room.addProperty("liveStatus", "false");
            room.add("viewers", new JsonArray());
            return ok("直播已结束");
        });
        routes.put("GET api/live/record/page", r -> {
            long uid = r.longParam("uid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : store.liveRecords) if (record.get("uid").getAsLong() == uid) rows.add(record);
            Comparator<JsonObject> order = Comparator.comparing((JsonObject o) -> o.get("beginDate").getAsString());
            rows.sort("asc".equals(r.param("order")) ? order : order.reversed());
            int pageNo = (int) Math.max(1, r.longParam("currentPage"));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(rows.size(), pageNo * PAGE_SIZE); i++) list.add(rows.get(i));
            return page(list, pageNo, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE, rows.size());
        });

        // ---- gifts: a gift costs its score in points (早币) from the sender; the host earns them
        routes.put("GET api/user-gift/gift", r -> ok(seed.getAsJsonArray("gifts")));
        routes.put("POST api/user-gift", r -> {
            JsonObject sender = store.user(r.longParam("uid"));
            JsonObject record = record(store, (int) r.longParam("liveId"));
            JsonObject gift = gift(seed, r.param("giftId"));
            int count = (int) r.longParam("count");
            if (sender == null || record == null || gift == null) return fail("礼物赠送失败");
            if (count <= 0) return fail("请选择礼物数量");
            int cost = gift.get("score").getAsInt() * count;
            if (sender.get("score").getAsInt() < cost) return fail("早币不足");
            sender.addProperty("score", sender.get("score").getAsInt() - cost);
            JsonObject host = store.user(record.get("uid").getAsLong());
            host.addProperty("score", host.get("score").getAsInt() + cost);
            JsonObject sent = new JsonObject();
            sent.addProperty("uid", sender.get("id").getAsLong());
            sent.addProperty("liveId", record.get("id").getAsInt());
            sent.addProperty("giftId", gift.get("id").getAsInt());
            sent.addProperty("count", count);
            store.giftsSent.add(sent);
            return ok("赠送成功");
        });
        routes.put("GET api/user-gift/list", r -> {
            int liveId = (int) r.longParam("liveId");
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (JsonObject sent : store.giftsSent) {
                if (sent.get("liveId").getAsInt() == liveId) counts.merge(sent.get("giftId").getAsInt(), sent.get("count").getAsInt(), Integer::sum);
            }
            List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, Integer> e : ranked) {
                JsonObject gift = gift(seed, String.valueOf(e.getKey()));
                JsonObject row = new JsonObject();
                row.addProperty("id", e.getKey());
                row.addProperty("gitName", gift.get("name").getAsString());
                row.addProperty("gitImgurl", gift.get("imgurl").getAsString());
                row.addProperty("count", e.getValue());
                list.add(row);
            }
            return ok(list);
        });

    }

    private static JsonObject roomPage(Store store, List<JsonObject> rows, Request r) {
        // on air first, then the latest start first
        rows.sort(Comparator.comparing((JsonObject o) -> "true".equals(o.get("liveStatus").getAsString()))
                .thenComparing(o -> o.has("liveTime") ? o.get("liveTime").getAsString() : "").reversed());
        int pageNo = (int) Math.max(1, r.longParam("currentPage"));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(rows.size(), pageNo * PAGE_SIZE); i++) {
            list.add(view(store, rows.get(i), r.longParam("uid")));
        }
        return page(list, pageNo, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE, rows.size());
    }

    /** The room as LiveBean reads it: host as webUser, viewer count, the current record's id. */
    private static JsonObject view(Store store, JsonObject room, long loginUid) {
        JsonObject v = new JsonObject();
        v.addProperty("id", room.get("id").getAsString());
        v.addProperty("liveStatus", room.get("liveStatus").getAsString());
        v.addProperty("liveTime", room.has("liveTime") ? room.get("liveTime").getAsString() : "");
        v.addProperty("title", room.get("title").getAsString());
        v.addProperty("imgurl", room.get("imgurl").getAsString());
        v.addProperty("personCount", String.valueOf(room.getAsJsonArray("viewers").size()));
        JsonObject host = Store.publicUser(store.user(room.get("uid").getAsLong()));
        host.addProperty("hasFollow", store.follows.contains(loginUid + "|" + room.get("uid").getAsLong()));
        v.add("webUser", host);
        JsonObject record = new JsonObject();
        record.addProperty("id", room.has("recordId") ? room.get("recordId").getAsInt() : 0);
        v.add("record", record);
        return v;
    }

    private static JsonObject liveUser(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.get("id").getAsString());
        o.addProperty("nickname", u.get("nickname").getAsString());
        o.addProperty("imgurl", u.get("imgurl").getAsString());
        return o;
    }

    private static JsonObject roomOf(Store store, long uid) {
        for (JsonObject room : store.liveRooms) if (room.get("uid").getAsLong() == uid) return room;
        return null;
    }

    private static JsonObject applicationOf(Store store, long uid) {
        JsonObject last = null;
        for (JsonObject a : store.liveApplications) if (a.get("uid").getAsLong() == uid) last = a;
        return last;
    }

    private static JsonObject room(Store store, String id) {
        for (JsonObject room : store.liveRooms) if (room.get("id").getAsString().equals(id)) return room;
        return null;
    }

    private static JsonObject record(Store store, int id) {
        for (JsonObject record : store.liveRecords) if (record.get("id").getAsInt() == id) return record;
        return null;
    }

    private static JsonObject gift(JsonObject seed, String id) {
        for (JsonElement g : seed.getAsJsonArray("gifts")) if (g.getAsJsonObject().get("id").getAsString().equals(id)) return g.getAsJsonObject();
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
