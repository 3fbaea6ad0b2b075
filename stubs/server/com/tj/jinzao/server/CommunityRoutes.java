// Backend stand-in (small working replacement of the app's server): the community endpoints —
// comments and replies, follows, the share image, reports and "not interested".
package com.tj.jinzao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static com.tj.jinzao.server.BackendServer.fail;
import static com.tj.jinzao.server.BackendServer.ok;

/** Adds the community routes; their state lives in the {@link Store}. */
final class CommunityRoutes {
    private CommunityRoutes() {
    }

    static void addTo(Map<String, Routes.Handler> routes, Store store) {
        routes.put("GET api/share-image", r -> ok("share/share.jpg"));
        routes.put("POST api/UserFollow", r -> {
            long uid = r.longParam("uid");
            long followUid = r.longParam("followUid");
            if (store.user(uid) == null || store.user(followUid) == null) return fail("用户不存在");
            if (uid == followUid) return fail("不能关注自己");
            String key = uid + "|" + followUid;
            boolean now = store.follows.add(key);
            if (!now) store.follows.remove(key);
            return ok(now ? "关注成功" : "已取消关注");
        });
        routes.put("GET api/UserFollow/has-follow",
                r -> ok(store.follows.contains(r.longParam("uid") + "|" + r.longParam("followUid"))));
        routes.put("POST api/reported", r -> {
            if (r.param("content") == null || r.param("content").trim().isEmpty()) return fail("请填写举报内容");
            return ok(record(store, store.reports, r, "uid", "reportedUid", "content", "type"));
        });
        routes.put("POST api/user-lose-interest",
                r -> ok(record(store, store.interests, r, "uid", "content", "type", "externalId")));

        // ---- comments: a comment on the article (commentId 0) or a reply to a comment
        routes.put("POST api/Circle/Comment", r -> {
            JsonObject article = store.article(r.longParam("circleId"));
            JsonObject user = store.user(r.longParam("uid"));
            if (article == null) return fail("文章不存在");
            if (user == null) return fail("用户不存在");
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) return fail("请输入内容");
            JsonObject c = new JsonObject();
            c.addProperty("id", store.comments.size() + 1);
            c.addProperty("uid", user.get("id").getAsLong());
            c.addProperty("circleId", article.get("id").getAsLong());
            c.addProperty("content", content);
            c.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            c.addProperty("nickname", user.get("nickname").getAsString());
            long commentId = r.longParam("commentId");
            JsonObject target = comment(store, commentId);
            if (commentId != 0 && target == null) return fail("评论不存在");
            c.addProperty("commentId", commentId);
            c.addProperty("tag", commentId);
            // replies hang under the top comment of their thread
            c.addProperty("topId", target == null ? 0
                    : target.get("topId").getAsLong() != 0 ? target.get("topId").getAsLong() : commentId);
            c.addProperty("commentUserName", target == null ? "" : target.get("nickname").getAsString());
            store.comments.add(c);
            return ok(store.view(article, user.get("id").getAsLong()));
        });
        routes.put("GET api/CircleComment/getCommentList", r -> {
            long circleId = r.longParam("id");
            JsonArray roots = new JsonArray();
            int total = 0;
            for (JsonObject c : store.comments) {
                if (c.get("circleId").getAsLong() != circleId) continue;
                total++;
                if (c.get("topId").getAsLong() != 0) continue;
                JsonObject root = c.deepCopy();
                JsonArray replies = new JsonArray();
                for (JsonObject reply : store.comments) {
                    if (reply.get("topId").getAsLong() == c.get("id").getAsLong()) replies.add(reply.deepCopy());
                }
                root.add("circleComments", replies);
                roots.add(root);
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", circleId);
            result.addProperty("levelFirstCounts", roots.size());
            result.addProperty("totalCommentCounts", total);
            result.add("commentList", roots);
            return ok(result);
        });
    }

    static JsonObject comment(Store store, long id) {
        for (JsonObject c : store.comments) if (c.get("id").getAsLong() == id) return c;
        return null;
    }

    /** Keeps the named request parameters as one record of the given list, and answers it. */
    private static JsonObject record(Store store, java.util.List<JsonObject> list, Request r, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, r.param(k));
        list.add(o);
        return o;
    }
}
