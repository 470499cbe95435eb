// Backend stand-in for the tests and the start command: "my orders" (list, detail, delete, cancel with refund, evaluation, lucky draw).
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Requests of ui/activity/user/order (OrderListActivity, NewOrderDetailActivity, ShowTuiDanActivity,
 * AppraiseActivity, ChouJiangActivity). Orders are the records of data/orders.json; the screens'
 * texts (promises, evaluation questions, cancel reasons and rules, the prize list) come from
 * data/myorder.json. Order states: unpaid, paid, finished, cancelled, refunded; "deleted" hides one.
 */
final class MyOrderRoutes {
    private MyOrderRoutes() {}

    private static final Random RANDOM = new Random();

    static void register(Routes r, Store store) {
        // -> http.config.Entity.MyOrderDataModel {data: [order group]}
        r.add("/api/shop-marketing-my/userAllOrder/list", q -> list(store, q));
        // -> ScheduleListModel: a mall order's delivery trace (SearchScheduleActivity)
        r.add("/api/shop-marketing-shoppingmall/logistics/searchSchedule", q -> schedule(store, q));
        // -> BaseModel; the list's delete icon
        r.add("/api/shop-marketing-my/userAllOrder/deleteUserOrder", q -> delete(store, q));
        // -> http.config.Entity.OrderDetialModel
        r.add("/api/marketing-my/UserOrder/searchOrderDetail", q -> detail(store, q));
        // ShowTuiDanActivity (code "1" = ok): NewTuidanModel, TuiDanNewModel, BaseModel
        r.add("/api/chargeback/order_july", q -> chargebackInfo(store, q));
        r.add("/api/chargeback/QueryChargeBackMoney_july", q -> chargebackMoney(store, q));
        r.add("/api/chargeback/addchargeback_july", q -> chargeback(store, q));
        // GoodManners/Activity/ShenQingTuiDanActivity (the older refund screen) -> vo.model.TuiDanModel / BaseModel (success "1")
        r.add("/app-api/app/searchChargeBackInfo", q -> refundInfo(store, q));
        r.add("/app-api/app/submitChargeBack", q -> refund(store, q));
        // activity/ProcessOrderConfirmationActivity: a course of the technician's service (data/course_packages.json)
        // opened as an unpaid course order (vo.model.ProcessOrderConfirmationModel), the account, balance pay
        r.add("/service/app/SubmitNewEditionMedicalIndent", q -> openCourse(store, q));
        r.add("/service/app_verify/searchAccountInfoByUserId", q -> {
            JsonObject u = store.user(q);
            if (u == null) return Http.Response.json(J.err("23", "请先登录"));
            return Http.Response.json(J.obj("code", "1", "msg", "成功", "balance", J.money(J.d(u, "balance")),
                    "giftBalance", J.money(J.d(u, "giftBalance"))));
        });
        r.add("/service/app_verify/paymentMedicalOrderByBalanceNewEdition", q -> payCourse(store, q));
        // activity/CourseOfTreatmentorderActivity -> vo.model.ProcessInfoModel: the user's treatment course (data/courses.json)
        r.add("/app-service/app/searchNewEditionMedicalOrderInfo", q -> {
            JsonObject u = store.user(q);
            JsonObject c = u == null ? null : store.find("courses", "userId", J.s(u, "userId"));
            if (c == null) return Http.Response.json(J.err("0", "暂无疗程订单"));
            JsonObject out = c.deepCopy();
            out.addProperty("code", "1");
            out.addProperty("msg", "成功");
            return Http.Response.json(out);
        });
        // AppraiseActivity (code "200"): AppraiseModel
        r.add("/api/braratro-marketing-homepage/Evaluate/searchEvaluateContent", q -> evaluateContent(store, q));
        r.add("/api/braratro-marketing-homepage/Evaluate/proceedEvaluate", q -> evaluate(store, q));
        // lucky draw: StatusCode<ChouJiangRst> (code 200); ChouJiangActivity (code "1")
        r.add("/api/activity/draw/drawInfo", q -> drawInfo(store, q));
        r.add("/api/activity/draw/toDrawPage", q -> drawCount(store, q));
        r.add("/api/activity/draw/getDrawShuoMing", q -> drawRules(store));
        r.add("/api/activity/draw/doDraw", q -> draw(store, q));
        // activity/BuildReceiptActivity, FilloutReceiptActivity (code "1"): BuildReceiptModel, BaseModel
        r.add("/braratro-app/app_verify/searchIndentInvoiceByUserId", q -> invoiceOrders(store, q));
        r.add("/app-server/app/searchElectronicInvoice", q -> invoiceContent(store));
        r.add("/app-server/app/electronicInvoice", q -> invoice(store, q));
        // activity/ProcessOrderUpdateTechActivity (code "1"): TechnicianList
        r.add("/app-server/app/searchTechnicianListMedicalChange", q -> otherTechs(store, q));
        r.add("/app-server/app_verify/medicalChangeTechnicianSubmitIndent", q -> changeTech(store, q));
    }

    // ---- orders -----------------------------------------------------------------------------

    static JsonObject order(Store store, String orderNo) {
        JsonObject o = store.find("orders", "orderNo", orderNo);
        return o == null || J.b(o, "deleted") ? null : o;
    }

    /** A booking's records under orderNo (one per technician, BookingRoutes), not deleted. */
    static List<JsonObject> records(Store store, String orderNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list("orders")) {
            if (orderNo.equals(J.s(o, "orderNo")) && !J.b(o, "deleted")) out.add(o);
        }
        return out;
    }

    /** The minutes the record was booked for, else its item's usual minutes. */
    static String minutes(JsonObject o, JsonObject item) {
        return J.s(o, "minutes", J.s(item, "minutes"));
    }

    /** What was paid for the order: its paidAmount (after coupons) where a payment recorded one, else its amount. */
    static double paid(JsonObject o) {
        return o.has("paidAmount") ? J.d(o, "paidAmount") : J.d(o, "amount");
    }

    static String statusText(String status) {
        switch (status) {
            case "unpaid": return "待付款";
            case "paid": return "待服务";
            case "finished": return "已完成";
            case "cancelled": return "已取消";
            case "refunded": return "已退单";
            default: return status;
        }
    }

    /** Sub-order status codes the list reads: 100 (booked, paid) keeps the delete icon hidden. */
    static String statusCode(String status) {
        switch (status) {
            case "unpaid": return "000";
            case "paid": return "100";
            case "finished": return "300";
            case "cancelled": return "400";
            case "refunded": return "500";
            default: return "";
        }
    }

    static JsonObject tech(Store store, JsonObject o) {
        JsonObject t = store.find("technicians", "gonghao", J.s(o, "gonghao"));
        return t == null ? new JsonObject() : t;
    }

    static JsonObject storeOf(Store store, JsonObject o) {
        JsonObject s = store.find("stores", "storeCode", J.s(o, "storeCode"));
        return s == null ? new JsonObject() : s;
    }

    static JsonObject item(Store store, JsonObject o) {
        JsonObject i = store.find("items", "projectCode", J.s(o, "projectCode"));
        return i == null ? new JsonObject() : i;
    }

    /** The user's orders (not deleted), latest service time first, as order groups: a booking's records under one order number make one. */
    static Http.Response list(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String userId = J.s(u, "userId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : store.list("orders")) {
            if (userId.equals(J.s(o, "userId")) && !J.b(o, "deleted")) mine.add(o);
        }
        for (JsonObject o : store.list("myorder_mall")) {
            if (userId.equals(J.s(o, "userId"))) mine.add(o);
        }
        mine.sort((a, b) -> time(b).compareTo(time(a)));
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject o : mine) groups.computeIfAbsent((o.has("goodsCode") ? "mall " : "") + J.s(o, "orderNo"), k -> new ArrayList<>()).add(o);
        List<List<JsonObject>> all = new ArrayList<>(groups.values());
        int from = Math.max(0, q.intParam("pageNum", 0));
        int size = Math.max(1, q.intParam("pageSize", 10));
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            JsonObject first = all.get(i).get(0);
            if (first.has("goodsCode")) {
                out.add(mallGroup(store, first));
                continue;
            }
            JsonArray data = new JsonArray();
            double total = 0;
            boolean refund = false;
            for (JsonObject o : all.get(i)) {
                String status = J.s(o, "status");
                JsonObject t = tech(store, o);
                data.add(J.obj(
                        "orderNo", J.s(o, "orderNo"),
                        "dingdanhao", J.s(o, "orderNo"),
                        "zhifuhao", J.s(o, "orderNo"),
                        "fuwuXiangmuMingcheng", J.s(item(store, o), "name"),
                        "dingdanStatus", statusText(status),
                        "orderStatus", statusCode(status),
                        "orderStatusStr", statusText(status),
                        "jishiName", J.s(t, "name"),
                        "techIcon", J.s(t, "picAdd"),
                        "daodianTime", J.s(o, "serviceTime"),
                        "mendianName", J.s(storeOf(store, o), "storeName"),
                        "payAmount", J.money(paid(o)),
                        "whetherShare", false));
                total += paid(o);
                refund |= "paid".equals(status);
            }
            String status = refund ? "paid" : J.s(first, "status");
            out.add(J.obj(
                    "status", statusText(status),
                    "orderType", "10",
                    "orderTypeName", "养生美疗",
                    "orderNo", J.s(first, "orderNo"),
                    "zhifuhao", J.s(first, "orderNo"),
                    "totalAmout", J.money(total),
                    "data", data,
                    "evaluate", "finished".equals(status) && !J.b(first, "evaluated"),
                    "refund", refund,
                    "lookLogistics", false,
                    "affirmAddressee", false,
                    "remindAddressee", false));
        }
        return Http.Response.json(J.ok(out));
    }

    /** Sort key: a booking's service time, a mall order's order time. */
    static String time(JsonObject o) {
        return o.has("goodsCode") ? J.s(o, "orderTime") : J.s(o, "serviceTime");
    }

    /** A mall order (data/myorder_mall.json) as a goods group (orderType 20); a shipped one offers its delivery trace. */
    static JsonObject mallGroup(Store store, JsonObject o) {
        JsonObject g = store.find("mall_goods", "goodsCode", J.s(o, "goodsCode"));
        if (g == null) g = new JsonObject();
        boolean shipped = "shipped".equals(J.s(o, "status"));
        String text = shipped ? "已发货" : "待发货";
        JsonArray data = new JsonArray();
        data.add(J.obj(
                "orderNo", J.s(o, "orderNo"),
                "goodsName", J.s(g, "goodsName"),
                "goodsImg", J.s(g, "showResource"),
                "goodsSpecifications", J.s(o, "specifications"),
                "goodsNumber", J.i(o, "goodsNumber"),
                "payAmount", J.money(J.d(o, "amount")),
                "orderStatus", shipped ? "200" : "100",
                "orderStatusStr", text,
                "whetherShare", false));
        return J.obj(
                "status", text,
                "orderType", "20",
                "orderTypeName", "商城订单",
                "orderNo", J.s(o, "orderNo"),
                "zhifuhao", J.s(o, "orderNo"),
                "waybillNo", J.s(o, "waybillNo"),
                "totalAmout", J.money(J.d(o, "amount")),
                "data", data,
                "evaluate", false,
                "refund", false,
                "lookLogistics", shipped,
                "affirmAddressee", false,
                "remindAddressee", !shipped);
    }

    /** The delivery trace of a shipped mall order, latest step first. */
    static Http.Response schedule(Store store, Http.Request q) {
        JsonObject o = store.find("myorder_mall", "orderNo", q.param("orderNo"));
        if (o == null) return Http.Response.json(J.err("500", "订单不存在"));
        if (!"shipped".equals(J.s(o, "status"))) return Http.Response.json(J.err("500", "商品尚未发货"));
        List<JsonObject> steps = J.objects(o.get("trace"));
        JsonArray list = new JsonArray();
        for (int i = steps.size() - 1; i >= 0; i--) list.add(J.pick(steps.get(i), "time", "status"));
        String last = steps.isEmpty() ? "" : J.s(steps.get(steps.size() - 1), "time");
        return Http.Response.json(J.ok(J.obj("status", "0", "msg", "ok", "result", J.obj(
                "expName", J.s(o, "expName"),
                "number", J.s(o, "waybillNo"),
                "updateTime", last,
                "deliverystatus", steps.size() >= 3 ? "4" : "2",
                "issign", "0",
                "list", list))));
    }

    /** Deletes an order of the user, all its records; a paid booking must be cancelled (退单) first. */
    static Http.Response delete(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject o = order(store, q.param("zhifuhao"));
        if (o == null || !J.s(u, "userId").equals(J.s(o, "userId"))) {
            return Http.Response.json(J.err("500", "订单不存在"));
        }
        List<JsonObject> recs = records(store, J.s(o, "orderNo"));
        for (JsonObject r : recs) {
            if ("paid".equals(J.s(r, "status"))) return Http.Response.json(J.err("500", "订单已支付，请先退单"));
        }
        for (JsonObject r : recs) r.addProperty("deleted", true);
        return Http.Response.json(J.err("200", "删除成功"));
    }

    static Http.Response detail(Store store, Http.Request q) {
        JsonObject o = order(store, q.param("orderNo"));
        if (o == null) return Http.Response.json(J.err("500", "订单不存在"));
        String status = J.s(o, "status");
        JsonObject s = storeOf(store, o);
        double sum = 0, paidSum = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject r : records(store, J.s(o, "orderNo"))) {
            JsonObject t = tech(store, r), it = item(store, r);
            sum += J.d(r, "amount");
            paidSum += paid(r);
            rows.add(J.obj(
                    "projectNam", J.s(it, "name"),
                    "serviceTime", J.s(r, "serviceTime"),
                    "duration", minutes(r, it),
                    "orderUidPirce", J.money(J.d(r, "amount")),
                    "orderStatusContent", statusText(J.s(r, "status")),
                    "orderStatus", statusCode(J.s(r, "status")),
                    "techCode", J.s(r, "gonghao"),
                    "techName", J.s(t, "name"),
                    "techPic", J.s(t, "picAdd"),
                    "techPrice", J.money(J.d(r, "amount")),
                    "storeName", J.s(s, "storeName")));
        }
        String amount = J.money(sum), paidMoney = J.money(paidSum);
        double off = sum - paidSum;
        JsonObject conf = store.object("myorder");
        boolean paid = !"unpaid".equals(status);
        return Http.Response.json(J.ok(J.obj(
                "orderNo", J.s(o, "orderNo"),
                "detailVoData", rows,
                "commitment", conf.has("commitment") ? conf.get("commitment").deepCopy() : new JsonArray(),
                "payTypeContent", paid ? ("balance".equals(J.s(o, "payType")) ? "余额支付" : J.s(o, "payType")) : "未支付",
                "payTime", J.s(o, "payTime", paid ? J.s(o, "serviceTime") : ""),
                "coupinDiscount", off > 0.005 ? J.money(off) : "",
                "memo", J.s(o, "memo"),
                "serviceMoney", amount,
                "accrualMoney", amount,
                "totalMoney", paidMoney,
                "payMoney", paid ? paidMoney : "0.00",
                "showActivity", paid,
                "takePrizeImg", J.s(conf, "drawPic"),
                "takePrizeDialogBoxImg", J.s(conf, "drawPopPic"),
                "coordinate", J.s(s, "longitude") + "," + J.s(s, "latitude"),
                "goodsList", new JsonArray())));
    }

    // ---- cancel a paid booking (退单) -----------------------------------------------------------

    static Http.Response chargebackInfo(Store store, Http.Request q) {
        JsonObject o = order(store, q.param("dingdanhao"));
        if (o == null) return Http.Response.json(J.err("0", "订单不存在"));
        Map<String, JsonObject> recs = paidRecords(store, J.s(o, "orderNo"));
        if (recs.isEmpty()) return Http.Response.json(J.err("0", "该订单当前不可退单"));
        JsonObject conf = store.object("myorder");
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, JsonObject> e : recs.entrySet()) {
            JsonObject r = e.getValue(), t = tech(store, r), it = item(store, r);
            rows.add(J.obj(
                    "dingdanUid", e.getKey(),
                    "dingdan_type", "01",
                    "dingdanStatus", statusText("paid"),
                    "dingdan_jine", J.money(J.d(r, "amount")),
                    "daodian_time", J.s(r, "serviceTime"),
                    "mendianName", J.s(storeOf(store, r), "storeName"),
                    "jishiName", J.s(t, "name"),
                    "jishiPicture", J.s(t, "picAdd"),
                    "jishiJiage", J.money(J.d(r, "amount")),
                    "fuwuXiangmuMingcheng", J.s(it, "name"),
                    "fuwuShichang", minutes(r, it)));
        }
        JsonArray causes = new JsonArray(), rules = new JsonArray();
        for (String c : J.strings(conf, "chargebackCauses")) causes.add(J.obj("chargebackCause", c));
        for (String c : J.strings(conf, "chargebackRules")) rules.add(J.obj("chargebackRule", c));
        JsonObject out = J.err("1", "成功");
        out.addProperty("ship", "");
        out.addProperty("wuyoutuidan", "0");
        out.addProperty("wuyoucishu", "0");
        out.add("shopOrderEntyti", rows);
        out.add("chargebackCause", causes);
        out.add("chargebackRule", rules);
        return Http.Response.json(out);
    }

    /**
     * The paid records (of paidRecords) that the uids name, each once; null when none is named or
     * one is not among them.
     */
    static List<JsonObject> chosen(Map<String, JsonObject> recs, List<String> uids) {
        List<JsonObject> out = new ArrayList<>();
        for (String uid : uids) {
            JsonObject o = recs.get(uid.trim());
            if (o == null) return null;
            if (!out.contains(o)) out.add(o);
        }
        return out.isEmpty() ? null : out;
    }

    /** Marks a paid record refunded; what it paid from the balance goes back there (true then). */
    static boolean giveBack(Store store, JsonObject o) {
        o.addProperty("status", "refunded");
        o.addProperty("refundTime", Store.now());
        JsonObject u = store.userById(J.s(o, "userId"));
        if (u == null || !"balance".equals(J.s(o, "payType"))) return false;
        OrderRoutes.credit(u, paid(o));
        return true;
    }

    /** The amount a cancel gives back: what the chosen records (the 退单 screen's comma-joined uids) paid. */
    static Http.Response chargebackMoney(Store store, Http.Request q) {
        Map<String, JsonObject> recs = paidRecords(store, q.param("orderNo"));
        if (recs.isEmpty()) return Http.Response.json(J.err("0", "该订单当前不可退单"));
        List<JsonObject> chosen = chosen(recs, java.util.Arrays.asList(q.param("orderUid").split(",")));
        if (chosen == null) return Http.Response.json(J.err("0", "请选择要退的项目"));
        double back = 0;
        for (JsonObject o : chosen) back += paid(o);
        JsonObject out = J.err("1", "成功");
        out.add("map", J.obj("msg", "本次退单可退金额 ¥" + J.money(back) + "，确定退单吗？"));
        return Http.Response.json(out);
    }

    /** Cancels the chosen records of the booking: state "refunded", a balance payment goes back to the balance; the others stay paid. */
    static Http.Response chargeback(Store store, Http.Request q) {
        Map<String, JsonObject> recs = paidRecords(store, q.param("orderNo"));
        if (recs.isEmpty()) return Http.Response.json(J.err("0", "该订单当前不可退单"));
        List<JsonObject> rows;
        try {
            JsonElement e = JsonParser.parseString(q.param("addcharback", "[]"));
            rows = J.objects(e);
        } catch (RuntimeException ex) {
            return Http.Response.json(J.err("0", "参数错误"));
        }
        List<JsonObject> chosen = rows.isEmpty() ? null : chosen(recs, java.util.Arrays.asList(J.s(rows.get(0), "OrderUid").split(",")));
        if (chosen == null) return Http.Response.json(J.err("0", "请选择要退的项目"));
        List<String> reasons = J.strings(rows.get(0), "memoTable");
        if (reasons.isEmpty()) return Http.Response.json(J.err("0", "请选择退单原因"));
        List<String> causes = J.strings(store.object("myorder"), "chargebackCauses");
        List<String> named = new ArrayList<>();
        for (String r : reasons) {
            try {
                named.add(causes.get(Integer.parseInt(r) - 1));
            } catch (RuntimeException ex) {
                return Http.Response.json(J.err("0", "退单原因无效"));
            }
        }
        double back = 0;
        boolean toBalance = false;
        for (JsonObject o : chosen) {
            o.addProperty("refundReason", String.join("，", named));
            o.addProperty("refundMemo", J.s(rows.get(0), "memo"));
            back += paid(o);
            toBalance |= giveBack(store, o);
        }
        return Http.Response.json(J.err("1", "退单成功，¥" + J.money(back) + (toBalance ? " 已退回账户余额" : " 将原路退回")));
    }

    /** An unpaid course order of the package for the service ("serviceCode"), with its labels. */
    static Http.Response openCourse(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("23", "请先登录"));
        JsonObject p = store.find("course_packages", "serviceCode", q.param("serviceCode"));
        if (p == null || store.find("technicians", "gonghao", q.param("techCode")) == null) return Http.Response.json(J.err("0", "暂无该项目的疗程"));
        String no = store.nextId("course_orders", "medicalOrder", "M");
        store.add("course_orders", J.obj("medicalOrder", no, "userId", J.s(u, "userId"), "techCode", q.param("techCode"),
                "serviceCode", J.s(p, "serviceCode"), "status", "unpaid"));
        JsonObject out = J.obj("code", "1", "msg", "成功", "medicalOrder", no, "medicalAmount", J.s(p, "medicalAmount"),
                "medicalName", J.s(p, "medicalName"));
        out.add("params", p.get("labels"));
        return Http.Response.json(out);
    }

    /** Pays an unpaid course order from balance, then gift balance; the course (one label) becomes the user's. */
    static Http.Response payCourse(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        JsonObject o = store.find("course_orders", "medicalOrder", q.param("orderNo"));
        if (u == null || o == null || !J.s(u, "userId").equals(J.s(o, "userId"))) return Http.Response.json(J.err("0", "订单不存在"));
        if (!"unpaid".equals(J.s(o, "status"))) return Http.Response.json(J.err("0", "订单已支付"));
        JsonObject p = store.find("course_packages", "serviceCode", J.s(o, "serviceCode"));
        JsonObject label = null;
        for (JsonObject l : J.objects(p.get("labels"))) if (J.s(l, "labelCode").equals(q.param("labelCode"))) label = l;
        if (label == null) return Http.Response.json(J.err("0", "请选择疗程方案"));
        if (!OrderRoutes.charge(u, J.d(p, "medicalAmount"))) return Http.Response.json(J.err("0", "账户余额不足"));
        o.addProperty("status", "paid");
        store.add("courses", J.obj("userId", J.s(u, "userId"), "medicalOrder", J.s(o, "medicalOrder"), "labelCode", J.s(label, "labelCode"),
                "medicalName", J.s(p, "medicalName"), "medicalMethod", J.s(label, "labelMethod"), "suitableCrowd", J.s(label, "suitCorwds"),
                "prompt", J.s(label, "reminder"), "medicalImg", J.s(p, "medicalImg"), "medicalImgMiddle", J.s(p, "medicalImg"),
                "techCode", J.s(o, "techCode"), "totalTimes", J.s(p, "times"), "remainderTimes", J.s(p, "times"), "expDate", J.s(p, "expDate")));
        return Http.Response.json(J.obj("code", "1", "msg", "支付成功"));
    }

    /** The order's paid records, each with its uid (orderUid, else orderNo-n). */
    static Map<String, JsonObject> paidRecords(Store store, String orderNo) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        int n = 0;
        for (JsonObject o : records(store, orderNo)) {
            n++;
            if ("paid".equals(J.s(o, "status"))) out.put(J.s(o, "orderUid", orderNo + "-" + n), o);
        }
        return out;
    }

    static Http.Response refundInfo(Store store, Http.Request q) {
        Map<String, JsonObject> recs = paidRecords(store, q.param("orderNo"));
        if (recs.isEmpty()) return Http.Response.json(J.err("0", "该订单当前不可退单"));
        JsonArray rows = new JsonArray();
        double total = 0;
        String payType = "";
        for (Map.Entry<String, JsonObject> e : recs.entrySet()) {
            JsonObject o = e.getValue(), t = tech(store, o), it = item(store, o);
            total += paid(o);
            payType = "balance".equals(J.s(o, "payType")) ? "余额支付" : J.s(o, "payType");
            rows.add(J.obj("orderNoUid", e.getKey(), "techPic", J.s(t, "picAdd"), "techName", J.s(t, "name"),
                    "serviceMinutes", minutes(o, it), "deptName", J.s(storeOf(store, o), "storeName"),
                    "serviceName", J.s(it, "name"), "serviceTime", J.s(o, "serviceTime"), "serviceStatus", statusText("paid")));
        }
        JsonObject conf = store.object("myorder");
        JsonObject out = J.obj("code", "1", "msg", "成功", "paramList", rows, "orderAmount", J.money(total),
                "payAmount", J.money(total), "couponAmount", "0.00", "payType", payType);
        out.add("refundReason", J.tree(J.strings(conf, "chargebackCauses")));
        JsonArray rules = new JsonArray();
        for (String c : J.strings(conf, "chargebackRules")) rules.add(J.obj("chargebackRule", c));
        out.add("refundRule", rules);
        return Http.Response.json(out);
    }

    /** Refunds the named paid records of the order (orderUidJson: a JSON array of uids). */
    static Http.Response refund(Store store, Http.Request q) {
        Map<String, JsonObject> recs = paidRecords(store, q.param("orderNo"));
        List<String> uids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(q.param("orderUidJson", "[]")).getAsJsonArray()) uids.add(e.getAsString());
        } catch (RuntimeException ex) {
            return Http.Response.json(J.err("0", "参数错误"));
        }
        List<JsonObject> chosen = chosen(recs, uids);
        if (chosen == null) return Http.Response.json(J.err("0", "请选择要退的项目"));
        double back = 0;
        for (JsonObject o : chosen) {
            back += paid(o);
            giveBack(store, o);
        }
        return Http.Response.json(J.err("1", "退单成功，共退 ¥" + J.money(back)));
    }

    // ---- evaluation --------------------------------------------------------------------------

    static Http.Response evaluateContent(Store store, Http.Request q) {
        JsonObject o = order(store, q.param("orderNo"));
        if (o == null) return Http.Response.json(J.err("500", "订单不存在"));
        JsonObject conf = store.object("myorder");
        JsonObject t = tech(store, o), it = item(store, o);
        JsonArray orders = new JsonArray();
        orders.add(J.obj(
                "techIcon", J.s(t, "picAdd"),
                "techName", J.s(t, "name"),
                "techMinutePrice", J.money(J.d(o, "amount")),
                "projectName", J.s(it, "name"),
                "serviceTime", J.s(o, "serviceTime"),
                "deptName", J.s(storeOf(store, o), "storeName"),
                "orderStatus", statusText(J.s(o, "status"))));
        JsonObject given = o.has("evaluation") ? o.getAsJsonObject("evaluation") : null;
        JsonArray vos = new JsonArray();
        for (JsonObject qn : J.objects(conf.get("evaluateQuestions"))) {
            JsonObject v = qn.deepCopy();
            if (given != null) {
                for (JsonObject a : J.objects(given.get("answers"))) {
                    if (J.s(a, "evaluateId").equals(J.s(qn, "evaluateId"))) {
                        v.addProperty("isAchieve", J.s(a, "isAchieve"));
                        v.addProperty("memoContent", J.s(a, "memo"));
                    }
                }
            }
            vos.add(v);
        }
        return Http.Response.json(J.ok(J.obj(
                "evaluate", given == null,
                "orders", orders,
                "vos", vos,
                "memo", given == null ? "" : J.s(given, "memo"),
                "phone", J.s(conf, "evaluatePhone"),
                "content", J.s(conf, "evaluatePhoneContent"))));
    }

    /** Stores the answers of a finished, not yet evaluated order; every question must be answered. */
    static Http.Response evaluate(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject o = order(store, q.param("orderNo"));
        if (o == null || !J.s(u, "userId").equals(J.s(o, "userId"))) return Http.Response.json(J.err("500", "订单不存在"));
        if (!"finished".equals(J.s(o, "status"))) return Http.Response.json(J.err("500", "服务完成后才能评价"));
        if (J.b(o, "evaluated")) return Http.Response.json(J.err("500", "该订单已评价"));
        List<JsonObject> answers;
        try {
            answers = J.objects(JsonParser.parseString(q.param("evaluateParmJson", "[]")));
        } catch (RuntimeException ex) {
            return Http.Response.json(J.err("500", "参数错误"));
        }
        for (JsonObject qn : J.objects(store.object("myorder").get("evaluateQuestions"))) {
            JsonObject a = null;
            for (JsonObject x : answers) if (J.s(x, "evaluateId").equals(J.s(qn, "evaluateId"))) a = x;
            if (a == null || (J.b(qn, "memo") && J.s(a, "memo").trim().isEmpty())) {
                return Http.Response.json(J.err("500", "还有未填写的评价信息！"));
            }
        }
        JsonArray stored = new JsonArray();
        for (JsonObject a : answers) stored.add(a.deepCopy());
        o.add("evaluation", J.obj("memo", q.param("memo"), "answers", stored, "time", Store.now()));
        o.addProperty("evaluated", true);
        return Http.Response.json(J.err("200", "评价成功，感谢您的反馈"));
    }

    // ---- lucky draw after payment ------------------------------------------------------------

    /** A paid (or served) order of the user that has not drawn yet may draw once. */
    static boolean mayDraw(JsonObject o) {
        String s = J.s(o, "status");
        return ("paid".equals(s) || "finished".equals(s)) && !o.has("prize");
    }

    static Http.Response drawInfo(Store store, Http.Request q) {
        JsonObject o = order(store, q.param("orderNo"));
        if (o == null) return Http.Response.json(J.obj("code", 500, "msg", "订单不存在"));
        JsonObject conf = store.object("myorder");
        String s = J.s(o, "status");
        if (!"paid".equals(s) && !"finished".equals(s)) return Http.Response.json(J.obj("code", 200, "msg", "成功", "data", new JsonObject()));
        JsonObject prize = o.has("prize") ? o.getAsJsonObject("prize") : null;
        return Http.Response.json(J.obj("code", 200, "msg", "成功", "data", J.obj(
                "pic", J.s(conf, "drawPic"),
                "popPic", J.s(conf, "drawPopPic"),
                "canDraw", mayDraw(o) ? "1" : "0",
                "content", prize == null ? "" : "已抽奖：" + J.s(prize, "prizeTypeName"))));
    }

    static JsonObject drawOrder(Store store, Http.Request q) {
        JsonObject u = store.user(q, "memberNo", "userId");
        JsonObject o = order(store, q.param("orderNo"));
        return u == null || o == null || !J.s(u, "userId").equals(J.s(o, "userId")) ? null : o;
    }

    /** data = the draws left on this order ("1" or "0"). */
    static Http.Response drawCount(Store store, Http.Request q) {
        if (store.user(q, "memberNo", "userId") == null) return Http.Response.json(J.err("22", "您还未登录或登录已失效，请重新登录"));
        JsonObject o = drawOrder(store, q);
        JsonObject out = J.err("1", "成功");
        out.addProperty("data", o != null && mayDraw(o) ? "1" : "0");
        return Http.Response.json(out);
    }

    static Http.Response drawRules(Store store) {
        JsonArray rows = new JsonArray();
        for (String s : J.strings(store.object("myorder"), "drawRules")) rows.add(J.obj("description", s));
        JsonObject out = J.err("1", "成功");
        out.add("data", rows);
        return Http.Response.json(out);
    }

    /** Draws a prize from the prize list for the order, once; code "0" when no draw is left. */
    static Http.Response draw(Store store, Http.Request q) {
        if (store.user(q, "memberNo", "userId") == null) return Http.Response.json(J.err("22", "您还未登录或登录已失效，请重新登录"));
        JsonObject o = drawOrder(store, q);
        if (o == null || !mayDraw(o)) return Http.Response.json(J.err("0", "您今天的次数已用完！"));
        List<JsonObject> prizes = J.objects(store.object("myorder").get("drawPrizes"));
        if (prizes.isEmpty()) return Http.Response.json(J.err("0", "活动已结束"));
        JsonObject prize = prizes.get(RANDOM.nextInt(prizes.size())).deepCopy();
        prize.addProperty("id", J.s(o, "orderNo") + "-P");
        prize.addProperty("isDelete", "0");
        prize.addProperty("validTime", "30天");
        o.add("prize", prize);
        JsonObject out = J.err("1", "成功");
        out.add("data", prize);
        return Http.Response.json(out);
    }

    // ---- invoice -----------------------------------------------------------------------------

    /** The user's paid and finished orders; isInvoice 1 (with the invoice's address) once invoiced. */
    static Http.Response invoiceOrders(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("22", "您还未登录或登录已失效，请重新登录"));
        JsonArray rows = new JsonArray();
        for (JsonObject o : store.list("orders")) {
            String st = J.s(o, "status");
            if (!J.s(u, "userId").equals(J.s(o, "userId")) || J.b(o, "deleted") || !("paid".equals(st) || "finished".equals(st))) continue;
            rows.add(J.obj(
                    "orderNo", J.s(o, "orderNo"),
                    "productionDate", J.s(o, "serviceTime"),
                    "payMoney", J.money(J.d(o, "amount")),
                    "shopName", J.s(storeOf(store, o), "storeName"),
                    "isInvoice", o.has("invoice") ? 1 : 0,
                    "invocieWebAddress", J.s(o, "invoice")));
        }
        JsonObject out = J.err("1", "成功");
        out.add("params", rows);
        return Http.Response.json(out);
    }

    static Http.Response invoiceContent(Store store) {
        return Http.Response.json(J.err("1", J.s(store.object("myorder"), "invoiceContent", "服务费")));
    }

    /**
     * Issues one invoice for the chosen orders: each must be the user's, paid and not invoiced,
     * and the amount their sum; a company title (titleType 2) needs its name and a 15-20 character
     * tax number. msg = the invoice's address.
     */
    static Http.Response invoice(Store store, Http.Request q) {
        String type = q.param("titleType");
        if (!"1".equals(type) && !"2".equals(type)) return Http.Response.json(J.err("0", "请选择抬头类型"));
        if ("2".equals(type)) {
            if (q.param("invoiceTitle").isEmpty()) return Http.Response.json(J.err("0", "请填写发票抬头"));
            if (!q.param("taxNum").matches("[0-9A-Za-z]{15,20}")) return Http.Response.json(J.err("0", "税号格式不正确"));
        }
        List<JsonObject> chosen;
        try {
            chosen = J.objects(JsonParser.parseString(q.param("orderNoJson", "[]")));
        } catch (RuntimeException ex) {
            return Http.Response.json(J.err("0", "参数错误"));
        }
        if (chosen.isEmpty()) return Http.Response.json(J.err("0", "请选择要开票的订单"));
        List<JsonObject> orders = new ArrayList<>();
        String userId = null;
        double sum = 0;
        for (JsonObject c : chosen) {
            JsonObject o = order(store, J.s(c, "orderNo"));
            if (o == null) return Http.Response.json(J.err("0", "订单不存在"));
            if (userId == null) userId = J.s(o, "userId");
            String st = J.s(o, "status");
            if (!userId.equals(J.s(o, "userId")) || !("paid".equals(st) || "finished".equals(st))) return Http.Response.json(J.err("0", "订单" + J.s(o, "orderNo") + "不能开票"));
            if (o.has("invoice")) return Http.Response.json(J.err("0", "订单" + J.s(o, "orderNo") + "已开过发票"));
            orders.add(o);
            sum += J.d(o, "amount");
        }
        double asked;
        try {
            asked = Double.parseDouble(q.param("invoiceMoney", "0"));
        } catch (NumberFormatException e) {
            return Http.Response.json(J.err("0", "开票金额不正确"));
        }
        if (Math.abs(asked - sum) > 0.005) return Http.Response.json(J.err("0", "开票金额与订单金额不符"));
        JsonObject inv = J.obj("invoiceNo", store.nextId("invoices", "invoiceNo", "INV"), "titleType", type,
                "invoiceTitle", "2".equals(type) ? q.param("invoiceTitle") : "个人", "taxNum", q.param("taxNum"),
                "invoiceContent", q.param("invoiceContent"), "money", J.money(sum), "userId", userId, "time", Store.now());
        String url = "https://invoice.example/e/" + J.s(inv, "invoiceNo") + ".pdf";
        inv.addProperty("url", url);
        store.add("invoices", inv);
        for (JsonObject o : orders) o.addProperty("invoice", url);
        return Http.Response.json(J.err("1", url));
    }

    // ---- change a booking's technician -----------------------------------------------------------

    /** The store's other technicians for the booking (not resting that weekday), the current one left out. */
    static Http.Response otherTechs(Store store, Http.Request q) {
        JsonObject out = J.err("1", "成功");
        JsonArray rows = new JsonArray();
        for (JsonObject t : store.list("technicians")) {
            if (!J.s(t, "storeCode").equals(q.param("shopId")) || J.s(t, "gonghao").equals(q.param("techCode"))) continue;
            rows.add(J.obj("id", J.s(t, "gonghao"), "name", J.s(t, "name"), "pic", J.s(t, "picAdd"),
                    "price", "", "starNums", J.s(t, "star"), "isRecommend", "0", "timeRemind", "",
                    "waitingTime", "0", "promptStr", "", "arriveTime", q.param("arriveTime")));
        }
        out.add("list", rows);
        return Http.Response.json(out);
    }

    /** Moves a paid booking to another technician of its store, unless that one is already booked then. */
    static Http.Response changeTech(Store store, Http.Request q) {
        JsonObject o = order(store, q.param("orderNo"));
        if (o == null || !"paid".equals(J.s(o, "status"))) return Http.Response.json(J.err("0", "订单不可更换调理师"));
        if (!J.s(o, "gonghao").equals(q.param("employeeNoOld"))) return Http.Response.json(J.err("0", "订单的调理师已变更"));
        JsonObject t = store.find("technicians", "gonghao", q.param("employeeNo"));
        if (t == null || !J.s(t, "storeCode").equals(J.s(o, "storeCode"))) return Http.Response.json(J.err("0", "调理师不存在"));
        for (JsonObject other : store.list("orders")) {
            if (other != o && "paid".equals(J.s(other, "status")) && J.s(t, "gonghao").equals(J.s(other, "gonghao"))
                    && J.s(other, "serviceTime").equals(J.s(o, "serviceTime"))) {
                return Http.Response.json(J.err("0", "该时间段预约已满！"));
            }
        }
        o.addProperty("gonghao", J.s(t, "gonghao"));
        JsonObject out = J.err("1", "更换成功");
        out.addProperty("orderNo", J.s(o, "orderNo"));
        out.add("list", new JsonArray());
        return Http.Response.json(out);
    }
}
