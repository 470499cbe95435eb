// Backend stand-in for the tests and the start command: the member's own profile (name, birthday, sex, photo).
package server;

import com.google.gson.JsonObject;

/** CompleteInformationActivity reads and saves the profile kept on the user record. */
final class ProfileRoutes {
    private ProfileRoutes() {}

    static void register(Routes r, Store store) {
        // -> vo.model.GeRenModel {code (number), msg, data: {realName, birthday, sex, image, infoCompleted, protocolAgree, ...}}
        r.add("/api/marketing-my/AccountInformation/info", q -> info(store, q));
        // -> bean.FirstLoginBean {code, msg, data: {isFirst}}
        r.add("/api/marketing-my/AccountInformation/updateUserMsg", q -> update(store, q));
    }

    static Http.Response info(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.obj("code", 300, "msg", "您还未登录或登录已失效，请重新登录"));
        boolean complete = !J.s(u, "birthday").isEmpty() && !J.s(u, "sex").isEmpty();
        JsonObject data = J.obj(
                "realName", J.s(u, "name"),
                "birthday", J.s(u, "birthday"),
                "sex", J.s(u, "sex"),
                "image", J.s(u, "icon"),
                "infoCompleted", complete ? "1" : "0",
                "protocolAgree", J.b(u, "isProtocol") ? "1" : "0",
                "protocolContent", "我已阅读并同意《会员协议》",
                "protocolWeb", J.s(store.object("app"), "termsUrl"),
                "msg", "确认提交资料并同意会员协议？");
        return Http.Response.json(J.obj("code", 200, "msg", "成功", "data", data));
    }

    /** Saves the sent fields; an empty name, birthday or sex is refused. isFirst "1" on the first completion. */
    static Http.Response update(Store store, Http.Request q) {
        JsonObject u = store.user(q, "huiyuanZhanghao");
        if (u == null) return Http.Response.json(J.obj("code", "300", "msg", "您还未登录或登录已失效，请重新登录"));
        String name = q.param("realName"), birthday = q.param("birthday"), sex = q.param("sex");
        if (name.isEmpty() || birthday.isEmpty() || sex.isEmpty()) {
            return Http.Response.json(J.obj("code", "500", "msg", "请完善信息！"));
        }
        boolean first = J.s(u, "birthday").isEmpty() || J.s(u, "sex").isEmpty();
        u.addProperty("name", name);
        u.addProperty("birthday", birthday);
        u.addProperty("sex", sex);
        if ("1".equals(q.param("protocolAgree"))) u.addProperty("isProtocol", true);
        if (!q.param("image").isEmpty()) u.addProperty("icon", q.param("image"));
        return Http.Response.json(J.obj("code", "200", "msg", "保存成功", "data", J.obj("isFirst", first ? "1" : "0")));
    }
}
