// Backend stand-in for the tests and the start command: creating a service order, its confirmation (needs, remarks, coupons, balance) and paying it.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Requests of chooseTeach.NewTechnicianListActivity (order creation) and
 * orderComfirm.OrdernumberConfirmActivity / pay.WechatPayActivity (confirmation and payment).
 * An order is kept in "orders" with status "unpaid" until balance pay succeeds; it expires
 * after {@link #PAY_SECONDS}. Only balance pay marks an order paid.
 */
final class OrderRoutes {
    private OrderRoutes() {}

    /** Seconds an unpaid order stays payable (the app's count-down). */
    static final int PAY_SECONDS = 900;

    static void register(Routes r, Store store) {
        // NewTechnicianListActivity.data -> vo.model.NewBuildOrderInfo
        r.add("/api/marketing-createorder/client/androidAppCreateOrder", q -> create(store, q));
        // the older activity/TechnicianListActivity: its store's free technicians (vo.model.TechnicianList)
        // and the order in its form, jsonData [{id, fuwuTypeId, technicianId, time}] -> vo.model.BuildOrderInfoModel
        r.add("/mobile-app/app_verify/searchTechnicianList", q -> olderTechs(store, q));
        r.add("/mobile-app/app_verify/SubmitOrder", q -> olderCreate(store, q));
        // the member-day order (chooseTeach.ToTechnicianListActivity, orderComfirm.JiuOrderConfirmActivity):
        // the member's day discount (vo.model.HuiYuanMianJianModel), needs and remark, balance pay (vo.model.BalancePayResult), cancel
        r.add("/mobile-app/app/searchQualificationFor9Point9", q -> memberDay(store, q));
        r.add("/store-app/app/customer_xuqiu", q -> needs(store));
        r.add("/store-app/app/SubmitIndentxuqiu", q -> remark(store, q));
        r.add("/store-app/app_verify/orderByBalance", q -> olderPayByBalance(store, q));
        r.add("/store-app/app_verify/cancelOrderByOrderNo", q -> cancel(store, q));
        // OrdernumberConfirmActivity.loaddata / submitrequest
        r.add("/shop-app/app/customer_xuqiu", q -> needs(store));
        r.add("/shop-app/app/SubmitIndentxuqiu", q -> remark(store, q));
        // OrdernumberConfirmActivity.doBalanceAndScoreRequest -> vo.model.BalanceAndScore
        r.add("/api/marketing-my/AccountInformation/balance", q -> balance(store, q));
        // OrdernumberConfirmActivity.getData -> http.config.Entity.CounponModel
        r.add("/api/marketing-my/Coupon/searchUserCoupon", q -> coupons(store, q));
        // OrdernumberConfirmActivity.executeBalancePay / executeAlipayPay (JSON: orderNo, goodsList, couponList)
        r.add("/api/marketing-pay/OrderPay/balance", q -> payByBalance(store, q));
        r.add("/api/marketing-pay/OrderPay/alipayAPP", q -> alipayOrder(store, q));
        // wechatpay.WechatActivity (ICBC pay data; the ICBC SDK stand-in never pays)
        r.add("/pay/orderPay", q -> icbcOrder(store, q));
        // OrdernumberConfirmActivity.MethodDialog (leave the confirmation)
        r.add("/shop-app/app_verify/cancelOrderByOrderNo", q -> cancel(store, q));
    }

    // ---- create ---------------------------------------------------------------------------

    /**
     * json: [{serviceTime, techCode, serviceCode}], deptCode: the store; orderNo (optional): an
     * unpaid order of the member at that store that the technicians are added to.
     */
    static Http.Response create(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("23", "请先登录"));
        JsonObject shop = store.find("stores", "storeCode", q.param("deptCode"));
        if (shop == null) return Http.Response.json(J.err("500", "门店不存在"));
        if (J.b(shop, "closed")) return Http.Response.json(J.err("500", "该门店暂停营业"));
        List<JsonObject> wanted;
        try {
            wanted = J.objects(com.google.gson.JsonParser.parseString(q.param("json")));
        } catch (RuntimeException e) {
            wanted = new ArrayList<>();
        }
        if (wanted.isEmpty()) return Http.Response.json(J.err("500", "请选择调理师"));

        JsonObject existing = store.find("orders", "orderNo", q.param("orderNo"));
        if (!q.param("orderNo").isEmpty() && (existing == null || !"unpaid".equals(status(existing))
                || !J.s(u, "userId").equals(J.s(existing, "userId")) || !J.s(shop, "storeCode").equals(J.s(existing, "storeCode")))) {
            return Http.Response.json(J.err("500", "订单已失效，请重新下单"));
        }
        String orderNo = existing != null ? J.s(existing, "orderNo") : newOrderNo(store);
        JsonArray items = existing != null ? existing.getAsJsonArray("items") : new JsonArray();
        JsonArray orderList = new JsonArray();
        double total = 0;
        Set<String> techs = new HashSet<>();
        int n = 0;
        List<JsonObject> added = new ArrayList<>();
        for (JsonObject it : J.objects(items)) {
            techs.add(J.s(it, "gonghao"));
            total += J.d(it, "amount");
            n++;
            orderList.add(orderLine(store, shop, it, orderNo));
        }
        for (JsonObject w : wanted) {
            JsonObject tech = store.find("technicians", "gonghao", J.s(w, "techCode"));
            if (tech == null || !J.s(shop, "storeCode").equals(J.s(tech, "storeCode"))) {
                return Http.Response.json(J.err("500", "调理师不在该门店：" + J.s(w, "techCode")));
            }
            // the item lists give "P03-90" (item and minutes, priced by the minutes) or the plain item code
            JsonObject v = BookingRoutes.variant(store, J.s(w, "serviceCode"));
            JsonObject item = v != null ? v.getAsJsonObject("item") : store.find("items", "projectCode", J.s(w, "serviceCode"));
            if (item == null) return Http.Response.json(J.err("500", "服务项目不存在"));
            String time = J.s(w, "serviceTime");
            if (time.isEmpty()) return Http.Response.json(J.err("500", "请选择到店时间"));
            if (!techs.add(J.s(tech, "gonghao")) || booked(store, J.s(tech, "gonghao"), time)) {
                return Http.Response.json(J.err("500", J.s(tech, "name") + "该时间已被预约，请选择其他调理师"));
            }
            double price = v != null ? J.d(v, "price") : J.d(item, "price");
            total += price;
            String uid = orderNo + "-" + (++n);
            JsonObject line = J.obj("orderUid", uid, "gonghao", J.s(tech, "gonghao"), "projectCode", J.s(item, "projectCode"),
                    "serviceTime", time, "amount", price, "status", "unpaid");
            added.add(line);
            orderList.add(orderLine(store, shop, line, orderNo));
        }
        for (JsonObject line : added) items.add(line);
        JsonObject first = items.get(0).getAsJsonObject();
        if (existing != null) {
            existing.addProperty("amount", total);
            existing.addProperty("createdMillis", System.currentTimeMillis());
        } else {
            JsonObject order = J.obj("orderNo", orderNo, "userId", J.s(u, "userId"), "storeCode", J.s(shop, "storeCode"),
                "gonghao", J.s(first, "gonghao"), "projectCode", J.s(first, "projectCode"),
                "serviceTime", J.s(first, "serviceTime"), "amount", total, "payType", "", "status", "unpaid",
                "evaluated", false, "createdAt", Store.now(), "createdMillis", System.currentTimeMillis(), "items", items);
            store.add("orders", order);
        }

        JsonArray goods = new JsonArray();
        for (JsonObject g : store.list("order_goods")) goods.add(g.deepCopy());
        JsonObject data = J.obj("orderList", orderList, "countDownTime", String.valueOf(PAY_SECONDS),
                "deptCode", J.s(shop, "storeCode"), "success", true, "totalPrice", J.money(total),
                "prompt", "确认支付此订单吗？", "orderNo", orderNo, "currrentOrderUid", J.s(added.get(added.size() - 1), "orderUid"),
                "goodsList", goods, "type", "1", "goodsTitle", "到店加购", "goodsTitleMemo", "每位客人可免费享用一份");
        return Http.Response.json(J.ok(data));
    }

    static Http.Response olderTechs(Store store, Http.Request q) {
        JsonObject shop = store.find("stores", "storeCode", q.param("shopId"));
        if (shop == null) return Http.Response.json(J.err("0", "门店不存在"));
        List<JsonObject> free = new ArrayList<>();
        for (JsonObject t : store.list("technicians")) {
            if (TechDetailRoutes.storesOf(store, t).contains(J.s(shop, "storeCode")) && !booked(store, J.s(t, "gonghao"), q.param("arriveTime"))) free.add(t);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject t : Page.offset(free, q.intParam("beginNum", 0), q.intParam("showNum", 10))) {
            rows.add(J.obj("id", J.s(t, "gonghao"), "name", J.s(t, "name"), "pic", J.s(t, "picAdd"),
                    "price", J.s(TechDetailRoutes.profile(store, J.s(t, "gonghao")), "price"), "starNums", J.s(t, "star"),
                    "isRecommend", "0", "timeRemind", "", "waitingTime", "0"));
        }
        return Http.Response.json(J.obj("code", "1", "msg", "成功", "prompt", "", "list", rows));
    }

    /** Members (level 1 and up) get the member-day amount off (data/booking.json "memberDayOff"); others "0.0". */
    static Http.Response memberDay(Store store, Http.Request q) {
        JsonObject u = store.user(q, "custId");
        if (u == null) return Http.Response.json(J.err("23", "请先登录"));
        boolean member = !"0".equals(J.s(u, "levelId", "0"));
        double off = member ? J.d(store.object("booking"), "memberDayOff") : 0;
        return Http.Response.json(J.obj("code", "1", "msg", "成功", "discount", String.valueOf(off),
                "content", member ? "会员日立减" + J.money(off) + "元" : ""));
    }

    /** {@link #payByBalance} in the older answer form: code "1", the amount paid and a tip. */
    static Http.Response olderPayByBalance(Store store, Http.Request q) {
        JsonObject paid = J.GSON.fromJson(new String(payByBalance(store, q).body, java.nio.charset.StandardCharsets.UTF_8), JsonObject.class);
        if ("200".equals(J.s(paid, "code"))) paid.addProperty("code", "1");
        return Http.Response.json(paid);
    }

    /** The older order form made through {@link #create}: code "1" with the order's lines as "infos"; a member-day amount off lowers the order. */
    static Http.Response olderCreate(Store store, Http.Request q) {
        List<JsonObject> rows;
        try {
            rows = J.objects(com.google.gson.JsonParser.parseString(q.param("jsonData")));
        } catch (RuntimeException e) {
            rows = new ArrayList<>();
        }
        JsonArray json = new JsonArray();
        for (JsonObject r : rows) {
            json.add(J.obj("techCode", J.s(r, "technicianId"), "serviceCode", J.s(r, "fuwuTypeId"), "serviceTime", J.s(r, "time")));
        }
        q.params.put("deptCode", rows.isEmpty() ? "" : J.s(rows.get(0), "id"));
        q.params.put("json", json.toString());
        q.params.remove("orderNo");
        JsonObject made = J.GSON.fromJson(new String(create(store, q).body, java.nio.charset.StandardCharsets.UTF_8), JsonObject.class);
        if (!"200".equals(J.s(made, "code"))) return Http.Response.json(made);
        JsonObject d = made.getAsJsonObject("data");
        double off = 0;
        try {
            off = Math.max(0, Double.parseDouble(q.param("memberDayDiscount")));
        } catch (NumberFormatException e) {
            // no member-day amount off
        }
        JsonObject order = store.find("orders", "orderNo", J.s(d, "orderNo"));
        double total = Math.max(0, J.d(order, "amount") - off);
        order.addProperty("amount", total);
        JsonObject out = J.obj("code", "1", "msg", "成功", "orderNo", J.s(d, "orderNo"), "countDownTime", J.s(d, "countDownTime"),
                "totalPrice", J.money(total), "prompt", J.s(d, "prompt"), "deptCode", J.s(d, "deptCode"), "success", true);
        out.add("infos", d.get("orderList"));
        return Http.Response.json(out);
    }

    /** One item of an order as vo.model.OrderSubmitInfoModel. */
    static JsonObject orderLine(Store store, JsonObject shop, JsonObject it, String orderNo) {
        JsonObject tech = store.find("technicians", "gonghao", J.s(it, "gonghao"));
        JsonObject item = store.find("items", "projectCode", J.s(it, "projectCode"));
        return J.obj("pic", J.s(tech, "picAdd"), "serviceAmount", J.money(J.d(it, "amount")),
                "serviceMinutes", J.s(item, "minutes"), "serviceName", J.s(item, "name"), "serviceTime", J.s(it, "serviceTime"),
                "shopId", J.s(shop, "storeCode"), "shopName", J.s(shop, "storeName"), "techCode", J.s(tech, "gonghao"),
                "techName", J.s(tech, "name"), "techPrice", J.money(J.d(it, "amount")), "serveCode", J.s(item, "projectCode"),
                "techStar", J.s(tech, "star"), "orderUid", J.s(it, "orderUid"), "orderNo", orderNo);
    }

    static String newOrderNo(Store store) {
        String prefix = "O" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        long max = 0;
        for (JsonObject o : store.list("orders")) {
            String no = J.s(o, "orderNo");
            if (no.startsWith(prefix)) {
                try {
                    max = Math.max(max, Long.parseLong(no.substring(prefix.length())));
                } catch (NumberFormatException ignored) {
                    // another form
                }
            }
        }
        return prefix + String.format(Locale.ROOT, "%04d", max + 1);
    }

    /** True when the technician has an unpaid (not expired) or paid order at that time. */
    static boolean booked(Store store, String gonghao, String time) {
        for (JsonObject o : store.list("orders")) {
            String st = status(o);
            if (!"unpaid".equals(st) && !"paid".equals(st)) continue;
            for (JsonObject it : items(o)) {
                if (gonghao.equals(J.s(it, "gonghao")) && time.equals(J.s(it, "serviceTime"))) return true;
            }
        }
        return false;
    }

    /**
     * The order under orderNo. A booking keeps one record per technician under one orderNo
     * (BookingRoutes): those records, less the cancelled ones, stand as one order with them as
     * its items and their amounts summed, so paying or cancelling takes them all.
     */
    static JsonObject order(Store store, String orderNo) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject o : store.list("orders")) {
            if (orderNo.equals(J.s(o, "orderNo")) && !"cancelled".equals(J.s(o, "status"))) records.add(o);
        }
        if (records.size() < 2) return store.find("orders", "orderNo", orderNo);
        JsonObject group = records.get(0).deepCopy();
        double amount = 0;
        for (JsonObject o : records) amount += J.d(o, "amount");
        group.addProperty("amount", amount);
        group.add("items", J.arr(records));
        return group;
    }

    static List<JsonObject> items(JsonObject order) {
        List<JsonObject> l = J.objects(order.get("items"));
        if (l.isEmpty()) l.add(order);
        return l;
    }

    /** The order's status; an unpaid order past its pay time becomes "expired". */
    static String status(JsonObject o) {
        String st = J.s(o, "status");
        if ("unpaid".equals(st) && o.has("createdMillis")
                && System.currentTimeMillis() - o.get("createdMillis").getAsLong() > PAY_SECONDS * 1000L) {
            o.addProperty("status", "expired");
            return "expired";
        }
        return st;
    }

    // ---- confirmation ---------------------------------------------------------------------

    static Http.Response needs(Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject n : store.list("order_needs")) list.add(n.deepCopy());
        return Http.Response.json(J.obj("code", "1", "msg", "成功", "xuqiu", list));
    }

    /** Needs ("id": JSON array of need ids) and a remark ("beizhu", up to 100 characters). */
    static Http.Response remark(Store store, Http.Request q) {
        JsonObject o = store.find("orders", "orderNo", q.param("orderNo"));
        if (o == null) return Http.Response.json(J.err("0", "订单不存在"));
        String text = q.param("beizhu");
        if (text.length() > 100) return Http.Response.json(J.err("0", "备注不能超过100字"));
        JsonArray ids = new JsonArray();
        try {
            for (JsonElement e : com.google.gson.JsonParser.parseString(q.param("id", "[]")).getAsJsonArray()) {
                if (store.find("order_needs", "id", e.getAsString()) == null) return Http.Response.json(J.err("0", "需求不存在"));
                ids.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            return Http.Response.json(J.err("0", "参数id错误"));
        }
        o.add("needs", ids);
        o.addProperty("remark", text);
        return Http.Response.json(J.obj("code", "1", "msg", "成功"));
    }

    static Http.Response balance(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject data = J.obj("balance", J.money(J.d(u, "balance")), "giftBalance", J.money(J.d(u, "giftBalance")),
                "isShow", J.b(store.object("app"), "showRecharge") ? "1" : "0");
        return Http.Response.json(J.ok(data));
    }

    // ---- coupons --------------------------------------------------------------------------

    /** Service coupons (kinds 01, 02) of the order's user, each marked usable when it fits the order. */
    static Http.Response coupons(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject order = order(store, q.param("orderNo"));
        if (order == null || !J.s(u, "userId").equals(J.s(order, "userId"))) {
            return Http.Response.json(J.err("500", "订单不存在"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : store.list("coupons")) {
            if (!J.s(u, "userId").equals(J.s(c, "userId")) || !"1".equals(J.s(c, "type"))) continue;
            String kind = J.s(c, "kind");
            if (!"01".equals(kind) && !"02".equals(kind)) continue;
            String why = unfit(c, order);
            boolean discount = J.d(c, "rate") > 0;
            List<String> rules = new ArrayList<>();
            rules.add(J.strings(c, "projectCodes").isEmpty() ? "全部调理项目可用" : "限指定调理项目使用");
            if (J.d(c, "minAmount") > 0) rules.add("订单满" + J.money(J.d(c, "minAmount")) + "元可用");
            if (discount) rules.add("折扣券仅限单人订单使用");
            list.add(J.obj("couponNo", J.s(c, "couponNo"), "title", J.s(c, "name"), "youhuiming", J.s(c, "name"),
                    "discount", discount, "discountRatio", discount ? J.s(c, "rate") : "",
                    "priceContent", discount ? (int) Math.round(J.d(c, "rate") * 10) + "折" : "¥" + J.money(J.d(c, "amount")),
                    "kind", kind, "type", J.s(c, "type"), "usable", why == null,
                    "limitingConditionContent", why == null ? "" : why, "ruleContent", J.GSON.toJsonTree(rules),
                    "durationOfValidity", "有效期至" + J.s(c, "expiredDate")));
        }
        return Http.Response.json(J.ok(list));
    }

    /** Why the coupon does not fit the order, or null when it does. */
    static String unfit(JsonObject c, JsonObject order) {
        if (J.s(c, "expiredDate").compareTo(Store.today()) < 0) return "已过期";
        List<String> projects = J.strings(c, "projectCodes");
        if (!projects.isEmpty()) {
            boolean any = false;
            for (JsonObject it : items(order)) any |= projects.contains(J.s(it, "projectCode"));
            if (!any) return "订单中没有该券适用的调理项目";
        }
        if (J.d(order, "amount") < J.d(c, "minAmount")) return "订单未满" + J.money(J.d(c, "minAmount")) + "元";
        if (J.d(c, "rate") > 0 && items(order).size() > 1) return "折扣券仅限单人订单使用";
        return null;
    }

    /** The amount the coupon takes off the services' total, rounded to the cent as the confirmation's DecimalFormat does. */
    static double deduction(JsonObject c, double services) {
        if (J.d(c, "rate") > 0) return new java.math.BigDecimal(services * (1 - J.d(c, "rate"))).setScale(2, java.math.RoundingMode.HALF_EVEN).doubleValue();
        return J.d(c, "amount");
    }

    // ---- pay ------------------------------------------------------------------------------

    /** Payable of a pay request: services − coupons (at least 0) + goods; or an error answer. */
    static Object payable(Store store, Http.Request q, JsonObject order, List<JsonObject> usedCoupons) {
        double services = J.d(order, "amount");
        JsonObject body = q.json != null && q.json.isJsonObject() ? q.json.getAsJsonObject() : new JsonObject();
        double off = 0;
        Set<String> seen = new HashSet<>();
        for (String no : J.strings(body, "couponList")) {
            JsonObject c = store.find("coupons", "couponNo", no);
            if (c == null || !J.s(order, "userId").equals(J.s(c, "userId")) || !"1".equals(J.s(c, "type")) || !seen.add(no)) {
                return J.err("500", "优惠券不可用：" + no);
            }
            String why = unfit(c, order);
            if (why != null) return J.err("500", "优惠券" + J.s(c, "name") + "不可用：" + why);
            off += deduction(c, services);
            usedCoupons.add(c);
        }
        if (usedCoupons.size() > items(order).size()) return J.err("500", "每位客人限用一张优惠券");
        double goods = 0;
        for (JsonObject g : J.objects(body.get("goodsList"))) {
            JsonObject known = store.find("order_goods", "code", J.s(g, "code"));
            if (known == null) return J.err("500", "商品不存在：" + J.s(g, "code"));
            double price = J.d(g, "price");
            if (Math.abs(price - J.d(known, "nowPrice")) > 0.001 && Math.abs(price - J.d(known, "originalPrice")) > 0.001) {
                return J.err("500", "商品价格有误：" + J.s(known, "name"));
            }
            goods += price * Math.max(0, J.i(g, "number"));
        }
        return Math.max(0, services - off) + goods;
    }

    static Object payableOrder(Store store, Http.Request q) {
        JsonObject o = order(store, q.param("orderNo"));
        if (o == null) return J.err("500", "订单不存在");
        String st = status(o);
        if ("paid".equals(st)) return J.err("500", "订单已支付");
        if ("expired".equals(st)) return J.err("500", "订单已超时，请重新下单");
        if (!"unpaid".equals(st)) return J.err("500", "订单已取消");
        return o;
    }

    /** Takes pay from the user's balance first, then from the gift balance; false, taking nothing, when the two do not cover it. */
    static boolean charge(JsonObject u, double pay) {
        double bal = J.d(u, "balance"), gift = J.d(u, "giftBalance");
        if (bal + gift + 0.0001 < pay) return false;
        double fromBalance = Math.min(bal, pay);
        u.addProperty("balance", Math.round((bal - fromBalance) * 100) / 100.0);
        u.addProperty("giftBalance", Math.round((gift - (pay - fromBalance)) * 100) / 100.0);
        return true;
    }

    /** Puts an amount given back on the user's balance, to the cent. */
    static void credit(JsonObject u, double amount) {
        u.addProperty("balance", Math.round((J.d(u, "balance") + amount) * 100) / 100.0);
    }

    /** Balance first, then gift balance; the order (each of its records) becomes paid and its coupons used. */
    static Http.Response payByBalance(Store store, Http.Request q) {
        Object found = payableOrder(store, q);
        if (!(found instanceof JsonObject) || ((JsonObject) found).has("code")) return Http.Response.json(found);
        JsonObject order = (JsonObject) found;
        JsonObject u = store.userById(J.s(order, "userId"));
        List<JsonObject> used = new ArrayList<>();
        Object amount = payable(store, q, order, used);
        if (!(amount instanceof Double)) return Http.Response.json(amount);
        double pay = Math.round((Double) amount * 100) / 100.0;
        if (!charge(u, pay)) return Http.Response.json(J.err("500", "账户余额不足"));
        for (JsonObject c : used) {
            c.addProperty("type", "2");
            c.addProperty("usedOrderNo", J.s(order, "orderNo"));
        }
        order.addProperty("status", "paid");
        order.addProperty("payType", "balance");
        order.addProperty("paidAmount", pay);
        order.addProperty("paidAt", Store.now());
        // each record keeps its share of the pay, in proportion to its price, to the cent; the last takes the rest
        List<JsonObject> items = J.objects(order.get("items"));
        double left = pay;
        for (int i = 0; i < items.size(); i++) {
            JsonObject it = items.get(i);
            double share = i == items.size() - 1 ? left : Math.round(pay * J.d(it, "amount") / J.d(order, "amount") * 100) / 100.0;
            left = Math.round((left - share) * 100) / 100.0;
            it.addProperty("status", "paid");
            it.addProperty("payType", "balance");
            it.addProperty("paidAmount", share);
        }
        JsonObject o = J.obj("code", "200", "msg", "支付成功", "money", J.money(pay),
                "tip", "已从余额支付" + J.money(pay) + "元，剩余" + J.money(J.d(u, "balance") + J.d(u, "giftBalance")) + "元");
        return Http.Response.json(o);
    }

    /**
     * The signed order string the Alipay SDK is handed. It carries no real signature: the SDK
     * cannot pay it, and the order stays unpaid.
     */
    static Http.Response alipayOrder(Store store, Http.Request q) {
        Object found = payableOrder(store, q);
        if (!(found instanceof JsonObject) || ((JsonObject) found).has("code")) return Http.Response.json(found);
        JsonObject order = (JsonObject) found;
        Object amount = payable(store, q, order, new ArrayList<>());
        if (!(amount instanceof Double)) return Http.Response.json(amount);
        String info = "app_id=0&biz_content={\"out_trade_no\":\"" + J.s(order, "orderNo") + "\",\"total_amount\":\""
                + J.money((Double) amount) + "\",\"subject\":\"调理服务\"}&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + Store.now() + "&version=1.0&sign=unsigned";
        order.addProperty("alipayRequested", Store.now());
        return Http.Response.json(J.obj("code", "200", "msg", "成功", "data", info));
    }

    /** Cancels an unpaid order (leaving the confirmation). */
    static Http.Response cancel(Store store, Http.Request q) {
        JsonObject o = order(store, q.param("orderNo"));
        if (o == null) return Http.Response.json(J.err("0", "订单不存在"));
        String st = status(o);
        if ("paid".equals(st)) return Http.Response.json(J.err("0", "订单已支付，不能取消"));
        o.addProperty("status", "cancelled");
        for (JsonObject it : J.objects(o.get("items"))) it.addProperty("status", "cancelled");
        return Http.Response.json(J.obj("code", "1", "msg", "订单已取消"));
    }

    /**
     * ICBC's third-party pay data for an unpaid order (vo.model.NewWxModel, code "1"): the order
     * as tranData, with no real signature. Handing it to the ICBC SDK pays nothing.
     */
    static Http.Response icbcOrder(Store store, Http.Request q) {
        Object found = payableOrder(store, q);
        if (!(found instanceof JsonObject) || ((JsonObject) found).has("code")) {
            JsonObject e = (JsonObject) found;
            return Http.Response.json(J.err("0", J.s(e, "msg")));
        }
        JsonObject order = (JsonObject) found;
        String tran = J.obj("orderNo", J.s(order, "orderNo"), "amount", J.money(J.d(order, "amount")),
                "payType", q.param("payType")).toString();
        return Http.Response.json(J.obj("code", "1", "msg", "成功",
                "tranData", java.util.Base64.getEncoder().encodeToString(tran.getBytes(java.nio.charset.StandardCharsets.UTF_8)),
                "merSignMsg", "unsigned", "merCert", "", "sign", ""));
    }
}
