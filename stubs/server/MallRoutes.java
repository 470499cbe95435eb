// Backend stand-in for the tests and the start command: the mall tab (category shelves, cart badge).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Requests of ui/fragment/ShoppingMallFragment. */
final class MallRoutes {
    private MallRoutes() {}

    static void register(Routes r, Store store) {
        // -> vo.model.ShoppingMallDetailJiaoBiaoModel {data: number of pieces in the cart}
        r.add("/api/braratro-marketing-shoppingmall/shoppingMallOrder/shoppingTrolleyMark", q -> cartCount(store, q));
        // -> http.config.Entity.ShoppingMallModel {data: [{title, classifyCode, more, data: [ShoppingMallDetail]}]}
        r.add("/api/braratro-marketing-shoppingmall/shoppingMall/list", q -> shelves(store, q));
    }

    /** Pieces in the user's cart (users.json "cart": [{goodsCode, num}]) of goods still on sale; 0 with no user. */
    static Http.Response cartCount(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) {
            return Http.Response.json(Store.namesUser(q) ? J.notLoggedIn() : J.ok(0));
        }
        int n = 0;
        for (JsonObject line : J.objects(u.get("cart"))) {
            JsonObject g = store.find("mall_goods", "goodsCode", J.s(line, "goodsCode"));
            if (g != null && onSale(g)) n += Math.max(0, J.i(line, "num"));
        }
        return Http.Response.json(J.ok(n));
    }

    static boolean onSale(JsonObject g) {
        return !g.has("onSale") || J.b(g, "onSale");
    }

    /**
     * One shelf per category of data/mall_categories.json (by "sort"), holding its goods on sale,
     * recommended first, at most "showCount" (default 4); "more" says whether the category holds
     * more. With couponNo (a mall coupon, kind "04", still usable) only the goods it covers.
     */
    static Http.Response shelves(Store store, Http.Request q) {
        String couponNo = q.param("couponNo");
        JsonObject coupon = null;
        if (!couponNo.isEmpty()) {
            coupon = store.find("coupons", "couponNo", couponNo);
            if (coupon == null) return Http.Response.json(J.err("500", "优惠券不存在: " + couponNo));
            if (!"04".equals(J.s(coupon, "kind"))) return Http.Response.json(J.err("500", "该优惠券不能在商城使用"));
            if (!"1".equals(J.s(coupon, "type"))) return Http.Response.json(J.err("500", "该优惠券已使用或已过期"));
        }
        List<String> couponGoods = coupon == null ? List.of() : J.strings(coupon, "goodsCodes");
        List<String> couponClasses = coupon == null ? List.of() : J.strings(coupon, "classifyCodes");

        List<JsonObject> cats = new ArrayList<>(store.list("mall_categories"));
        cats.sort(Comparator.comparingInt(c -> J.i(c, "sort")));
        JsonArray out = new JsonArray();
        for (JsonObject c : cats) {
            String code = J.s(c, "classifyCode");
            if (!couponClasses.isEmpty() && !couponClasses.contains(code)) continue;
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : store.list("mall_goods")) {
                if (!code.equals(J.s(g, "classifyCode")) || !onSale(g)) continue;
                if (!couponGoods.isEmpty() && !couponGoods.contains(J.s(g, "goodsCode"))) continue;
                goods.add(g);
            }
            if (goods.isEmpty()) continue;
            goods.sort(Comparator.comparing((JsonObject g) -> !J.b(g, "isRecommend")).thenComparingInt(g -> J.i(g, "sort")));
            int show = c.has("showCount") ? J.i(c, "showCount") : 4;
            JsonArray items = new JsonArray();
            for (JsonObject g : goods.subList(0, Math.min(show, goods.size()))) {
                JsonObject d = J.pick(g, "id", "showResource", "resourceType", "goodsName", "goodsCode", "classifyCode");
                d.addProperty("originalPrice", J.money(J.d(g, "originalPrice")));
                d.addProperty("nowPrice", J.money(J.d(g, "nowPrice")));
                d.addProperty("isRecommend", J.b(g, "isRecommend"));
                items.add(d);
            }
            out.add(J.obj("title", J.s(c, "title"), "classifyCode", code, "more", goods.size() > show, "data", items));
        }
        return Http.Response.json(J.ok(out));
    }
}
