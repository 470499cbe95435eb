/*
 * Robolectric tests for older screens, each built directly by class with the extras it reads,
 * against the local test server started once for the class. There is no @Before sign-in here: each
 * test signs in through OrderPayTest.login or loginDemo as the user whose seed data it needs, or
 * clears the sign-in. The helpers open(), rows(), row(), commentOn() and send() make up the
 * technician-comment flow on the shared seed order ORDER, and course() opens the course
 * confirmation and waits for it to load. Several tests clear static lists on BraratroApplication
 * (Tech, Technicianlist) or set its coordinate before building a screen, since those statics
 * outlive any one screen.
 */
package com.braratro.app;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.GoodManners.Activity.DaoShiTechnicianInfoActivity;
import com.braratro.app.GoodManners.Activity.HuiYuanRiToStoresActivity;
import com.braratro.app.GoodManners.Activity.ShenQingTuiDanActivity;
import com.braratro.app.NewActivity.HuoDongGZ;
import com.braratro.app.activity.AllStoresActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.NormalOrderSelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.ToTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.JiuOrderConfirmActivity;
import com.braratro.app.activity.CourseOfTreatmentorderActivity;
import com.braratro.app.activity.ProcessOrderConfirmationActivity;
import com.braratro.app.activity.MyTechnicianActivity;
import com.braratro.app.activity.ReChargeActivity;
import com.braratro.app.activity.TechnicianInfoActivity;
import com.braratro.app.activity.TechnicianListActivity;
import com.braratro.app.activity.ServicesCommentActivity;
import com.braratro.app.activity.ServicesCommentInfoActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.vo.model.ServicesCommentListInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Older-version screens that nothing in the app starts, opened by their class with the extras
 * they read: an order's technicians, commenting on one and collecting it; the collected technicians
 * and one's details; refunding an order; recharging with fixed amounts; the member-day stores and
 * the stores for a treatment course, reached from the course and from an activity's rules; the
 * technician list that makes an order for the confirmation screen; the member-day order; buying a
 * treatment course.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    /** Seed order of user 10004 with two finished services (stubs/server/data/orders.json). */
    static final String ORDER = "O202406150015";

    /**
     * One server for the whole class, started before any test.
     */
    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /**
     * Runs after every test, including a failed one.
     */
    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /**
     * Opens the comment list for ORDER and waits until at least one data row, not counting the
     * footer, has loaded.
     */
    static ServicesCommentActivity open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ServicesCommentActivity.class).putExtra("orderNo", ORDER);
        ServicesCommentActivity list = Robolectric.buildActivity(ServicesCommentActivity.class, in).setup().get();
        ListView lv = list.findViewById(R.id.lv_servicesList);
        AppTest.waitFor(() -> lv.getAdapter() != null && rows(lv) > 0);
        return list;
    }

    /** The list's rows, less its load-more footer. */
    static int rows(ListView lv) {
        // For example, an adapter count of 3 with one footer and no header gives 2 rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static View row(ListView lv, int i) {
        // A fresh, unattached view bound from the adapter. It reflects the item's current fields
        // each time it is called.
        return lv.getAdapter().getView(i, null, lv);
    }

    static ServicesCommentInfoActivity commentOn(ServicesCommentListInfo item, int position) {
        // The chosen list item travels whole in selectItem, with its position and its id as
        // technicianId.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ServicesCommentInfoActivity.class)
                .putExtra("orderNo", ORDER).putExtra("itemPosition", position)
                .putExtra("technicianId", item.id).putExtra("selectItem", item);
        return Robolectric.buildActivity(ServicesCommentInfoActivity.class, in).setup().get();
    }

    static void send(ServicesCommentInfoActivity info, float stars, String text) {
        ((RatingBar) info.findViewById(R.id.rtb_rank)).setRating(stars);
        ((EditText) info.findViewById(R.id.et_comment)).setText(text);
        // The rating and the text are set first, because the click reads both.
        info.findViewById(R.id.btn_comment).performClick();
    }

    @Test
    public void commentsOnATechnicianOfTheOrderAndCollectsHer() {
        // User 10004 owns ORDER, so the list shows its two technicians.
        OrderPayTest.login("10004", "tk-demo-10004", "13600136000", "0");
        ServicesCommentActivity list = open();
        ListView lv = list.findViewById(R.id.lv_servicesList);
        assertEquals(2, rows(lv));
        View first = row(lv, 0);
        assertEquals("刘静", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // This list formats the per-minute price with two decimals, while the
        // collected-technicians list below shows 3.3.
        assertEquals("3.30元/分钟", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("擅长：肩颈调理、腰背放松", ((TextView) first.findViewById(R.id.tv_good_at)).getText().toString());
        // The comment button shows while the technician has not been commented on.
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_comment).getVisibility());

        ServicesCommentInfoActivity info = commentOn((ServicesCommentListInfo) lv.getAdapter().getItem(0), 0);
        assertEquals("肩颈调理", ((TextView) info.findViewById(R.id.tv_services_project)).getText().toString());
        // too short once its spaces are gone
        send(info, 5, " 很 好 啊 ");
        // The spaced text is refused on the screen with a toast, before any request.
        assertEquals("再输入多点内容...", ShadowToast.getTextOfLatestToast());
        // an emoji is refused before anything is sent (the comment below is then still the first)
        send(info, 5, "手法很专业\uD83D\uDE00");
        // No response can finish the screen, so a short settle and then the open screen show that
        // the emoji text was refused locally.
        AppTest.settle(300);
        assertTrue(!info.isFinishing());
        // Half stars are allowed, and a long enough plain text is sent.
        send(info, 4.5f, "手法很专业，肩颈轻松多了");
        AppTest.waitFor(info::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // the list hears of it: the row now offers collecting instead of commenting
        View commented = row(lv, 0);
        assertEquals(View.GONE, commented.findViewById(R.id.btn_comment).getVisibility());
        commented.findViewById(R.id.btn_collection).performClick();
        // Collecting goes to the server, so the test waits for its toast.
        AppTest.waitFor(() -> "收藏成功...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.tv_has_collected).getVisibility());

        // a new visit sees both at the stand-in; the other technician is still to comment on
        ListView again = open().findViewById(R.id.lv_servicesList);
        ServicesCommentListInfo done = (ServicesCommentListInfo) again.getAdapter().getItem(0);
        // The reloaded items carry "1" for commented and collected. The second technician still
        // has "0".
        assertEquals("1", done.isComment);
        assertEquals("1", done.isFavored);
        assertEquals("0", ((ServicesCommentListInfo) again.getAdapter().getItem(1)).isComment);

        // the same technician a second time: the stand-in's refusal is shown and the screen stays
        ServicesCommentInfoActivity twice = commentOn(done, 0);
        send(twice, 5, "第二次评价同一位调理师");
        AppTest.waitFor(() -> "已评价过该调理师".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the screen open.
        assertTrue(!twice.isFinishing());
    }

    @Test
    public void withoutASignInTheListSendsToLogin() {
        // Empty user id and token count as signed out.
        PreferenceUtil.putSharedPreference("userId", "");
        PreferenceUtil.putSharedPreference("token", "");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ServicesCommentActivity.class).putExtra("orderNo", ORDER);
        ServicesCommentActivity list = Robolectric.buildActivity(ServicesCommentActivity.class, in).setup().get();
        // The toast and the start of LoginActivity both happen during setup, so no wait is needed.
        assertEquals("请登录...", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refundsThePaidServicesOfAnOrder() {
        OrderPayTest.loginDemo();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShenQingTuiDanActivity.class).putExtra("orderNo", "O202407010014");
        ShenQingTuiDanActivity refund = Robolectric.buildActivity(ShenQingTuiDanActivity.class, in).setup().get();
        RecyclerView items = refund.findViewById(R.id.rec_dindan);
        // Order O202407010014 has one paid item to refund.
        AppTest.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 1);
        assertEquals("余额支付", ((TextView) refund.findViewById(R.id.tv_fangshi)).getText().toString());
        assertEquals("¥ 198.00", ((TextView) refund.findViewById(R.id.tv_all)).getText().toString());
        // Three refund rules are listed under the items.
        assertEquals(3, ((RecyclerView) refund.findViewById(R.id.rec_guize)).getAdapter().getItemCount());
        // nothing chosen: refused on the screen
        refund.findViewById(R.id.jiesuan).performClick();
        assertEquals("请选择需要退的项目！", ShadowToast.getTextOfLatestToast());
        // Gives the RecyclerView's posted work time to run before its first child is read.
        AppTest.settle(100);
        items.getChildAt(0).findViewById(R.id.btn_chioce).performClick();
        // With the item chosen, the refund goes to the server, which closes the screen.
        refund.findViewById(R.id.jiesuan).performClick();
        AppTest.waitFor(refund::isFinishing);
        assertEquals("退单成功，共退 ¥198.00", ShadowToast.getTextOfLatestToast());
        // refunded now: a second visit is told so
        Robolectric.buildActivity(ShenQingTuiDanActivity.class, in).setup();
        // The second visit's load is refused, and the screen says so with a toast.
        AppTest.waitFor(() -> "该订单当前不可退单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rechargeOffersFixedAmountsAndNoPaymentSucceedsByItself() {
        OrderPayTest.loginDemo();
        ReChargeActivity charge = Robolectric.buildActivity(ReChargeActivity.class).setup().get();
        // The three amounts come from the server, so the first label is awaited.
        AppTest.waitFor(() -> OrderPayTest.text(charge, R.id.price1).equals("1000元送100元"));
        assertEquals("2000元送300元", OrderPayTest.text(charge, R.id.price2));
        assertEquals("3000元送0元", OrderPayTest.text(charge, R.id.price3));
        assertTrue(OrderPayTest.text(charge, R.id.Reminder).startsWith("充值金额仅限本人"));
        charge.findViewById(R.id.btn_charge).performClick();
        // The charge button is refused when no amount is chosen.
        assertEquals("请选择充值金额!", ShadowToast.getTextOfLatestToast());
        // WeChat is chosen first: no WeChat app here
        charge.findViewById(R.id.chongzhi1).performClick();
        // The chosen amount's label turns to 已选择.
        assertEquals("已选择", OrderPayTest.text(charge, R.id.chongzhi1));
        charge.findViewById(R.id.btn_charge).performClick();
        assertEquals("不能使用微信支付：您没有安装微信", ShadowToast.getTextOfLatestToast());
        // 3000 is no amount the stand-in offers: refused there
        charge.findViewById(R.id.rbtn_alipay).performClick();
        // Choosing Alipay unchecks WeChat, so the two act as one radio group.
        assertTrue(!((RadioButton) charge.findViewById(R.id.rbtn_wechat)).isChecked());
        charge.findViewById(R.id.chongzhi3).performClick();
        charge.findViewById(R.id.btn_charge).performClick();
        // The server rejects 3000 and names the amount in its message.
        AppTest.waitFor(() -> "充值金额不在可选档位内: 3000".equals(ShadowToast.getTextOfLatestToast()));
        // 1000 opens an order; Alipay's SDK does not pay it
        charge.findViewById(R.id.chongzhi1).performClick();
        charge.findViewById(R.id.btn_charge).performClick();
        // A valid amount creates an order, but the payment itself fails here.
        AppTest.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void collectedTechniciansOpenTheirDetailsAndOneIsTakenOff() {
        OrderPayTest.loginDemo();
        MyTechnicianActivity mine = Robolectric.buildActivity(MyTechnicianActivity.class).setup().get();
        ListView lv = mine.findViewById(R.id.lv_myTechnician);
        // The demo user has two collected technicians.
        AppTest.waitFor(() -> lv.getAdapter().getCount() == 2);
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("刘静", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("3.3元/分钟", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("肩颈调理、腰背放松", ((TextView) first.findViewById(R.id.tv_good_at)).getText().toString());

        // Clicking an item opens TechnicianInfoActivity with that technician.
        lv.performItemClick(first, 0, 0);
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(TechnicianInfoActivity.class.getName(), detail.getComponent().getClassName());
        TechnicianInfoActivity info = Robolectric.buildActivity(TechnicianInfoActivity.class, detail).setup().get();
        assertEquals("刘静", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        AppTest.waitFor(() -> ((TextView) info.findViewById(R.id.tv_introduction)).getText().toString().startsWith("从业8年"));
        ListView comments = info.findViewById(R.id.lv_comment);
        // The footer is left out of the count, and at least three comments are awaited.
        AppTest.waitFor(() -> comments.getAdapter().getCount() - comments.getFooterViewsCount() >= 3);
        // its copy for a technician given as a TechModel (nothing starts it) loads the same details
        com.braratro.app.vo.model.TechModel tech = new com.google.gson.Gson().fromJson(
                "{\"gonghao\":\"T1003\",\"name\":\"孙婷\"}", com.braratro.app.vo.model.TechModel.class);
        Intent other = new Intent(RuntimeEnvironment.getApplication(), DaoShiTechnicianInfoActivity.class).putExtra("technicianItem", tech);
        DaoShiTechnicianInfoActivity copy = Robolectric.buildActivity(DaoShiTechnicianInfoActivity.class, other).setup().get();
        AppTest.waitFor(() -> ((TextView) copy.findViewById(R.id.tv_introduction)).getText().toString().startsWith("从业10年"));

        // 孙婷 is taken off the list after the question is confirmed, at the stand-in too
        lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_has_collection).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the removal.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> "取消成功...".equals(ShadowToast.getTextOfLatestToast()));
        // The open list drops the row locally, and a new screen confirms that the server drops it
        // too.
        assertEquals(1, lv.getAdapter().getCount());
        ListView again = Robolectric.buildActivity(MyTechnicianActivity.class).setup().get().findViewById(R.id.lv_myTechnician);
        AppTest.waitFor(() -> again.getAdapter().getCount() == 1);
    }

    @Test
    public void memberDayStoresOfTheFirstCityLeadToTheArrivalTime() {
        OrderPayTest.loginDemo();
        // The stores screen reads this static coordinate when it loads, so it is set before
        // building.
        BraratroApplication.coordinate = "104.0817,30.6572";
        HuiYuanRiToStoresActivity stores = Robolectric.buildActivity(HuiYuanRiToStoresActivity.class).setup().get();
        ListView lv = stores.findViewById(R.id.lv_all_stores);
        // Chengdu's stores with an activity, nearest first
        AppTest.waitFor(() -> rows(lv) == 2);
        assertEquals("乐乐养生·春熙路店", ((com.braratro.app.vo.model.AllStoreInfo) lv.getAdapter().getItem(0)).name);
        // A null view is enough, since the click is handled by position.
        lv.performItemClick(null, 0, 0);
        Intent[] next = new Intent[1];
        // The next screen is started after a response, so its Intent is polled for.
        AppTest.waitFor(() -> (next[0] = shadowOf(stores).getNextStartedActivity()) != null);
        assertEquals(com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("S101", next[0].getStringExtra("storeId"));
        // laiyuan "2" marks the member-day path, and the store's closing time is passed on.
        assertEquals("2", next[0].getStringExtra("laiyuan"));
        assertEquals("23:00", next[0].getStringExtra("closingTime"));

        // the stores for a treatment course: every open store of the city; one with a notice asks first
        Intent course = new Intent(RuntimeEnvironment.getApplication(), AllStoresActivity.class)
                .putExtra("technicianId", "T1001").putExtra("medicalOrder", "O202405110003");
        AllStoresActivity all = Robolectric.buildActivity(AllStoresActivity.class, course).setup().get();
        ListView lv2 = all.findViewById(R.id.lv_all_stores);
        // All ten open stores are listed.
        AppTest.waitFor(() -> rows(lv2) == 10);
        // S104 is found by its id, so the test does not depend on the list's order.
        int s104 = -1;
        for (int i = 0; i < rows(lv2); i++) {
            if ("S104".equals(((com.braratro.app.vo.model.AllStoreInfo) lv2.getAdapter().getItem(i)).id)) s104 = i;
        }
        assertTrue(s104 >= 0);
        lv2.performItemClick(null, s104, s104);
        // S104 has a notice, which is shown in a dialog before moving on.
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本店二楼装修中，服务在一楼进行，给您带来不便敬请谅解。"));
        // ok dismisses the notice and starts the arrival-time screen with the course extras.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent time = shadowOf(all).getNextStartedActivity();
        assertEquals("S104", time.getStringExtra("storeId"));
        assertEquals("1", time.getStringExtra("Treatmentorder"));
        assertEquals("O202405110003", time.getStringExtra("medicalOrder"));
    }

    @Test
    public void aTreatmentCourseAndAnActivitysRulesLeadToItsStores() {
        OrderPayTest.loginDemo();
        CourseOfTreatmentorderActivity course = Robolectric.buildActivity(CourseOfTreatmentorderActivity.class).setup().get();
        // The course shows 6 visits left of 10 once loaded.
        AppTest.waitFor(() -> OrderPayTest.text(course, R.id.surpluscites).equals("6(次)"));
        assertEquals("10(次)", OrderPayTest.text(course, R.id.totalcites));
        assertEquals("肩颈调理疗程（10次）", OrderPayTest.text(course, R.id.tv_course_name));
        // The pay button moves on to the store list with the course's technician, order and label.
        course.findViewById(R.id.btn_confirm_pay).performClick();
        Intent stores = shadowOf(course).getNextStartedActivity();
        assertEquals(AllStoresActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("T1001", stores.getStringExtra("technicianId"));
        assertEquals("M202405010001", stores.getStringExtra("medicalOrder"));
        assertEquals("L01", stores.getStringExtra("labelCode"));
        // a member without a course sees the empty view
        OrderPayTest.login("10002", "tk-demo-10002", "13900139000", "0");
        CourseOfTreatmentorderActivity none = Robolectric.buildActivity(CourseOfTreatmentorderActivity.class).setup().get();
        // User 10002 has no course, so the empty view is shown after the load.
        AppTest.waitFor(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        // The rules screen reads type and coordinate, and passes type on to the stores.
        Intent rules = new Intent(RuntimeEnvironment.getApplication(), HuoDongGZ.class).putExtra("type", "2").putExtra("coordinate", "104.0817,30.6572");
        HuoDongGZ gz = Robolectric.buildActivity(HuoDongGZ.class, rules).setup().get();
        AppTest.waitFor(() -> OrderPayTest.text(gz, R.id.guize).startsWith("康复疗程"));
        gz.findViewById(R.id.tiaozhuan).performClick();
        Intent next = shadowOf(gz).getNextStartedActivity();
        assertEquals(AllStoresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
    }

    @Test
    public void theTechnicianListMakesAnOrderForTheConfirmation() {
        OrderPayTest.login("10003", "tk-demo-10003", "13700137000", "3");
        // Technicianlist is a static on the application and is cleared so earlier picks don't
        // count.
        BraratroApplication.Technicianlist.clear();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TechnicianListActivity.class)
                .putExtra("storeId", "S101").putExtra("arriveTime", "2030-02-01 10:00").putExtra("fuwuTypeId", "P01");
        TechnicianListActivity techs = Robolectric.buildActivity(TechnicianListActivity.class, in).setup().get();
        ListView lv = techs.findViewById(R.id.lv_technician);
        // At least two rows must have loaded, excluding any header and footer.
        AppTest.waitFor(() -> lv.getAdapter() != null && rows(lv) >= 2);
        // nothing chosen: refused
        techs.findViewById(R.id.jiesuan).performClick();
        // With nothing chosen, a dialog refuses instead of a toast.
        assertTrue(AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择调理师！"));
        // The first data row sits after the headers.
        View first = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("刘静", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.findViewById(R.id.btn_select).performClick();
        techs.findViewById(R.id.jiesuan).performClick();
        Intent[] next = new Intent[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(techs).getNextStartedActivity()) != null);
        assertEquals(com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        // One technician was chosen, and the order number and the submitted technician are kept on
        // the application for the confirmation.
        assertEquals("1", next[0].getStringExtra("count"));
        assertTrue(BraratroApplication.OrderNo.startsWith("O"));
        assertEquals("刘静", BraratroApplication.orderSubmitInfoModelList.get(0).techName);
    }
    /**
     * The member-day order: the technician list the item choice opens for member day (laiyuan "2",
     * from the member-day stores) makes the order with the member's amount off, and its own
     * confirmation pays it by balance.
     */
    @Test
    public void aMemberDayOrderIsConfirmedAndPaidByBalance() {
        OrderPayTest.login("10003", "tk-demo-10003", "13700137000", "3");
        // Both statics are reset before the member-day stores load.
        BraratroApplication.Tech.clear();
        BraratroApplication.coordinate = "104.0817,30.6572";
        // member-day stores -> 春熙路店 -> arrival time -> 身体调理's 肩颈调理 -> the member-day technician list
        HuiYuanRiToStoresActivity stores = Robolectric.buildActivity(HuiYuanRiToStoresActivity.class).setup().get();
        ListView lv = stores.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> rows(lv) == 2);
        lv.performItemClick(null, 0, 0);
        // peek leaves the Intent for nextScreen to take.
        AppTest.waitFor(() -> shadowOf(stores).peekNextStartedActivity() != null);
        TimeToShopActivity time = BookingTest.open(TimeToShopActivity.class, BookingTest.nextScreen(stores));
        NormalOrderSelectServiceItemsActivity items = BookingTest.open(NormalOrderSelectServiceItemsActivity.class,
                BookingTest.pickTime(time, BookingTest.day(BookingTest.dayBothWork(), "10:00")));
        ListView itemList = items.findViewById(R.id.listview);
        // Two service items of the default category are listed before switching to shenti.
        AppTest.waitFor(() -> itemList.getAdapter() != null && itemList.getAdapter().getCount() == 2);
        items.findViewById(R.id.shenti).performClick();
        AppTest.waitFor(() -> itemList.getAdapter() != null && itemList.getAdapter().getCount() == 2
                && "肩颈调理".equals(((TextView) BookingTest.row(itemList, 0).findViewById(R.id.tv_name)).getText().toString()));
        BookingTest.row(itemList, 0).findViewById(R.id.all).performClick();
        ToTechnicianListActivity list = BookingTest.open(ToTechnicianListActivity.class, BookingTest.nextScreen(items));
        ListView techs = list.findViewById(R.id.lv_technician);
        AppTest.waitFor(() -> BookingTest.dataRows(techs) == 2);
        // nothing chosen: refused
        list.findViewById(R.id.jiesuan).performClick();
        // The member-day technician list refuses an empty choice with the same dialog.
        assertTrue(AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择调理师！"));
        assertEquals("刘静", ((TextView) BookingTest.row(techs, 0).findViewById(R.id.tv_name)).getText().toString());
        BookingTest.row(techs, 0).findViewById(R.id.choice).performClick();
        list.findViewById(R.id.jiesuan).performClick();
        Intent[] next = new Intent[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(JiuOrderConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        // The discount extra reaches the confirmation as the string "30.0".
        assertEquals("30.0", next[0].getStringExtra("discount"));
        JiuOrderConfirmActivity confirm = Robolectric.buildActivity(JiuOrderConfirmActivity.class, next[0]).setup().get();
        // 肩颈调理 for 90 minutes (the row hands on its second length) 297.00 less the member-day 30
        assertEquals("¥267.00", OrderPayTest.text(confirm, R.id.tv_pay_result_price));
        TextView balance = confirm.findViewById(R.id.tv_balance);
        // The balance starts at 6500.50 for this user.
        AppTest.waitFor(() -> balance.getText().toString().equals("¥6500.50"));
        AppTest.settle(100);
        // Balance payment is preselected.
        assertTrue(((RadioButton) confirm.findViewById(R.id.rbtn_member_balance)).isChecked());
        confirm.findViewById(R.id.btn_confirm_pay).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] detail = new Intent[1];
        AppTest.waitFor(() -> (detail[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        // The started detail screen receives the new order number.
        assertEquals(BraratroApplication.OrderNo, detail[0].getStringExtra("orderNo"));
        // the balance went down by 267.00
        com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity again = OrderPayTest.book("S101", "P04", "2030-03-02 12:00", "T1002");
        // 6500.50 less 267.00 is 6233.50, as shown by a second booking's confirmation.
        assertEquals("¥6233.50", OrderPayTest.text(again, R.id.tv_balance));
    }

    static ProcessOrderConfirmationActivity course(String tech, String service) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProcessOrderConfirmationActivity.class)
                .putExtra("technicianId", tech).putExtra("ServiceItemsCode", service);
        ProcessOrderConfirmationActivity confirm = Robolectric.buildActivity(ProcessOrderConfirmationActivity.class, in).setup().get();
        // The course price and the balance both come from requests, so the test waits for both
        // before returning.
        AppTest.waitFor(() -> OrderPayTest.text(confirm, R.id.medicalAmount).equals("1680.0") && OrderPayTest.text(confirm, R.id.tv_balance).startsWith("¥"));
        return confirm;
    }

    @Test
    public void aTreatmentCourseIsChosenAndPaidByBalance() {
        // 50.00 of gift balance is too little for the 1680.00 course
        OrderPayTest.login("10002", "tk-demo-10002", "13900139000", "0");
        ProcessOrderConfirmationActivity poor = course("T1001", "P01");
        // Balance payment is chosen explicitly for the user with too little.
        poor.findViewById(R.id.rbtn_member_balance).performClick();
        poor.findViewById(R.id.pay).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The refusal text is either the application's configured hint or, when that is null, the
        // default message.
        AppTest.waitFor(() -> (BraratroApplication.hint.balance_over == null ? "账户余额不足！" : BraratroApplication.hint.balance_over)
                .equals(ShadowToast.getTextOfLatestToast()));

        OrderPayTest.login("10003", "tk-demo-10003", "13700137000", "3");
        ProcessOrderConfirmationActivity confirm = course("T1001", "P01");
        // the first plan is taken; the second replaces it
        assertEquals("久坐办公、肩颈僵硬人群", OrderPayTest.text(confirm, R.id.suitableCrowd));
        android.view.ViewGroup plans = confirm.findViewById(R.id.biaoqianbj);
        // Two plan views, each with its own radio button, are inflated into biaoqianbj.
        assertEquals(2, plans.getChildCount());
        ((RadioButton) plans.getChildAt(1).findViewById(R.id.xuanzhe)).setChecked(true);
        // Checking the second plan's radio updates the suitable-crowd text at once.
        assertEquals("肩颈劳损较重人群", OrderPayTest.text(confirm, R.id.suitableCrowd));
        assertTrue(((RadioButton) confirm.findViewById(R.id.rbtn_member_balance)).isChecked());
        confirm.findViewById(R.id.pay).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        // Paying starts CourseOfTreatmentorderActivity after the response, so its Intent is polled
        // for.
        AppTest.waitFor(() -> (next[0] = shadowOf(confirm).getNextStartedActivity()) != null);
        assertEquals(CourseOfTreatmentorderActivity.class.getName(), next[0].getComponent().getClassName());
        CourseOfTreatmentorderActivity mine = Robolectric.buildActivity(CourseOfTreatmentorderActivity.class, next[0]).setup().get();
        // The new course shows all 10 visits left, together with its method.
        AppTest.waitFor(() -> OrderPayTest.text(mine, R.id.surpluscites).equals("10(次)"));
        assertEquals("每周一次，每次90分钟", OrderPayTest.text(mine, R.id.method));
    }
}
