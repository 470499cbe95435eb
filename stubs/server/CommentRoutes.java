// Backend stand-in for the tests and the start command: an order's technicians to comment on and collect.
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Requests of activity/ServicesCommentActivity (with adapter/ServicesCommentAdapter),
 * activity/ServicesCommentInfoActivity, activity/MyTechnicianActivity (with adapter/MyTechnicianAdapter)
 * and activity/TechnicianInfoActivity. The technicians of an order are its records in "orders"
 * (one per technician); a comment is kept on the record ("techComment") and joins the
 * technician's comments (tech_comments); collected technicians are the user's "favorTechs" (favor "0"
 * takes one off), shown with their profile (tech_profiles).
 * Success is code "1", an unknown user "23" (the screens then open login).
 */
final class CommentRoutes {
    private CommentRoutes() {}

    static void register(Routes r, Store store) {
        // -> vo.model.ServicesCommentListResult {code:"1", list:[ServicesCommentListInfo]}
        r.add("/mobile-app/app_verify/searchServiceComment", q -> list(store, q));
        // -> vo.model.BaseModel
        r.add("/mobile-app/app_verify/collectionTechnician", q -> collect(store, q));
        r.add("/mobile-app/app_verify/doFuwuPingjiaSaveNew", q -> comment(store, q));
        // -> vo.model.MyTechnicianResult {code:"1", list:[MyTechnicianInfo]}
        r.add("/service-app/app_verify/searchCollectionJishiByUserId", q -> collected(store, q));
        // -> vo.model.TechnicianDetailResult {code:"1", intro, commentParams:[TechnicianDetailResult_item]}
        r.add("/mobile-app/app/searchTechnicianDetail", q -> detail(store, q));
    }

    /** The records of the user's order; empty when the order is not the user's. */
    static List<JsonObject> records(Store store, JsonObject u, String orderNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list("orders")) {
            if (orderNo.equals(J.s(o, "orderNo")) && J.s(u, "userId").equals(J.s(o, "userId")) && !J.b(o, "deleted")) out.add(o);
        }
        return out;
    }

    static Http.Response list(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("23", "请登录"));
        List<String> favored = J.strings(u, "favorTechs");
        JsonArray rows = new JsonArray();
        for (JsonObject o : records(store, u, q.param("orderNo"))) {
            JsonObject t = MyOrderRoutes.tech(store, o), it = MyOrderRoutes.item(store, o);
            String skill = "";
            for (String line : J.strings(t, "content")) if (line.startsWith("擅长")) skill = line;
            int minutes = Math.max(1, J.i(it, "minutes"));
            rows.add(J.obj("id", J.s(o, "gonghao"), "name", J.s(t, "name"), "pic", J.s(t, "picAdd"),
                    "price", J.money(J.d(it, "price") / minutes), "jineng", skill, "serviceItem", J.s(it, "name"),
                    "isComment", o.has("techComment") ? "1" : "0", "isFavored", favored.contains(J.s(o, "gonghao")) ? "1" : "0"));
        }
        return Http.Response.json(J.obj("code", "1", "msg", "成功", "list", rows));
    }

    static Http.Response collect(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("23", "请登录"));
        String code = q.param("technicianId");
        if (store.find("technicians", "gonghao", code) == null) return Http.Response.json(J.err("0", "调理师不存在"));
        if (!u.has("favorTechs") || !u.get("favorTechs").isJsonArray()) u.add("favorTechs", new JsonArray());
        JsonArray favored = u.getAsJsonArray("favorTechs");
        if ("0".equals(q.param("favor"))) {
            favored.remove(new com.google.gson.JsonPrimitive(code));
        } else if (!J.strings(u, "favorTechs").contains(code)) {
            favored.add(code);
        }
        return Http.Response.json(J.obj("code", "1", "msg", "成功"));
    }

    /** One comment per technician of a finished order of the user's; 1 to 5 stars, at least 5 characters. */
    static Http.Response comment(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("23", "请登录"));
        String code = q.param("technicianId"), content = q.param("content").trim();
        JsonObject rec = null;
        for (JsonObject o : records(store, u, q.param("orderNo"))) if (code.equals(J.s(o, "gonghao"))) rec = o;
        if (rec == null) return Http.Response.json(J.err("0", "订单中没有该调理师"));
        if (!"finished".equals(J.s(rec, "status"))) return Http.Response.json(J.err("0", "服务完成后才能评价"));
        if (rec.has("techComment")) return Http.Response.json(J.err("0", "已评价过该调理师"));
        int stars;
        try {
            stars = Integer.parseInt(q.param("starNum"));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) return Http.Response.json(J.err("0", "请为调理师打分"));
        if (content.length() < 5) return Http.Response.json(J.err("0", "评价内容至少5个字"));
        JsonObject c = J.obj("id", store.nextId("tech_comments", "id", "C"), "techCode", code,
                "phone", J.s(u, "phone").replaceAll("^(\\d{3})\\d{4}", "$1****"), "headerpic", J.s(u, "icon"),
                "isSatisfy", stars >= 4 ? "2" : "1", "content", content, "img", "", "date", Store.today());
        store.add("tech_comments", c);
        rec.add("techComment", c);
        return Http.Response.json(J.obj("code", "1", "msg", "成功"));
    }

    static Http.Response collected(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("23", "请登录"));
        JsonArray rows = new JsonArray();
        for (String code : J.strings(u, "favorTechs")) {
            JsonObject t = TechDetailRoutes.tech(store, code), p = TechDetailRoutes.profile(store, code);
            if (t == null) continue;
            rows.add(J.obj("id", code, "name", J.s(t, "name"), "pic", J.s(t, "picAdd"), "price", J.s(p, "price"),
                    "starNum", J.s(t, "star"), "goodAt", J.s(p, "goodTechnology")));
        }
        return Http.Response.json(J.obj("code", "1", "msg", "成功", "list", rows));
    }

    /** A technician's introduction and a page of comments (newest first) from row beginNum. */
    static Http.Response detail(Store store, Http.Request q) {
        String code = q.param("techId");
        JsonObject t = TechDetailRoutes.tech(store, code);
        if (t == null) return Http.Response.json(J.err("0", "调理师不存在"));
        JsonArray rows = new JsonArray();
        List<JsonObject> comments = TechDetailRoutes.comments(store, code);
        for (JsonObject c : Page.offset(comments, q.intParam("beginNum", 0), q.intParam("showNum", 10))) rows.add(TechDetailRoutes.commentRow(c));
        return Http.Response.json(J.obj("code", "1", "msg", "成功",
                "intro", J.s(TechDetailRoutes.profile(store, code), "intro"), "commentParams", rows));
    }
}
