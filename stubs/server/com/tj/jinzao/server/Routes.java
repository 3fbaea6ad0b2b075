// Backend stand-in (small working replacement of the app's server): one handler per ApiService endpoint.
package com.tj.jinzao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.tj.jinzao.server.BackendServer.fail;
import static com.tj.jinzao.server.BackendServer.ok;
import static com.tj.jinzao.server.BackendServer.page;

/** "METHOD path-pattern" → handler; literal paths are listed before the {param} ones they overlap. */
class Routes {
    private static final int PAGE_SIZE = 6;

    interface Handler {
        JsonObject handle(Request r);
    }

    private final Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    Routes(Store store) {
        this.store = store;

        ImRoutes.addTo(routes, store);
        LiveRoutes.addTo(routes, store);

        // ---- start-up and sign-in
        routes.put("GET api/WebUser/startupPage", r -> {
            JsonObject startPage = new JsonObject();
            startPage.addProperty("fileType", "1");
            startPage.addProperty("url", store.seed.get("startupImage").getAsString());
            return ok(startPage);
        });
        routes.put("GET api/WebUser/Sms", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || mobile.isEmpty()) return fail("手机号不能为空");
            // No text message is sent here: the code is only kept under "mobile|type" and printed
            // to standard output, so a tester reads it from the console.
            store.sendSms(mobile, r.param("type"));
            return ok(true);
        });
        routes.put("POST api/WebUser/Login/SmsCode", r -> {
            String mobile = r.param("mobile");
            if (!store.smsMatches(mobile, "login", r.param("smsCode"))) return fail("验证码错误");
            store.smsCodes.remove(mobile + "|login");
            JsonObject user = store.userBy("mobile", mobile);
            if (user == null) {
                user = store.newUser();
                user.addProperty("mobile", mobile);
            }
            return ok(user);
        });
        routes.put("POST api/WebUser/Login", r -> {
            JsonObject user = store.userBy("mobile", r.param("mobile"));
            String password = r.param("password");
            if (user == null || password == null || password.isEmpty()
                    || !password.equals(user.get("password").getAsString())) {
                return fail("手机号或密码错误");
            }
            return ok(user);
        });
        routes.put("POST api/WebUser/appLoginWithWechat", r -> {
            String code = r.param("code");
            if (code == null || code.isEmpty()) return fail("微信授权失败");
            // The openid is built from the code itself; WeChat's OAuth service, which turns a
            // one-time login code into an openid, is never called, so the same code always signs
            // in the same account.
            String openid = "wx_" + code;
            JsonObject user = store.userBy("openid", openid);
            if (user == null) {
                user = store.newUser();
                user.addProperty("openid", openid);
                user.addProperty("unionid", openid);
            }
            return ok(user);
        });
        routes.put("PUT api/WebUser/validateSmsCode", r -> {
            String mobile = r.param("mobile");
            if (store.userBy("mobile", mobile) == null) return fail("该手机号未注册");
            if (!store.smsMatches(mobile, "reset", r.param("smsCode"))) return fail("验证码错误");
            String token = UUID.randomUUID().toString();
            store.resetTokens.put(token, mobile);
            return ok(token);
        });
        routes.put("PUT api/WebUser/ReSetPassword", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.equals(store.resetTokens.get(r.param("token")))
                    || !store.smsMatches(mobile, "reset", r.param("smsCode"))) {
                return fail("验证已失效，请重新获取验证码");
            }
            store.resetTokens.remove(r.param("token"));
            store.smsCodes.remove(mobile + "|reset");
            store.userBy("mobile", mobile).addProperty("password", r.param("password"));
            return ok(true);
        });
        routes.put("PUT api/WebUser/SetPassword/{id}", r -> {
            JsonObject user = store.user(Long.parseLong(r.path("id")));
            if (user == null) return fail("用户不存在");
            user.addProperty("password", r.param("password"));
            return ok(true);
        });
        routes.put("POST api/WebUser/Wechat/appChangePhoneNum", r -> bindMobile(store.user(r.longParam("uid")), r));
        routes.put("PUT api/WebUser/BindingMobile/{id}", r -> bindMobile(store.user(Long.parseLong(r.path("id"))), r));
        routes.put("POST api/WebUser/RequestCode/{requestCode}", r -> {
            JsonObject referrer = store.userBy("requestCode", r.path("requestCode"));
            JsonObject user = store.user(r.longParam("uid"));
            if (referrer == null || referrer == user) return fail("邀请码不存在");
            if (user != null) {
                user.addProperty("inviterId", referrer.get("id").getAsLong());
                referrer.addProperty("invitorNum", referrer.get("invitorNum").getAsInt() - 1);
            }
            return ok(referrer.get("nickname").getAsString());
        });
        routes.put("PUT api/WebUser/bind-weixin", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            user.addProperty("openid", "wx_" + r.param("openid"));
            return ok(new JsonObject());
        });
        routes.put("PUT api/WebUser/cancel/external", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            user.addProperty("openid", "");
            return ok(new JsonObject());
        });
        routes.put("GET api/WebUser/{id}", r -> {
            JsonObject user = store.user(Long.parseLong(r.path("id")));
            return user == null ? fail("用户不存在") : ok(user);
        });
        routes.put("PUT api/WebUser/{id}", r -> {
            JsonObject user = store.user(Long.parseLong(r.path("id")));
            if (user == null) return fail("用户不存在");
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                if (!p.getKey().equals("id")) store.set("userTemplate", user, p.getKey(), p.getValue());
            }
            return ok(user);
        });

        // ---- complete-profile lists
        routes.put("GET api/BasePersonalGoal/List", r -> ok(store.seed.get("personalGoals")));
        routes.put("GET api/BasePhysicalConditions/List", r -> ok(store.seed.get("physicalConditions")));
        routes.put("GET api/tag/list", r -> ok(store.seed.get("userTags")));
        routes.put("GET api/Job/List", r -> ok(store.seed.get("jobs")));

        // ---- family members
        routes.put("GET api/FamilyMember/List", r -> ok(store.familyOf(r.longParam("uid"))));
        routes.put("POST api/FamilyMember", r -> {
            if (store.user(r.longParam("uid")) == null) return fail("用户不存在");
            return ok(store.addFamilyMember(r.params));
        });

        // ---- upload
        routes.put("POST file/file", r -> {
            Request.Upload file = r.files.get("file");
            if (file == null) return fail("没有上传文件");
            return ok(store.storeUpload(file.fileName, file.bytes));
        });

        // ---- community
        routes.put("GET api/Circle/communityPage", this::communityPage);
        routes.put("GET api/Circle/recommond", r -> {
            long id = r.longParam("id");
            long loginUid = r.longParam("loginUid");
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject a : store.articles) if (a.get("id").getAsLong() != id) others.add(a);
            others.sort(Comparator.comparingInt((JsonObject a) -> a.get("view").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject a : others.subList(0, Math.min(4, others.size()))) list.add(store.view(a, loginUid));
            return ok(list);
        });
        routes.put("POST api/Circle/Like", r -> {
            long circleId = r.longParam("circleId");
            if (store.article(circleId) == null) return fail("文章不存在");
            store.toggleLike(r.longParam("uid"), circleId, (int) r.longParam("type"));
            return ok(null); // the app reads this answer with a String callback and toggles locally
        });
        routes.put("GET api/Circle/{id}", r -> {
            JsonObject a = store.article(Long.parseLong(r.path("id")));
            if (a == null) return fail("抱歉，没有文章了");
            a.addProperty("view", a.get("view").getAsInt() + 1);
            return ok(store.view(a, r.longParam("loginUid")));
        });
        PointsRoutes.addTo(routes, store);
        ProfileRoutes.addTo(routes, store);
        CommunityRoutes.addTo(routes, store);
        HealthRoutes.addTo(routes, store);
    }

    /** Sets the user's mobile (and the password, when one is sent) once the "bind" code sent to it matches. */
    private JsonObject bindMobile(JsonObject user, Request r) {
        String mobile = r.param("mobile");
        if (user == null) return fail("用户不存在");
        if (!store.smsMatches(mobile, "bind", r.param("smsCode"))) return fail("验证码错误");
        JsonObject owner = store.userBy("mobile", mobile);
        if (owner != null && owner != user) return fail("该手机号已被绑定");
        store.smsCodes.remove(mobile + "|bind");
        user.addProperty("mobile", mobile);
        if (r.param("password") != null) user.addProperty("password", r.param("password"));
        return ok(user);
    }

    /**
     * Feed tabs: attention (authors the reader follows), recommend (all), hot + type 2 (topics by views),
     * video; newest first, less the articles the reader marked "not interested" (a "zb" mark is a live
     * room's). currentPage 0 is the first page.
     */
    private JsonObject communityPage(Request r) {
        long loginUid = r.longParam("loginUid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.articles) {
            if (r.isTrue("attention") && !store.follows.contains(loginUid + "|" + a.get("uid").getAsLong())) continue;
            if (r.isTrue("video") && !a.get("isVideo").getAsBoolean()) continue;
            if (r.param("type") != null && a.get("type").getAsLong() != r.longParam("type")) continue;
            if (store.interests.stream().anyMatch(m -> !"zb".equals(m.get("type").getAsString())
                    && m.get("uid").getAsLong() == loginUid && m.get("externalId").getAsLong() == a.get("id").getAsLong())) continue;
            rows.add(a);
        }
        Comparator<JsonObject> order = r.isTrue("hot")
                ? Comparator.comparingInt((JsonObject a) -> a.get("view").getAsInt())
                : Comparator.comparing((JsonObject a) -> a.get("releaseTime").getAsString());
        rows.sort("asc".equals(r.param("order")) ? order : order.reversed());

        // The feed fragments count pages from 0: a refresh asks for 0, each answer moves them one on.
        int pageNo = (int) Math.max(0, r.longParam("currentPage"));
        int totalPage = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = pageNo * PAGE_SIZE; i < Math.min(rows.size(), (pageNo + 1) * PAGE_SIZE); i++) {
            list.add(store.view(rows.get(i), loginUid));
        }
        return page(list, pageNo, totalPage, rows.size());
    }

    /** Finds the handler whose "METHOD path" pattern matches; unknown paths answer code "01" "not found". */
    JsonObject answer(Request r) {
        synchronized (store) {
            String[] segments = r.path.split("/");
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                String[] key = route.getKey().split(" ");
                String[] pattern = key[1].split("/");
                if (!key[0].equals(r.method) || pattern.length != segments.length) continue;
                r.pathParams.clear();
                boolean match = true;
                for (int i = 0; i < pattern.length && match; i++) {
                    if (pattern[i].startsWith("{")) {
                        // {id} takes digits only, so e.g. api/WebUser/OpenId stays unknown
                        match = !pattern[i].equals("{id}") || segments[i].matches("\\d+");
                        r.pathParams.put(pattern[i].substring(1, pattern[i].length() - 1), decode(segments[i]));
                    } else {
                        match = pattern[i].equals(segments[i]);
                    }
                }
                if (match) return route.getValue().handle(r);
            }
            System.err.println("backend stand-in: no endpoint for " + r.method + " /" + r.path);
            return fail("not found");
        }
    }

    private static String decode(String segment) {
        try {
            return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
