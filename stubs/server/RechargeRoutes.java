// Backend stand-in for the tests and the start command: recharge tiers and pay orders, balance records, points rules.
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

/**
 * Requests of ui/activity/purchase/recharge/MyReChargeActivity, ui/fragment/ConsumptionChargeRecordFragment,
 * fragment/RechargeFragment, activity/ItegralRuleActiivity, activity/JiFenRulesActivity and the older
 * activity/ReChargeActivity (fixed amounts 1000/2000/3000: an amount that is no tier gets no gift and is refused). Tiers: data/recharge.json; records:
 * data/balance_records.json (recordCode 0 consumption, 1 recharge); rules: data/points_rules.json.
 * A pay request only opens an unpaid recharge order ("recharges"): no provider pays here, so the
 * balance never grows by itself.
 */
final class RechargeRoutes {
    private RechargeRoutes() {}

    static void register(Routes r, Store store) {
        // -> http.config.Entity.ChongModel {code:"200", data:{prompt, list:[ReCharge]}}
        r.add("/api/braratro-marketing-my/MembersInterests/searchRechargeList", q -> tiers(store, q));
        // -> vo.model.ReChargeModel {code:"1", giftMoneySendOne/Two/Three, serviceComment}
        r.add("/app-server/app/searchRechargeSendGift", q -> olderGifts(store, q));
        r.add("/app-server/app/submitAlipayChongzhiCoordinateParam", q -> pay(store, q, "alipay"));
        // -> vo.model.ChargeAlipayResult {code:"1", param: signed order string}
        r.add("/braratro-app/app/aliPayRecharge", q -> pay(store, q, "alipay"));
        // -> pay.WechatPay {code:"1", param: ThirdPaymentOrderObject}
        r.add("/braratro-app/app/wxPayRecharge", q -> pay(store, q, "wechat"));
        // -> vo.model.ConsumptionChargeList {code:"1", money, list:[ConsumptionCharge]}
        r.add("/app/app_verify/searchUserRecordByUserId", q -> records(store, q));
        r.add("/app-service/app_verify/searchUserRecordByUserId", q -> records(store, q));
        // -> vo.model.ItegralRule {code:"1", content}
        r.add("/app-server/app/doGetMemberRules", q -> Http.Response.json(
                J.obj("code", "1", "msg", "成功", "content", J.s(store.object("points_rules"), "memberRules"))));
        r.add("/mobile-app/app/searchScoreRule", q -> Http.Response.json(
                J.obj("code", "1", "msg", "成功", "content", J.s(store.object("points_rules"), "scoreRules"))));
    }

    /** The gifts of the older screen's three fixed amounts. */
    static Http.Response olderGifts(Store store, Http.Request q) {
        if (store.user(q) == null) return Http.Response.json(J.err("23", "请登录"));
        JsonObject out = J.obj("code", "1", "msg", "成功", "serviceComment", J.s(store.object("recharge"), "prompt"));
        String[] keys = {"giftMoneySendOne", "giftMoneySendTwo", "giftMoneySendThree"};
        for (int i = 0; i < keys.length; i++) {
            JsonObject t = tier(store, String.valueOf((i + 1) * 1000));
            out.addProperty(keys[i], t == null ? 0 : (int) J.d(t, "giftAmout"));
        }
        return Http.Response.json(out);
    }

    static JsonObject tier(Store store, String amount) {
        for (JsonObject t : J.objects(store.object("recharge").get("tiers"))) {
            try {
                if (Double.parseDouble(J.s(t, "rechargeAmout")) == Double.parseDouble(amount)) return t;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    static Http.Response tiers(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        if ("0".equals(J.s(u, "levelId", "0"))) return Http.Response.json(J.err("500", "请先加入乐享会再充值"));
        JsonObject cfg = store.object("recharge");
        return Http.Response.json(J.ok(J.obj("prompt", J.s(cfg, "prompt"), "list", cfg.get("tiers"))));
    }

    /** Checks user and amount, opens an unpaid recharge order and answers what the provider's SDK needs. */
    static Http.Response pay(Store store, Http.Request q, String provider) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("0", "用户不存在，请重新登录"));
        String price = q.param("price");
        if (price.isEmpty()) return Http.Response.json(J.err("0", "请选择充值金额"));
        JsonObject t = tier(store, price);
        if (t == null) return Http.Response.json(J.err("0", "充值金额不在可选档位内: " + price));
        JsonObject cfg = store.object("recharge");
        String orderNo = store.nextId("recharges", "orderNo", "R2026");
        store.add("recharges", J.obj("orderNo", orderNo, "userId", J.s(u, "userId"), "amount", J.s(t, "rechargeAmout"),
                "gift", J.s(t, "giftAmout"), "provider", provider, "source", q.param("chongzhiLaiyuan"),
                "status", "unpaid", "created", Store.now()));
        String amount = J.money(Double.parseDouble(J.s(t, "rechargeAmout")));
        if ("alipay".equals(provider)) {
            String param = "app_id=" + J.s(cfg, "alipayAppId") + "&method=alipay.trade.app.pay&charset=utf-8"
                    + "&biz_content={\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\"" + amount
                    + "\",\"subject\":\"会员充值\"}&sign_type=RSA2&sign=STUB-UNSIGNED";
            return Http.Response.json(J.obj("code", "1", "msg", "成功", "param", param));
        }
        JsonObject param = J.obj("appid", J.s(cfg, "wechatAppId"), "partnerid", J.s(cfg, "wechatPartnerId"),
                "prepayid", "wx" + orderNo, "packageJava", "Sign=WXPay", "nonceStr", Long.toHexString(System.nanoTime()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "STUB-UNSIGNED");
        return Http.Response.json(J.obj("code", "1", "msg", "成功", "param", param, "giftOrder", orderNo));
    }

    /** state "1": recharge records; otherwise consumption records; newest first, paged by beginNum/showNum. */
    static Http.Response records(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("0", "您还未登录或登录已失效，请重新登录"));
        int code = "1".equals(q.param("state")) ? 1 : 0;
        String userId = J.s(u, "userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : store.list("balance_records")) {
            if (userId.equals(J.s(rec, "userId")) && J.i(rec, "recordCode") == code) rows.add(rec);
        }
        rows.sort((a, b) -> J.s(b, "time").compareTo(J.s(a, "time")));
        int begin = Math.max(0, q.intParam("beginNum", 0)), show = Math.max(1, q.intParam("showNum", 10));
        List<JsonObject> page = rows.subList(Math.min(begin, rows.size()), Math.min(begin + show, rows.size()));
        JsonObject answer = J.obj("code", "1", "msg", "成功", "money", J.money(J.d(u, "balance")),
                "giftMoney", J.money(J.d(u, "giftBalance")), "tip", "", "list", J.arr(page));
        return Http.Response.json(answer);
    }
}
