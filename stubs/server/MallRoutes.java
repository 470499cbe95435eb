// Backend stand-in for the tests and the start command: the mall (shelves, goods, cart, addresses, vouchers, mall orders and their payment).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

/** Requests of ui/fragment/ShoppingMallFragment and the screens of ui/activity/mall. */
final class MallRoutes {
    private MallRoutes() {}

    static void register(Routes r, Store store) {
        // -> vo.model.ShoppingMallDetailJiaoBiaoModel {data: number of pieces in the cart}
        r.add("/api/braratro-marketing-shoppingmall/shoppingMallOrder/shoppingTrolleyMark", q -> cartCount(store, q));
        // -> http.config.Entity.ShoppingMallModel {data: [{title, classifyCode, more, data: [ShoppingMallDetail]}]}
        r.add("/api/braratro-marketing-shoppingmall/shoppingMall/list", q -> shelves(store, q));

        // ui.activity.mall.ShoppingMallTypeListActivity (Retrofit) -> StatusCode<List<bean.ShoppingMallModelRst>>
        r.add("/api/braratro-marketing-shoppingmall/shoppingMall/moreList", q -> moreList(store, q));
        // ShoppingMallDetailActivity -> vo.model.ShoppingMallDetailDataModel, badge, createOrder
        r.add("/api/shop-marketing-shoppingmall/shoppingMall/detail", q -> detail(store, q));
        r.add("/api/shop-marketing-shoppingmall/shoppingMallOrder/shoppingTrolleyMark", q -> cartCount(store, q));
        r.add("/api/shop-marketing-shoppingmall/shoppingMallOrder/createOrder", q -> createOrder(store, q));
        r.add("micros.shop.example/api/shop-marketing-my/AccountInformation/searchAccountInformation", q -> UserRoutes.account(store, q));
        // ShoppingCartActivity -> vo.model.ShoppingMallPayOrderDetailDataModel / BaseModel
        r.add("/api/marketing-shoppingmall/shoppingMallOrder/shoppingTrolleyList", q -> cartList(store, q));
        r.add("/api/marketing-shoppingmall/shoppingMallOrder/removeShoopingTrolley", q -> removeFromCart(store, q));
        // ShoppingMallShouHuoDiZhi(UpDate), ShoppingMallDetailCheckOrderActivity -> vo.model.AddressModelData
        r.add("/api/marketing-shoppingmall/memberAddresseeaddress/list", q -> addresses(store, q));
        r.add("/api/braratro-marketing-shoppingmall/memberAddresseeaddress/update", q -> updateAddress(store, q));
        r.add("/api/braratro-marketing-shoppingmall/memberAddresseeaddress/save", q -> saveAddress(store, q));
        // ShoppingMallDetailCheckOrderActivity: vouchers (vo.model.MallVoucher), balance, payment
        r.add("/api/marketing-shoppingmall/coupon/list", q -> vouchers(store, q));
        r.add("api.mall-backend.example/api/marketing-my/AccountInformation/balance", q -> balance(store, q));
        r.add("/api/marketing-shoppingmall/newShoppingMallPay/balance", q -> payByBalance(store, q));
        r.add("/api/marketing-shoppingmall/newShoppingMallPay/appAlipay", q -> alipayOrder(store, q));
        r.add("/api/marketing-shoppingmall/newShoppingMallPay/appWechat", q -> wechatOrder(store, q));
        // GetStoreActivity (pick-up store) -> vo.model.CitiesResult, http.config.Entity.AllStoresModel
        r.add("app.store.example/app/app/searchGaodeCity", q -> pickUpCities(store, q));
        r.add("micros.store.example/api/marketing-homepage/Store/searchStoreName", q -> pickUpStores(store, q));
        // user.order.ShoppingMallPayDetailActivity -> vo.model.ShoppingMallPayOrderDetailDataModel
        r.add("/api/marketing-shoppingmall/shoppingMallOrder/orderDetail", q -> orderDetail(store, q));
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

    // ---- goods ----------------------------------------------------------------------------

    static List<JsonObject> shelfOrder(Store store, String classifyCode) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : store.list("mall_goods")) {
            if (classifyCode.equals(J.s(g, "classifyCode")) && onSale(g)) goods.add(g);
        }
        goods.sort(Comparator.comparing((JsonObject g) -> !J.b(g, "isRecommend")).thenComparingInt(g -> J.i(g, "sort")));
        return goods;
    }

    /** All goods on sale of one category, in shelf order, page by page (pageNum 1-based); prices are whole yuan (the model's ints). */
    static Http.Response moreList(Store store, Http.Request q) {
        String code = q.param("classifyCode");
        if (code.isEmpty()) return Http.Response.json(J.err("500", "分类编码不能为空"));
        if (store.find("mall_categories", "classifyCode", code) == null) return Http.Response.json(J.err("500", "分类不存在: " + code));
        JsonArray out = new JsonArray();
        for (JsonObject g : Page.page(shelfOrder(store, code), q.intParam("pageNum", 1), q.intParam("pageSize", 10))) {
            JsonObject d = J.pick(g, "goodsCode", "goodsName", "classifyCode", "showResource", "isRecommend");
            d.addProperty("id", J.i(g, "id"));
            d.addProperty("goodsSupName", J.s(g, "goodsName"));
            d.addProperty("nowPrice", (int) Math.round(J.d(g, "nowPrice")));
            d.addProperty("originalPrice", (int) Math.round(J.d(g, "originalPrice")));
            d.addProperty("resourceType", J.i(g, "resourceType"));
            d.addProperty("inventoryNum", J.i(g, "stock"));
            d.addProperty("supportShipments", shipments(g));
            d.addProperty("priceScope", priceScope(g));
            out.add(d);
        }
        return Http.Response.json(J.ok(out));
    }

    static int shipments(JsonObject g) {
        return g.has("supportShipments") ? J.i(g, "supportShipments") : 1;
    }

    /** The goods' specifications (data "specs"), or one standard one at the current price. */
    static List<JsonObject> specs(JsonObject g) {
        List<JsonObject> list = J.objects(g.get("specs"));
        if (!list.isEmpty()) return list;
        String code = J.s(g, "goodsCode");
        JsonObject img = J.obj("code", code + "-i", "name", "", "img", J.s(g, "showResource"));
        JsonArray imgs = new JsonArray();
        imgs.add(img);
        return List.of(J.obj("code", code + "-std", "name", "标准", "price", J.d(g, "nowPrice"), "imgs", imgs));
    }

    static JsonObject spec(JsonObject g, String code) {
        List<JsonObject> all = specs(g);
        if (code == null || code.isEmpty()) return all.get(0);
        for (JsonObject sp : all) if (code.equals(J.s(sp, "code"))) return sp;
        return null;
    }

    static String priceScope(JsonObject g) {
        double min = Double.MAX_VALUE, max = 0;
        for (JsonObject sp : specs(g)) {
            min = Math.min(min, J.d(sp, "price"));
            max = Math.max(max, J.d(sp, "price"));
        }
        return min == max ? J.money(min) : J.money(min) + "-" + J.money(max);
    }

    /** One goods' page: pictures, name, price range, specifications with their pictures. */
    static Http.Response detail(Store store, Http.Request q) {
        JsonObject g = store.find("mall_goods", "goodsCode", q.param("goodsCode"));
        if (g == null || !onSale(g)) return Http.Response.json(J.err("500", "商品不存在或已下架"));
        JsonArray banner = new JsonArray();
        banner.add(J.obj("type", 2, "content", J.s(g, "showResource")));
        JsonArray specs = new JsonArray();
        for (JsonObject sp : specs(g)) {
            JsonObject o = J.pick(sp, "code", "name", "imgs");
            o.addProperty("price", J.money(J.d(sp, "price")));
            o.addProperty("inventoryNum", String.valueOf(J.i(g, "stock")));
            specs.add(o);
        }
        String base = J.s(g, "showResource").replaceFirst("\\.(jpg|png)$", "");
        JsonArray detailImg = new JsonArray();
        detailImg.add(base + "-detail1.jpg");
        detailImg.add(base + "-detail2.jpg");
        JsonObject data = J.obj("banner", banner, "goodsSpecification", specs, "supName", J.s(g, "goodsName"),
                "detailImg", detailImg, "categoryTitle", "规格", "specsTitle", "款式", "priceScope", priceScope(g));
        return Http.Response.json(J.ok(data));
    }

    // ---- mall orders: cart lines (users.json "cart") and bought ones (collection mall_orders) ----

    static String nextOrderNo(Store store) {
        JsonObject state = store.object("mall_state");
        int n = J.i(state, "seq") + 1;
        state.addProperty("seq", n);
        return "SC" + (100000 + n);
    }

    /** The user's cart lines; seed lines get their order number and first specification here. */
    static List<JsonObject> cart(Store store, JsonObject u) {
        if (!u.has("cart") || !u.get("cart").isJsonArray()) u.add("cart", new JsonArray());
        List<JsonObject> lines = J.objects(u.get("cart"));
        for (JsonObject line : lines) {
            if (J.s(line, "orderNo").isEmpty()) line.addProperty("orderNo", nextOrderNo(store));
            JsonObject g = store.find("mall_goods", "goodsCode", J.s(line, "goodsCode"));
            if (g != null && J.s(line, "specificationCode").isEmpty()) {
                JsonObject sp = spec(g, null);
                line.addProperty("specificationCode", J.s(sp, "code"));
                List<JsonObject> imgs = J.objects(sp.get("imgs"));
                if (!imgs.isEmpty()) line.addProperty("imgCode", J.s(imgs.get(0), "code"));
            }
        }
        return lines;
    }

    /** An order of the user by number: a cart line, else a bought one; null when not the user's. */
    static JsonObject order(Store store, JsonObject u, String orderNo) {
        for (JsonObject line : cart(store, u)) if (orderNo.equals(J.s(line, "orderNo"))) return line;
        JsonObject o = store.find("mall_orders", "orderNo", orderNo);
        return o != null && J.s(u, "userId").equals(J.s(o, "userId")) ? o : null;
    }

    static double unitPrice(Store store, JsonObject line) {
        JsonObject g = store.find("mall_goods", "goodsCode", J.s(line, "goodsCode"));
        JsonObject sp = g == null ? null : spec(g, J.s(line, "specificationCode"));
        return sp == null ? 0 : J.d(sp, "price");
    }

    static double amount(Store store, JsonObject line) {
        return unitPrice(store, line) * J.i(line, "num");
    }

    /** A line as vo.model.ShoppingMallPayOrderDetail. */
    static JsonObject lineJson(Store store, JsonObject line) {
        JsonObject g = store.find("mall_goods", "goodsCode", J.s(line, "goodsCode"));
        JsonObject sp = g == null ? null : spec(g, J.s(line, "specificationCode"));
        String img = g == null ? "" : J.s(g, "showResource");
        String imgName = "";
        if (sp != null) {
            for (JsonObject i : J.objects(sp.get("imgs"))) {
                if (J.s(i, "code").equals(J.s(line, "imgCode"))) {
                    img = J.s(i, "img");
                    imgName = J.s(i, "name");
                }
            }
        }
        boolean paid = "paid".equals(J.s(line, "status"));
        String specName = sp == null ? "" : J.s(sp, "name") + (imgName.isEmpty() ? "" : " " + imgName);
        int num = J.i(line, "num");
        return J.obj("img", img, "name", g == null ? "" : J.s(g, "goodsName"), "specificationName", specName,
                "goodsNumber", num, "unitPrice", J.money(unitPrice(store, line)), "amount", J.money(amount(store, line)),
                "support_shipments", g == null ? 1 : shipments(g), "payStatus", paid ? 2 : 1,
                "payStatusContent", paid ? "已支付" : "待支付", "orderNo", J.s(line, "orderNo"), "zhifuhao", J.s(line, "zhifuhao"),
                "canShareNum", g != null && shipments(g) == 3 && paid ? num : 0, "shareTitle", g == null ? "" : J.s(g, "goodsName"),
                "refund", false, "remindAddressee", false, "lookLogistics", false, "affirmAddressee", false, "share", false);
    }

    /** Lines grouped by category (category order), as vo.model.ShoppingMallPayOrderDetailModel. */
    static JsonArray groups(Store store, List<JsonObject> lines) {
        List<JsonObject> cats = new ArrayList<>(store.list("mall_categories"));
        cats.sort(Comparator.comparingInt(c -> J.i(c, "sort")));
        JsonArray out = new JsonArray();
        for (JsonObject c : cats) {
            JsonArray data = new JsonArray();
            for (JsonObject line : lines) {
                JsonObject g = store.find("mall_goods", "goodsCode", J.s(line, "goodsCode"));
                if (g != null && J.s(g, "classifyCode").equals(J.s(c, "classifyCode"))) data.add(lineJson(store, line));
            }
            if (data.size() > 0) out.add(J.obj("classifyName", J.s(c, "title"), "classifyCode", J.s(c, "classifyCode"), "data", data));
        }
        return out;
    }

    /**
     * shoppingTrolleyStatus "1": the goods go into the cart (same goods, specification and picture
     * add up); "2": buy now, a new unpaid order. goodsList: [{goodsCode, specificationCode, imgCode, goodsNumber}].
     */
    static Http.Response createOrder(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String status = q.param("shoppingTrolleyStatus");
        if (!"1".equals(status) && !"2".equals(status)) return Http.Response.json(J.err("500", "下单方式不正确"));
        List<JsonObject> items;
        try {
            JsonElement e = JsonParser.parseString(q.param("goodsList"));
            items = J.objects(e);
        } catch (RuntimeException ex) {
            items = List.of();
        }
        if (items.isEmpty()) return Http.Response.json(J.err("500", "请选择商品"));
        List<JsonObject> made = new ArrayList<>();
        for (JsonObject it : items) {
            JsonObject g = store.find("mall_goods", "goodsCode", J.s(it, "goodsCode"));
            if (g == null || !onSale(g)) return Http.Response.json(J.err("500", "商品不存在或已下架"));
            JsonObject sp = spec(g, J.s(it, "specificationCode"));
            if (sp == null) return Http.Response.json(J.err("500", "请选择商品规格"));
            int num = J.i(it, "goodsNumber");
            if (num < 1) return Http.Response.json(J.err("500", "请选择商品数量"));
            if (num > J.i(g, "stock")) return Http.Response.json(J.err("500", "库存不足"));
            String imgCode = J.s(it, "imgCode");
            if ("1".equals(status)) {
                JsonObject same = null;
                for (JsonObject line : cart(store, u)) {
                    if (J.s(line, "goodsCode").equals(J.s(g, "goodsCode")) && J.s(line, "specificationCode").equals(J.s(sp, "code"))
                            && J.s(line, "imgCode").equals(imgCode)) same = line;
                }
                if (same != null) {
                    same.addProperty("num", J.i(same, "num") + num);
                    made.add(same);
                    continue;
                }
            }
            JsonObject line = J.obj("orderNo", nextOrderNo(store), "goodsCode", J.s(g, "goodsCode"), "specificationCode", J.s(sp, "code"),
                    "imgCode", imgCode, "num", num, "source", q.param("source"), "created", Store.now());
            if ("1".equals(status)) {
                u.getAsJsonArray("cart").add(line);
            } else {
                line.addProperty("userId", J.s(u, "userId"));
                line.addProperty("status", "unpaid");
                store.add("mall_orders", line);
            }
            made.add(line);
        }
        JsonObject out = J.ok(groups(store, made));
        out.add("addresseeList", addressList(store, J.s(u, "userId")));
        return Http.Response.json(out);
    }

    /** The cart, grouped by category, pageNum/pageSize over its lines. */
    static Http.Response cartList(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : cart(store, u)) {
            JsonObject g = store.find("mall_goods", "goodsCode", J.s(line, "goodsCode"));
            if (g != null && onSale(g)) lines.add(line);
        }
        return Http.Response.json(J.ok(groups(store, Page.page(lines, q.intParam("pageNum", 1), q.intParam("pageSize", 10)))));
    }

    /** Removes cart lines by number ("A,B"); every number must be a line of this user's cart. */
    static Http.Response removeFromCart(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        List<String> nos = new ArrayList<>();
        for (String n : q.param("orderNo").split(",")) if (!n.trim().isEmpty()) nos.add(n.trim());
        if (nos.isEmpty()) return Http.Response.json(J.err("500", "请选择需要删除的商品"));
        List<JsonObject> lines = cart(store, u);
        for (String n : nos) {
            boolean found = false;
            for (JsonObject line : lines) if (n.equals(J.s(line, "orderNo"))) found = true;
            if (!found) return Http.Response.json(J.err("500", "购物车中没有该商品: " + n));
        }
        JsonArray kept = new JsonArray();
        for (JsonObject line : lines) if (!nos.contains(J.s(line, "orderNo"))) kept.add(line);
        u.add("cart", kept);
        return Http.Response.json(J.err("200", "删除成功"));
    }

    // ---- delivery addresses (data/mall_addresses.json) -------------------------------------

    static JsonArray addressList(Store store, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : store.list("mall_addresses")) {
            if (userId.equals(J.s(a, "huiyuanZhanghao")) && (!a.has("isShow") || J.b(a, "isShow"))) mine.add(a);
        }
        mine.sort(Comparator.comparing((JsonObject a) -> !J.b(a, "isDefault")));
        JsonArray out = new JsonArray();
        for (JsonObject a : mine) out.add(a.deepCopy());
        return out;
    }

    static Http.Response addresses(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        return Http.Response.json(J.ok(addressList(store, J.s(u, "userId"))));
    }

    static String missingAddressField(String name, String tel, String address) {
        if (name.trim().isEmpty()) return "请填写收货人名字";
        if (tel.trim().isEmpty()) return "请填写收货人电话";
        if (!tel.trim().matches("[0-9+\\- ]{5,20}")) return "收货人电话格式不正确";
        if (address.trim().isEmpty()) return "请填写收货人地址";
        return null;
    }

    static void onlyDefault(Store store, JsonObject keep) {
        for (JsonObject a : store.list("mall_addresses")) {
            if (a != keep && J.s(a, "huiyuanZhanghao").equals(J.s(keep, "huiyuanZhanghao"))) a.addProperty("isDefault", false);
        }
    }

    /** Edits an address of the member (huiyuanZhanghao); isShow=false deletes it (hidden). */
    static Http.Response updateAddress(Store store, Http.Request q) {
        JsonObject u = store.user(q, "huiyuanZhanghao");
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject a = store.find("mall_addresses", "id", q.param("id"));
        if (a == null || !J.s(u, "userId").equals(J.s(a, "huiyuanZhanghao")) || (a.has("isShow") && !J.b(a, "isShow"))) {
            return Http.Response.json(J.err("500", "收货地址不存在"));
        }
        if ("false".equals(q.param("isShow"))) {
            a.addProperty("isShow", false);
            if (J.b(a, "isDefault")) {
                a.addProperty("isDefault", false);
                for (JsonObject other : store.list("mall_addresses")) {
                    if (J.s(other, "huiyuanZhanghao").equals(J.s(u, "userId")) && J.b(other, "isShow")) {
                        other.addProperty("isDefault", true);
                        break;
                    }
                }
            }
            JsonObject out = J.ok(addressList(store, J.s(u, "userId")));
            out.addProperty("msg", "删除成功");
            return Http.Response.json(out);
        }
        String bad = missingAddressField(q.param("name"), q.param("phoneTel"), q.param("address"));
        if (bad != null) return Http.Response.json(J.err("500", bad));
        a.addProperty("name", q.param("name").trim());
        a.addProperty("phoneTel", q.param("phoneTel").trim());
        a.addProperty("address", q.param("address").trim());
        boolean def = "true".equalsIgnoreCase(q.param("isDefault"));
        a.addProperty("isDefault", def);
        if (def) onlyDefault(store, a);
        JsonObject out = J.ok(addressList(store, J.s(u, "userId")));
        out.addProperty("msg", "修改成功");
        return Http.Response.json(out);
    }

    /** Adds an address (JSON body vo.model.AddressModel); the member's first one is the default. */
    static Http.Response saveAddress(Store store, Http.Request q) {
        JsonObject body = Http.jsonBody(q);
        JsonObject u = store.userById(J.s(body, "huiyuanZhanghao"));
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String bad = missingAddressField(J.s(body, "name"), J.s(body, "phoneTel"), J.s(body, "address"));
        if (bad != null) return Http.Response.json(J.err("500", bad));
        String userId = J.s(u, "userId");
        boolean first = addressList(store, userId).size() == 0;
        JsonObject a = J.obj("id", store.nextId("mall_addresses", "id", "A"), "huiyuanZhanghao", userId,
                "name", J.s(body, "name").trim(), "phoneTel", J.s(body, "phoneTel").trim(), "address", J.s(body, "address").trim(),
                "isDefault", first || J.b(body, "isDefault"), "isShow", true);
        store.add("mall_addresses", a);
        if (J.b(a, "isDefault")) onlyDefault(store, a);
        return Http.Response.json(J.ok(a));
    }

    // ---- vouchers and payment ---------------------------------------------------------------

    static boolean covers(Store store, JsonObject coupon, JsonObject line) {
        List<String> goods = J.strings(coupon, "goodsCodes"), classes = J.strings(coupon, "classifyCodes");
        if (goods.isEmpty() && classes.isEmpty()) return true;
        JsonObject g = store.find("mall_goods", "goodsCode", J.s(line, "goodsCode"));
        return goods.contains(J.s(line, "goodsCode")) || (g != null && classes.contains(J.s(g, "classifyCode")));
    }

    /** What a mall coupon takes off these orders; -1 when it cannot be used on them. */
    static double deduction(Store store, JsonObject coupon, List<JsonObject> lines) {
        if (!"04".equals(J.s(coupon, "kind")) || !"1".equals(J.s(coupon, "type"))) return -1;
        if (!J.s(coupon, "expiredDate").isEmpty() && Store.today().compareTo(J.s(coupon, "expiredDate")) > 0) return -1;
        double covered = 0;
        for (JsonObject line : lines) if (covers(store, coupon, line)) covered += amount(store, line);
        if (covered <= 0 || covered < J.d(coupon, "minAmount")) return -1;
        double off = J.d(coupon, "amount") > 0 ? Math.min(J.d(coupon, "amount"), covered) : covered * (1 - J.d(coupon, "rate"));
        return Math.round(off * 100) / 100.0;
    }

    static List<JsonObject> ordersOf(Store store, JsonObject u, String nos) {
        List<JsonObject> lines = new ArrayList<>();
        for (String n : nos.split(",")) {
            JsonObject o = n.trim().isEmpty() ? null : order(store, u, n.trim());
            if (o == null) return null;
            lines.add(o);
        }
        return lines;
    }

    /** The user's mall coupons for these orders (vo.model.MallVoucher.Voucher), "use" saying whether it applies. */
    static Http.Response vouchers(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        List<JsonObject> lines = ordersOf(store, u, q.param("orderNos"));
        if (lines == null || lines.isEmpty()) return Http.Response.json(J.err("500", "订单不存在"));
        JsonArray out = new JsonArray();
        for (JsonObject c : store.list("coupons")) {
            if (!J.s(u, "userId").equals(J.s(c, "userId")) || !"04".equals(J.s(c, "kind")) || !"1".equals(J.s(c, "type"))) continue;
            double off = deduction(store, c, lines);
            int type = !J.strings(c, "goodsCodes").isEmpty() ? 2 : !J.strings(c, "classifyCodes").isEmpty() ? 1 : 0;
            String cond = J.d(c, "minAmount") > 0 ? "满" + J.money(J.d(c, "minAmount")) + "可用" : "无门槛";
            out.add(J.obj("name", J.s(c, "name"), "couponNo", J.s(c, "couponNo"),
                    "percentage", J.d(c, "rate") > 0 ? String.valueOf(J.d(c, "rate")) : "",
                    "price", J.money(Math.max(off, 0)), "durationOfValidity", J.s(c, "expiredDate"),
                    "zhekou", J.d(c, "rate") > 0 ? String.valueOf(J.d(c, "rate")) : "", "use", off > 0,
                    "conditionContent", cond, "couponType", type));
        }
        return Http.Response.json(J.ok(out));
    }

    static Http.Response balance(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject data = J.obj("balance", J.money(J.d(u, "balance")), "giftBalance", J.money(J.d(u, "giftBalance")), "isShow", "1");
        return Http.Response.json(J.ok(data));
    }

    /** A checked payment request: its orders, delivery per order, coupon; or an error answer. */
    static final class Checkout {
        JsonObject user;
        final Map<JsonObject, JsonObject> delivery = new LinkedHashMap<>();
        JsonObject coupon;
        double total, off;
        JsonObject error;
    }

    static Checkout checkout(Store store, Http.Request q) {
        Checkout c = new Checkout();
        c.user = store.user(q);
        if (c.user == null) {
            c.error = J.notLoggedIn();
            return c;
        }
        JsonObject body = Http.jsonBody(q);
        List<JsonObject> parms = J.objects(body.get("parms"));
        if (parms.isEmpty()) {
            c.error = J.err("500", "请选择需要支付的订单");
            return c;
        }
        for (JsonObject p : parms) {
            JsonObject o = order(store, c.user, J.s(p, "orderNo"));
            if (o == null) {
                c.error = J.err("500", "订单不存在: " + J.s(p, "orderNo"));
                return c;
            }
            if ("paid".equals(J.s(o, "status"))) {
                c.error = J.err("500", "订单已支付: " + J.s(p, "orderNo"));
                return c;
            }
            String ship = J.s(p, "supportShipments");
            boolean needsAddress = "1".equals(ship) || "2".equals(ship);
            if (needsAddress && (J.s(p, "name").isEmpty() || J.s(p, "tel").isEmpty() || J.s(p, "address").isEmpty()
                    || ("2".equals(ship) && J.s(p, "date").isEmpty()))) {
                c.error = J.err("500", "请完善收货信息");
                return c;
            }
            c.delivery.put(o, p);
            c.total += amount(store, o);
        }
        String couponNo = J.s(body, "couponCode");
        if (!couponNo.isEmpty()) {
            c.coupon = store.find("coupons", "couponNo", couponNo);
            c.off = c.coupon == null || !J.s(c.user, "userId").equals(J.s(c.coupon, "userId")) ? -1
                    : deduction(store, c.coupon, new ArrayList<>(c.delivery.keySet()));
            if (c.off < 0) {
                c.error = J.err("500", "该优惠券不能用于此订单");
                return c;
            }
        }
        return c;
    }

    /** Balance payment: the total less the coupon leaves the balance; the orders leave the cart, paid. */
    static Http.Response payByBalance(Store store, Http.Request q) {
        Checkout c = checkout(store, q);
        if (c.error != null) return Http.Response.json(c.error);
        double pay = Math.max(0, Math.round((c.total - c.off) * 100) / 100.0);
        double balance = J.d(c.user, "balance");
        if (balance < pay) return Http.Response.json(J.err("500", "账户余额不足"));
        c.user.addProperty("balance", Math.round((balance - pay) * 100) / 100.0);
        String payNo = "ZF" + nextOrderNo(store).substring(2);
        JsonArray kept = new JsonArray();
        for (JsonObject line : cart(store, c.user)) if (!c.delivery.containsKey(line)) kept.add(line);
        c.user.add("cart", kept);
        boolean first = true;
        for (Map.Entry<JsonObject, JsonObject> e : c.delivery.entrySet()) {
            JsonObject o = e.getKey(), p = e.getValue();
            if (!o.has("userId")) {
                o.addProperty("userId", J.s(c.user, "userId"));
                store.add("mall_orders", o);
            }
            JsonObject g = store.find("mall_goods", "goodsCode", J.s(o, "goodsCode"));
            if (g != null) g.addProperty("stock", Math.max(0, J.i(g, "stock") - J.i(o, "num")));
            o.addProperty("status", "paid");
            o.addProperty("zhifuhao", payNo);
            o.addProperty("payMethod", "余额支付");
            o.addProperty("payTime", Store.now());
            o.addProperty("payAmount", pay);
            o.addProperty("couponAmount", first ? c.off : 0);
            o.addProperty("memo", J.s(Http.jsonBody(q), "memo"));
            for (String k : new String[]{"supportShipments", "name", "tel", "address", "date"}) o.addProperty("addressee_" + k, J.s(p, k));
            first = false;
        }
        if (c.coupon != null) {
            c.coupon.addProperty("type", "2");
            c.coupon.addProperty("usedBy", payNo);
        }
        return Http.Response.json(J.err("200", "支付成功"));
    }

    /** Alipay: the signed order string for the SDK; nothing is paid here (Alipay's notice would do that). */
    static Http.Response alipayOrder(Store store, Http.Request q) {
        Checkout c = checkout(store, q);
        if (c.error != null) return Http.Response.json(c.error);
        StringBuilder nos = new StringBuilder();
        for (JsonObject o : c.delivery.keySet()) nos.append(nos.length() == 0 ? "" : ",").append(J.s(o, "orderNo"));
        String amount = J.money(Math.max(0, c.total - c.off));
        // Unlike a real Alipay app-pay order string, this one is not URL-encoded, leaves out
        // fields such as sign_type, timestamp, version and notify_url, and ends with a fixed sign
        // instead of the merchant's RSA signature. The Alipay SDK would therefore refuse it, so no
        // payment can complete through this path. The orders and the coupon also stay unpaid,
        // because only payByBalance changes them.
        String info = "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + "{\"out_trade_no\":\"" + nos + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"商城订单\"}&sign=stub";
        return Http.Response.json(J.ok(info));
    }

    /** WeChat: prepay parameters for the SDK (vo pay.ShangChengWechatPay); nothing is paid here. */
    static Http.Response wechatOrder(Store store, Http.Request q) {
        Checkout c = checkout(store, q);
        if (c.error != null) return Http.Response.json(c.error);
        String n = nextOrderNo(store).substring(2);
        // WeChat Pay issues a real prepayid from its unified-order call, and the merchant computes
        // sign over these fields. Here prepayid is "wx" plus the next number from mall_state's
        // seq, and appid, partnerid and sign are fixed text. The WeChat SDK would therefore fail
        // to start a payment. Building these numbers still advances the same seq counter that cart
        // lines and balance payments draw their numbers from.
        JsonObject data = J.obj("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + n,
                "packageJava", "Sign=WXPay", "nonceStr", "n" + n, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", "stub", "code_url", "");
        return Http.Response.json(J.ok(data));
    }

    /** Orders by number ("A,B"): grouped lines and the payment (vo.model.PayModel). */
    static Http.Response orderDetail(Store store, Http.Request q) {
        List<JsonObject> lines = new ArrayList<>();
        for (String n : q.param("orderNo").split(",")) {
            JsonObject o = store.find("mall_orders", "orderNo", n.trim());
            if (o == null) return Http.Response.json(J.err("500", "订单不存在: " + n));
            lines.add(o);
        }
        JsonObject first = lines.get(0);
        double coupons = 0;
        for (JsonObject o : lines) coupons += J.d(o, "couponAmount");
        boolean paid = "paid".equals(J.s(first, "status"));
        JsonObject pay = J.obj("zhifuhao", J.s(first, "zhifuhao"), "payMethod", J.s(first, "payMethod"), "payTime", J.s(first, "payTime"),
                "couponAmout", J.money(coupons), "payAmout", paid ? J.money(J.d(first, "payAmount")) : "",
                "payStatus", paid ? "2" : "1", "addresseeName", J.s(first, "addressee_name"), "addresseeTel", J.s(first, "addressee_tel"),
                "addresseeAddress", J.s(first, "addressee_address"), "addresseeDate", J.s(first, "addressee_date"), "addresseeStatus", "1",
                "waybillNo", "");
        JsonObject out = J.ok(groups(store, lines));
        out.add("payData", pay);
        return Http.Response.json(out);
    }

    // ---- pick-up store ----------------------------------------------------------------------

    /** Cities that have open stores, nearest first ({code:"1", list:[{id,name}]}). */
    static Http.Response pickUpCities(Store store, Http.Request q) {
        JsonObject cities = J.GSON.fromJson(new String(HomeRoutes.cities(store, q).body, java.nio.charset.StandardCharsets.UTF_8), JsonObject.class);
        JsonArray list = new JsonArray();
        for (JsonObject c : J.objects(cities.get("data"))) list.add(J.obj("id", J.s(c, "cityCode"), "name", J.s(c, "cityName")));
        JsonObject out = J.err("1", "成功");
        out.add("list", list);
        return Http.Response.json(out);
    }

    /**
     * Open stores of a city whose name (or address) holds storeName. The picker replaces its list
     * with each answer and sends the rows it holds as pageNum, so the answer is the list grown by
     * one page: rows [0, pageNum + pageSize).
     */
    static Http.Response pickUpStores(Store store, Http.Request q) {
        String name = q.param("storeName").trim();
        String city = q.param("cityCode");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.list("stores")) {
            if (J.b(s, "closed") || (!city.isEmpty() && !city.equals(J.s(s, "cityCode")))) continue;
            if (!name.isEmpty() && !J.s(s, "storeName").contains(name) && !J.s(s, "shortAddress").contains(name)) continue;
            list.add(s);
        }
        double[] at = Store.coordinate(q.param("longitude"), q.param("latitude"));
        if (at != null) list.sort(Comparator.comparingDouble(s -> Store.distanceKm(at, J.d(s, "longitude"), J.d(s, "latitude"))));
        JsonArray out = new JsonArray();
        for (JsonObject s : Page.offset(list, 0, Math.max(0, q.intParam("pageNum", 0)) + q.intParam("pageSize", 10))) {
            JsonObject o = J.pick(s, "storeCode", "storeName", "storeIcon", "district", "shortAddress", "cityCode",
                    "openDoorTime", "choseDoorTime", "showMessage", "messageContent", "downZeroMinute", "explainContent");
            o.addProperty("distance", at == null ? "" : Store.formatDistance(Store.distanceKm(at, J.d(s, "longitude"), J.d(s, "latitude"))));
            out.add(o);
        }
        JsonObject res = J.ok(out);
        if (out.size() == 0) res.addProperty("msg", "暂无相关门店");
        return Http.Response.json(res);
    }
}
