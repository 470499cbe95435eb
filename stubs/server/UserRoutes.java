// Backend stand-in for the tests and the start command: the member (silent re-login, "my" tab account data, level update).
package server;

import com.google.gson.JsonObject;

/** Requests of BaseFragment.loginAgain (both generations) and ui/fragment/MyFragment. */
final class UserRoutes {
    private UserRoutes() {}

    static void register(Routes r, Store store) {
        // ui.fragment.BaseFragment / MainMenu.BaseFragment loginAgain -> http.config.Entity.LoginModel
        r.add("/api/marketing-my/User/automateLogin", q -> automateLogin(store, q));
        r.add("/api/braratro-marketing-my/User/automateLogin", q -> automateLogin(store, q));
        // MyFragment.getData -> http.config.Entity.MineModel
        r.add("/api/marketing-my/AccountInformation/searchAccountInformation", q -> account(store, q));
        // MyFragment.updataData -> vo.model.MemberevelPicModel
        r.add("/api/customer/app/update_data", q -> updateLevel(store, q));
    }

    /** Re-login with the stored phone number ("tel"): a fresh token for a known, active member. */
    static Http.Response automateLogin(Store store, Http.Request q) {
        String tel = q.param("tel");
        if (tel.isEmpty()) return Http.Response.json(J.err("500", "手机号不能为空"));
        JsonObject u = store.userByPhone(tel);
        if (u == null) return Http.Response.json(J.err("300", "该手机号尚未注册"));
        if (J.b(u, "disabled")) return Http.Response.json(J.err("500", "账号已停用，请联系客服"));
        String token = store.issueToken(u);
        u.addProperty("lastLogin", Store.now());
        JsonObject device = J.pick(q.params.isEmpty() ? new JsonObject() : J.GSON.toJsonTree(q.params).getAsJsonObject(),
                "language", "version", "system", "model", "brand");
        u.add("lastDevice", device);
        JsonObject data = J.obj("userId", J.s(u, "userId"), "levelId", J.s(u, "levelId", "0"), "tel", J.s(u, "phone"),
                "token", token, "isGet", "0");
        return Http.Response.json(J.ok(data));
    }

    static JsonObject level(Store store, String levelId) {
        return store.find("levels", "levelId", levelId);
    }

    /** The "my" tab: balances, level card, menu texts (coupon count, unread messages...). */
    static Http.Response account(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject app = store.object("app");
        String levelId = J.s(u, "levelId", "0");
        JsonObject lv = level(store, levelId);
        double balance = J.d(u, "balance"), gift = J.d(u, "giftBalance");
        String userId = J.s(u, "userId");

        int coupons = 0;
        for (JsonObject c : store.list("coupons")) if (userId.equals(J.s(c, "userId")) && "1".equals(J.s(c, "type"))) coupons++;
        int giftCards = 0;
        for (JsonObject g : J.objects(u.get("giftCards"))) if (J.d(g, "balance") > 0) giftCards++;
        String lastOrder = "";
        for (JsonObject o : store.list("orders")) {
            if (userId.equals(J.s(o, "userId")) && "finished".equals(J.s(o, "status")) && J.s(o, "serviceTime").compareTo(lastOrder) > 0) {
                lastOrder = J.s(o, "serviceTime");
            }
        }
        int unread = MessageRoutes.unreadMessages(store, u);

        JsonObject menu = J.obj(
                "membersThat", "0".equals(levelId) ? "加入乐享会，尊享会员权益" : J.s(lv, "name") + "会员权益",
                "about", "v" + J.s(app, "latestVersion"),
                "coupon", String.valueOf(coupons),
                "inviteFriends", J.s(app, "inviteText"),
                "giftCard", giftCards == 0 ? "" : giftCards + "张可用",
                "consumeRecord", lastOrder.isEmpty() ? "" : "最近消费 " + lastOrder.substring(0, Math.min(10, lastOrder.length())),
                "messageCenter", unread == 0 ? "" : unread + "条未读");
        JsonObject data = J.obj(
                "icon", J.s(u, "icon"),
                "name", J.s(u, "name"),
                "levelId", levelId,
                "phone", J.s(u, "phone"),
                "balance", J.money(balance),
                "integral", J.money(gift),
                "totalBalance", J.money(balance + gift),
                "points", J.s(u, "points", "0"),
                "levelCardAddress", J.s(lv, "cardPic"),
                "isShow", J.b(app, "showRecharge") ? "1" : "0",
                "isProtocol", J.b(u, "isProtocol") ? "1" : "0",
                "menuContentVo", menu);
        return Http.Response.json(J.ok(data));
    }

    /**
     * A member who signed the club protocol but is still level 0 becomes level 1; answers the
     * level and its card picture. "huiyuanzhanghao" is the userId.
     */
    static Http.Response updateLevel(Store store, Http.Request q) {
        JsonObject u = store.user(q, "huiyuanzhanghao", "userId");
        if (u == null) return Http.Response.json(J.notLoggedIn());
        if (!J.b(u, "isProtocol")) return Http.Response.json(J.err("500", "请先签署乐享会会员协议"));
        if ("0".equals(J.s(u, "levelId", "0"))) {
            u.addProperty("levelId", "1");
            u.addProperty("levelSince", Store.now());
        }
        JsonObject lv = level(store, J.s(u, "levelId"));
        JsonObject data = J.obj("gradeid", J.s(u, "levelId"), "dizhi", J.s(lv, "cardPic"), "picdizhi", J.s(lv, "pic", J.s(lv, "cardPic")));
        return Http.Response.json(J.ok(data));
    }
}
