// Backend stand-in for the tests and the start command: the home tab (banners, ad popup, cities, store list),
// store search, the activity / new-store / coupon store lists and the store details.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Requests of the home tab (MainMenu/HomeActivityNew). */
final class HomeRoutes {
    private HomeRoutes() {}

    static void register(Routes r, Store store) {
        // -> config.Entity.HomeBannerModel {data: [{pic, data: [{title, btnContent, webAddress, jumpIndex}]}]}
        r.add("/api/marketing-homepage/Advertising/searchBanner", q -> banners(store, q, "banner"));
        r.add("/api/marketing-homepage/Advertising/searchPopup", q -> banners(store, q, "popup"));
        // -> http.config.Entity.CityModel {data: [{cityCode, cityName, selected}]}
        r.add("/api/marketing-homepage/City/searchCityList", q -> cities(store, q));
        // -> http.config.Entity.AllStoresModel {data: [AllStore]}
        r.add("/api/marketing-homepage/Store/searchStoreList", q -> stores(store, q));
        r.add("/api/marketing-homepage/Store/searchStoreName", q -> searchByName(store, q));
        // activity store lists (type "1" / "2" of data/home_lists.json) and the new stores
        r.add("/api/marketing-homepage/MissPeakStore/searchMissPeakStoreList", q -> listed(store, q, "misspeak", false));
        r.add("/api/marketing-homepage/MissPeakStore/searchMissPeakStoreName", q -> listed(store, q, "misspeak", true));
        r.add("/api/marketing-homepage/NewStore/searchNewStoreList", q -> listed(store, q, "newstore", false));
        // -> http.config.Entity.StoreDetialModel {data: {isShowMessage, messageContent, details, imgDatas, latitude, longitude}}
        r.add("/api/marketing-homepage/Store/searchStoreDetail", q -> detail(store, q));
        r.add("/api/braratro-marketing-homepage/Store/searchStoreDetail", q -> detail(store, q));
        // GoodManners/Activity/HuiYuanRiToStoresActivity (member-day stores) -> vo.model.CitiesResult,
        // vo.model.AllStoresResult {code:"1", list:[AllStoreInfo]}, vo.model.StoreTimeModel (code "0": no unusual hours)
        r.add("/mobile-app/app/searchGaodeCity", q -> MallRoutes.pickUpCities(store, q));
        r.add("/mobile-app/app/searchActivityMendianListByCityId_july", q -> olderStoreList(store, q, true));
        // activity/AllStoresActivity (stores for a treatment course): the city's open stores
        r.add("/mobile-app/app/searchHealthActivityShop_july", q -> olderStoreList(store, q, false));
        // NewActivity/HuoDongGZ -> vo.model.HuoDongGuiZeModel {code:"1", content} (data/activity_rules.json by type)
        r.add("/app-server/app/doGetActivityRules", q -> {
            String rule = J.s(store.object("activity_rules"), q.param("type"));
            return Http.Response.json(rule.isEmpty() ? J.err("0", "暂无活动规则") : J.obj("code", "1", "msg", "成功", "content", rule));
        });
        r.add("/mobile-app/app/searchUnusualShop", q -> unusualHours(store, q));
    }

    /** Open stores of the city (only those that run an activity, "huodongming"), nearest first, rows from beginNum. */
    static Http.Response olderStoreList(Store store, Http.Request q, boolean withActivity) {
        List<JsonObject> list = open(store, q.param("cityId"));
        if (withActivity) list.removeIf(s -> J.s(s, "huodongming").isEmpty());
        double[] at = Store.coordinate(q.param("coordinate"));
        if (at != null) list.sort(Comparator.comparingDouble(s -> Store.distanceKm(at, J.d(s, "longitude"), J.d(s, "latitude"))));
        JsonArray rows = new JsonArray();
        for (JsonObject s : Page.offset(list, q.intParam("beginNum", 0), q.intParam("showNum", 10))) {
            rows.add(J.obj("id", J.s(s, "storeCode"), "name", J.s(s, "storeName"), "pic", J.s(s, "storeIcon"),
                    "tel", J.s(s, "phone"), "address", J.s(s, "district") + J.s(s, "shortAddress"),
                    "distance", at == null ? "" : Store.formatDistance(Store.distanceKm(at, J.d(s, "longitude"), J.d(s, "latitude"))),
                    "closingTime", J.s(s, "choseDoorTime"), "huodongming", J.s(s, "huodongming"),
                    "location", J.s(s, "longitude") + "," + J.s(s, "latitude")));
        }
        return Http.Response.json(J.obj("code", "1", "msg", "成功", "list", rows));
    }

    /** A store's notice ("showMessage"/"messageContent") as unusual hours: code "1" with the notice, else "0". */
    static Http.Response unusualHours(Store store, Http.Request q) {
        JsonObject s = store.find("stores", "storeCode", q.param("shopId"));
        if (s == null) return Http.Response.json(J.err("500", "门店不存在"));
        if (!J.b(s, "showMessage")) return Http.Response.json(J.err("0", ""));
        return Http.Response.json(J.obj("code", "1", "msg", J.s(s, "messageContent"), "startDate", Store.today(),
                "endDate", Store.today(), "content", J.s(s, "messageContent")));
    }

    /**
     * Banners or popups of data/banners.json that are live today and meant for this viewer
     * ("audience": all / guest / member), by "sort". A signed-in user gets each popup once a day.
     */
    static Http.Response banners(Store store, Http.Request q, String position) {
        JsonObject user = store.user(q); // an unknown user is served as a guest
        String today = Store.today();
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject b : store.list("banners")) {
            if (!position.equals(J.s(b, "position"))) continue;
            if (!J.s(b, "startDate").isEmpty() && today.compareTo(J.s(b, "startDate")) < 0) continue;
            if (!J.s(b, "endDate").isEmpty() && today.compareTo(J.s(b, "endDate")) > 0) continue;
            String audience = J.s(b, "audience", "all");
            if ("guest".equals(audience) && user != null) continue;
            if ("member".equals(audience) && user == null) continue;
            if ("popup".equals(position) && user != null) {
                JsonObject seen = seenPopups(user);
                if (today.equals(J.s(seen, J.s(b, "id")))) continue;
            }
            picked.add(b);
        }
        picked.sort(Comparator.comparingInt(b -> J.i(b, "sort")));
        JsonArray out = new JsonArray();
        for (JsonObject b : picked) {
            out.add(J.pick(b, "id", "pic", "data"));
            if ("popup".equals(position) && user != null) seenPopups(user).addProperty(J.s(b, "id"), today);
        }
        return Http.Response.json(J.ok(out));
    }

    private static JsonObject seenPopups(JsonObject user) {
        if (!user.has("popupsSeen") || !user.get("popupsSeen").isJsonObject()) user.add("popupsSeen", new JsonObject());
        return user.getAsJsonObject("popupsSeen");
    }

    /** Cities that have stores; nearest first when "coordinate" ("lng,lat") is known. */
    static Http.Response cities(Store store, Http.Request q) {
        double[] at = Store.coordinate(q.param("coordinate"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.list("cities")) {
            String code = J.s(c, "cityCode");
            boolean hasStore = false;
            for (JsonObject s : store.list("stores")) {
                if (code.equals(J.s(s, "cityCode")) && !J.b(s, "closed")) {
                    hasStore = true;
                    break;
                }
            }
            if (hasStore) list.add(c);
        }
        if (at != null) list.sort(Comparator.comparingDouble(c -> Store.distanceKm(at, J.d(c, "longitude"), J.d(c, "latitude"))));
        JsonArray out = new JsonArray();
        for (JsonObject c : list) out.add(J.obj("cityCode", J.s(c, "cityCode"), "cityName", J.s(c, "cityName"), "selected", false));
        return Http.Response.json(J.ok(out));
    }

    /**
     * Open stores of "cityCode" (all cities when empty), nearest first when longitude/latitude
     * are known (distance filled as "850m"/"3.2km"), else in data order. pageNum is a row
     * offset, as the home list sends it (0, 10, 20 ... with pageSize 10). With "couponNo" only
     * the stores offering one of the coupon's service items (data/store_items.json).
     */
    static Http.Response stores(Store store, Http.Request q) {
        List<JsonObject> list = open(store, q.param("cityCode"));
        JsonObject refused = forCoupon(store, q, list);
        if (refused != null) return Http.Response.json(refused);
        return Http.Response.json(J.ok(rows(store, q, list)));
    }

    /** With "couponNo": keeps the stores offering one of the coupon's items; an unknown or expired coupon is refused. */
    private static JsonObject forCoupon(Store store, Http.Request q, List<JsonObject> list) {
        String couponNo = q.param("couponNo");
        if (couponNo.isEmpty()) return null;
        JsonObject coupon = store.find("coupons", "couponNo", couponNo);
        if (coupon == null) return J.err("500", "优惠券不存在");
        String expired = J.s(coupon, "expiredDate");
        if (!expired.isEmpty() && Store.today().compareTo(expired) > 0) return J.err("500", "优惠券已过期");
        List<String> projects = J.strings(coupon, "projectCodes");
        if (!projects.isEmpty()) list.removeIf(s -> java.util.Collections.disjoint(projects, itemsOf(store, s)));
        return null;
    }

    /** Stores whose name, district or address holds "storeName"; none found: empty data, msg says so. */
    static Http.Response searchByName(Store store, Http.Request q) {
        String name = q.param("storeName");
        if (name.isEmpty()) return Http.Response.json(J.err("500", "请先输入搜索内容！"));
        List<JsonObject> list = open(store, q.param("cityCode"));
        list.removeIf(s -> !(J.s(s, "storeName").contains(name) || J.s(s, "district").contains(name) || J.s(s, "shortAddress").contains(name)));
        JsonObject refused = forCoupon(store, q, list);
        if (refused != null) return Http.Response.json(refused);
        JsonObject out = J.ok(rows(store, q, list));
        if (list.isEmpty()) out.addProperty("msg", "暂无相关门店");
        return Http.Response.json(out);
    }

    /** The stores of a list of data/home_lists.json ("misspeak" by "type", "newstore"), optionally by name. */
    static Http.Response listed(Store store, Http.Request q, String kind, boolean byName) {
        JsonObject entry = null;
        for (JsonObject l : store.list("home_lists")) {
            if (kind.equals(J.s(l, "list")) && ("newstore".equals(kind) || q.param("type").equals(J.s(l, "type")))) entry = l;
        }
        if (entry == null) return Http.Response.json(J.err("500", "活动不存在"));
        String name = q.param("storeName");
        if (byName && name.isEmpty()) return Http.Response.json(J.err("500", "请先输入搜索内容！"));
        List<String> codes = J.strings(entry, "storeCodes");
        List<JsonObject> list = open(store, q.param("cityCode"));
        list.removeIf(s -> !codes.contains(J.s(s, "storeCode")) || (byName && !J.s(s, "storeName").contains(name)));
        JsonObject out = J.ok(rows(store, q, list));
        if (list.isEmpty()) out.addProperty("msg", byName ? "暂无相关门店" : "此区域暂无门店");
        return Http.Response.json(out);
    }

    /** One store: its name, hours, address (navigable), phone, service items, technicians and photos. */
    static Http.Response detail(Store store, Http.Request q) {
        JsonObject s = store.find("stores", "storeCode", q.param("storeCode"));
        if (s == null || J.b(s, "closed")) return Http.Response.json(J.err("500", "门店不存在或已停业"));
        JsonArray details = new JsonArray();
        details.add(J.obj("title", "门店", "content", J.s(s, "storeName"), "img", "", "type", 0));
        details.add(J.obj("title", "营业时间", "content", J.s(s, "openDoorTime") + "-" + J.s(s, "choseDoorTime"), "img", "", "type", 30));
        details.add(J.obj("title", "门店地址", "content", J.s(s, "district") + J.s(s, "shortAddress"), "img", "https://assets.example/img/icon/location.png", "type", 10));
        details.add(J.obj("title", "门店电话", "content", J.s(s, "phone"), "img", "https://assets.example/img/icon/phone.png", "type", 20));
        List<String> names = new ArrayList<>();
        for (String code : itemsOf(store, s)) {
            JsonObject item = store.find("items", "projectCode", code);
            if (item != null) names.add(J.s(item, "name") + " ¥" + J.money(J.d(item, "price")) + "/" + J.i(item, "minutes") + "分钟");
        }
        details.add(J.obj("title", "服务项目", "content", String.join("、", names), "img", "", "type", 30));
        List<String> techs = new ArrayList<>();
        for (JsonObject t : store.list("technicians")) if (J.s(s, "storeCode").equals(J.s(t, "storeCode"))) techs.add(J.s(t, "name"));
        details.add(J.obj("title", "技师", "content", techs.isEmpty() ? "暂无技师" : String.join("、", techs), "img", "", "type", 30));
        JsonArray photos = new JsonArray();
        JsonObject extra = store.find("store_items", "storeCode", J.s(s, "storeCode"));
        int n = extra == null ? 1 : Math.max(1, J.i(extra, "photos"));
        String code = J.s(s, "storeCode").toLowerCase();
        for (int i = 1; i <= n; i++) {
            photos.add(J.obj("thumbnailAddress", "https://assets.example/img/store/" + code + "_" + i + "_s.jpg",
                    "artworkMasterAddress", "https://assets.example/img/store/" + code + "_" + i + ".jpg"));
        }
        return Http.Response.json(J.ok(J.obj("isShowMessage", J.b(s, "showMessage"), "messageContent", J.s(s, "messageContent"),
                "details", details, "imgDatas", photos,
                "longitude", String.valueOf(J.d(s, "longitude")), "latitude", String.valueOf(J.d(s, "latitude")))));
    }

    /** Service items a store offers: data/store_items.json, else its own projectCode. */
    static List<String> itemsOf(Store store, JsonObject s) {
        JsonObject extra = store.find("store_items", "storeCode", J.s(s, "storeCode"));
        if (extra != null) return J.strings(extra, "projectCodes");
        List<String> one = new ArrayList<>();
        one.add(J.s(s, "projectCode"));
        return one;
    }

    private static List<JsonObject> open(Store store, String city) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.list("stores")) {
            if (J.b(s, "closed")) continue;
            if (!city.isEmpty() && !city.equals(J.s(s, "cityCode"))) continue;
            list.add(s);
        }
        return list;
    }

    /** Nearest first when the caller's position is known, one page (pageNum = row offset), as AllStore rows. */
    private static JsonArray rows(Store store, Http.Request q, List<JsonObject> list) {
        double[] at = Store.coordinate(q.param("longitude"), q.param("latitude"));
        if (at != null) list.sort(Comparator.comparingDouble(s -> Store.distanceKm(at, J.d(s, "longitude"), J.d(s, "latitude"))));
        JsonArray out = new JsonArray();
        for (JsonObject s : Page.offset(list, q.intParam("pageNum", 0), q.intParam("pageSize", 10))) {
            JsonObject o = J.pick(s, "storeCode", "storeName", "storeIcon", "district", "shortAddress", "longitude", "latitude",
                    "cityCode", "openDoorTime", "choseDoorTime", "showMessage", "messageContent", "projectCode", "huodongming",
                    "couponCode", "downZeroMinute", "explainContent");
            if (at != null) {
                double km = Store.distanceKm(at, J.d(s, "longitude"), J.d(s, "latitude"));
                o.addProperty("distance", Store.formatDistance(km));
                o.addProperty("distanceNumber", Math.round(km * 100) / 100.0);
            } else {
                o.addProperty("distance", "");
                o.addProperty("distanceNumber", 0);
            }
            o.addProperty("laiyuan", "1");
            o.addProperty("rukou", "0");
            out.add(o);
        }
        return out;
    }
}
