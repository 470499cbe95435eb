// Backend stand-in for the tests and the start command: the about page of the settings screen.
package server;

import com.google.gson.JsonObject;

/** AboutActivity -> vo.model.AboutModel {code, msg, data: {icon, params: [{title, contents[]}]}} */
final class SettingsRoutes {
    private SettingsRoutes() {}

    static void register(Routes r, Store store) {
        r.add("/api/braratro-marketing-my/about/list", q -> {
            JsonObject o = J.obj("code", "200", "msg", "成功", "data", store.object("about").deepCopy());
            return Http.Response.json(o);
        });
    }
}
