// Backend stand-in for the tests and the start command: the technicians tab (the member's own technicians).
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Requests of ui/fragment/TechActivityFragment. */
final class TechRoutes {
    private TechRoutes() {}

    static void register(Routes r, Store store) {
        // -> http.config.Entity.TechDataModel {data: [tech]}; code "300" makes the tab ask for login
        r.add("/api/technician/memberTechnicianModel/list", q -> memberTechs(store, q));
    }

    /**
     * The technicians who served the user (finished orders of data/orders.json), latest first,
     * minus those the user removed (users.json "removedTechs"). Per technician: serviceNum = the
     * finished orders, orderNo = the latest one, evaluate = it is not yet rated, messageNum = the
     * technician's unread notes to the user (data/leave_messages.json), and a holiday note on the
     * technician's rest days.
     */
    static Http.Response memberTechs(Store store, Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.notLoggedIn());
        String userId = J.s(u, "userId");
        List<String> removed = J.strings(u, "removedTechs");

        List<JsonObject> finished = new ArrayList<>();
        for (JsonObject o : store.list("orders")) {
            if (userId.equals(J.s(o, "userId")) && "finished".equals(J.s(o, "status"))) finished.add(o);
        }
        finished.sort((a, b) -> J.s(b, "serviceTime").compareTo(J.s(a, "serviceTime")));
        Map<String, List<JsonObject>> byTech = new LinkedHashMap<>();
        for (JsonObject o : finished) {
            String t = J.s(o, "gonghao");
            if (t.isEmpty() || removed.contains(t)) continue;
            byTech.computeIfAbsent(t, k -> new ArrayList<>()).add(o);
        }

        int weekday = isoWeekday();
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byTech.entrySet()) {
            JsonObject t = store.find("technicians", "gonghao", e.getKey());
            if (t == null) continue;
            JsonObject latest = e.getValue().get(0);
            int unread = 0;
            for (JsonObject m : store.list("leave_messages")) {
                if (userId.equals(J.s(m, "userId")) && e.getKey().equals(J.s(m, "techCode"))
                        && "tech".equals(J.s(m, "from")) && !J.b(m, "read")) unread++;
            }
            boolean resting = J.strings(t, "restWeekdays").contains(String.valueOf(weekday));
            JsonObject o = J.obj(
                    "name", J.s(t, "name"),
                    "gonghao", e.getKey(),
                    "picAdd", J.s(t, "picAdd"),
                    "star", J.s(t, "star"),
                    "explainImg", J.s(t, "explainImg"),
                    "orderNo", J.s(latest, "orderNo"),
                    "serviceNum", String.valueOf(e.getValue().size()),
                    "messageNum", String.valueOf(unread),
                    "remove", true,
                    "evaluate", !J.b(latest, "evaluated"),
                    "content", t.has("content") ? t.get("content").deepCopy() : new JsonArray(),
                    "isShowHolidaMessageContent", resting ? J.s(t, "holidayMessage", J.s(t, "name") + "今天休息，明天再来预约吧~") : "");
            out.add(o);
        }
        return Http.Response.json(J.ok(out));
    }

    /** 1 = Monday ... 7 = Sunday. */
    static int isoWeekday() {
        int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); // 1 = Sunday
        return d == Calendar.SUNDAY ? 7 : d - 1;
    }
}
