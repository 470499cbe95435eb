// Backend stand-in for the tests and the start command: the home tab (banners, ad popup, cities, store list).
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
     * offset, as the home list sends it (0, 10, 20 ... with pageSize 10).
     */
    static Http.Response stores(Store store, Http.Request q) {
        String city = q.param("cityCode");
        double[] at = Store.coordinate(q.param("longitude"), q.param("latitude"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.list("stores")) {
            if (J.b(s, "closed")) continue;
            if (!city.isEmpty() && !city.equals(J.s(s, "cityCode"))) continue;
            list.add(s);
        }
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
        return Http.Response.json(J.ok(out));
    }
}
