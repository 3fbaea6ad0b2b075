// Backend stand-in (small working replacement of the app's server): points — daily check-in, tasks, invite code,
// goods, exchange orders that deduct points, the address book with one default address per user, and the
// invite QR (drawn with zxing, kept and served with the uploads).
package com.tj.jinzao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.tj.jinzao.server.BackendServer.fail;
import static com.tj.jinzao.server.BackendServer.ok;

final class PointsRoutes {
    private static final int DAY_SCORE = 5;
    private static final int WEEK_SCORE = 50;

    private PointsRoutes() {
    }

    static void addTo(Map<String, Routes.Handler> routes, Store store) {
        // ---- daily check-in: 5 points a day, 50 on every 7th day in a row
        routes.put("GET api/UserCheckIn/List", r -> {
            String month = r.param("month");
            JsonArray list = new JsonArray();
            for (JsonObject c : store.checkIns) {
                if (c.get("uid").getAsLong() == r.longParam("uid")
                        && month != null && c.get("checkDay").getAsString().startsWith(month + "-")) {
                    list.add(c);
                }
            }
            return ok(list);
        });
        routes.put("POST api/UserCheckIn", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            String day = r.param("checkDay");
            if (user == null) return fail("用户不存在");
            if (day == null || !day.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("签到日期错误");
            if (checkIn(store, user, day) != null) return fail("今天已经签到过了");
            int streak = 1;
            while (checkIn(store, user, shift(day, -streak)) != null) streak++;
            JsonObject c = new JsonObject();
            c.addProperty("uid", user.get("id").getAsLong());
            c.addProperty("checkDay", day);
            c.addProperty("score", streak % 7 == 0 ? WEEK_SCORE : DAY_SCORE);
            store.checkIns.add(c);
            addScore(user, c.get("score").getAsInt());
            return ok(c);
        });
        routes.put("GET api/UserCheckIn/Task/{uid}", r -> {
            JsonObject user = store.user(Long.parseLong(r.path("uid")));
            if (user == null) return fail("用户不存在");
            long uid = user.get("id").getAsLong();
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            boolean invited = false;
            for (JsonObject u : store.users) {
                invited |= u.has("inviterId") && u.get("inviterId").getAsLong() == uid;
            }
            boolean liked = false;
            for (String like : store.likes) liked |= like.startsWith(uid + "|");
            JsonArray day = new JsonArray();
            day.add(mission("每日签到", DAY_SCORE, checkIn(store, user, today) != null));
            day.add(mission("点赞一篇文章", 2, liked));
            JsonArray growth = new JsonArray();
            growth.add(mission("完善个人资料", 20, user.get("gender").getAsInt() != 3
                    && !user.get("nickname").getAsString().isEmpty()));
            growth.add(mission("绑定微信", 20, !user.get("openid").getAsString().isEmpty()));
            growth.add(mission("邀请一位好友", 30, invited));
            JsonObject task = new JsonObject();
            task.addProperty("score", user.get("score").getAsInt());
            task.add("dayList", day);
            task.add("growthList", growth);
            return ok(task);
        });

        // ---- invites
        routes.put("GET api/WebUser/getRequestCode", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            JsonObject code = new JsonObject();
            code.addProperty("code", user.get("requestCode").getAsString());
            code.addProperty("num", user.get("invitorNum").getAsInt());
            return ok(code);
        });
        routes.put("GET api/WebUser/qr", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            if (user == null) return fail("用户不存在");
            String code = user.get("requestCode").getAsString();
            store.uploads.put("qr/" + code + ".png", qrPng("sharecode=" + code));
            return ok("qr/" + code + ".png");
        });

        // ---- goods and exchange orders
        routes.put("GET api/ScoreProduct/List", r -> ok(store.seed.get("goods")));
        routes.put("POST api/ScoreOrder", r -> {
            JsonObject user = store.user(r.longParam("uid"));
            JsonObject goods = null;
            for (JsonElement g : store.seed.getAsJsonArray("goods")) {
                if (g.getAsJsonObject().get("id").getAsLong() == r.longParam("productId")) goods = g.getAsJsonObject();
            }
            JsonObject address = address(store, r.longParam("addressId"));
            if (user == null) return fail("用户不存在");
            if (goods == null) return fail("商品不存在");
            if (address == null || address.get("uid").getAsLong() != user.get("id").getAsLong()) return fail("请选择收货地址");
            int price = goods.get("score").getAsInt();
            if (user.get("score").getAsInt() < price) return fail("积分不足");
            addScore(user, -price);
            JsonObject order = new JsonObject();
            order.addProperty("uid", user.get("id").getAsLong());
            order.addProperty("ordernum", String.format(Locale.US, "JZ%tY%<tm%<td%04d", new Date(), store.orders.size() + 1));
            order.add("product", goods.deepCopy());
            order.add("name", address.get("name"));
            order.add("mobile", address.get("mobile"));
            order.add("address", address.get("address"));
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            order.addProperty("expressName", "待发货");
            order.addProperty("expressNo", "");
            store.orders.add(0, order);
            return ok(order.get("ordernum").getAsString());
        });
        routes.put("GET api/ScoreOrder/List", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : store.orders) if (o.get("uid").getAsLong() == r.longParam("uid")) list.add(o);
            return ok(list);
        });

        // ---- address book
        routes.put("GET api/UserAddress/List", r -> ok(store.addressesOf(r.longParam("uid"))));
        routes.put("POST api/UserAddress", r -> {
            long uid = r.longParam("uid");
            if (store.user(uid) == null) return fail("用户不存在");
            JsonObject a = new JsonObject();
            a.addProperty("id", ++store.lastAddressId);
            a.addProperty("uid", uid);
            a.addProperty("isDefault", store.addressesOf(uid).size() == 0);
            String error = fill(a, r);
            if (error != null) return fail(error);
            store.addresses.add(a);
            return ok(a);
        });
        routes.put("PUT api/UserAddress/{id}", r -> {
            JsonObject a = address(store, Long.parseLong(r.path("id")));
            if (a == null) return fail("地址不存在");
            JsonObject edited = a.deepCopy();
            String error = fill(edited, r);
            if (error != null) return fail(error);
            for (Map.Entry<String, JsonElement> f : edited.entrySet()) a.add(f.getKey(), f.getValue());
            return ok(a);
        });
        routes.put("POST api/UserAddress/SetDefault", r -> {
            JsonObject a = address(store, r.longParam("id"));
            if (a == null) return fail("地址不存在");
            for (JsonElement other : store.addressesOf(a.get("uid").getAsLong())) {
                other.getAsJsonObject().addProperty("isDefault", other == a);
            }
            return ok("设置成功");
        });
        routes.put("DELETE api/UserAddress/{id}", r -> {
            JsonObject a = address(store, Long.parseLong(r.path("id")));
            if (a == null) return fail("地址不存在");
            store.addresses.remove(a);
            JsonArray rest = store.addressesOf(a.get("uid").getAsLong());
            if (a.get("isDefault").getAsBoolean() && rest.size() > 0) {
                rest.get(0).getAsJsonObject().addProperty("isDefault", true);
            }
            return ok(a);
        });
    }

    private static JsonObject checkIn(Store store, JsonObject user, String day) {
        for (JsonObject c : store.checkIns) {
            if (c.get("uid").getAsLong() == user.get("id").getAsLong() && c.get("checkDay").getAsString().equals(day)) return c;
        }
        return null;
    }

    private static String shift(String day, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(day));
            c.add(Calendar.DAY_OF_MONTH, days);
            return format.format(c.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(day, e);
        }
    }

    private static void addScore(JsonObject user, int points) {
        user.addProperty("score", user.get("score").getAsInt() + points);
    }

    private static JsonObject mission(String name, int score, boolean finish) {
        JsonObject m = new JsonObject();
        m.addProperty("name", name);
        m.addProperty("score", score);
        m.addProperty("finish", finish);
        return m;
    }

    private static JsonObject address(Store store, long id) {
        for (JsonObject a : store.addresses) if (a.get("id").getAsLong() == id) return a;
        return null;
    }

    /** Lays the form fields over the address; the error text when one is missing or the phone is not 11 digits. */
    private static String fill(JsonObject a, Request r) {
        List<String> missing = new ArrayList<>();
        for (String key : new String[]{"name", "mobile", "province", "city", "area", "detail"}) {
            String value = r.param(key);
            if (value != null) a.addProperty(key, value.trim());
            if (!a.has(key) || a.get(key).getAsString().isEmpty()) missing.add(key);
        }
        if (!missing.isEmpty()) return "地址信息不完整";
        if (!a.get("mobile").getAsString().matches("1\\d{10}")) return "手机号格式不正确";
        a.addProperty("address", a.get("province").getAsString() + a.get("city").getAsString()
                + a.get("area").getAsString() + a.get("detail").getAsString());
        return null;
    }

    /** A PNG of the QR code for the text, black on white. */
    private static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
