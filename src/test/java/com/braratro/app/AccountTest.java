/*
 * Robolectric tests that drive the account screens against a local HTTP server started once for
 * the class. Each test checks toasts, started intents and the values PreferenceUtil stored.
 * Helpers type into fields, click and then idle the main looper, poll with AppTest.waitFor for
 * asynchronous results, and read the latest SMS code from the server. Requests still running are
 * stopped after each test.
 */
package com.braratro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.login.ChangePwdActivity;
import com.braratro.app.ui.activity.login.ForgetPwdActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.login.MianzeActivity;
import com.braratro.app.ui.activity.login.RegisterActivity;
import com.braratro.app.ui.activity.login.XieYiActivity;
import com.braratro.app.ui.activity.user.AboutActivity;
import com.braratro.app.ui.fragment.MyFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: log in (SMS code, password), one-tap fallback, register, passwords, agreements, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs once before any test in the class; JUnit requires it to be static.
     */
    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    // ---- helpers --------------------------------------------------------------------------

    /** The last code the stand-in sent to this phone (the phone's SMS inbox). */
    static String smsCode(String tel) throws Exception {
        // Proxy.NO_PROXY makes the connection go straight to the loopback address even if a system
        // proxy is configured.
        URL url = new URL("http://127.0.0.1:" + AppTest.PORT + "/stub/sms?tel=" + tel);
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The dot-all pattern spans the whole body and keeps only the digits of the "last"
            // field. If there is no such field, replaceAll matches nothing and returns the whole
            // body.
            return body.replaceAll("(?s).*\"last\":\"([0-9]*)\".*", "$1");
        }
    }

    /**
     * getDeclaredField sees only fields declared on the runtime class itself, so an inherited name
     * fails as an AssertionError.
     */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * setText fills the field directly without key events; text watchers on the field still run.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next activity the given one started of this class (others it started before are skipped). */
    static Intent started(Activity a, Class<?> cls) {
        // Each call consumes the started intents it reads, so intents skipped here are gone for
        // later calls. An intent without a component never matches.
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    static void waitToast(String text) {
        try {
            AppTest.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Rewraps the failed wait so the message names both the expected toast and the last
            // one shown.
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** A click, then the main looper runs (the binders' listeners take one click per looper turn). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs everything posted to the main looper, so work the click queued finishes
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** LoginActivity as CLUtils.gotoLogin / showOneLogin start it, once its access token came. */
    static LoginActivity openLogin(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Polls the private accessToken and url fields, so typing and clicking start only after
        // both are set.
        AppTest.waitFor(() -> field(login, "accessToken") != null && field(login, "url") != null);
        return login;
    }

    static LoginActivity openLogin() {
        // The same intent as a plain launch of LoginActivity, with no extras.
        return openLogin(new Intent(BraratroApplication.getContext(), LoginActivity.class));
    }

    /** Logs in through LoginActivity with phone and password; asserts the app opens MainActivity. */
    static LoginActivity loginWithPassword(String tel, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone_number, tel);
        type(login, R.id.et_passWord, password);
        click(login, R.id.btn_login);
        // The activity finishes first; started then asserts that MainActivity was among the
        // intents it launched.
        AppTest.waitFor(() -> login.isFinishing());
        started(login, MainActivity.class);
        return login;
    }

    // ---- jobs -----------------------------------------------------------------------------

    /**
     * From the "me" tab while logged out: the stand-in says "not logged in", the tip's OK starts
     * one-tap login, JVerification is not available, so the SMS-code LoginActivity opens; a code is
     * sent (count-down on the button), logging in with it stores the user and returns to MainActivity.
     */
    @Test
    public void logsInWithAnSmsCodeFromTheMeTabWhenOneTapIsNotAvailable() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.MyBtn);
        // The tab must be showing and the tip must exist before the dialog is read.
        AppTest.waitFor(() -> main.getVisibleFragment() instanceof MyFragment && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未登录，请前往登录！", shadowOf(tip).getMessage().toString());
        // In this tip, the negative button is the one that leads on to login.
        tip.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the click's work run before the started intent is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = started(main, LoginActivity.class);

        LoginActivity login = openLogin(next);
        type(login, R.id.et_phone_number, "13700137000");
        click(login, R.id.hqyzm);
        // The button label ends in s only once the count-down has begun.
        AppTest.waitFor(() -> text(login, R.id.hqyzm).endsWith("s"));
        // 59 is accepted too, since a second may pass before the label is read.
        assertTrue(text(login, R.id.hqyzm).matches("(60|59)s"));
        // On this screen the password field also takes the SMS code.
        type(login, R.id.et_passWord, smsCode("13700137000"));
        click(login, R.id.btn_login);
        AppTest.waitFor(() -> login.isFinishing());

        assertEquals("10003", PreferenceUtil.getSharedPreference("userId"));
        assertEquals("13700137000", PreferenceUtil.getSharedPreference("phonenumber"));
        assertEquals("3", PreferenceUtil.getSharedPreference("memberlevel"));
        assertFalse(PreferenceUtil.getSharedPreference("token").isEmpty());
        // USER_MSG holds the user as JSON, checked here by its userId member.
        assertTrue(PreferenceUtil.getSharedPreference("USER_MSG").contains("\"userId\":\"10003\""));
        started(login, MainActivity.class);
    }

    /** Empty fields are refused by the code; a wrong password gets the stand-in's message; the right one logs in. */
    @Test
    public void logsInWithPhoneAndPasswordAndRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_login);
        // Local checks answer at once, so the toast is asserted without waiting. An empty phone is
        // refused first, then an empty code or password.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_number, "13800138000");
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_passWord, "111111");
        click(login, R.id.btn_login);
        // The wrong-password answer comes back from the server, so the toast is awaited.
        waitToast("密码或验证码错误");
        // No userId is stored, and the screen stays open after a refused login.
        assertEquals("", PreferenceUtil.getSharedPreference("userId"));
        assertFalse(login.isFinishing());

        loginWithPassword("13800138000", "123456");
        assertEquals("10001", PreferenceUtil.getSharedPreference("userId"));
        assertEquals("2", PreferenceUtil.getSharedPreference("memberlevel"));
    }

    /** A code for a new number makes a member (new-member dialog first); a wrong code is refused. */
    @Test
    public void anSmsCodeForANewNumberMakesAMemberAndAWrongCodeIsRefused() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.et_phone_number, "13511112222");
        click(login, R.id.hqyzm);
        AppTest.waitFor(() -> text(login, R.id.hqyzm).endsWith("s"));
        String code = smsCode("13511112222");
        // The wrong code is chosen so it differs from the real one: 000001 when the real code is
        // 000000, otherwise 000000.
        type(login, R.id.et_passWord, code.equals("000000") ? "000001" : "000000");
        click(login, R.id.btn_login);
        waitToast("验证码错误或已过期");

        type(login, R.id.et_passWord, code);
        click(login, R.id.btn_login);
        // userId is awaited instead of finishing, because the activity stays open until the dialog
        // closes.
        AppTest.waitFor(() -> !PreferenceUtil.getSharedPreference("userId").isEmpty());
        assertEquals("0", PreferenceUtil.getSharedPreference("memberlevel"));
        assertFalse(login.isFinishing()); // the new-member dialog shows first
        Dialog welcome = ShadowDialog.getLatestDialog();
        // Clicking the dialog's close view is what finishes the activity.
        welcome.findViewById(R.id.guanbi).performClick();
        assertTrue(login.isFinishing());
    }

    /** The agreement page opens from the login screen; agreeing ticks the box and the login records it. */
    @Test
    public void agreementOpensFromLoginAndAgreeingIsRecorded() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_agree_name);
        // Only one activity was started, so the next started intent is the agreement page.
        Intent toAgreement = shadowOf(login).getNextStartedActivity();
        assertEquals("https://web.example/agreement/member-protocol.html", toAgreement.getStringExtra("url"));
        XieYiActivity agreement = Robolectric.buildActivity(XieYiActivity.class, toAgreement).setup().get();
        click(agreement, R.id.btnagree);
        Intent back = shadowOf(agreement).getNextStartedActivity();
        // The intent back to login carries id 1, and opening login with it shows the box ticked.
        assertEquals("1", back.getStringExtra("id"));

        LoginActivity agreed = openLogin(back);
        assertTrue(((CheckBox) agreed.findViewById(R.id.checkbox)).isChecked());
        type(agreed, R.id.et_phone_number, "13600136000");
        type(agreed, R.id.et_passWord, "qwe789");
        click(agreed, R.id.btn_login);
        AppTest.waitFor(agreed::isFinishing);

        // Next time this number is typed, the box comes ticked and locked.
        LoginActivity again = openLogin();
        CheckBox box = again.findViewById(R.id.checkbox);
        // A plain launch starts unticked. The tick follows only once the agreed number is typed,
        // so it is polled for.
        assertFalse(box.isChecked());
        type(again, R.id.et_phone_number, "13600136000");
        AppTest.waitFor(box::isChecked);
        assertFalse(box.isClickable());
    }

    /** Register with a code (disclaimer linked from the form, which must stay ticked), then log in as the new user; a taken number is refused. */
    @Test
    public void registersANewUserThenLogsInAsThatUser() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.tv_yuedushenming);
        Intent toTerms = shadowOf(reg).getNextStartedActivity();
        MianzeActivity terms = Robolectric.buildActivity(MianzeActivity.class, toTerms).setup().get();
        // The disclaimer text is polled until it shows, not read at once.
        AppTest.waitFor(() -> text(terms, R.id.tv_rule).startsWith("注册服务条款"));

        type(reg, R.id.et_phone_number, "13800138000");
        click(reg, R.id.btn_getCode);
        // A number that is already registered is refused before any code is sent.
        waitToast("该手机号已注册，请直接登录");

        type(reg, R.id.et_phone_number, "13522223333");
        click(reg, R.id.btn_getCode);
        // Plain waitFor gives the same wait as waitToast, without the custom failure message.
        AppTest.waitFor(() -> "验证码已发送至手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The resend label counts down from 60; accepting 59 allows for one tick before the check.
        assertTrue(text(reg, R.id.btn_getCode).matches("(60|59)秒后重新发送"));
        type(reg, R.id.et_validation, smsCode("13522223333"));
        type(reg, R.id.et_passWord, "mypass88");
        CheckBox read = reg.findViewById(R.id.cb_register);
        // With the box unticked, registration is refused locally, so the toast is checked at once.
        read.setChecked(false);
        click(reg, R.id.btn_register);
        assertEquals("请先阅读免责条款", ShadowToast.getTextOfLatestToast());
        read.setChecked(true);
        click(reg, R.id.btn_register);
        AppTest.waitFor(reg::isFinishing);
        String newId = PreferenceUtil.getSharedPreference("userId");
        assertFalse(newId.isEmpty());

        // userId is cleared so the assertion after login proves that login stored it, not the
        // registration.
        PreferenceUtil.putSharedPreference("userId", "");
        loginWithPassword("13522223333", "mypass88");
        assertEquals(newId, PreferenceUtil.getSharedPreference("userId"));
    }

    /** Forgot password: reset with a code (a wrong code is refused), then the old password fails and the new one works. */
    @Test
    public void resetsAForgottenPasswordWithACodeThenLogsInWithTheNewOne() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        click(forget, R.id.btn_reset_pwd);
        // An empty phone is refused locally before any code request.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_phone_number, "13900139000");
        click(forget, R.id.btn_getCode);
        waitToast("验证码已发送至手机，请注意查收");
        String code = smsCode("13900139000");
        type(forget, R.id.et_passWord, "newpw2026");
        // As in the new-number test, this picks a code that cannot equal the real one.
        type(forget, R.id.et_validation, code.equals("000000") ? "000001" : "000000");
        click(forget, R.id.btn_reset_pwd);
        waitToast("验证码错误或已过期");
        type(forget, R.id.et_validation, code);
        click(forget, R.id.btn_reset_pwd);
        waitToast("密码找回成功,请登录");
        // A successful reset closes the screen.
        assertTrue(forget.isFinishing());

        LoginActivity old = openLogin();
        type(old, R.id.et_phone_number, "13900139000");
        // The password the number had before the reset, now refused.
        type(old, R.id.et_passWord, "654321");
        click(old, R.id.btn_login);
        waitToast("密码或验证码错误");
        loginWithPassword("13900139000", "newpw2026");
        assertEquals("10002", PreferenceUtil.getSharedPreference("userId"));
    }

    /** Logged in, the password is changed with a code sent to the user's phone; mismatched entries are refused. */
    @Test
    public void changesThePasswordWhileLoggedIn() throws Exception {
        loginWithPassword("13700137000", "abc123");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // No number is typed: the code goes to the logged-in user's phone, which smsCode then
        // reads.
        click(change, R.id.cxhqyzm);
        waitToast("验证码已发送至手机，请注意查收");
        assertTrue(text(change, R.id.cxhqyzm).matches("(60|59)秒后可重发"));
        // Here the field named for the old password takes the SMS code.
        type(change, R.id.et_old_pas, smsCode("13700137000"));
        type(change, R.id.et_new_pas, "chg2026");
        type(change, R.id.et_new_pas_again, "chg2027");
        click(change, R.id.btn_sure);
        // The mismatch is caught locally, so the toast is asserted without waiting.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_pas_again, "chg2026");
        click(change, R.id.btn_sure);
        waitToast("修改成功!");
        assertTrue(change.isFinishing());

        // Cleared so the next login must store the id again.
        PreferenceUtil.putSharedPreference("userId", "");
        loginWithPassword("13700137000", "chg2026");
        assertEquals("10003", PreferenceUtil.getSharedPreference("userId"));
    }

    /** Settings ("me" tab) -> log out: the stored user is cleared and login opens again. */
    @Test
    public void logsOutFromSettings() {
        loginWithPassword("13800138000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.MyBtn);
        AppTest.waitFor(() -> main.getVisibleFragment() instanceof MyFragment);
        MyFragment me = (MyFragment) main.getVisibleFragment();
        // The masked number is awaited, so the tab shows the logged-in user before settings open.
        AppTest.waitFor(() -> AppTest.texts(me.getView()).contains("138****8000"));
        me.getView().findViewById(R.id.shezhi).performClick();
        Intent toSettings = started(main, AboutActivity.class);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toSettings).setup().get();
        click(about, R.id.btn_exit);
        // The negative button confirms logging out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the log-out before the stored values are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out leaves the stored values as empty strings.
        assertEquals("", PreferenceUtil.getSharedPreference("userId"));
        assertEquals("", PreferenceUtil.getSharedPreference("token"));
        assertEquals("", PreferenceUtil.getSharedPreference("phonenumber"));
        started(about, LoginActivity.class);
    }

    /** The third code to one phone within 15 minutes starts the wait: its notice shows and the wait resumes on the next visit. */
    @Test
    public void theThirdCodeInFifteenMinutesStartsTheWait() throws Exception {
        loginWithPassword("13600136000", "qwe789");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // First code for this number, sent through change password.
        click(change, R.id.cxhqyzm);
        waitToast("验证码已发送至手机，请注意查收");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_phone_number, "13600136000");
        // The toast history is reset so the wait below needs a new toast; the first toast has the
        // same text and would satisfy it at once.
        ShadowToast.reset();
        // Second code for the number, sent through forgot password.
        click(forget, R.id.btn_getCode);
        waitToast("验证码已发送至手机，请注意查收");

        LoginActivity login = openLogin();
        type(login, R.id.et_phone_number, "13600136000");
        // Third code request for the number; the yzmts label then shows the seconds left.
        click(login, R.id.hqyzm);
        AppTest.waitFor(() -> text(login, R.id.yzmts).endsWith(" s 后可获取验证码"));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.message)).getText().toString().contains("15分钟后才能再次获取"));
        // VerificationDate is stored once the wait starts.
        assertFalse(PreferenceUtil.getSharedPreference("VerificationDate").isEmpty());

        LoginActivity later = openLogin();
        // A fresh LoginActivity shows the wait at once, with no click and no polling.
        assertTrue(text(later, R.id.yzmts).endsWith(" s 后可获取验证码"));
    }
}
