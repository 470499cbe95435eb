// Backend stand-in for the tests and the start command: the account (SMS codes, log in, register, passwords, agreements).
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Requests of ui.activity.login (LoginActivity, RegisterActivity, ForgetPwdActivity,
 * ChangePwdActivity, MianzeActivity). Codes are made here, kept per phone and purpose, and "sent"
 * to the phone's inbox, which a test reads at /stub/sms?tel=... (the phone the SMS reaches).
 * Passwords arrive as MD5 (CommonTitleActivity.MD5); seeded users have a plain "password",
 * changed ones a "passwordMd5". LoginActivity sends the text typed in its one field as
 * "authCode": a valid login code or the user's password is accepted.
 */
final class AccountRoutes {
    private static final String PHONE = "1[1-9][0-9]{9}";

    private final Store store;
    private final JsonObject cfg;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> accessTokens = new HashSet<>();
    /** "purpose:phone" -> the code last sent and when. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** phone -> send times (ms), for the resend delay and the 15-minute wait. */
    private final Map<String, List<Long>> sends = new HashMap<>();
    /** phone -> every code sent, newest last (the phone's SMS inbox). */
    private final Map<String, List<String>> inbox = new HashMap<>();

    private AccountRoutes(Store store) {
        this.store = store;
        this.cfg = store.object("account");
    }

    static void register(Routes r, Store store) {
        AccountRoutes a = new AccountRoutes(store);
        // LoginActivity.load / loadxyi -> vo.model.XieyiModel (success code "1")
        r.add("/app-service/app/customtel_xieyi", a::protocolState);
        r.add("/app-service/app/return_xieyi", q -> Http.Response.json(J.obj("code", "1", "msg", "成功", "isGet", J.s(a.cfg, "protocolUrl"))));
        // LoginActivity.getYzmToken / getYzm / doLogin -> AccessTokenModel, VerificationCodeModel, LoginModel
        r.add("/api/marketing-my/access/getAccessToken", q -> a.accessToken());
        r.add("/api/marketing-my/access/getVerificationCode", a::loginCode);
        r.add("/api/marketing-my/User/Login", a::login);
        // RegisterActivity (app-api), ForgetPwdActivity and ChangePwdActivity (mobile-app) -> BaseModel / LoginResult (success "1")
        r.add("/app-api/app/sendVerifyMsgNew", a::sendCode);
        r.add("/mobile-app/app/sendVerifyMsgNew", a::sendCode);
        r.add("/app-api/app/userRegisterNew", a::register);
        r.add("/mobile-app/app/forgetPasswordNew", a::forgetPassword);
        r.add("/mobile-app/app/changePasswordNew", a::changePassword);
        // MianzeActivity -> vo.model.ItegralRule
        r.add("/app-api/app/doGetMemberRules", q -> Http.Response.json(J.obj("code", "1", "msg", "成功", "content", J.s(a.cfg, "memberRules"))));
        // The phone's SMS inbox (not an app call): {"tel":..., "codes":[...], "last":...}
        r.add("/stub/sms", a::sms);
    }

    // ---- agreement ------------------------------------------------------------------------

    /** isGet "0": this number has accepted the member protocol already (the box is ticked and locked). */
    Http.Response protocolState(Http.Request q) {
        String tel = q.param("tel");
        if (tel.isEmpty()) return Http.Response.json(J.err("0", "手机号不能为空"));
        JsonObject u = store.userByPhone(tel);
        return Http.Response.json(J.obj("code", "1", "msg", "成功", "isGet", u != null && J.b(u, "isProtocol") ? "0" : "1"));
    }

    // ---- codes ----------------------------------------------------------------------------

    Http.Response accessToken() {
        String t = "at" + Long.toHexString(random.nextLong());
        synchronized (this) {
            accessTokens.add(t);
        }
        return Http.Response.json(J.obj("code", "200", "msg", "成功", "data", t));
    }

    /** LoginActivity's code: needs the page's access token; the codesBeforeWait-th send starts the wait (type "10"). */
    synchronized Http.Response loginCode(Http.Request q) {
        String tel = q.param("tel");
        if (!accessTokens.contains(q.param("accessToken"))) return Http.Response.json(J.err("500", "页面已失效，请重新进入登录页"));
        if (!tel.matches(PHONE)) return Http.Response.json(J.err("500", "手机号格式不正确"));
        String refused = refuse("login", tel);
        if (refused != null) return Http.Response.json(J.err("500", refused));
        send("login", tel);
        boolean wait = recent(tel, J.i(cfg, "waitSeconds")) >= J.i(cfg, "codesBeforeWait");
        String msg = wait
                ? "验证码已发送。您已多次获取验证码，" + J.i(cfg, "waitSeconds") / 60 + "分钟后才能再次获取，如未收到请致电客服" + J.s(cfg, "serviceTel")
                : "验证码已发送至手机，请注意查收";
        return Http.Response.json(J.ok(J.obj("type", wait ? "10" : "1", "msg", msg, "serviceTel", J.s(cfg, "serviceTel"))));
    }

    /** type 1 register (number must be new), 2 forgot password (must exist), 3 change password ("tel" may be the userId). */
    synchronized Http.Response sendCode(Http.Request q) {
        String type = q.param("type");
        String tel = q.param("tel");
        JsonObject u = store.userByPhone(tel);
        if ("3".equals(type) && u == null) u = store.userById(tel);
        if ("3".equals(type)) {
            if (u == null) return Http.Response.json(J.err("23", "您的身份验证已失效，请重新登录"));
            tel = J.s(u, "phone");
        } else if (!tel.matches(PHONE)) {
            return Http.Response.json(J.err("0", "手机号格式不正确"));
        } else if ("1".equals(type) && u != null) {
            return Http.Response.json(J.err("0", "该手机号已注册，请直接登录"));
        } else if ("2".equals(type) && u == null) {
            return Http.Response.json(J.err("0", "该手机号尚未注册"));
        } else if (!"1".equals(type) && !"2".equals(type)) {
            return Http.Response.json(J.err("0", "参数type错误"));
        }
        String refused = refuse(purpose(type), tel);
        if (refused != null) return Http.Response.json(J.err("0", refused));
        send(purpose(type), tel);
        return Http.Response.json(J.err("1", "验证码已发送"));
    }

    private static String purpose(String type) {
        return "1".equals(type) ? "register" : "2".equals(type) ? "forget" : "change";
    }

    /** Why no code may be sent now, or null: a code for this purpose within the resend delay, or too many in the wait window. */
    private String refuse(String purpose, String tel) {
        long now = System.currentTimeMillis();
        String[] last = codes.get(purpose + ":" + tel);
        if (last != null && now - Long.parseLong(last[1]) < J.i(cfg, "resendSeconds") * 1000L) return "验证码发送过于频繁，请" + J.i(cfg, "resendSeconds") + "秒后再试";
        List<Long> t = sends.getOrDefault(tel, new ArrayList<>());
        int n = J.i(cfg, "codesBeforeWait");
        if (t.size() >= n && now - t.get(t.size() - n) < J.i(cfg, "waitSeconds") * 1000L) {
            return "获取验证码次数过多，请" + J.i(cfg, "waitSeconds") / 60 + "分钟后再试";
        }
        return null;
    }

    private int recent(String tel, int seconds) {
        long now = System.currentTimeMillis();
        int c = 0;
        for (long t : sends.getOrDefault(tel, new ArrayList<>())) if (now - t < seconds * 1000L) c++;
        return c;
    }

    private void send(String purpose, String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        long now = System.currentTimeMillis();
        codes.put(purpose + ":" + tel, new String[]{code, String.valueOf(now)});
        sends.computeIfAbsent(tel, k -> new ArrayList<>()).add(now);
        inbox.computeIfAbsent(tel, k -> new ArrayList<>()).add(code);
        StubServer.log("sms to " + tel + " (" + purpose + "): " + code);
    }

    /** True when code is the unexpired code last sent to tel for purpose; a matching code is used up. */
    private synchronized boolean takeCode(String purpose, String tel, String code) {
        String[] c = codes.get(purpose + ":" + tel);
        if (c == null || code.isEmpty() || !c[0].equals(code)) return false;
        codes.remove(purpose + ":" + tel);
        return System.currentTimeMillis() - Long.parseLong(c[1]) < J.i(cfg, "codeValidSeconds") * 1000L;
    }

    synchronized Http.Response sms(Http.Request q) {
        List<String> got = inbox.getOrDefault(q.param("tel"), new ArrayList<>());
        JsonArray a = new JsonArray();
        for (String c : got) a.add(c);
        return Http.Response.json(J.obj("tel", q.param("tel"), "codes", a, "last", got.isEmpty() ? "" : got.get(got.size() - 1)));
    }

    // ---- log in, register, passwords ------------------------------------------------------

    /**
     * tel + authCode (a login code or the password). A code for a number not yet registered
     * registers it (isGet "01": the new-member dialog). whetherProtocol "1" records the member
     * protocol as accepted.
     */
    Http.Response login(Http.Request q) {
        String tel = q.param("tel");
        String auth = q.param("authCode");
        if (!tel.matches(PHONE)) return Http.Response.json(J.err("500", "手机号格式不正确"));
        if (auth.isEmpty()) return Http.Response.json(J.err("500", "请输入验证码或密码"));
        JsonObject u = store.userByPhone(tel);
        boolean byCode = takeCode("login", tel, auth);
        boolean isNew = false;
        if (!byCode) {
            if (u == null) return Http.Response.json(J.err("500", "验证码错误或已过期"));
            if (!md5(auth).equals(passwordMd5(u))) return Http.Response.json(J.err("500", "密码或验证码错误"));
        }
        if (J.b(u, "disabled")) return Http.Response.json(J.err("500", "账号已停用，请联系客服"));
        if (u == null) {
            u = newUser(tel);
            isNew = true;
        }
        if ("1".equals(q.param("whetherProtocol")) && !J.b(u, "isProtocol")) {
            u.addProperty("isProtocol", true);
            u.addProperty("protocolSince", Store.now());
        }
        String token = store.issueToken(u);
        u.addProperty("lastLogin", Store.now());
        u.add("lastDevice", J.pick(J.GSON.toJsonTree(q.params).getAsJsonObject(), "language", "version", "system", "model", "brand"));
        return Http.Response.json(J.ok(J.obj("userId", J.s(u, "userId"), "levelId", J.s(u, "levelId", "0"), "tel", tel,
                "token", token, "isGet", isNew ? "01" : "0")));
    }

    /** tel, pwd (MD5), smsCode -> LoginResult {code "1", userId, token, isGet "N"}. */
    Http.Response register(Http.Request q) {
        String tel = q.param("tel");
        String pwd = q.param("pwd");
        if (!tel.matches(PHONE)) return Http.Response.json(J.err("0", "手机号格式不正确"));
        if (store.userByPhone(tel) != null) return Http.Response.json(J.err("0", "该手机号已注册，请直接登录"));
        if (pwd.isEmpty()) return Http.Response.json(J.err("0", "请输入密码"));
        if (!takeCode("register", tel, q.param("smsCode"))) return Http.Response.json(J.err("0", "验证码错误或已过期"));
        JsonObject u = newUser(tel);
        u.addProperty("passwordMd5", pwd.toLowerCase());
        String token = store.issueToken(u);
        return Http.Response.json(J.obj("code", "1", "msg", "注册成功", "userId", J.s(u, "userId"), "token", token, "isGet", "N"));
    }

    /** tel, newPwd (MD5), smsCode (sent with type 2). */
    Http.Response forgetPassword(Http.Request q) {
        String tel = q.param("tel");
        JsonObject u = store.userByPhone(tel);
        if (u == null) return Http.Response.json(J.err("0", "该手机号尚未注册"));
        if (q.param("newPwd").isEmpty()) return Http.Response.json(J.err("0", "请输入密码"));
        if (!takeCode("forget", tel, q.param("smsCode"))) return Http.Response.json(J.err("0", "验证码错误或已过期"));
        setPassword(u, q.param("newPwd"));
        return Http.Response.json(J.err("1", "密码重置成功"));
    }

    /** userId, newPassword (MD5), smsCode (sent with type 3). */
    Http.Response changePassword(Http.Request q) {
        JsonObject u = store.user(q);
        if (u == null) return Http.Response.json(J.err("23", "您的身份验证已失效，请重新登录"));
        if (q.param("newPassword").isEmpty()) return Http.Response.json(J.err("0", "请输入新密码"));
        if (!takeCode("change", J.s(u, "phone"), q.param("smsCode"))) return Http.Response.json(J.err("0", "验证码错误或已过期"));
        setPassword(u, q.param("newPassword"));
        return Http.Response.json(J.err("1", "密码修改成功"));
    }

    private JsonObject newUser(String tel) {
        JsonObject u = J.obj("userId", store.nextId("users", "userId", ""), "phone", tel, "name", "", "icon", "",
                "levelId", "0", "balance", 0.0, "giftBalance", 0.0, "points", 0, "isProtocol", false,
                "termsAccepted", false, "cart", new JsonArray(), "giftCards", new JsonArray(), "removedTechs", new JsonArray(),
                "registeredAt", Store.now());
        store.add("users", u);
        return u;
    }

    private static void setPassword(JsonObject u, String md5) {
        u.remove("password");
        u.addProperty("passwordMd5", md5.toLowerCase());
    }

    private static String passwordMd5(JsonObject u) {
        if (u.has("passwordMd5")) return J.s(u, "passwordMd5");
        return u.has("password") ? md5(J.s(u, "password")) : "";
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
