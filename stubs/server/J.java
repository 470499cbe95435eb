// Backend stand-in for the tests and the start command: small JSON helpers (Gson) shared by the route classes.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class J {
    private J() {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** {"code":"200","msg":"成功","data":data} — the envelope most callers read. */
    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "成功");
        o.add("data", tree(data));
        return o;
    }

    static JsonObject err(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The "not signed in / unknown user" answer the callers handle (code 300); CLUtils.showLoginTipDialog opens login on this text. */
    static JsonObject notLoggedIn() {
        return err("300", "您还未登录，请前往登录！");
    }

    static JsonElement tree(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return GSON.toJsonTree(o);
    }

    /** Builds an object from key/value pairs: obj("a", 1, "b", "x"). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add(String.valueOf(kv[i]), tree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static List<JsonObject> objects(JsonElement arrayOrNull) {
        List<JsonObject> out = new ArrayList<>();
        if (arrayOrNull != null && arrayOrNull.isJsonArray()) {
            for (JsonElement e : arrayOrNull.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Copies the named fields (those present) into a new object. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static String s(JsonObject o, String k) {
        return s(o, k, "");
    }

    static String s(JsonObject o, String k, String def) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return def;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) Math.round(d(o, k));
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k, "false");
        return "true".equalsIgnoreCase(v) || "1".equals(v) || "Y".equalsIgnoreCase(v);
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(k) && o.get(k).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(k)) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return out;
    }

    /** Money as the app shows it: two decimals, e.g. "1288.00". */
    static String money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static JsonPrimitive str(Object v) {
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Log note: the "code" of a JSON answer and the size of its list, if any. */
    static String summary(Object payload) {
        if (!(payload instanceof JsonObject)) return null;
        JsonObject o = (JsonObject) payload;
        StringBuilder sb = new StringBuilder();
        if (o.has("code")) sb.append("code=").append(s(o, "code"));
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonArray()) sb.append(' ').append(e.getKey()).append('[').append(e.getValue().getAsJsonArray().size()).append(']');
            else if ("data".equals(e.getKey()) && e.getValue().isJsonPrimitive()) sb.append(" data=").append(e.getValue().getAsString());
        }
        if (o.has("msg") && !"200".equals(s(o, "code"))) sb.append(" msg=").append(s(o, "msg"));
        return sb.toString();
    }
}
