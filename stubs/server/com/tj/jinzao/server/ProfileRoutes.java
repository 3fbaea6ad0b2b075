// Backend stand-in (small working replacement of the app's server): profile — another user by IM account, tags,
// counsellors and assignment, real-name and occupation verification, live-broadcast application, the message
// centre (likes, collects and comments on my posts), fans and following.
package com.tj.jinzao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.tj.jinzao.server.BackendServer.fail;
import static com.tj.jinzao.server.BackendServer.ok;
import static com.tj.jinzao.server.BackendServer.page;

final class ProfileRoutes {
    private static final int PAGE_SIZE = 10;

    private ProfileRoutes() {
    }

    static void addTo(Map<String, Routes.Handler> routes, Store store) {
        routes.put("GET api/WebUser/yunxin-account/{yunxinAccount}", r -> {
            JsonObject user = store.userBy("yunxinAccount", r.path("yunxinAccount"));
            return user == null ? fail("用户不存在") : ok(Store.publicUser(user));
        });
        // fans (followUid = me) or the users I follow (uid = me)
        routes.put("GET api/UserFollow/Page", r -> {
            boolean fans = r.param("followUid") != null;
            long me = fans ? r.longParam("followUid") : r.longParam("uid");
            List<JsonObject> rows = new ArrayList<>();
            for (String f : store.follows) {
                String[] ids = f.split("\\|");
                long other = Long.parseLong(fans ? ids[0] : ids[1]);
                if (Long.parseLong(fans ? ids[1] : ids[0]) != me || store.user(other) == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", rows.size() + 1);
                row.addProperty("followUid", other);
                JsonObject followUser = Store.publicUser(store.user(other));
                // 日记 as the app counts them (type 1, no video); fans are the users following him
                int circleCount = 0, fanCount = 0;
                for (JsonObject a : store.articles) {
                    if (a.get("uid").getAsLong() == other && a.get("type").getAsInt() == 1 && !a.get("isVideo").getAsBoolean()) circleCount++;
                }
                for (String g : store.follows) if (g.endsWith("|" + other)) fanCount++;
                followUser.addProperty("circleCount", circleCount);
                followUser.addProperty("fans", fanCount);
                row.add("followUser", followUser);
                row.addProperty("mutualFans", store.follows.contains(other + "|" + me) && store.follows.contains(me + "|" + other));
                rows.add(row);
            }
            return paged(rows, r);
        });

        // ---- tags and counsellors
        routes.put("POST api/WebUser/add-tag", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            user.addProperty("userTags", r.param("tags") == null ? "" : r.param("tags"));
            return ok("添加成功");
        });
        routes.put("GET api/WebUser/find-counselor", r -> {
            String keyword = r.param("keyword") == null ? "" : r.param("keyword");
            JsonArray list = new JsonArray();
            for (JsonObject u : store.users) {
                if (!"2".equals(u.get("type").getAsString()) || !u.get("nickname").getAsString().contains(keyword)) continue;
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(u.get("id").getAsLong()));
                c.add("nickname", u.get("nickname"));
                c.add("imgurl", u.get("imgurl"));
                list.add(c);
            }
            return ok(list);
        });
        routes.put("POST api/WebUser/replace/counselor", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            JsonObject counselor = store.user(r.longParam("counselor"));
            if (user == null) return fail("用户不存在");
            if (counselor == null || !"2".equals(counselor.get("type").getAsString())) return fail("咨询师不存在");
            user.addProperty("counselor", counselor.get("id").getAsLong());
            user.addProperty("counselorYunxinAccount", counselor.get("yunxinAccount").getAsString());
            return ok("分配成功");
        });

        // ---- verification: verified / authentication 1 = not yet, 4 = under review, 2 = passed
        routes.put("GET api/WebUser/RealAuth", r -> ok(record(store.realAuths, r.longParam("uid"))));
        routes.put("POST api/WebUser/RealAuth", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            if (!str(r, "idCard").matches("\\d{17}[\\dXx]")) return fail("身份证号格式不正确");
            for (String key : new String[]{"realName", "frontSideImgurl", "backSideImgurl", "handHeldImgurl"}) {
                if (str(r, key).isEmpty()) return fail("请填写完整的认证信息");
            }
            JsonObject auth = save(store.realAuths, r, "uid", "realName", "idCard", "frontSideImgurl", "backSideImgurl", "handHeldImgurl");
            user.addProperty("verified", 4);
            return ok(auth);
        });
        routes.put("GET api/WebUser/Job", r -> ok(record(store.jobAuths, r.longParam("uid"))));
        routes.put("POST api/WebUser/Job", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            if (str(r, "jobItem").isEmpty() || str(r, "imgurls").isEmpty()) return fail("请填写完整的认证信息");
            JsonObject job = save(store.jobAuths, r, "uid", "job", "jobItem", "imgurls", "description");
            user.addProperty("authentication", 4);
            return ok(job);
        });

        // ---- live-broadcast application (under review until approved: liveBroadcastApply 1)
        routes.put("POST api/live/application", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            if (user.get("verified").getAsInt() != 2) return fail("请先完成实名认证");
            for (String key : new String[]{"title", "liveTime", "imgurl"}) {
                if (str(r, key).isEmpty()) return fail("请填写完整的直播信息");
            }
            JsonObject application = save(store.liveApplications, r, "uid", "title", "liveTime", "password", "imgurl");
            user.addProperty("liveBroadcastApply", 1);
            return ok(application);
        });

        // ---- message centre: what others did to my posts
        routes.put("GET api/Circle/commet-like-me", r -> paged(notices(store, r.longParam("uid"), true, true), r));
        routes.put("GET api/Circle/LikeAndCollection", r -> paged(notices(store, r.longParam("uid"), true, false), r));
        routes.put("GET api/Circle/comment-me", r -> paged(notices(store, r.longParam("uid"), false, true), r));
    }

    /** Likes (type 1) and collects (type 2) by others on the user's posts, then comments (type 4, with content). */
    private static List<JsonObject> notices(Store store, long uid, boolean likes, boolean comments) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.articles) {
            long id = a.get("id").getAsLong();
            if (a.get("uid").getAsLong() != uid) continue;
            for (String like : likes ? store.likes : new java.util.HashSet<String>()) {
                String[] k = like.split("\\|");
                if (Long.parseLong(k[2]) == id && Long.parseLong(k[0]) != uid) {
                    rows.add(notice(store, a, uid, Long.parseLong(k[0]), Integer.parseInt(k[1]), null));
                }
            }
            for (JsonObject c : comments ? store.comments : new ArrayList<JsonObject>()) {
                if (c.get("circleId").getAsLong() == id && c.get("uid").getAsLong() != uid) {
                    rows.add(notice(store, a, uid, c.get("uid").getAsLong(), 4, c.get("content").getAsString()));
                }
            }
        }
        return rows;
    }

    private static JsonObject notice(Store store, JsonObject article, long uid, long from, int type, String content) {
        JsonObject n = new JsonObject();
        n.add("circle", store.view(article, uid));
        JsonObject who = store.user(from);
        n.add("user", who == null ? new JsonObject() : Store.publicUser(who));
        n.addProperty("type", type);
        if (content != null) n.addProperty("content", content);
        return n;
    }

    private static JsonObject paged(List<JsonObject> rows, Request r) {
        int pageNo = (int) Math.max(1, r.longParam("currentPage"));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(rows.size(), pageNo * PAGE_SIZE); i++) list.add(rows.get(i));
        return page(list, pageNo, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE, rows.size());
    }

    /** The user's latest record, or an empty one (id 0) when there is none. */
    private static JsonObject record(List<JsonObject> records, long uid) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).get("uid").getAsLong() == uid) return records.get(i);
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", 0);
        return none;
    }

    private static String str(Request r, String key) {
        return r.param(key) == null ? "" : r.param(key).trim();
    }

    private static JsonObject save(List<JsonObject> records, Request r, String... keys) {
        JsonObject o = new JsonObject();
        o.addProperty("id", records.size() + 1);
        for (String key : keys) {
            if (key.equals("uid")) o.addProperty("uid", r.longParam("uid"));
            else o.addProperty(key, str(r, key));
        }
        records.add(o);
        return o;
    }
}
