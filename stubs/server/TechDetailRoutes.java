// Backend stand-in for the tests and the start command: a technician's details and comments, leaving a message,
// removing a technician from "my technicians", a store's technicians, a technician's stores and items, and booking
// with a technician (waiting time, order creation).
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Requests of ui/activity/tech/* (NewTechnicianInfoActivity, LeavingMessageActivity, TechStoresActivity,
 * TechStoreDetialsActivity, TechSelectServiceItemsActivity, TechServiceItemDetailActivity), the tab's
 * adapter/TechListAdapter, ui/activity/purchase/chooseTeach/* (a store's free technicians) and
 * ui/activity/purchase/chooseTime/TechTimeToShopActivity. Data: technicians.json, tech_profiles.json (stores,
 * items, intro), tech_comments.json, tech_item_details.json, leave_messages.json, items.json, stores.json,
 * orders.json (new orders are added there, status "unpaid").
 */
final class TechDetailRoutes {
    private TechDetailRoutes() {}

    static void register(Routes r, Store store) {
        // NewTechnicianListActivity asks this host; the booking screens ask micros.example (BookingRoutes)
        r.add("micros.backend.example/api/technician/freeTechnician/getFreeTechnicianList", q -> storeTechs(store, q));
        // NewTechnicianInfoActivity -> vo.model.TechnicianDetailResult {data: TechnicianDetailResultRst}
        r.add("/api/technician/freeTechnician/details", q -> details(store, q));
        // TechListAdapter "取消" -> vo.model.MessageNumModel
        r.add("/api/technician/memberTechnicianModel/deleteTech", q -> deleteTech(store, q));
        // LeavingMessageActivity -> http.config.Entity.LeaveMessageModel / MessageNumModel / BaseModel
        r.add("/api/technician/leaveMessage/list", q -> messages(store, q));
        r.add("/api/technician/leaveMessage/loadMessage", q -> markRead(store, q));
        r.add("/api/technician/leaveMessage/submit", q -> submit(store, q));
        r.add("/api/technician/leaveMessage/unreadMessageNum", q -> unread(store, q));
        // chooseTeach/* -> vo.model.NewTechListModel
        // TechStoresActivity (the app's URL has "//") -> http.config.Entity.AllStoresModel
        r.add("/api/braratro-marketing-homepage//memberTechnicianModelStore/list", q -> techStores(store, q));
        r.add("/api/braratro-marketing-homepage/memberTechnicianModelStore/list", q -> techStores(store, q));
        // TechStoreDetialsActivity (its own host, so the home's store detail route may differ) -> StoreDetialModel
        r.add("api.store-backend.example/api/marketing-homepage/Store/searchStoreDetail", q -> storeDetail(store, q));
        // TechSelectServiceItemsActivity -> http.config.Entity.TechServiceModel
        r.add("/api/braratro-marketing-homepage/serviceProject/techList", q -> techItems(store, q));
        // TechServiceItemDetailActivity -> vo.model.ServiceItemDetailModel (code "1")
        r.add("/braratro-app/app/searchBraratroServiceItemDetail", q -> itemDetail(store, q));
        // TechTimeToShopActivity -> vo.model.WaitModel / NewBuildOrderInfo
        r.add("/api/technician/technicianWaitTime/andOpenTime", q -> waitTime(store, q));
        r.add("/api/braratro-marketing-createorder/client/androidAppTechModelCreateOrder", q -> createOrder(store, q));
    }

    // ---- helpers --------------------------------------------------------------------------

    /** The technician's comments (tech_comments), newest first. */
    static List<JsonObject> comments(Store store, String code) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : store.list("tech_comments")) if (code.equals(J.s(c, "techCode"))) comments.add(c);
        comments.sort(Comparator.comparing((JsonObject c) -> J.s(c, "date")).reversed());
        return comments;
    }

    /** A comment as vo.model.TechnicianDetailResult_item. */
    static JsonObject commentRow(JsonObject c) {
        return J.obj("headerpic", J.s(c, "headerpic"), "telNumber", J.s(c, "phone"), "isComment",
                J.s(c, "content").isEmpty() ? "0" : "1", "commentContent", J.s(c, "content"), "isSatisfy", J.s(c, "isSatisfy"),
                "commentDate", J.s(c, "date"), "commentImg", J.s(c, "img"), "commentIntro", "");
    }

    static JsonObject tech(Store store, String code) {
        return store.find("technicians", "gonghao", code);
    }

    static JsonObject profile(Store store, String code) {
        JsonObject p = store.find("tech_profiles", "gonghao", code);
        return p == null ? new JsonObject() : p;
    }

    /** Store codes the technician works at (profile "stores", else the technician's own storeCode). */
    static List<String> storesOf(Store store, JsonObject tech) {
        List<String> s = J.strings(profile(store, J.s(tech, "gonghao")), "stores");
        if (s.isEmpty() && !J.s(tech, "storeCode").isEmpty()) s.add(J.s(tech, "storeCode"));
        return s;
    }

    static List<String> projectsOf(Store store, JsonObject tech) {
        return J.strings(profile(store, J.s(tech, "gonghao")), "projects");
    }

    static Http.Response fail(String msg) {
        return Http.Response.json(J.err("500", msg));
    }

    /** "yyyy-MM-dd H:mm" (the app pads month and day, not always the hour); null when unreadable. */
    static Date parseTime(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd H:mm", Locale.ROOT);
        f.setLenient(false);
        try {
            return f.parse(s.trim().length() > 16 && s.trim().charAt(16) == ':' ? s.trim().substring(0, 16) : s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(d);
    }

    static int minutes(Store store, String projectCode) {
        JsonObject item = store.find("items", "projectCode", projectCode);
        return item == null ? 60 : Math.max(1, J.i(item, "minutes"));
    }

    /** Minutes the technician is still busy at {@code at} (back-to-back orders add up); 0 when free. */
    static int waitMinutes(Store store, String techCode, Date at) {
        long t = at.getTime();
        boolean moved = true;
        while (moved) {
            moved = false;
            for (JsonObject o : store.list("orders")) {
                if (!techCode.equals(J.s(o, "gonghao")) || "cancelled".equals(J.s(o, "status"))) continue;
                Date start = parseTime(J.s(o, "serviceTime"));
                if (start == null) continue;
                long end = start.getTime() + minutes(store, J.s(o, "projectCode")) * 60_000L;
                if (t >= start.getTime() && t < end) {
                    t = end;
                    moved = true;
                }
            }
        }
        return (int) ((t - at.getTime()) / 60_000L);
    }

    static int isoWeekday(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int w = c.get(Calendar.DAY_OF_WEEK);
        return w == Calendar.SUNDAY ? 7 : w - 1;
    }

    static boolean resting(JsonObject tech, Date d) {
        return J.strings(tech, "restWeekdays").contains(String.valueOf(isoWeekday(d)));
    }

    static String restNote(JsonObject tech) {
        return J.s(tech, "holidayMessage").isEmpty() ? J.s(tech, "name") + "今天休息，请选择其他日期~" : J.s(tech, "holidayMessage");
    }

    /** Whether "HH:mm" of d lies within the store's opening hours. */
    static boolean open(JsonObject shop, Date d) {
        String hm = new SimpleDateFormat("HH:mm", Locale.ROOT).format(d);
        String from = J.s(shop, "openDoorTime", "00:00"), to = J.s(shop, "choseDoorTime", "24:00");
        return pad(hm).compareTo(pad(from)) >= 0 && pad(hm).compareTo(pad(to)) < 0;
    }

    private static String pad(String hm) {
        return hm.length() == 4 ? "0" + hm : hm;
    }

    // ---- technician details and comments ----------------------------------------------------

    /** Details of "techCode" with a page of its comments (newest first), pageNumber 1-based. */
    static Http.Response details(Store store, Http.Request q) {
        JsonObject t = tech(store, q.param("techCode"));
        if (t == null) {
            JsonObject e = J.err("500", "调理师不存在");
            e.add("data", J.obj("params", new JsonArray()));
            return Http.Response.json(e);
        }
        String code = J.s(t, "gonghao");
        JsonObject p = profile(store, code);
        List<JsonObject> comments = comments(store, code);
        int finished = 0;
        for (JsonObject o : store.list("orders")) {
            if (code.equals(J.s(o, "gonghao")) && "finished".equals(J.s(o, "status"))) finished++;
        }
        JsonArray params = new JsonArray();
        for (JsonObject c : Page.page(comments, q.intParam("pageNumber", 1), q.intParam("pageSize", 10))) params.add(commentRow(c));
        JsonObject data = J.obj("name", J.s(t, "name"), "techPic", J.s(t, "picAdd"), "commentStar", J.s(t, "star"),
                "commentStarStr", J.s(t, "star") + "分", "intro", J.s(p, "intro", String.join("\n", J.strings(t, "content"))),
                "honor", J.s(p, "honor"), "goodTechnology", J.s(p, "goodTechnology"), "orderCount", String.valueOf(finished),
                "techPrice", J.s(p, "price"), "params", params);
        return Http.Response.json(J.ok(data));
    }

    // ---- my technicians: remove ----------------------------------------------------------------

    /** Takes a technician off the user's list (users.json "removedTechs"); only one the user has. */
    static Http.Response deleteTech(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String code = q.param("techCode");
        if (tech(store, code) == null) return fail("调理师不存在");
        List<String> removed = J.strings(u, "removedTechs");
        boolean served = false;
        for (JsonObject o : store.list("orders")) {
            if (J.s(u, "userId").equals(J.s(o, "userId")) && code.equals(J.s(o, "gonghao")) && "finished".equals(J.s(o, "status"))) served = true;
        }
        if (!served || removed.contains(code)) return fail("该调理师不在您的列表中");
        if (!u.has("removedTechs") || !u.get("removedTechs").isJsonArray()) u.add("removedTechs", new JsonArray());
        u.getAsJsonArray("removedTechs").add(code);
        return Http.Response.json(J.ok("1"));
    }

    // ---- leave a message -----------------------------------------------------------------------

    static List<JsonObject> thread(Store store, String userId, String techCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : store.list("leave_messages")) {
            if (userId.equals(J.s(m, "userId")) && techCode.equals(J.s(m, "techCode"))) out.add(m);
        }
        out.sort(Comparator.comparing((JsonObject m) -> J.s(m, "time")).thenComparing(m -> J.s(m, "id")).reversed());
        return out;
    }

    /** The user's thread with "techCode", newest first; pageNum is a 0-based page index. */
    static Http.Response messages(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject t = tech(store, q.param("techCode"));
        if (t == null) return fail("调理师不存在");
        String userId = J.s(u, "userId"), code = J.s(t, "gonghao");
        JsonArray data = new JsonArray();
        for (JsonObject m : Page.page(thread(store, userId, code), q.intParam("pageNum", 0) + 1, q.intParam("pageSize", 10))) {
            boolean fromTech = "tech".equals(J.s(m, "from"));
            data.add(J.obj("messageId", J.s(m, "id"), "sendUserId", fromTech ? code : userId, "receiveUserId", fromTech ? userId : code,
                    "content", J.s(m, "content"), "createTime", J.s(m, "time"), "read", J.b(m, "read"),
                    "contentType", J.i(m, "contentType") == 2 ? 2 : 1));
        }
        JsonObject o = J.ok(data);
        o.addProperty("userIcon", J.s(u, "icon"));
        o.addProperty("techIcon", J.s(t, "picAdd"));
        return Http.Response.json(o);
    }

    /** Marks the listed messages ("[L1, L2]") of the technician to the user read; answers how many changed. */
    static Http.Response markRead(Store store, Http.Request q) {
        JsonObject u = store.user(q, "receiveUserId", "userId");
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String ids = q.param("messageId").replace("[", "").replace("]", "");
        List<String> wanted = new ArrayList<>();
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) wanted.add(id.trim());
        int n = 0;
        for (JsonObject m : thread(store, J.s(u, "userId"), q.param("sendUserId"))) {
            if (wanted.contains(J.s(m, "id")) && "tech".equals(J.s(m, "from")) && !J.b(m, "read")) {
                m.addProperty("read", true);
                n++;
            }
        }
        return Http.Response.json(J.ok(String.valueOf(n)));
    }

    /** A message from the user ("sendUser") to a technician ("receiveUser"); empty text is refused. */
    static Http.Response submit(Store store, Http.Request q) {
        JsonObject u = store.user(q, "sendUser", "userId");
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject t = tech(store, q.param("receiveUser"));
        if (t == null) return fail("调理师不存在");
        String content = q.param("content");
        if (content.isEmpty()) return fail("留言内容不能为空");
        if (content.length() > 500) return fail("留言内容不能超过500字");
        String type = "2".equals(q.param("contentType")) ? "2" : "1";
        store.add("leave_messages", J.obj("id", store.nextId("leave_messages", "id", "L"), "userId", J.s(u, "userId"),
                "techCode", J.s(t, "gonghao"), "from", "user", "content", content, "contentType", Integer.parseInt(type),
                "time", Store.now(), "read", false));
        return Http.Response.json(J.ok(null));
    }

    static Http.Response unread(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        int n = 0;
        for (JsonObject m : thread(store, J.s(u, "userId"), q.param("techCode"))) {
            if ("tech".equals(J.s(m, "from")) && !J.b(m, "read")) n++;
        }
        return Http.Response.json(J.ok(String.valueOf(n)));
    }

    // ---- a store's technicians -----------------------------------------------------------------

    /**
     * Technicians of "shopCode" who do "serveCode" (all when empty), with their wait at "selectServeDate";
     * a technician resting that day is listed but not usable. beginNum/showNum page by rows.
     */
    static Http.Response storeTechs(Store store, Http.Request q) {
        JsonObject shop = store.find("stores", "storeCode", q.param("shopCode"));
        if (shop == null || J.b(shop, "closed")) return fail("门店不存在或已停业");
        String serve = q.param("serveCode");
        JsonObject item = store.find("items", "projectCode", serve);
        Date at = parseTime(q.param("selectServeDate"));
        if (at == null) at = new Date();
        List<JsonObject> techs = new ArrayList<>();
        for (JsonObject t : store.list("technicians")) {
            if (!storesOf(store, t).contains(J.s(shop, "storeCode"))) continue;
            if (!serve.isEmpty() && !projectsOf(store, t).contains(serve)) continue;
            techs.add(t);
        }
        techs.sort(Comparator.comparingDouble((JsonObject t) -> J.d(t, "star")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject t : Page.offset(techs, q.intParam("beginNum", 0), q.intParam("showNum", 40))) {
            String code = J.s(t, "gonghao");
            JsonObject p = profile(store, code);
            boolean rest = resting(t, at);
            int wait = rest ? 0 : waitMinutes(store, code, at);
            String price = item == null ? "" : J.money(J.d(item, "price"));
            data.add(J.obj("jobNumber", code, "technicianName", J.s(t, "name"), "technicianPic", J.s(t, "picAdd"),
                    "technicianStart", J.s(t, "star"), "selfIntro", J.s(p, "intro"), "technicianSkill", J.s(p, "goodTechnology"),
                    "grade", J.s(p, "grade"), "technicianPrice", J.s(p, "price"), "price", price, "originPrice", price,
                    "priceStr", price.isEmpty() ? "" : "¥" + price, "waitingTime", String.valueOf(wait),
                    "waitWindowsMsg", wait > 0 ? J.s(t, "name") + "需等待" + wait + "分钟" : "",
                    "waitingContent", rest ? restNote(t) : wait > 0 ? "需等待" + wait + "分钟" : "可立即服务",
                    "expectStartTime", format(new Date(at.getTime() + wait * 60_000L)), "selectBtnMsg", "",
                    "usable", rest ? "0" : "1", "isRecommend", J.d(t, "star") >= 4.9 ? "1" : "0",
                    "explainImg", J.s(t, "explainImg"), "isMainStoreImg", "", "isSelect", false));
        }
        JsonObject o = J.ok(data);
        o.addProperty("msg", J.s(shop, "storeName") + "共有" + techs.size() + "位调理师可为您服务");
        return Http.Response.json(o);
    }

    // ---- a technician's stores, items and item detail ------------------------------------------

    static Http.Response techStores(Store store, Http.Request q) {
        JsonObject t = tech(store, q.param("techCode"));
        if (t == null) return fail("调理师不存在");
        double[] at = Store.coordinate(q.param("longitude"), q.param("latitude"));
        List<JsonObject> shops = new ArrayList<>();
        for (String code : storesOf(store, t)) {
            JsonObject s = store.find("stores", "storeCode", code);
            if (s != null && !J.b(s, "closed")) shops.add(s);
        }
        if (at != null) shops.sort(Comparator.comparingDouble(s -> Store.distanceKm(at, J.d(s, "longitude"), J.d(s, "latitude"))));
        JsonArray out = new JsonArray();
        for (JsonObject s : shops) {
            JsonObject o = J.pick(s, "storeCode", "storeName", "storeIcon", "district", "shortAddress", "longitude", "latitude",
                    "cityCode", "openDoorTime", "choseDoorTime", "showMessage", "messageContent", "huodongming", "explainContent");
            o.addProperty("distance", at == null ? "" : Store.formatDistance(Store.distanceKm(at, J.d(s, "longitude"), J.d(s, "latitude"))));
            out.add(o);
        }
        return Http.Response.json(J.ok(out));
    }

    /** Store page rows: [0] the name, then address (type 10, navigation), phone (type 20) and hours. */
    static Http.Response storeDetail(Store store, Http.Request q) {
        JsonObject s = store.find("stores", "storeCode", q.param("storeCode"));
        if (s == null) return fail("门店不存在");
        JsonArray details = new JsonArray();
        details.add(J.obj("title", "", "content", J.s(s, "storeName"), "img", "", "type", 0));
        details.add(J.obj("title", "门店地址", "content", J.s(s, "district") + J.s(s, "shortAddress"), "img", "", "type", 10));
        details.add(J.obj("title", "联系电话", "content", J.s(s, "phone"), "img", "https://assets.example/img/icon/phone.png", "type", 20));
        details.add(J.obj("title", "营业时间", "content", J.s(s, "openDoorTime") + "-" + J.s(s, "choseDoorTime"), "img", "", "type", 30));
        JsonArray imgs = new JsonArray();
        imgs.add(J.obj("thumbnailAddress", J.s(s, "storeIcon"), "artworkMasterAddress", J.s(s, "storeIcon")));
        JsonObject data = J.obj("isShowMessage", J.b(s, "showMessage"), "messageContent", J.s(s, "messageContent"),
                "details", details, "imgDatas", imgs, "longitude", J.s(s, "longitude"), "latitude", J.s(s, "latitude"));
        return Http.Response.json(J.ok(data));
    }

    static Http.Response techItems(Store store, Http.Request q) {
        JsonObject t = tech(store, q.param("techCode"));
        if (t == null) return fail("调理师不存在");
        JsonArray out = new JsonArray();
        for (String code : projectsOf(store, t)) {
            JsonObject item = store.find("items", "projectCode", code);
            if (item == null) continue;
            JsonObject d = store.find("tech_item_details", "projectCode", code);
            out.add(J.obj("projectCode", code, "projectName", J.s(item, "name"), "icon", J.s(d, "icon", J.s(item, "pic")),
                    "projectMark", J.s(d, "projectMark"), "content", J.s(item, "description"),
                    "projectExplanName", J.s(d, "explain", J.s(item, "minutes") + "分钟")));
        }
        return Http.Response.json(J.ok(out));
    }

    static Http.Response itemDetail(Store store, Http.Request q) {
        JsonObject d = store.find("tech_item_details", "projectMark", q.param("serviceMark"));
        if (d == null) return Http.Response.json(J.err("0", "项目不存在"));
        JsonObject o = J.pick(d, "suitCrowds", "conditionMethod", "conditionProcess", "selfMaintenance", "type", "serviceImg");
        o.addProperty("servicePromise", "不满意可重做");
        o.addProperty("code", "1");
        o.addProperty("msg", "成功");
        return Http.Response.json(o);
    }

    // ---- booking with a technician --------------------------------------------------------------

    /** The first reason the technician can't serve at that time at that store, or null. */
    static String refusal(Store store, JsonObject t, JsonObject shop, String projectCode, Date at) {
        if (!storesOf(store, t).contains(J.s(shop, "storeCode"))) return J.s(t, "name") + "不在该门店服务";
        if (!projectsOf(store, t).contains(projectCode)) return J.s(t, "name") + "不提供该项目";
        if (resting(t, at)) return restNote(t);
        if (!open(shop, at)) return "门店营业时间为" + J.s(shop, "openDoorTime") + "-" + J.s(shop, "choseDoorTime") + "，请重新选择时间";
        return null;
    }

    static Http.Response waitTime(Store store, Http.Request q) {
        JsonObject t = tech(store, q.param("techCode"));
        JsonObject shop = store.find("stores", "storeCode", q.param("deptCode"));
        Date at = parseTime(q.param("serviceDate"));
        if (t == null || shop == null) return fail("调理师或门店不存在");
        if (at == null) return fail("服务时间格式不正确");
        String why = refusal(store, t, shop, q.param("projectCode"), at);
        int wait = why == null ? waitMinutes(store, J.s(t, "gonghao"), at) : 0;
        String msg = why != null ? why : wait > 0 ? J.s(t, "name") + "当前有服务，预计等待" + wait + "分钟" : "";
        return Http.Response.json(J.ok(J.obj("waitingTime", String.valueOf(wait), "msg", msg)));
    }

    /** One order for the technician at the store: json = [{serviceTime, techCode, serviceCode}]. */
    static Http.Response createOrder(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("23", "请先登录"));
        JsonObject shop = store.find("stores", "storeCode", q.param("deptCode"));
        if (shop == null || J.b(shop, "closed")) return fail("门店不存在或已停业");
        List<JsonObject> wanted;
        try {
            wanted = J.objects(com.google.gson.JsonParser.parseString(q.param("json")));
        } catch (RuntimeException e) {
            wanted = new ArrayList<>();
        }
        if (wanted.isEmpty()) return fail("请选择调理师和服务时间");
        JsonObject w = wanted.get(0);
        JsonObject t = tech(store, J.s(w, "techCode"));
        if (t == null) return fail("调理师不存在");
        String project = J.s(w, "serviceCode");
        JsonObject item = store.find("items", "projectCode", project);
        if (item == null) return fail("请选择服务项目");
        Date at = parseTime(J.s(w, "serviceTime"));
        if (at == null) return fail("服务时间格式不正确");
        if (at.getTime() < System.currentTimeMillis() - 60_000L) return fail("服务时间已过，请重新选择");
        String why = refusal(store, t, shop, project, at);
        if (why != null) return fail(why);
        int wait = waitMinutes(store, J.s(t, "gonghao"), at);
        if (wait > 0) return fail(J.s(t, "name") + "该时间已有预约，请选择" + format(new Date(at.getTime() + wait * 60_000L)) + "之后的时间");

        String orderNo = store.nextId("orders", "orderNo", "O");
        double amount = J.d(item, "price");
        store.add("orders", J.obj("orderNo", orderNo, "userId", J.s(u, "userId"), "storeCode", J.s(shop, "storeCode"),
                "gonghao", J.s(t, "gonghao"), "projectCode", project, "serviceTime", format(at), "amount", amount,
                "payType", "", "status", "unpaid", "evaluated", false, "createTime", Store.now(), "source", "tech"));
        JsonArray list = new JsonArray();
        list.add(J.obj("pic", J.s(t, "picAdd"), "serviceAmount", J.money(amount), "serviceMinutes", J.s(item, "minutes"),
                "serviceName", J.s(item, "name"), "serviceTime", format(at), "shopId", J.s(shop, "storeCode"),
                "shopName", J.s(shop, "storeName"), "techCode", J.s(t, "gonghao"), "techName", J.s(t, "name"),
                "techPrice", J.s(profile(store, J.s(t, "gonghao")), "price"), "serveCode", project, "techStar", J.s(t, "star"),
                "orderUid", orderNo + "-1", "orderNo", orderNo));
        JsonObject data = J.obj("orderList", list, "countDownTime", "900", "deptCode", J.s(shop, "storeCode"), "success", true,
                "totalPrice", J.money(amount), "prompt", "确认支付此订单吗？", "orderNo", orderNo, "type", "1",
                "goodsList", new JsonArray());
        return Http.Response.json(J.ok(data));
    }
}
