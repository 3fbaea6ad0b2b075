// Backend stand-in (small working replacement of the app's server): the IM chat endpoints — counsellors, friends, user search, groups, evaluations.
package com.tj.jinzao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.tj.jinzao.server.BackendServer.fail;
import static com.tj.jinzao.server.BackendServer.ok;

/** Friendships are mutual; a user's counsellor comes from the seed key "imCounselors" (uid → counsellor id). */
final class ImRoutes {
    private ImRoutes() {
    }

    static void addTo(Map<String, Routes.Handler> routes, Store store) {
        for (Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("imCounselors").entrySet()) {
            JsonObject counselor = store.user(e.getValue().getAsLong());
            JsonObject user = store.user(Long.parseLong(e.getKey()));
            user.addProperty("counselor", counselor.get("id").getAsString());
            user.addProperty("counselorYunxinAccount", counselor.get("yunxinAccount").getAsString());
        }
        for (JsonElement pair : store.seed.getAsJsonArray("imFriends")) {
            store.friends.add(pair.getAsJsonArray().get(0).getAsLong() + "|" + pair.getAsJsonArray().get(1).getAsLong());
        }

        routes.put("GET api/user-friend/list", r -> {
            long uid = r.longParam("uid");
            JsonArray list = new JsonArray();
            for (String pair : store.friends) {
                String[] ids = pair.split("\\|");
                long other = Long.parseLong(ids[0]) == uid ? Long.parseLong(ids[1])
                        : Long.parseLong(ids[1]) == uid ? Long.parseLong(ids[0]) : -1;
                if (other >= 0 && store.user(other) != null) list.add(friendRow(pair, store.user(other)));
            }
            return ok(list);
        });
        routes.put("GET api/WebUser/find-user", r -> {
            String keyword = r.param("keyword");
            JsonArray list = new JsonArray();
            if (keyword == null || keyword.isEmpty()) return ok(list);
            for (JsonObject u : store.users) {
                if (u.get("nickname").getAsString().contains(keyword) || keyword.equals(u.get("mobile").getAsString())) {
                    list.add(card(u));
                }
            }
            return ok(list);
        });
        routes.put("POST api/user-friend", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            JsonObject friend = store.user(r.longParam("friendUid"));
            if (user == null || friend == null) return fail("用户不存在");
            if (user == friend) return fail("不能添加自己为好友");
            long a = user.get("id").getAsLong();
            long b = friend.get("id").getAsLong();
            if (store.friends.contains(a + "|" + b) || store.friends.contains(b + "|" + a)) return fail("已经是好友了");
            store.friends.add(a + "|" + b);
            return ok(friendRow(a + "|" + b, friend));
        });
        routes.put("POST api/ChatGroup", r -> {
            String name = r.param("name");
            JsonObject owner = store.user(r.longParam("ownId"));
            if (owner == null) return fail("用户不存在");
            if (name == null || name.trim().isEmpty()) return fail("请输入群名称");
            String userIds = r.param("userIds") == null ? "" : r.param("userIds");
            for (String id : userIds.split(",")) {
                if (!id.isEmpty() && store.user(Long.parseLong(id)) == null) return fail("用户不存在");
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", store.groups.size() + 1);
            group.addProperty("name", name);
            group.addProperty("ownId", owner.get("id").getAsLong());
            group.addProperty("userIds", userIds);
            store.groups.add(group);
            return ok(group);
        });
        routes.put("POST api/user-eva", r -> {
            JsonObject counselor = store.user(r.longParam("uid"));
            if (counselor == null) return fail("咨询师不存在");
            JsonObject eva = new JsonObject();
            eva.addProperty("id", store.evaluations.size() + 1);
            eva.addProperty("uid", counselor.get("id").getAsLong());
            eva.addProperty("counsoler", r.param("counsoler"));
            eva.addProperty("star", r.param("star"));
            store.evaluations.add(eva);
            return ok(eva);
        });
    }

    /** A user as search rows and friend rows show him (FriendBean). */
    private static JsonObject card(JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty("id", u.get("id").getAsString());
        c.addProperty("nickname", u.get("nickname").getAsString());
        c.addProperty("imgurl", u.get("imgurl").getAsString());
        c.addProperty("yunxinAccount", u.get("yunxinAccount").getAsString());
        return c;
    }

    private static JsonObject friendRow(String pair, JsonObject other) {
        JsonObject row = new JsonObject();
        row.addProperty("id", pair);
        row.add("friend", card(other));
        return row;
    }
}
