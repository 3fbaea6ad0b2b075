// Backend stand-in (small working replacement of the app's server): the community endpoints —
// comments and replies, follows, the share image, reports and "not interested", publishing, labels,
// search with its hot words, a user's lists and deletes.
package com.tj.jinzao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.tj.jinzao.server.BackendServer.fail;
import static com.tj.jinzao.server.BackendServer.ok;

/** Adds the community routes; their state lives in the {@link Store}. */
final class CommunityRoutes {
    private static final int PAGE_SIZE = 6;
    private static final String TOPIC_RULE = "技能认证通过并达到V2等级才可以发布话题哦！";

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
            long id = 0;
            for (JsonObject o : store.comments) id = Math.max(id, o.get("id").getAsLong());
            c.addProperty("id", id + 1);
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
        addPublishingTo(routes, store);
    }

    /** Publishing, labels, search, a user's lists and deletes. */
    private static void addPublishingTo(Map<String, Routes.Handler> routes, Store store) {
        routes.put("POST api/Circle/allow-ht", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            boolean allowed = user.get("identity").getAsInt() == 1 && user.get("level").getAsInt() >= 2;
            return ok(allowed ? "true" : TOPIC_RULE);
        });
        routes.put("POST api/Circle", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            if (blank(r.param("title"))) return fail("请输入标题");
            if (blank(r.param("content"))) return fail("请输入内容");
            for (String path : (nonNull(r.param("imgurls")) + "," + nonNull(r.param("videoUrl"))).split(",")) {
                if (!path.isEmpty() && !store.uploads.containsKey(path)) return fail("文件未上传：" + path);
            }
            if ("2".equals(r.param("type")) && blank(r.param("imgurls"))) return fail("请至少选择一张图片");
            JsonObject a = store.publish(user.get("id").getAsLong(), r.params);
            return ok(store.view(a, user.get("id").getAsLong()));
        });
        routes.put("GET api/Circle/tag", r -> ok(store.seed.get("articleTags")));
        routes.put("GET api/search-history/list", r -> {
            List<Map.Entry<String, Integer>> words = new ArrayList<>(store.searches.entrySet());
            words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            JsonArray hot = new JsonArray();
            for (Map.Entry<String, Integer> w : words.subList(0, Math.min(8, words.size()))) hot.add(w.getKey());
            return ok(hot);
        });
        routes.put("GET api/search", r -> {
            String keyWord = nonNull(r.param("keyWord")).trim();
            if (keyWord.isEmpty()) return fail("请输入关键词");
            store.searches.merge(keyWord, 1, Integer::sum);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : store.articles) {
                if ((a.get("title").getAsString() + a.get("content").getAsString() + a.get("tag").getAsString())
                        .contains(keyWord)) {
                    rows.add(a);
                }
            }
            rows.sort(Comparator.comparing((JsonObject a) -> a.get("releaseTime").getAsString()).reversed());
            return page(store, rows, (int) r.longParam("currentPage"), 0);
        });
        routes.put("GET api/Circle/List", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : store.articles) {
                if (a.get("uid").getAsLong() != r.longParam("uid")) continue;
                if (r.isTrue("video") && !a.get("isVideo").getAsBoolean()) continue;
                if (r.param("type") != null && (a.get("type").getAsLong() != r.longParam("type")
                        || a.get("isVideo").getAsBoolean())) continue;
                rows.add(a);
            }
            Comparator<JsonObject> order = Comparator.comparing((JsonObject a) -> a.get("releaseTime").getAsString());
            rows.sort("asc".equals(r.param("order")) ? order : order.reversed());
            return page(store, rows, (int) r.longParam("currentPage"), r.longParam("loginUid"));
        });
        routes.put("DELETE api/Circle/{id}", r -> {
            JsonObject a = store.article(Long.parseLong(r.path("id")));
            if (a == null) return fail("文章不存在");
            store.articles.remove(a);
            store.comments.removeIf(c -> c.get("circleId").getAsLong() == a.get("id").getAsLong());
            return ok(new JsonObject());
        });
        routes.put("GET api/Circle/reply", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : store.comments) if (c.get("uid").getAsLong() == r.longParam("uid")) mine.add(c);
            if (!"asc".equals(r.param("order"))) java.util.Collections.reverse(mine);
            int pageNo = (int) Math.max(1, r.longParam("currentPage"));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(mine.size(), pageNo * PAGE_SIZE); i++) {
                JsonObject c = mine.get(i).deepCopy();
                c.add("user", Store.publicUser(user));
                list.add(c);
            }
            return BackendServer.page(list, pageNo, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE, mine.size());
        });
        routes.put("DELETE api/Circle/comment/{id}", r -> {
            JsonObject c = comment(store, Long.parseLong(r.path("id")));
            if (c == null) return fail("评论不存在");
            long id = c.get("id").getAsLong();
            store.comments.removeIf(o -> o.get("id").getAsLong() == id || o.get("topId").getAsLong() == id);
            return ok(new JsonObject());
        });
    }

    /** One page (from 1) of articles as the reader sees them, with the paging numbers. */
    private static JsonObject page(Store store, List<JsonObject> rows, int currentPage, long loginUid) {
        int pageNo = Math.max(1, currentPage);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(rows.size(), pageNo * PAGE_SIZE); i++) {
            list.add(store.view(rows.get(i), loginUid));
        }
        return BackendServer.page(list, pageNo, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE, rows.size());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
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
