// Backend stand-in (small working replacement of the app's server): health detection and reports, family
// members, medical cases and the help centre. The face/tongue photo analysis and the examination are plain
// stand-ins: a photo is accepted when it decodes as an image, and the report is built from the questionnaire answers.
package com.tj.jinzao.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.tj.jinzao.server.BackendServer.fail;
import static com.tj.jinzao.server.BackendServer.ok;

class HealthRoutes {
    /** Detections a user may run per day. */
    static final int DETECTIONS_PER_DAY = 5;

    private final Store store;

    private HealthRoutes(Store store) {
        this.store = store;
    }

    static void addTo(Map<String, Routes.Handler> routes, Store store) {
        HealthRoutes h = new HealthRoutes(store);

        // ---- detection
        routes.put("POST api/WebUser/allow-detection", h::allowDetection);
        routes.put("GET api/questions", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("detectQuestions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("symptoms");
                list.add(q);
            }
            return ok(list);
        });
        routes.put("POST api/photos/face", r -> h.photo(r, "face"));
        routes.put("POST api/photos/tongue", r -> h.photo(r, "tongue"));
        routes.put("POST api/examinations", h::examination);

        // ---- reports
        routes.put("POST api/HealthReport", h::addReport);
        routes.put("GET api/HealthReport/List", r -> {
            long familyId = r.longParam("familyId");
            JsonArray list = new JsonArray();
            for (int i = store.healthReports.size() - 1; i >= 0; i--) {
                JsonObject report = store.healthReports.get(i);
                if (report.get("uid").getAsLong() == r.longParam("uid")
                        && report.get("familyId").getAsLong() == familyId) {
                    list.add(report);
                }
            }
            return ok(list);
        });
        routes.put("GET api/HealthReport/display-score/{id}", r -> {
            JsonObject report = h.report(Long.parseLong(r.path("id")));
            return report == null ? fail("报告不存在") : ok(report.get("scores").getAsString());
        });
        routes.put("GET api/HealthReport/{id}", r -> {
            JsonObject report = h.report(Long.parseLong(r.path("id")));
            return report == null ? fail("报告不存在") : ok(report);
        });
        routes.put("DELETE api/HealthReport/{id}", r -> {
            JsonObject report = h.report(Long.parseLong(r.path("id")));
            if (report == null) return fail("报告不存在");
            store.healthReports.remove(report);
            return ok(new JsonObject());
        });
        // the examination's photos: tongue photo in "result", face photo in "message"
        routes.put("GET api/report/{id}", r -> {
            JsonObject exam = h.byId(store.examinations, Long.parseLong(r.path("id")));
            if (exam == null) return fail("报告不存在");
            JsonObject answer = ok(exam);
            answer.addProperty("result", exam.get("tongue_photo_url").getAsString());
            answer.addProperty("message", exam.get("face_photo_url").getAsString());
            return answer;
        });

        // ---- family members (list and add are in Routes)
        routes.put("GET api/FamilyMember/{id}", r -> {
            JsonObject m = h.member(r);
            return m == null ? fail("成员不存在") : ok(m);
        });
        routes.put("PUT api/FamilyMember/{id}", r -> {
            JsonObject m = h.member(r);
            if (m == null) return fail("成员不存在");
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                if (!p.getKey().equals("id") && !p.getKey().equals("uid")) store.set("familyTemplate", m, p.getKey(), p.getValue());
            }
            return ok(m);
        });
        routes.put("DELETE api/FamilyMember/{id}", r -> {
            JsonObject m = h.member(r);
            if (m == null) return fail("成员不存在");
            store.familyMembers.remove(m);
            // the member's reports go with him
            store.healthReports.removeIf(report -> report.get("familyId").getAsLong() == m.get("id").getAsLong()
                    && report.get("uid").getAsLong() == m.get("uid").getAsLong());
            return ok(m);
        });

        // ---- medical cases
        routes.put("GET api/UserCase/List", r -> {
            JsonArray list = new JsonArray();
            for (int i = store.cases.size() - 1; i >= 0; i--) {
                if (store.cases.get(i).get("uid").getAsLong() == r.longParam("uid")) list.add(store.cases.get(i));
            }
            return ok(list);
        });
        routes.put("GET api/UserCase/{id}", r -> {
            JsonObject c = h.byId(store.cases, Long.parseLong(r.path("id")));
            return c == null ? fail("病例不存在") : ok(c);
        });
        routes.put("POST api/UserCase", r -> {
            if (store.user(r.longParam("uid")) == null) return fail("用户不存在");
            String name = r.param("name");
            String imgurls = r.param("imgurls");
            if (name == null || name.trim().isEmpty()) return fail("请输入病例名称");
            if (imgurls == null || imgurls.isEmpty()) return fail("请上传病例图片");
            for (String url : imgurls.split(",")) {
                if (!store.uploads.containsKey(url)) return fail("图片未上传");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", store.cases.size() + 1);
            c.addProperty("uid", r.longParam("uid"));
            c.addProperty("name", name.trim());
            c.addProperty("imgurls", imgurls);
            c.addProperty("reportTime", now());
            store.cases.add(c);
            return ok(c);
        });

        // ---- help centre (seed "appHelp": first-level directories, each with its questions)
        routes.put("GET api/app-help/main", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.seed.getAsJsonArray("appHelp")) {
                JsonObject dir = new JsonObject();
                dir.add("id", e.getAsJsonObject().get("id"));
                dir.add("name", e.getAsJsonObject().get("name"));
                list.add(dir);
            }
            return ok(list);
        });
        routes.put("GET api/app-help/list", r -> {
            for (JsonElement e : store.seed.getAsJsonArray("appHelp")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("firstDirId"))) {
                    JsonArray list = new JsonArray();
                    for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                        JsonObject item = q.getAsJsonObject().deepCopy();
                        item.remove("content");
                        list.add(item);
                    }
                    return ok(list);
                }
            }
            return fail("目录不存在");
        });
        routes.put("GET api/app-help/{id}", r -> {
            for (JsonElement e : store.seed.getAsJsonArray("appHelp")) {
                for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                    if (q.getAsJsonObject().get("id").getAsString().equals(r.path("id"))) return ok(q);
                }
            }
            return fail("问题不存在");
        });
    }

    private JsonObject member(Request r) {
        for (JsonObject m : store.familyMembers) {
            if (m.get("id").getAsString().equals(r.path("id"))) return m;
        }
        return null;
    }

    // ---- detection

    /** "true", or the reason why not (as the data string, which the app shows). */
    private JsonObject allowDetection(Request r) {
        long uid = r.longParam("uid");
        if (store.user(uid) == null) return ok("用户不存在，无法检测");
        String today = now().substring(0, 10);
        int count = 0;
        for (JsonObject report : store.healthReports) {
            if (report.get("uid").getAsLong() == uid && report.get("reportTime").getAsString().startsWith(today)) count++;
        }
        return ok(count >= DETECTIONS_PER_DAY ? "今日检测次数已用完，请明天再来" : "true");
    }

    /** Raw answer {"detectRes": bool, "id": n}: accepted when the part "photo" decodes as an image. */
    private JsonObject photo(Request r, String kind) {
        JsonObject answer = new JsonObject();
        Request.Upload file = r.files.get("photo");
        if (file == null || !isImage(file.bytes)) {
            answer.addProperty("detectRes", false);
            return answer;
        }
        JsonObject photo = new JsonObject();
        photo.addProperty("id", store.photos.size() + 1);
        photo.addProperty("kind", kind);
        photo.addProperty("url", store.storeUpload(file.fileName, file.bytes));
        store.photos.add(photo);
        answer.addProperty("detectRes", true);
        answer.addProperty("id", photo.get("id").getAsLong());
        return answer;
    }

    private static boolean isImage(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Raw answer: the report JSON (model.HealthReport). Each chosen option counts for the symptom the seed
     * gives it; the score falls with the symptoms found, and the face/tongue findings follow them.
     */
    private JsonObject examination(Request r) {
        JsonObject body;
        try {
            body = JsonParser.parseString(r.body).getAsJsonObject();
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "答题数据有误");
            return error;
        }
        Map<String, Integer> scores = new LinkedHashMap<>();
        for (JsonElement a : body.getAsJsonArray("answers")) {
            JsonObject answer = a.getAsJsonObject();
            JsonObject question = question(answer.get("id").getAsString());
            if (question == null) continue;
            JsonArray symptoms = question.getAsJsonArray("symptoms");
            for (JsonElement letter : answer.getAsJsonArray("answer")) {
                int option = letter.getAsString().charAt(0) - 'A';
                if (option < 0 || option >= symptoms.size()) continue;
                String symptom = symptoms.get(option).getAsString();
                if (!symptom.isEmpty()) scores.merge(symptom, 25, Integer::sum);
            }
        }
        int total = 0;
        for (int s : scores.values()) total += s;
        int healthScore = Math.max(40, 95 - total / 2);

        JsonObject report = new JsonObject();
        report.addProperty("id", store.examinations.size() + 1);
        String now = now();
        report.addProperty("time", now);
        report.addProperty("display_time", now);
        report.addProperty("health_score", healthScore);
        report.addProperty("health_status_index", healthScore >= 85 ? 0 : healthScore >= 70 ? 1 : 2);
        report.addProperty("health_status_text", healthScore >= 85 ? "健康" : healthScore >= 70 ? "亚健康" : "需要调理");
        report.addProperty("face_photo_url", photoUrl(body, "face_result_id"));
        report.addProperty("tongue_photo_url", photoUrl(body, "tongue_result_id"));

        JsonObject face = new JsonObject();
        face.addProperty("faceColor", scores.containsKey("气虚") ? 0 : scores.containsKey("湿热") ? 3 : 5);
        face.addProperty("faceGloss", healthScore >= 85 ? 0 : healthScore >= 70 ? 1 : 2);
        face.addProperty("lipColor", scores.containsKey("阳虚") ? 0 : scores.containsKey("湿热") ? 2 : 1);
        face.addProperty("faceDetectRes", 1);
        face.addProperty("lipDetectRes", 1);
        report.add("face_result", face);
        JsonObject tongue = new JsonObject();
        tongue.addProperty("tongueCoatColor", scores.containsKey("湿热") ? 1 : 0);
        tongue.addProperty("tongueCoatThickness", scores.containsKey("湿热") || scores.containsKey("阳虚") ? 1 : 0);
        tongue.addProperty("tongueNatureColor", scores.containsKey("湿热") ? 3 : 2);
        tongue.addProperty("tongueDetectRes", 1);
        report.add("tongue_result", tongue);

        JsonArray symptoms = new JsonArray();
        List<String> names = new ArrayList<>(scores.keySet());
        if (names.isEmpty()) names.add("平和");
        for (String name : names) {
            JsonObject symptom = new JsonObject();
            symptom.addProperty("name", name);
            symptom.addProperty("score", Math.min(100, scores.getOrDefault(name, 0)));
            symptoms.add(symptom);
        }
        report.add("symptoms", symptoms);

        JsonObject solutions = new JsonObject();
        String[][] sections = {{"symptom_definition", "definition"}, {"health_principle", "principle"}, {"health_guidance", "guidance"},
                {"diet_therapy", "diet"}, {"herb_tea", "tea"}, {"massage", "massage"}};
        for (String[] section : sections) {
            JsonObject bySymptom = new JsonObject();
            for (String name : names) {
                JsonObject content = new JsonObject();
                content.add("content", store.seed.getAsJsonObject("symptomSolutions").getAsJsonObject(name).get(section[1]));
                bySymptom.add(name, content);
            }
            solutions.add(section[0], bySymptom);
        }
        solutions.addProperty("keys", String.join(",", names));
        report.add("solutions", solutions);
        store.examinations.add(report);
        return report;
    }

    private JsonObject question(String id) {
        for (JsonElement e : store.seed.getAsJsonArray("detectQuestions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private String photoUrl(JsonObject body, String key) {
        JsonObject photo = body.has(key) ? byId(store.photos, body.get(key).getAsLong()) : null;
        return photo == null ? "" : photo.get("url").getAsString();
    }

    // ---- reports

    /** Stores the examination text as a report (model.Health) of the user or of one family member. */
    private JsonObject addReport(Request r) {
        if (store.user(r.longParam("uid")) == null) return fail("用户不存在");
        JsonObject exam;
        try {
            exam = JsonParser.parseString(r.param("reportJson")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("报告数据有误");
        }
        if (!exam.has("health_score")) return fail("报告数据有误");
        return ok(storeReport(store, r.longParam("uid"), r.longParam("familyId"), r.param("reportJson")));
    }

    /** A stored report (model.Health) of a user (familyId 0) or of one of his family members. */
    static JsonObject storeReport(Store store, long uid, long familyId, String reportJson) {
        JsonObject exam = JsonParser.parseString(reportJson).getAsJsonObject();
        JsonObject report = new JsonObject();
        long id = store.healthReports.isEmpty() ? 1
                : store.healthReports.get(store.healthReports.size() - 1).get("id").getAsLong() + 1;
        report.addProperty("id", id);
        report.addProperty("uid", uid);
        report.addProperty("familyId", familyId);
        report.addProperty("scores", String.valueOf(exam.get("health_score").getAsInt()));
        report.addProperty("scoreText", exam.get("health_status_text").getAsString());
        report.addProperty("reportTime", now());
        report.addProperty("reportJson", reportJson);
        store.healthReports.add(report);
        return report;
    }

    JsonObject report(long id) {
        return byId(store.healthReports, id);
    }

    private JsonObject byId(List<JsonObject> list, long id) {
        for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
            JsonObject o = it.next();
            if (o.get("id").getAsLong() == id) return o;
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
