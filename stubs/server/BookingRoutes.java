// Backend stand-in for the tests and the start command: booking (arrival time, service items, technicians, the pending order).
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Requests of the booking screens (ui/activity/purchase/chooseTime, chooseSymptom, chooseTeach).
 * Categories, item variants, item details and standing bookings come from data/booking.json; items
 * from data/items.json, technicians from data/technicians.json, stores from data/stores.json.
 * Booked orders live in the shared "orders" collection: each technician booking is one record
 * (orderUid) of a group order (orderNo), status "unpaid" until paid; an unpaid record older than
 * booking.json "pendingMinutes" no longer holds its technician or slot.
 */
final class BookingRoutes {
    private BookingRoutes() {}

    static void register(Routes r, Store store) {
        // TimeToShopActivity -> bean.ChooseTimeRst {beginTime, endTime, msg}
        r.add("/api/braratro-marketing-createorder/storeOpenTime", q -> openTime(store, q));
        // TimeToShopActivity -> http.config.Entity.TimeMessageModel {code, msg, data {showMessage, messageContent}}
        r.add("/api/app-marketing-homepage/ServiceTime/searchAbnormalServiceTime", q -> checkTime(store, q));
        // NormalOrderSelectServiceItemsActivity -> vo.model.GeRenModel {code:200, data {sex, infoCompleted}}
        r.add("/api/braratro-marketing-my/AccountInformation/info", q -> info(store, q));
        // -> vo.model.ServiceItemOneModel {data: [{projectSeq, projectName, projectImg, projectAshImg, defaultMark}]}
        r.add("/api/braratro-marketing-homepage/serviceProject/deptProjectClassfly", q -> categories(store, q));
        // -> bean.ServiceItemsRst {list: [ServiceItems_item], msg}
        r.add("/api/braratro-marketing-createorder/searchServiceItemByCode", q -> items(store, q));
        // NormalServiceItemDetailActivity -> bean.ServiceItemdetailsRst; ServiceItemDetailModel {code "1"}
        r.add("/api/braratro-marketing-createorder/serviceItemdetails", q -> itemDetails(store, q));
        r.add("/service-app/app/searchServiceItemDetail", q -> itemDetailCheck(store, q));
        // NormalOrderTechnicianListActivity -> vo.model.NewTechListModel {code, msg, data: [NewTechListInfoModel]}
        r.add("/api/technician/freeTechnician/getFreeTechnicianList", q -> freeTechs(store, q));
        r.add("/api/technician/freeTechnician/getTimeOutFreeTechnicianList", q -> freeTechs(store, q));
        // -> vo.model.NewBuildOrderInfo {code, msg, data: NewBuildOrderInfoModel}
        // (activity order, Retrofit, JSON body) -> StatusCode<NewBuildOrderInfoModel>
        r.add("/api/vendor-marketing-createorder/client/androidAppCreateOrder", q -> createOrder(store, q, false));
        r.add("/api/braratro-marketing-createorder/client/limitTimeCreateOrder", q -> createOrder(store, q, true));
        r.add("/api/vendor-marketing-createorder/cancelOrder/cancelOrderNo", q -> cancel(store, q));
        r.add("/api/braratro-marketing-createorder/cancelOrder/cancelOrderNo", q -> cancel(store, q));
        // the same calls as the other booking screens name them (NormalOrderTimeToShopActivity,
        // NewTechnicianListActivity, ToTechnicianListActivity)
        r.add("/api/marketing-homepage/ServiceTime/searchAbnormalServiceTime", q -> checkTime(store, q));
        r.add("/api/marketing-createorder/cancelOrder/cancelOrderNo", q -> cancel(store, q));
        for (String app : new String[]{"/mobile-app", "/app-api"}) {
            r.add(app + "/app/customtel_xieyi_shouye", q -> AppRoutes.termsState(store, q));
            r.add(app + "/app/customtel_xieyi_shouyebaocun", q -> AppRoutes.termsAccept(store, q));
        }
        // the terms check and the account check the technician list makes on the vendor hosts
        r.add("/vendor-app/app/customtel_xieyi_shouye", q -> AppRoutes.termsState(store, q));
        r.add("/vendor-app/app/customtel_xieyi_shouyebaocun", q -> AppRoutes.termsAccept(store, q));
        r.add("/api/vendor-marketing-my/AccountInformation/searchAccountInformation", q -> UserRoutes.account(store, q));
        // ActivityOrderConfirmation -> bean.HdTimeBean {code:200, data: [{date, serviceDate, timeList}]}
        r.add("/api/braratro-marketing-homepage/MissPeakStoreTime/timeList", q -> offPeakDays(store, q));
        // ActivityOrderAllStoresActivity -> http.config.Entity.AllStoresModel: the stores of the home list
        // -> SurplusTechnicianModel {code "200", data {num}}
        r.add("/api/technician/freeTechnician/getFreeTechNum", q -> freeTechNum(store, q));
    }

    // ---- time and slots -------------------------------------------------------------------

    static final String FMT = "yyyy-MM-dd HH:mm";

    static Date parse(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(FMT, Locale.ROOT);
            f.setLenient(false);
            return f.parse(s.trim());
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    static String format(Date d) {
        return new SimpleDateFormat(FMT, Locale.ROOT).format(d);
    }

    static int minutesOfDay(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    static int minutesOfDay(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /** 1 = Monday ... 7 = Sunday. */
    static int weekday(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int w = c.get(Calendar.DAY_OF_WEEK);
        return w == Calendar.SUNDAY ? 7 : w - 1;
    }

    static JsonObject booking(Store store) {
        return store.object("booking");
    }

    /** Technicians of a store who work on that day (restWeekdays). */
    static List<JsonObject> workingTechs(Store store, String storeCode, Date day) {
        List<JsonObject> out = new ArrayList<>();
        String w = String.valueOf(weekday(day));
        for (JsonObject t : store.list("technicians")) {
            if (storeCode.equals(J.s(t, "storeCode")) && !J.strings(t, "restWeekdays").contains(w)) out.add(t);
        }
        return out;
    }

    /** Orders that still hold their technician: paid/booked, or unpaid and not yet expired. */
    static boolean holds(Store store, JsonObject o) {
        String st = J.s(o, "status");
        if ("booked".equals(st) || "paid".equals(st)) return true;
        if (!"unpaid".equals(st)) return false;
        Date made = parse(J.s(o, "createdAt"));
        long limit = (long) J.d(booking(store), "pendingMinutes") * 60000L;
        return made == null || System.currentTimeMillis() - made.getTime() < limit;
    }

    /** Bookings at the store overlapping [start, start+minutes), standing ones included. */
    static int bookedAt(Store store, String storeCode, Date start, int minutes) {
        int n = 0;
        long a = start.getTime(), b = a + minutes * 60000L;
        for (JsonObject o : store.list("orders")) {
            if (!storeCode.equals(J.s(o, "storeCode")) || !holds(store, o)) continue;
            Date s = parse(J.s(o, "serviceTime"));
            if (s == null) continue;
            long x = s.getTime(), y = x + J.i(o, "minutes") * 60000L;
            if (x < b && a < y) n++;
        }
        int m = minutesOfDay(start);
        for (JsonObject s : J.objects(booking(store).get("standing"))) {
            if (!storeCode.equals(J.s(s, "storeCode"))) continue;
            int t = minutesOfDay(J.s(s, "time"));
            if (t < m + Math.max(minutes, 1) && m < t + 60) n += J.i(s, "count");
        }
        return n;
    }

    static boolean slotFull(Store store, String storeCode, Date start, int minutes) {
        return bookedAt(store, storeCode, start, minutes) >= workingTechs(store, storeCode, start).size();
    }

    /** Minutes until the technician is free at or after start (0 = free now). */
    static int waitFor(Store store, String gonghao, Date start, String exceptOrderNo) {
        long at = start.getTime();
        boolean moved = true;
        while (moved) {
            moved = false;
            for (JsonObject o : store.list("orders")) {
                if (!gonghao.equals(J.s(o, "gonghao")) || !holds(store, o)) continue;
                if (!exceptOrderNo.isEmpty() && exceptOrderNo.equals(J.s(o, "orderNo"))) continue;
                Date s = parse(J.s(o, "serviceTime"));
                if (s == null) continue;
                long x = s.getTime(), y = x + J.i(o, "minutes") * 60000L;
                if (x <= at && at < y) {
                    at = y;
                    moved = true;
                }
            }
        }
        return (int) ((at - start.getTime()) / 60000L);
    }

    // ---- arrival time ---------------------------------------------------------------------

    /** Opening hours of a store for one date ("yyyy-MM-dd"), with the store's note of the day. */
    static Http.Response openTime(Store store, Http.Request q) {
        JsonObject s = store.find("stores", "storeCode", q.param("storeId"));
        if (s == null) return Http.Response.json(J.err("500", "门店不存在"));
        String date = q.param("date");
        Date day = parse(date + " 00:00");
        if (day == null) return Http.Response.json(J.err("500", "日期格式不正确"));
        StringBuilder msg = new StringBuilder(J.s(s, "messageContent"));
        for (JsonObject st : J.objects(booking(store).get("standing"))) {
            if (J.s(s, "storeCode").equals(J.s(st, "storeCode"))) {
                if (msg.length() > 0) msg.append("；");
                msg.append(J.s(st, "time")).append(" 时段已约满");
            }
        }
        return Http.Response.json(J.ok(J.obj("beginTime", J.s(s, "openDoorTime"), "endTime", J.s(s, "choseDoorTime"), "msg", msg.toString())));
    }

    /**
     * Can the user book this store at serviceTime? showMessage=true with the reason when not: the
     * time is past, beyond the days open for booking, outside opening hours, or the slot is full.
     */
    static Http.Response checkTime(Store store, Http.Request q) {
        if (store.user(q) == null) return Http.Response.json(J.notLoggedIn());
        JsonObject s = store.find("stores", "storeCode", q.param("storeCode"));
        if (s == null) return Http.Response.json(J.err("500", "门店不存在"));
        Date t = parse(q.param("serviceTime"));
        if (t == null) return Http.Response.json(J.err("500", "服务时间格式不正确"));
        String why = refusal(store, s, t, 0);
        return Http.Response.json(J.ok(J.obj("showMessage", why != null, "messageContent", why == null ? "" : why)));
    }

    /** Why a booking at t is refused, or null. */
    static String refusal(Store store, JsonObject s, Date t, int minutes) {
        if (t.getTime() < System.currentTimeMillis()) return "所选时间已过，请重新选择服务开始时间";
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, Math.max(0, J.i(booking(store), "maxDaysAhead")));
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        if (t.after(last.getTime())) return "只能预约" + J.i(booking(store), "maxDaysAhead") + "天内的服务";
        int m = minutesOfDay(t);
        if (m < minutesOfDay(J.s(s, "openDoorTime", "00:00")) || m >= minutesOfDay(J.s(s, "choseDoorTime", "23:59"))) {
            return "门店营业时间为" + J.s(s, "openDoorTime") + "-" + J.s(s, "choseDoorTime") + "，请选择营业时间内的服务时间";
        }
        if (slotFull(store, J.s(s, "storeCode"), t, minutes)) return "该时段调理师已约满，请选择其他时间";
        return null;
    }

    // ---- items ----------------------------------------------------------------------------

    static Http.Response info(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) {
            JsonObject o = J.notLoggedIn();
            o.addProperty("code", 300);
            return Http.Response.json(o);
        }
        JsonObject d = J.obj("realName", J.s(u, "realName", J.s(u, "nickName")), "sex", J.s(u, "sex"),
                "birthday", J.s(u, "birthday"), "image", J.s(u, "image"),
                "infoCompleted", J.s(u, "sex").isEmpty() ? "0" : "1",
                // JoinLxhActivity also reads the club protocol state, its confirm text and the invite lines
                "protocolAgree", J.b(u, "isProtocol") ? "1" : "0", "msg", "确认提交资料并同意乐享会会员协议？",
                "invite", "加入乐享会", "inviteContent", "完善资料即可成为心享级会员");
        JsonObject o = J.ok(d);
        o.addProperty("code", 200);
        return Http.Response.json(o);
    }

    static JsonObject category(Store store, String seq) {
        for (JsonObject c : J.objects(booking(store).get("categories"))) if (seq.equals(J.s(c, "projectSeq"))) return c;
        return null;
    }

    static Http.Response categories(Store store, Http.Request q) {
        if (store.user(q) == null) return Http.Response.json(J.notLoggedIn());
        if (store.find("stores", "storeCode", q.param("deptCode")) == null) return Http.Response.json(J.err("500", "门店不存在"));
        JsonArray out = new JsonArray();
        for (JsonObject c : J.objects(booking(store).get("categories"))) {
            JsonObject o = J.pick(c, "projectSeq", "projectName", "projectImg", "projectAshImg", "defaultMark");
            o.addProperty("id", J.s(c, "projectSeq"));
            o.addProperty("isClick", "1");
            out.add(o);
        }
        return Http.Response.json(J.ok(out));
    }

    /** "P01-60" -> item P01 for 60 minutes; price scaled from the item's own minutes. */
    static JsonObject variant(Store store, String serviceCode) {
        int dash = serviceCode.lastIndexOf('-');
        if (dash < 0) return null;
        JsonObject item = store.find("items", "projectCode", serviceCode.substring(0, dash));
        if (item == null) return null;
        int minutes;
        try {
            minutes = Integer.parseInt(serviceCode.substring(dash + 1));
        } catch (NumberFormatException e) {
            return null;
        }
        double price = J.d(item, "price") * minutes / Math.max(1, J.i(item, "minutes"));
        return J.obj("item", item, "minutes", minutes, "price", Math.round(price * 100) / 100.0);
    }

    /**
     * An off-peak (activity) order names no service: it is the store's activity project
     * (stores.json "projectCode") at its usual length.
     */
    static JsonObject variantOrActivity(Store store, String serviceCode, JsonObject s) {
        if (!serviceCode.isEmpty() && !"null".equals(serviceCode)) return variant(store, serviceCode);
        JsonObject item = store.find("items", "projectCode", J.s(s, "projectCode"));
        return item == null ? null : variant(store, J.s(item, "projectCode") + "-" + J.s(item, "minutes"));
    }

    static Http.Response items(Store store, Http.Request q) {
        if (store.user(q) == null) return Http.Response.json(J.notLoggedIn());
        if (store.find("stores", "storeCode", q.param("shopId")) == null) return Http.Response.json(J.err("500", "门店不存在"));
        JsonObject c = category(store, q.param("serviceItem"));
        if (c == null) return Http.Response.json(J.err("500", "没有这个项目分类"));
        JsonArray list = new JsonArray();
        for (JsonObject e : J.objects(c.get("items"))) {
            JsonObject item = store.find("items", "projectCode", J.s(e, "projectCode"));
            if (item == null) continue;
            String code = J.s(item, "projectCode");
            JsonArray types = new JsonArray();
            for (String m : J.strings(e, "durations")) types.add(J.obj("serviceCode", code + "-" + m, "serviceMinutes", m + "分钟"));
            JsonObject first = types.size() > 0 ? types.get(0).getAsJsonObject() : J.obj("serviceCode", code + "-" + J.s(item, "minutes"), "serviceMinutes", J.s(item, "minutes") + "分钟");
            list.add(J.obj(
                    "name", J.s(item, "name"),
                    "viceName", J.s(item, "minutes") + "分钟 ￥" + J.money(J.d(item, "price")),
                    "serviceMark", code,
                    "serviceCode", J.s(first, "serviceCode"),
                    "serviceMinutes", J.s(first, "serviceMinutes"),
                    "serviceContent", J.s(item, "description"),
                    "explainContent", "",
                    "serviceFavor", J.money(J.d(item, "price")),
                    "serviceGift", "",
                    "serviceImg", J.s(item, "pic"),
                    "typeList", types.size() > 1 ? types : new JsonArray()));
        }
        JsonObject d = J.obj("list", list, "msg", list.size() == 0 ? "该分类暂无可预约的项目" : J.s(c, "msg"));
        JsonObject o = J.ok(d);
        if (list.size() == 0) o.addProperty("msg", "该分类暂无可预约的项目");
        return Http.Response.json(o);
    }

    static Http.Response itemDetails(Store store, Http.Request q) {
        JsonObject item = store.find("items", "projectCode", q.param("serviceCode"));
        if (item == null) return Http.Response.json(J.err("500", "项目不存在"));
        JsonObject det = booking(store).has("details") ? booking(store).getAsJsonObject("details") : new JsonObject();
        JsonObject d = det.has(J.s(item, "projectCode")) ? det.getAsJsonObject(J.s(item, "projectCode")).deepCopy() : new JsonObject();
        d.addProperty("id", J.s(item, "projectCode").replaceAll("\\D", ""));
        d.addProperty("serviceMark", J.s(item, "projectCode").replaceAll("\\D", ""));
        d.addProperty("serviceContent", J.s(item, "description"));
        d.addProperty("serviceImg", J.s(item, "pic"));
        return Http.Response.json(J.ok(d));
    }

    static Http.Response itemDetailCheck(Store store, Http.Request q) {
        JsonObject item = store.find("items", "projectCode", q.param("serviceMark"));
        if (item == null) return Http.Response.json(J.err("0", "项目不存在"));
        return Http.Response.json(J.obj("code", "1", "msg", "成功", "data", J.pick(item, "projectCode", "name", "description")));
    }

    // ---- technicians and the pending order ------------------------------------------------

    static Http.Response freeTechs(Store store, Http.Request q) {
        if (store.user(q, "memberNumber", "userId") == null) return Http.Response.json(J.notLoggedIn());
        String storeCode = q.param("shopCode");
        JsonObject s = store.find("stores", "storeCode", storeCode);
        if (s == null) return Http.Response.json(J.err("500", "门店不存在"));
        Date t = parse(q.param("selectServeDate"));
        if (t == null) return Http.Response.json(J.err("500", "请先选择服务开始时间"));
        JsonObject v = variantOrActivity(store, q.param("serveCode"), s);
        if (v == null) return Http.Response.json(J.err("500", "请先选择服务项目"));
        int minutes = J.i(v, "minutes");
        String why = refusal(store, s, t, minutes);
        if (why != null) return Http.Response.json(J.err("500", why));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject tech : workingTechs(store, storeCode, t)) {
            int wait = waitFor(store, J.s(tech, "gonghao"), t, "");
            Date start = new Date(t.getTime() + wait * 60000L);
            boolean usable = wait <= 60 && minutesOfDay(start) + minutes <= minutesOfDay(J.s(s, "choseDoorTime", "23:59")) + 60;
            String price = J.money(J.d(v, "price"));
            all.add(J.obj(
                    "jobNumber", J.s(tech, "gonghao"),
                    "technicianName", J.s(tech, "name"),
                    "technicianPrice", price,
                    "priceStr", "￥" + price,
                    "price", price,
                    "originPrice", price,
                    "technicianStart", J.s(tech, "star"),
                    "technicianPic", J.s(tech, "picAdd"),
                    "selfIntro", String.join("，", J.strings(tech, "content")),
                    "technicianSkill", J.strings(tech, "content").size() > 1 ? J.strings(tech, "content").get(1) : "",
                    "grade", J.i(tech, "years") >= 8 ? "高级调理师" : "调理师",
                    "waitingTime", String.valueOf(wait),
                    "arriveTime", format(t),
                    "expectStartTime", format(start),
                    "waitWindowsMsg", wait > 0 ? J.s(tech, "name") + "需等待" + wait + "分钟，订单改为" + format(start) + "开始" : "",
                    "selectBtnMsg", usable ? (wait > 0 ? "等待" + wait + "分钟" : "空闲") : "已约满",
                    "waitingContent", wait > 0 ? "预计等待" + wait + "分钟" : "",
                    "explainImg", J.s(tech, "explainImg"),
                    "isRecommend", "0",
                    "isMainStoreImg", "",
                    "usable", usable ? "1" : "0"));
        }
        all.sort((a, b) -> Integer.compare(J.i(a, "waitingTime"), J.i(b, "waitingTime")));
        List<JsonObject> page = Page.offset(all, q.intParam("beginNum", 0), q.intParam("showNum", 40));
        JsonObject o = J.ok(J.arr(page));
        o.addProperty("msg", "可选调理师" + all.size() + "位，每次最多选择三位");
        return Http.Response.json(o);
    }

    static Http.Response freeTechNum(Store store, Http.Request q) {
        String storeCode = q.param("shopCode", q.param("shopId"));
        JsonObject s = store.find("stores", "storeCode", storeCode);
        if (s == null) return Http.Response.json(J.err("500", "门店不存在"));
        Date t = parse(q.param("arriveTime"));
        if (t == null) return Http.Response.json(J.err("500", "请先选择服务开始时间"));
        int free = 0;
        if (!slotFull(store, storeCode, t, 0)) {
            for (JsonObject tech : workingTechs(store, storeCode, t)) if (waitFor(store, J.s(tech, "gonghao"), t, "") == 0) free++;
        }
        return Http.Response.json(J.ok(J.obj("num", String.valueOf(free))));
    }

    /** The group order as NewBuildOrderInfoModel: its pending records, total, countdown. */
    static JsonObject groupModel(Store store, String orderNo, String storeCode, String current, boolean huodong) {
        JsonArray list = new JsonArray();
        double total = 0;
        JsonObject s = store.find("stores", "storeCode", storeCode);
        for (JsonObject o : store.list("orders")) {
            if (!orderNo.equals(J.s(o, "orderNo")) || !"unpaid".equals(J.s(o, "status"))) continue;
            JsonObject tech = store.find("technicians", "gonghao", J.s(o, "gonghao"));
            JsonObject item = store.find("items", "projectCode", J.s(o, "projectCode"));
            total += J.d(o, "amount");
            list.add(J.obj(
                    "pic", J.s(tech, "picAdd"),
                    "serviceAmount", J.money(J.d(o, "amount")),
                    "serviceMinutes", J.s(o, "minutes"),
                    "serviceName", J.s(item, "name"),
                    "serviceTime", J.s(o, "serviceTime"),
                    "shopId", storeCode,
                    "shopName", J.s(s, "storeName"),
                    "techCode", J.s(o, "gonghao"),
                    "techName", J.s(tech, "name"),
                    "techPrice", J.money(J.d(o, "amount")),
                    "serveCode", J.s(o, "serviceCode"),
                    "techStar", J.s(tech, "star"),
                    "goodsCode", "",
                    "goodsName", "",
                    "orderUid", J.s(o, "orderUid"),
                    "orderNo", orderNo));
        }
        JsonArray goods = new JsonArray();
        for (JsonObject g : store.list("order_goods")) goods.add(g.deepCopy());
        return J.obj("orderList", list,
                "countDownTime", String.valueOf(J.i(booking(store), "countDownSeconds")),
                "deptCode", storeCode,
                "success", true,
                "totalPrice", J.money(total),
                "prompt", "确认支付此订单吗？",
                "orderNo", orderNo,
                "currrentOrderUid", current,
                "goodsList", goods,
                "type", huodong ? "2" : "1",
                "goodsTitle", "到店加购",
                "goodsTitleMemo", "每位客人可免费享用一份");
    }

    /**
     * Books one technician (the json array's first entry) into the user's group order (orderNo,
     * new when empty): at most three, one record per technician, the technician free at that
     * time, the slot not full, the time inside the store's bookable hours.
     */
    static Http.Response createOrder(Store store, Http.Request q, boolean huodong) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String userId = J.s(u, "userId");
        String storeCode = q.param("deptCode");
        JsonObject s = store.find("stores", "storeCode", storeCode);
        if (s == null) return Http.Response.json(J.err("500", "门店不存在"));
        JsonArray json;
        try {
            JsonElement e = JsonParser.parseString(q.param("json"));
            json = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            json = new JsonArray();
        }
        if (json.size() == 0) return Http.Response.json(J.err("500", "请选择调理师"));
        String orderNo = q.param("orderNo");
        List<JsonObject> mine = new ArrayList<>();
        if (!orderNo.isEmpty()) {
            for (JsonObject o : store.list("orders")) {
                if (orderNo.equals(J.s(o, "orderNo")) && "unpaid".equals(J.s(o, "status"))) {
                    if (!userId.equals(J.s(o, "userId"))) return Http.Response.json(J.err("500", "订单不存在"));
                    mine.add(o);
                }
            }
        }
        List<JsonObject> made = new ArrayList<>();
        for (JsonElement e : json) {
            JsonObject j = e.getAsJsonObject();
            String tech = J.s(j, "techCode");
            JsonObject t = store.find("technicians", "gonghao", tech);
            if (t == null || !storeCode.equals(J.s(t, "storeCode"))) return Http.Response.json(J.err("500", "调理师不在该门店"));
            JsonObject v = variantOrActivity(store, J.s(j, "serviceCode"), s);
            if (v == null) return Http.Response.json(J.err("500", "请先选择服务项目"));
            j.addProperty("serviceCode", J.s(v.getAsJsonObject("item"), "projectCode") + "-" + J.i(v, "minutes"));
            Date at = parse(J.s(j, "serviceTime"));
            if (at == null) return Http.Response.json(J.err("500", "服务时间格式不正确"));
            if (mine.size() + made.size() >= 3) return Http.Response.json(J.err("500", "每次最多只能选择三位调理师"));
            for (JsonObject o : mine) if (tech.equals(J.s(o, "gonghao"))) return Http.Response.json(J.err("500", J.s(t, "name") + "已在本订单中"));
            if (workingTechs(store, storeCode, at).stream().noneMatch(x -> tech.equals(J.s(x, "gonghao")))) {
                return Http.Response.json(J.err("500", J.s(t, "name") + "当天休息，请选择其他调理师"));
            }
            if (waitFor(store, tech, at, "") > 0) return Http.Response.json(J.err("500", J.s(t, "name") + "该时段已有预约，请重新选择"));
            String why = refusal(store, s, at, J.i(v, "minutes"));
            if (why != null) return Http.Response.json(J.err("500", why));
            if (orderNo.isEmpty()) orderNo = store.nextId("orders", "orderNo", "B" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()));
            JsonObject rec = J.obj(
                    "orderNo", orderNo,
                    "orderUid", orderNo + "-" + (mine.size() + made.size() + 1) + "-" + tech,
                    "userId", userId,
                    "storeCode", storeCode,
                    "gonghao", tech,
                    "projectCode", J.s(v.getAsJsonObject("item"), "projectCode"),
                    "serviceCode", J.s(j, "serviceCode"),
                    "serviceTime", format(at),
                    "minutes", J.i(v, "minutes"),
                    "amount", J.d(v, "price"),
                    "orderSource", huodong ? "2" : "1",
                    "status", "unpaid",
                    "createdAt", format(new Date()));
            store.add("orders", rec);
            made.add(rec);
        }
        String current = J.s(made.get(made.size() - 1), "orderUid");
        return Http.Response.json(J.ok(groupModel(store, orderNo, storeCode, current, huodong)));
    }

    /** Cancels one pending record (orderNo = its orderUid) and answers the group's remainder. */
    static Http.Response cancel(Store store, Http.Request q) {
        String uid = q.param("orderNo");
        JsonObject rec = store.find("orders", "orderUid", uid);
        if (rec == null || !"unpaid".equals(J.s(rec, "status"))) return Http.Response.json(J.err("500", "订单不存在或已取消"));
        rec.addProperty("status", "cancelled");
        return Http.Response.json(J.ok(groupModel(store, J.s(rec, "orderNo"), J.s(rec, "storeCode"), "", "2".equals(J.s(rec, "orderSource")))));
    }

    // ---- activity (off-peak) order: days and slots ----------------------------------------

    /**
     * The next three days' half-hour slots within opening hours, minus those already past (plus
     * 20 minutes) and those full for the store.
     */
    static Http.Response offPeakDays(Store store, Http.Request q) {
        String storeCode = q.param("shopId");
        JsonObject s = store.find("stores", "storeCode", storeCode);
        if (s == null) return Http.Response.json(J.err("500", "门店不存在"));
        JsonArray days = new JsonArray();
        Calendar day = Calendar.getInstance();
        String[] names = {"今天", "明天", "后天"};
        long earliest = System.currentTimeMillis() + 20 * 60000L;
        for (int i = 0; i < 3; i++) {
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
            JsonArray times = new JsonArray();
            int open = minutesOfDay(J.s(s, "openDoorTime", "10:00")), close = minutesOfDay(J.s(s, "choseDoorTime", "22:00"));
            for (int m = ((open + 29) / 30) * 30; m < close; m += 30) {
                String hhmm = String.format(Locale.ROOT, "%02d:%02d", m / 60, m % 60);
                Date at = parse(date + " " + hhmm);
                if (at.getTime() < earliest || slotFull(store, storeCode, at, 0)) continue;
                times.add(hhmm);
            }
            JsonObject o = J.obj("date", names[i] + " " + date.substring(5), "serviceDate", date, "timeList", times);
            days.add(o);
            day.add(Calendar.DATE, 1);
        }
        JsonObject o = J.ok(days);
        o.addProperty("code", 200);
        return Http.Response.json(o);
    }
}
