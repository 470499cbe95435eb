// Backend stand-in for the tests and the start command: VIP benefits, joining the club and inviting friends.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** VipExplainActivity, JoinLxhActivity (services.example paths) and NewInvitationShareActivity; data in data/share.json. */
final class ShareRoutes {
    private ShareRoutes() {}

    static void register(Routes r, Store store) {
        // VipExplainActivity -> http.config.Entity.VipDataModel {code, msg, data: {upgradeGuide, levelSchedule, vos: [{title, content, src}]}}
        r.add("/api/marketing-my/MembersInterests/searchMemebersThat", q -> benefits(store, q));
        // JoinLxhActivity: the profile save (bean.FirstLoginBean) and the address list (vo.model.AddressModelData) on its host's paths
        r.add("/api/braratro-marketing-my/AccountInformation/updateUserMsg", q -> ProfileRoutes.update(store, q));
        r.add("/api/braratro-marketing-shoppingmall/memberAddresseeaddress/list", q -> MallRoutes.addresses(store, q));
        // NewInvitationShareActivity -> vo.model.NewShareContextModel {code, data: {backgroundImg, maxExplanContent, minExplanContent, receiveDisplayContent, receiveDisplayImg, ...}}
        r.add("/api/marketing-discount/inviteFriendJoinEnrollment/init", q -> invite(store, q));
    }

    /** The benefits of the asked level (1..5) and the user's progress: "stage,percent" toward the next level by balance. */
    static Http.Response benefits(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        JsonObject all = store.object("share").getAsJsonObject("benefits");
        String levelId = q.param("levelId");
        if (!all.has(levelId)) return Http.Response.json(J.err("500", "没有该会员等级"));
        int level = Integer.parseInt(J.s(u, "levelId", "0"));
        String schedule;
        if (level >= 5) {
            schedule = "5,100";
        } else {
            double from = J.d(UserRoutes.level(store, String.valueOf(level)), "rechargeFrom");
            double to = J.d(UserRoutes.level(store, String.valueOf(level + 1)), "rechargeFrom");
            double have = J.d(u, "balance");
            int pct = to <= from ? 0 : (int) Math.max(0, Math.min(99, (have - from) * 100 / (to - from)));
            schedule = Math.max(0, level - 1) + "," + (level == 0 ? 0 : pct);
        }
        JsonArray vos = all.getAsJsonArray(levelId);
        JsonObject data = J.obj("upgradeGuide", J.s(store.object("share"), "upgradeGuide"), "levelSchedule", schedule, "vos", vos);
        return Http.Response.json(J.ok(data));
    }

    /** The invitation page; the small print counts the friends this user has invited (users.json "invitedBy"). */
    static Http.Response invite(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        int invited = 0;
        List<JsonObject> users = store.list("users");
        for (JsonObject other : users) {
            if (J.s(u, "userId").equals(J.s(other, "invitedBy"))) invited++;
        }
        JsonObject data = store.object("share").getAsJsonObject("invite").deepCopy();
        data.addProperty("minExplanContent", "您已邀请" + invited + "位好友");
        return Http.Response.json(J.ok(data));
    }
}
