// Backend stand-in for the tests and the start command: my coupons by state, paper coupon codes.
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Requests of ui/fragment/CouponFragment (com.rxjava.Api.searchUserCouponList) and
 * activity/PaperCounponActivity. Coupons: data/coupons.json ("type" 1 unused, 2 used, 3 expired; an
 * unused one past its expiredDate counts as expired). Paper codes: data/coupon_papers.json.
 */
final class CouponRoutes {
    private CouponRoutes() {}

    static void register(Routes r, Store store) {
        // -> com.rxjava.http.StatusCode<List<http.config.Entity.Counpon>> {code:200, data:[...], receiveDisplayImg}
        r.add("/api/app-marketing-my/Coupon/searchUserCouponList", q -> myCoupons(store, q));
        // -> vo.model.CouponCheck {code:"1", price} or {code, msg}
        r.add("/mobile-app/app_verify/checkCouponByCouponNo", q -> checkPaper(store, q));
    }

    /** "1" unused, "2" used, "3" expired. */
    static String state(JsonObject c) {
        String type = J.s(c, "type", "1");
        if ("2".equals(type) || "3".equals(type)) return type;
        String exp = J.s(c, "expiredDate");
        return !exp.isEmpty() && exp.compareTo(Store.today()) < 0 ? "3" : "1";
    }

    static String amountText(JsonObject c) {
        if (J.d(c, "rate") > 0) return J.money(J.d(c, "rate") * 10).replaceAll("\\.?0+$", "") + "折";
        return "¥" + J.money(J.d(c, "amount")).replaceAll("\\.00$", "");
    }

    static Http.Response myCoupons(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String status = q.param("status", "1");
        if (!status.matches("[123]")) return Http.Response.json(J.err("500", "status 只能是 1、2、3"));
        String userId = J.s(u, "userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.list("coupons")) {
            if (!userId.equals(J.s(c, "userId")) || !status.equals(state(c))) continue;
            double min = J.d(c, "minAmount");
            JsonArray rules = new JsonArray();
            rules.add(min > 0 ? "满" + J.money(min).replaceAll("\\.00$", "") + "元可用" : "无门槛使用");
            rules.add("04".equals(J.s(c, "kind")) ? "限商城商品使用" : "限到店服务项目使用");
            rules.add("不可与其他优惠同时使用");
            JsonObject row = J.obj(
                    "couponNo", J.s(c, "couponNo"),
                    "title", J.s(c, "name"),
                    "kind", J.s(c, "kind"),
                    "type", state(c),
                    "priceContent", amountText(c),
                    "durationOfValidity", "有效期至 " + J.s(c, "expiredDate"),
                    "limitingConditionContent", rules.get(0).getAsString(),
                    "ruleContent", rules,
                    "shareContent", "送您一张" + J.s(c, "name") + "代金券",
                    "shareRemindContent", "分享后该券将转赠给好友，您将不能再使用",
                    "statePic", "2".equals(state(c)) ? "https://assets.example/img/coupon/used.png" : "https://assets.example/img/coupon/expired.png",
                    "usable", "1".equals(state(c)));
            rows.add(row);
        }
        JsonObject answer = J.obj("code", 200, "msg", "成功", "data", J.arr(rows),
                "receiveDisplayImg", "https://assets.example/img/coupon/share.png");
        return Http.Response.json(answer);
    }

    /**
     * A paper code is valid while it exists, is not expired and has not been exchanged. The app
     * sends an empty userId; when the request does name a user, the code is exchanged into one of
     * that user's coupons.
     */
    static Http.Response checkPaper(Store store, Http.Request q) {
        String code = q.param("couponNo").toUpperCase();
        if (code.isEmpty()) return Http.Response.json(J.err("0", "请输入优惠劵码"));
        JsonObject p = store.find("coupon_papers", "code", code);
        if (p == null) return Http.Response.json(J.err("0", "优惠劵码不存在，请核对后重新输入"));
        if (!J.s(p, "exchangedBy").isEmpty()) return Http.Response.json(J.err("0", "该优惠劵码已被兑换"));
        if (J.s(p, "expiredDate").compareTo(Store.today()) < 0) return Http.Response.json(J.err("0", "该优惠劵已过期"));
        JsonObject u = store.user(q);
        if (u != null) {
            p.addProperty("exchangedBy", J.s(u, "userId"));
            store.add("coupons", J.obj("couponNo", store.nextId("coupons", "couponNo", "CP"), "userId", J.s(u, "userId"),
                    "kind", J.s(p, "kind"), "type", "1", "name", J.s(p, "name"), "amount", J.d(p, "amount"),
                    "minAmount", J.d(p, "minAmount"), "projectCodes", new JsonArray(), "expiredDate", J.s(p, "expiredDate"),
                    "paperCode", code));
        }
        JsonObject ok = J.obj("code", "1", "msg", "验证成功", "price", J.money(J.d(p, "amount")));
        return Http.Response.json(ok);
    }
}
