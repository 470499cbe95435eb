/*
 * Robolectric tests that drive the order confirmation and payment screens against the HTTP server
 * AppTest starts once for the class. The helpers write the login preferences and clear
 * BraratroApplication's static booking state. They then open the technician list with chosen
 * technicians and follow its started Intent into OrdernumberConfirmActivity, waiting until the
 * balance has loaded. Each test reads prices and balances as shown text, picks a pay method and
 * confirms through the pay dialog. It then checks the next started activity, a toast or a dialog.
 * Each test books its own time slot, because a technician already booked at a time is refused.
 */
package com.braratro.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.pay.WechatPayActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.purchase.chooseCoupon.OrderCouponsActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.NormalOrderSelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NormalOrderTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.braratro.app.wechatpay.WechatActivity;
import com.braratro.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order confirmation and payment: an order made by the booking screens, its coupons, and each way to pay it. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /**
     * Runs once before the first test, not before each one, so every test talks to the same
     * server.
     */
    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /**
     * JUnit runs this after every test, including failing ones, so each test's screens hand
     * AppTest.stopRequests their requests before the next test starts.
     */
    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** The preferences LoginActivity writes for a signed-in member of stubs/server/data/users.json. */
    static void login(String userId, String token, String phone, String level) {
        // These preference keys are the ones the order flow reads; order() branches on "userId",
        // so login must run before order() or book().
        PreferenceUtil.putSharedPreference("userId", userId);
        PreferenceUtil.putSharedPreference("token", token);
        PreferenceUtil.putSharedPreference("phonenumber", phone);
        PreferenceUtil.putSharedPreference("memberlevel", level);
    }

    static void loginDemo() {
        login("10001", "tk-demo-10001", "13800138000", "2");
    }

    /**
     * The booking step before the confirmation: the technician list with the chosen technicians
     * (as its list rows leave them in BraratroApplication.Tech), "预约" makes the order at the
     * stand-in and opens the confirmation with the Intent the list builds.
     */
    static OrdernumberConfirmActivity book(String store, String item, String time, String... techs) {
        // The single-element array lets the lambda store what it finds, and waitFor polls until
        // the list has started something. The assertion catches a click that led anywhere but the
        // confirmation.
        NewTechnicianListActivity list = order(store, item, time, techs);
        Intent[] next = new Intent[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(OrdernumberConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        // The confirmation is built from the list's own Intent, so every extra the list wrote
        // reaches it unchanged.
        OrdernumberConfirmActivity confirm = Robolectric.buildActivity(OrdernumberConfirmActivity.class, next[0]).setup().get();
        TextView price = confirm.findViewById(R.id.tv_balance);
        // The "¥" prefix only appears once the balance request has been answered; until then the
        // prices on screen are not final.
        AppTest.waitFor(() -> price.getText().toString().startsWith("¥"));
        // A further settle lets any replies still pending land before callers read the prices.
        AppTest.settle(300);
        return confirm;
    }

    static NewTechnicianListActivity order(String store, String item, String time, String... techs) {
        // These fields are static, so they outlive every activity; without clearing them, an
        // earlier test's technicians and timer flag would leak into this order.
        BraratroApplication.Tech.clear();
        BraratroApplication.alltechlist.clear();
        BraratroApplication.countDownTimerIsStart = false;
        Intent in = new Intent(BraratroApplication.getContext(), NewTechnicianListActivity.class);
        in.putExtra("storeId", store);
        in.putExtra("arriveTime", time);
        in.putExtra("fuwuTypeId", item);
        NewTechnicianListActivity list = Robolectric.buildActivity(NewTechnicianListActivity.class, in).setup().get();
        for (String t : techs) {
            // a row of the stand-in's technician list, chosen
            NewTechListInfoModel m = new Gson().fromJson("{\"jobNumber\":\"" + t + "\",\"waitingTime\":\"0\",\"usable\":\"1\"}", NewTechListInfoModel.class);
            // The row is marked as chosen at the order's time, as the list's own rows leave it
            // when tapped.
            m.arriveTime = time;
            m.isSelect = true;
            BraratroApplication.Tech.add(m);
        }
        // jiesuan submits the order with whatever BraratroApplication.Tech holds at this moment.
        list.findViewById(R.id.jiesuan).performClick();
        // getSharedPreference("userId") is dereferenced here, so a test that never logged in would
        // throw rather than skip the dialog.
        if (!PreferenceUtil.getSharedPreference("userId").equals("10001") && !PreferenceUtil.getSharedPreference("userId").equals("10003")) {
            // a member who has not yet accepted the privacy terms is asked first, and agrees
            AppTest.waitFor(() -> {
                // Every shown dialog is scanned, because the terms dialog need not be the latest
                // one; the wait ends only once a "同意" view has really been clicked.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && clickText(d.getWindow().getDecorView(), "同意")) return true;
                }
                return false;
            });
        }
        return list;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean clickText(View v, String text) {
        // A depth-first search that stops at the first view whose text matches exactly and returns
        // performClick's result, which is true only when a click listener ran.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** An Intent as Android hands it to another activity: its extras parcelled, not shared objects. */
    static Intent parcelled(Intent in) {
        // The Intent is written to a Parcel and read back, so the receiving screen gets rebuilt
        // extras, as on a device, rather than objects shared with the sender.
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        // Reading must start from position 0, where writeToParcel began.
        p.setDataPosition(0);
        Intent out = Intent.CREATOR.createFromParcel(p);
        // The Parcel goes back to its pool only after createFromParcel has copied everything out
        // of it.
        p.recycle();
        return out;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms in the dialog the pay button opens. */
    static void confirmPay(Activity a) {
        a.findViewById(R.id.btn_confirm_pay).performClick();
        // The dialog the pay button just opened is the latest one; qushezhi is the view the tests
        // press to go ahead.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        d.findViewById(R.id.qushezhi).performClick();
    }

    @Test
    public void confirmsAnOrderMadeAtTheStandIn() {
        loginDemo();
        // Two technicians give two rows in the list_book_stores adapter, checked below.
        OrdernumberConfirmActivity confirm = book("S101", "P01", "2030-01-05 14:00", "T1001", "T1002");
        List<String> texts = AppTest.texts(confirm.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("乐乐养生·春熙路店"));
        assertTrue(texts.toString(), texts.contains("刘静") && texts.contains("肩颈调理/60"));
        assertEquals(2, ((ListView) confirm.findViewById(R.id.list_book_stores)).getAdapter().getCount());
        // OrderNo is filled in from the server's reply to the order request; the later tests read
        // it to find the order again.
        assertTrue(BraratroApplication.OrderNo.startsWith("O"));
        // two times 肩颈调理 198.00, the member's 30 off coupon for it taken: 366.00 of 1488.00 (balance and gift)
        assertEquals("¥366.00", text(confirm, R.id.tv_pay_result_price));
        assertEquals("¥1488.00", text(confirm, R.id.tv_balance));
        assertTrue(((RadioButton) confirm.findViewById(R.id.rbtn_member_balance)).isChecked());
        // the same technician at the same time is taken now: refused
        order("S101", "P01", "2030-01-05 14:00", "T1001");
        AppTest.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && AppTest.texts(d.getWindow().getDecorView()).contains("刘静该时间已被预约，请选择其他调理师");
        });
    }

    @Test
    public void choosesACouponAndPaysAndGetsBackThePriceItsRuleGives() {
        loginDemo();
        OrdernumberConfirmActivity confirm = book("S101", "P01", "2030-01-05 16:00", "T1001");
        // one 肩颈调理 198.00: the 30 off coupon is taken by itself
        assertEquals("¥168.00", text(confirm, R.id.tv_pay_result_price));
        confirm.findViewById(R.id.rl_my_electric).performClick();
        // The request is recorded with its Intent, so that the result can be delivered back with
        // that same Intent at receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(OrderCouponsActivity.class.getName(), pick.intent.getComponent().getClassName());
        OrderCouponsActivity coupons = Robolectric.buildActivity(OrderCouponsActivity.class, parcelled(pick.intent)).setup().get();
        ListView lv = coupons.findViewById(R.id.lv_coupons);
        AppTest.settle(200);
        // The -1 marks a coupon that is not in the list, and the assertion below requires both
        // coupons to be found.
        int c30 = -1, c80 = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof Counpon && "C0002".equals(((Counpon) o).couponNo)) c30 = i;
            if (o instanceof Counpon && "C0008".equals(((Counpon) o).couponNo)) c80 = i;
        }
        assertTrue(c30 >= 0 && c80 >= 0);
        // a discount coupon does not go with the one already taken: refused
        lv.performItemClick(null, c80, 0);
        // The expected toast is the server-sent hint when one is loaded, and otherwise the text
        // built into the app.
        assertEquals(BraratroApplication.hint.coupon == null ? "不能使用更多的优惠券了!" : BraratroApplication.hint.coupon, lastToast());
        // taken off, the discount coupon alone fits this one-person order
        lv.performItemClick(null, c30, 0);
        // Clicking the 30 off coupon again deselects it, which frees the slot for the discount
        // coupon.
        lv.performItemClick(null, c80, 0);
        coupons.findViewById(R.id.ok).performClick();
        // The result code and Intent are taken from the coupon screen after ok, parcelled as a
        // real return would be.
        shadowOf(confirm).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), parcelled(shadowOf(coupons).getResultIntent()));
        // 8折: 198.00 less 39.60
        assertEquals("¥158.40", text(confirm, R.id.tv_pay_result_price));
        // paid by balance: the me tab's balance falls by exactly that, the order lists and shows it, and 退单 gives it back
        String orderNo = BraratroApplication.OrderNo;
        // substring(1) drops the "¥"; BigDecimal keeps the subtraction exact, so 1488.00 less
        // 158.40 compares equal to 1329.60.
        BigDecimal before = new BigDecimal(text(confirm, R.id.tv_balance).substring(1));
        confirmPay(confirm);
        Intent[] next = new Intent[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        // BigDecimal.equals also compares scale, so the me tab must show exactly two decimals for
        // this to pass.
        assertEquals(before.subtract(new BigDecimal("158.40")), meBalance());
        NewOrderDetailActivity detail = Robolectric.buildActivity(NewOrderDetailActivity.class, next[0]).setup().get();
        // The detail screen writes the full-width "￥", unlike the confirmation's "¥".
        AppTest.waitFor(() -> AppTest.texts(detail.getWindow().getDecorView()).contains("￥158.40"));
        assertTrue(AppTest.texts(detail.getWindow().getDecorView()).contains("￥39.60"));
        OrderListActivity list = MyOrderTest.listByIntent();
        assertTrue(MyOrderTest.texts(MyOrderTest.shownRow(list, orderNo)).contains("¥158.40"));
        MyOrderTest.cancelFromList(list, orderNo, 1, "158.40");
        // After 退单 the balance equals the value read before paying, with the same scale.
        assertEquals(before, meBalance());
    }

    /** The me tab's 余额 (balance and gift balance), as MainActivity's me tab shows it. */
    static BigDecimal meBalance() {
        MainActivity main = MeTest.openMe();
        // The me tab is the visible fragment, and "yue" holds its balance line.
        TextView balance = main.getVisibleFragment().getView().findViewById(R.id.yue);
        AppTest.waitFor(() -> balance.getText().length() > 0);
        // its storage permission request is not the screen a test waits for
        shadowOf(main).clearNextStartedActivities();
        // Only the "余额:¥" prefix is stripped, so the rest must parse as a plain decimal number.
        return new BigDecimal(balance.getText().toString().replace("余额:¥", ""));
    }

    @Test
    public void paysByBalanceAndTheStandInLowersIt() {
        login("10003", "tk-demo-10003", "13700137000", "3");
        // This test books through the screens instead of order(), so it clears the static
        // technician list itself.
        BraratroApplication.Tech.clear();
        // home -> store -> arrival time -> 身体调理's 全身经络疏通 -> 赵磊 -> 结算
        TimeToShopActivity time = BookingTest.timeScreenOf("S101");
        NormalOrderSelectServiceItemsActivity items = BookingTest.open(NormalOrderSelectServiceItemsActivity.class,
                BookingTest.pickTime(time, BookingTest.day(BookingTest.dayBothWork(), "10:00")));
        ListView list = items.findViewById(R.id.listview);
        // The service list has two rows both before and after switching category. The second wait
        // therefore also requires row 1's name to change.
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        items.findViewById(R.id.shenti).performClick();
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && "全身经络疏通".equals(((TextView) BookingTest.row(list, 1).findViewById(R.id.tv_name)).getText().toString()));
        BookingTest.row(list, 1).findViewById(R.id.all).performClick();
        NormalOrderTechnicianListActivity techs = BookingTest.open(NormalOrderTechnicianListActivity.class, BookingTest.nextScreen(items));
        ListView techList = techs.findViewById(R.id.lv_technician);
        // dataRows counts the technician rows only, which is 2 at this store and time.
        AppTest.waitFor(() -> BookingTest.dataRows(techList) == 2);
        BookingTest.row(techList, 1).findViewById(R.id.choice).performClick();
        // yixuannum counts the chosen technicians; jiesuan is pressed only after the choice has
        // registered.
        AppTest.waitFor(() -> text(techs, R.id.yixuannum).equals("1"));
        techs.findViewById(R.id.jiesuan).performClick();
        OrdernumberConfirmActivity confirm = BookingTest.open(OrdernumberConfirmActivity.class, BookingTest.nextScreen(techs));
        AppTest.waitFor(() -> text(confirm, R.id.tv_balance).startsWith("¥"));
        AppTest.settle(300);
        assertEquals("¥298.00", text(confirm, R.id.tv_pay_result_price));
        // 6500.50 less the 298.00 paid gives the 6202.50 that the next booking shows.
        assertEquals("¥6500.50", text(confirm, R.id.tv_balance));
        String orderNo = BraratroApplication.OrderNo;
        confirmPay(confirm);
        Intent[] next = new Intent[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(NewOrderDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // The detail screen is opened for the order just paid, passed as the "orderNo" extra.
        assertEquals(orderNo, next[0].getStringExtra("orderNo"));
        // the next order sees the lowered balance
        OrdernumberConfirmActivity again = book("S101", "P04", "2030-01-06 12:00", "T1002");
        assertEquals("¥6202.50", text(again, R.id.tv_balance));
    }

    @Test
    public void tooLittleBalanceIsRefused() {
        // Member level "0" gets the new member's 50 off coupon, giving 198.00 − 50.00 = 148.00.
        login("10002", "tk-demo-10002", "13900139000", "0");
        OrdernumberConfirmActivity confirm = book("S101", "P01", "2030-01-07 10:00", "T1001");
        // 198.00 less the new member's 50 off: 148.00, more than the 50.00 (gift) balance
        assertEquals("¥148.00", text(confirm, R.id.tv_pay_result_price));
        assertEquals("¥50.00", text(confirm, R.id.tv_balance));
        RadioButton balance = confirm.findViewById(R.id.rbtn_member_balance);
        // WeChat is preselected because the 50.00 balance cannot cover 148.00.
        assertTrue(((RadioButton) confirm.findViewById(R.id.rbtn_wechat)).isChecked());
        // Checking the balance button triggers the balance check, which toasts and unchecks it
        // again.
        balance.setChecked(true);
        assertEquals(BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over, lastToast());
        assertTrue(!balance.isChecked());
    }

    @Test
    public void wechatPayFindsNoWechat() {
        login("10003", "tk-demo-10003", "13700137000", "3");
        OrdernumberConfirmActivity confirm = book("S101", "P02", "2030-01-08 10:00", "T1001");
        ((RadioButton) confirm.findViewById(R.id.rbtn_wechat)).setChecked(true);
        // Lets the change of pay method take effect before the pay button is pressed.
        AppTest.settle(100);
        confirmPay(confirm);
        // This is read at once, without waitFor, so the pay screen must be started within the
        // dialog click.
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(WechatPayActivity.class.getName(), next.getComponent().getClassName());
        // setup runs the pay screen's creation, where it finds that no WeChat is installed under
        // Robolectric.
        Robolectric.buildActivity(WechatPayActivity.class, next).setup();
        assertEquals("不能使用微信支付：您没有安装微信", lastToast());
    }

    @Test
    public void alipayDoesNotSucceed() {
        login("10003", "tk-demo-10003", "13700137000", "3");
        OrdernumberConfirmActivity confirm = book("S101", "P02", "2030-01-09 10:00", "T1001");
        ((RadioButton) confirm.findViewById(R.id.rbtn_alipay)).setChecked(true);
        AppTest.settle(100);
        confirmPay(confirm);
        AppTest.waitFor(() -> "支付失败".equals(lastToast()));
        // A failed payment starts no further screen.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void anUnpaidOrderRunsOutOfTime() {
        loginDemo();
        OrdernumberConfirmActivity confirm = book("S101", "P04", "2030-01-10 10:00", "T1001");
        // idleFor advances the main looper's clock, running the count-down's ticks. After 60 of
        // 900 seconds, 840 remain, which is 14:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // the count-down of the order's 900 s to pay
        assertTrue(text(confirm, R.id.tv_count_time), text(confirm, R.id.tv_count_time).matches("1[34]:[0-5][0-9]"));
        // 60 + 850 = 910 seconds, past the 900 allowed, so the time-out dialog has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(850));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(AppTest.texts(d.getWindow().getDecorView()).contains(
                BraratroApplication.hint.overTime == null ? "当前订单已超时请重新下单!" : BraratroApplication.hint.overTime));
        // Pressing ok on the time-out dialog sends the member back to MainActivity.
        d.findViewById(R.id.ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** A pay response as WeChat sends it to the app: the response's bundle, WeChat's token, package and checksum. */
    static Intent payResponse(Class<?> to, int errCode, String errStr) {
        // toBundle below copies these fields into the Bundle that becomes the Intent's extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        resp.prepayId = "wx-prepay-1";
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent in = new Intent(BraratroApplication.getContext(), to);
        in.putExtras(b);
        // The content, version and package written here are the same values passed to the checksum
        // call, so the four extras stay consistent with each other.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        in.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        in.putExtra("_mmessage_content", content);
        in.putExtra("_mmessage_sdkVersion", 0x28000000);
        in.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed from the same three values put in the other extras; change one
        // without the others and they no longer match.
        in.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x28000000, "com.tencent.mm"));
        return in;
    }

    @Test
    public void payResponsesShowTheirResult() {
        // WXPayEntryActivity (the DCloud pay callback) has nothing to hand the response to here: it closes
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payResponse(WXPayEntryActivity.class, 0, null)).setup().get();
        // Finishing right after setup shows the screen closed during creation.
        assertTrue(entry.isFinishing());
        // the pay result screen: a cancelled payment
        Activity cancelled = Robolectric.buildActivity(WechatPayActivity.class, payResponse(WechatPayActivity.class, -2, null)).setup().get();
        // errCode -2 gives this toast and closes the screen.
        assertEquals("用户取消微信支付", lastToast());
        assertTrue(cancelled.isFinishing());
        // a failed one: the code and WeChat's message
        Robolectric.buildActivity(WechatPayActivity.class, payResponse(WechatPayActivity.class, -1, "签名错误")).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        // errCode -1 shows a dialog whose text joins the code and errStr with no separator: "-1"
        // followed by "签名错误".
        assertTrue(AppTest.texts(d.getWindow().getDecorView()).toString(), AppTest.texts(d.getWindow().getDecorView()).contains("支付结果：-1签名错误"));
    }

    @Test
    public void icbcWechatPayIsNotPaid() {
        login("10003", "tk-demo-10003", "13700137000", "3");
        // the ICBC pay screen asks the stand-in for the pay data of its order, which the stand-in does not know
        Activity icbc = Robolectric.buildActivity(WechatActivity.class, new Intent(BraratroApplication.getContext(), WechatActivity.class)).setup().get();
        // The toast appears once the server's reply to the pay-data request arrives, hence the
        // wait.
        AppTest.waitFor(() -> "订单不存在".equals(lastToast()));
        // paying through WeChat finds no WeChat; the ICBC SDK gets nothing to pay
        icbc.findViewById(R.id.btn_pay).performClick();
        assertEquals("不能使用微信支付：您没有安装微信", lastToast());
        // A null last request shows that the pay button never reached WXPayAPI.
        assertEquals(null, com.icbc.paysdk.WXPayAPI.getLastRequestForTest());
    }
}
