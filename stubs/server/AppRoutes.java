// Backend stand-in for the tests and the start command: app-wide endpoints (prompt texts, update check, privacy-terms consent).
package server;

import com.google.gson.JsonObject;

/** Requests that MainActivity, UpdateApk and ShowXieyiDialog send at start. */
final class AppRoutes {
    private AppRoutes() {}

    static void register(Routes r, Store store) {
        // MainActivity -> vo.model.HintModel {code "1", paramList: Hint}
        r.add("/app-service/app/searchPromptList", q -> promptList(store));
        // UpdateApk (http.config.Urls.API_CHECK_UPDATE) -> {"newversion":"true|false","androidurl":...}
        r.add("/version/checknew", q -> checkNew(store, q));
        // ui.dialog.ShowXieyiDialog and its older twin GoodManners.MyDialog.ShowXieyiDialog -> XieyiModel
        r.add("/app-server/app/customtel_xieyi_shouye", q -> termsState(store, q));
        r.add("/braratro-app/app/customtel_xieyi_shouye", q -> termsState(store, q));
        r.add("/app-server/app/customtel_xieyi_shouyebaocun", q -> termsAccept(store, q));
        r.add("/braratro-app/app/customtel_xieyi_shouyebaocun", q -> termsAccept(store, q));
        // UpdateApk downloads data/app.json androidurl
        r.addMatcher("*.apk (the newest package)", q -> q.path.endsWith(".apk"), q -> apk(store, q));
    }

    /** The package named by data/app.json androidurl: a stand-in body naming its version. */
    static Http.Response apk(Store store, Http.Request q) {
        JsonObject app = store.object("app");
        if (!J.s(app, "androidurl").endsWith(q.path)) return Http.Response.json(404, J.obj("code", "404", "msg", "no such package: " + q.path));
        byte[] body = ("braratro " + J.s(app, "latestVersion") + " package stand-in").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return Http.Response.bytes("application/vnd.android.package-archive", body);
    }

    /** The prompt texts (data/hints.json); the caller keeps them only when code is "1". */
    static Http.Response promptList(Store store) {
        JsonObject o = J.obj("code", "1", "msg", "成功", "paramList", store.object("hints").deepCopy());
        return Http.Response.json(o);
    }

    /**
     * Compares cur_version with data/app.json latestVersion for the platform; "newversion" is
     * "true" when the caller is older (the older caller reads the keys newversion and androidurl).
     */
    static Http.Response checkNew(Store store, Http.Request q) {
        JsonObject app = store.object("app");
        String platform = q.param("platform", "android");
        String latest = J.s(app, "latestVersion", "0");
        String cur = q.param("cur_version");
        boolean newer = compareVersions(latest, cur) > 0;
        JsonObject o = J.obj(
                "code", "200",
                "msg", newer ? "发现新版本" : "已是最新版本",
                "platform", platform,
                "app_type", q.param("app_type", "client"),
                "cur_version", cur,
                "version", latest,
                "newversion", newer ? "true" : "false",
                "force", newer && compareVersions(J.s(app, "minVersion", "0"), cur) > 0 ? "true" : "false",
                "androidurl", J.s(app, "androidurl"),
                "content", J.s(app, "updateContent"));
        return Http.Response.json(o);
    }

    /** 1.10 > 1.9; missing parts count as 0; an empty version is oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("[.]"), y = b.trim().split("[.]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, r = i < y.length ? num(y[i]) : 0;
            if (p != r) return Integer.compare(p, r);
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whether the user still has to accept the privacy terms: isGet "1" = show the dialog, and
     * "token" carries the terms page URL that the dialog loads. Success code is "1".
     */
    static Http.Response termsState(Store store, Http.Request q) {
        JsonObject u = store.user(q, "userid", "userId");
        if (u == null) return Http.Response.json(J.err("0", "用户不存在"));
        boolean accepted = J.b(u, "termsAccepted");
        JsonObject o = J.obj("code", "1", "msg", "成功",
                "isGet", accepted ? "0" : "1",
                "token", J.s(store.object("app"), "termsUrl"));
        return Http.Response.json(o);
    }

    /** Records acceptance (xieyi=1) or refusal (xieyi=0) of the privacy terms. */
    static Http.Response termsAccept(Store store, Http.Request q) {
        JsonObject u = store.user(q, "userid", "userId");
        if (u == null) return Http.Response.json(J.err("0", "用户不存在"));
        String x = q.param("xieyi", "1");
        if (!"1".equals(x) && !"0".equals(x)) return Http.Response.json(J.err("0", "参数xieyi错误"));
        u.addProperty("termsAccepted", "1".equals(x));
        u.addProperty("termsAcceptedAt", "1".equals(x) ? Store.now() : "");
        return Http.Response.json(J.obj("code", "1", "msg", "1".equals(x) ? "已同意用户隐私保护条款" : "已撤回同意",
                "isGet", "1".equals(x) ? "0" : "1"));
    }
}
