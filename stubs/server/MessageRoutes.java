// Backend stand-in for the tests and the start command: message-center and discount-notice counts and lists.
package server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Unread badges of MainActivity, the home tab and the "my" tab. */
final class MessageRoutes {
    private MessageRoutes() {}

    static void register(Routes r, Store store) {
        // MainActivity.unreadMessageNum -> vo.model.MessageNumModel {data: "2"} (count as text)
        r.add("/api/marketing-my/MessageCenter/unreadNum", q -> unreadText(store, q));
        // HomeActivityNew.doMessage, MyFragment.doMessage -> http.config.Entity.NumMessageModel {data: 2}
        r.add("/api/marketing-my/MessageCenter/searchMemberUnreadMessage", q -> unreadInt(store, q));
        // MainActivity.loadData -> NumMessageModel {data: unread discount notices}
        r.add("/api/marketing-discount/Discount/searchAppDiscountUnread", q -> discountUnread(store, q));
        // MainActivity.loadBannerData -> http.config.Entity.PreferentialModel {data: [Preferential]}; marks them read
        r.add("/api/marketing-discount/Discount/searchAppDiscount", q -> discounts(store, q));
        // ui.activity.message.MessageActivity -> vo.model.Messageone {data: [Message {.., data: [MessageDetail]}]}
        r.add("/api/marketing-my/MessageCenter/list", q -> messageList(store, q));
        // ui.activity.user.order.OrderDetailActivity, opened by a push notification (JPushMsgReceiver)
        // -> vo.model.OrderDetailResult {code "1", display, data: OrderDetail {list: [OrderServicesMemberInfo]}}
        r.add("/braratro-app/app_verify/searchIndentByOrderNo", q -> pushedOrder(store, q));
    }

    /** The order a push notification names, as OrderDetailActivity reads it; another user's order is refused. */
    static Http.Response pushedOrder(Store store, Http.Request q) {
        JsonObject o = MyOrderRoutes.order(store, q.param("orderNo"));
        JsonObject u = store.user(q);
        if (o == null || (u != null && !J.s(u, "userId").equals(J.s(o, "userId")))) {
            return Http.Response.json(J.err("0", "订单不存在"));
        }
        JsonObject t = MyOrderRoutes.tech(store, o), s = MyOrderRoutes.storeOf(store, o), it = MyOrderRoutes.item(store, o);
        String amount = J.money(J.d(o, "amount"));
        JsonArray rows = new JsonArray();
        rows.add(J.obj(
                "gonghao", J.s(o, "gonghao"),
                "name", J.s(t, "name"),
                "pic", J.s(t, "picAdd"),
                "serviceItem", J.s(it, "name"),
                "price", amount,
                "total", amount,
                "arriveTime", J.s(o, "serviceTime") + ":00",
                "daojishi", ""));
        String status = J.s(o, "status");
        JsonObject data = J.obj(
                "orderNo", J.s(o, "orderNo"),
                "shopName", J.s(s, "storeName"),
                "shopCoordinate", J.s(s, "longitude") + "," + J.s(s, "latitude"),
                "time", J.s(o, "serviceTime"),
                "totalJine", amount,
                "couponPrice", "",
                "totalPrice", "unpaid".equals(status) ? "0.00" : amount,
                "payType", "balance".equals(J.s(o, "payType")) ? "0" : J.s(o, "payType"),
                "orderState", "paid".equals(status) ? "0" : "finished".equals(status) ? "2" : "",
                "commentState", J.b(o, "evaluated") ? "1" : "0",
                "list", rows);
        JsonObject out = J.obj("code", "1", "msg", "成功", "data", data, "display", MyOrderRoutes.mayDraw(o) ? "1" : "0");
        return Http.Response.json(out);
    }

    /**
     * The user's messages, newest first, from row pageNum (the caller sends the number of rows it
     * already has) for pageSize rows; the ones listed become read (the answer still shows how they were).
     */
    static Http.Response messageList(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String id = J.s(u, "userId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : store.list("messages")) if (id.equals(J.s(m, "userId"))) mine.add(m);
        mine.sort((a, b) -> J.s(b, "messageTime").compareTo(J.s(a, "messageTime")));
        JsonArray out = new JsonArray();
        for (JsonObject m : Page.offset(mine, q.intParam("pageNum", 0), q.intParam("pageSize", 10))) {
            out.add(m.deepCopy());
            m.addProperty("read", "Y");
        }
        return Http.Response.json(J.ok(out));
    }

    /** Messages of data/messages.json addressed to the user with read "N". */
    static int unreadMessages(Store store, JsonObject user) {
        String id = J.s(user, "userId");
        int n = 0;
        for (JsonObject m : store.list("messages")) {
            if (id.equals(J.s(m, "userId")) && "N".equals(J.s(m, "read"))) n++;
        }
        return n;
    }

    static Http.Response unreadText(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        return Http.Response.json(J.ok(String.valueOf(unreadMessages(store, u))));
    }

    static Http.Response unreadInt(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        return Http.Response.json(J.ok(unreadMessages(store, u)));
    }

    /** Discount notices (data/discounts.json) live today and meant for the user's level. */
    private static List<JsonObject> liveDiscounts(Store store, JsonObject user) {
        String today = Store.today();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : store.list("discounts")) {
            if (!J.s(d, "startDate").isEmpty() && today.compareTo(J.s(d, "startDate")) < 0) continue;
            if (!J.s(d, "endDate").isEmpty() && today.compareTo(J.s(d, "endDate")) > 0) continue;
            List<String> levels = J.strings(d, "levels");
            if (!levels.isEmpty() && !levels.contains(J.s(user, "levelId"))) continue;
            out.add(d);
        }
        return out;
    }

    static Http.Response discountUnread(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String id = J.s(u, "userId");
        int n = 0;
        for (JsonObject d : liveDiscounts(store, u)) if (!J.strings(d, "readBy").contains(id)) n++;
        return Http.Response.json(J.ok(n));
    }

    /** One page (pageNum 1-based, 0 read as 1) of discount notices; the ones listed become read. */
    static Http.Response discounts(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String id = J.s(u, "userId");
        JsonArray out = new JsonArray();
        for (JsonObject d : Page.page(liveDiscounts(store, u), q.intParam("pageNum", 1), q.intParam("pageSize", 20))) {
            out.add(J.pick(d, "id", "img", "name", "btnContent", "jumpContent", "jumpType", "content"));
            if (!J.strings(d, "readBy").contains(id)) {
                if (!d.has("readBy") || !d.get("readBy").isJsonArray()) d.add("readBy", new JsonArray());
                d.getAsJsonArray("readBy").add(id);
            }
        }
        return Http.Response.json(J.ok(out));
    }
}
