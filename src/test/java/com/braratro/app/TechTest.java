/*
 * Covers the technician screens: the tech tab's list, a technician's info and comments, removal,
 * messages, a store's technicians, and booking through stores, items and a time. login writes what
 * a good login stores into preferences, and screens read it when they are built. A test clicks a
 * view in a row the adapter makes, takes the started Intent from the activity or the application
 * with next or nextApp, and builds the next screen with open. Data arrives asynchronously from the
 * server, so every step waits on a list size or a text before it asserts. Booking leaves its
 * results in BraratroApplication's static fields.
 */
package com.braratro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TechTimeToShopActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;
import com.braratro.app.ui.activity.tech.LeavingMessageActivity;
import com.braratro.app.ui.activity.tech.NewTechnicianInfoActivity;
import com.braratro.app.ui.activity.tech.TechSelectServiceItemsActivity;
import com.braratro.app.ui.activity.tech.TechServiceItemDetailActivity;
import com.braratro.app.ui.activity.tech.TechStoresActivity;
import com.braratro.app.ui.fragment.TechActivityFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Technicians: the tech tab (my technicians), a technician's info with comments, removing one, leaving a
 * message, a store's technicians, and booking from a technician's stores and items.
 */
@RunWith(RobolectricTestRunner.class)
public class TechTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** What ui/activity/login/LoginActivity stores after a good login of seed user 10001 (stubs/server/data/users.json). */
    static void login(String userId, String token, String phone) {
        PreferenceUtil.putSharedPreference("VerificationDate", "0");
        PreferenceUtil.putSharedPreference("userId", userId);
        PreferenceUtil.putSharedPreference("token", token);
        PreferenceUtil.putSharedPreference("phonenumber", phone);
        PreferenceUtil.putSharedPreference("memberlevel", "2");
    }

    /**
     * Returns only after the fragment is shown and its list has at least one item, so callers can
     * read rows at once.
     */
    static MainActivity techTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.orderBtn).performClick();
        AppTest.waitFor(() -> activity.getVisibleFragment() instanceof TechActivityFragment);
        ListView lv = activity.findViewById(R.id.lv_jishi);
        AppTest.waitFor(() -> rows(lv).size() > 0);
        return activity;
    }

    /**
     * Null items are dropped, which leaves out header rows added without data, so the size counts
     * real entries only.
     */
    static List<Object> rows(ListView lv) {
        List<Object> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        if (a == null) return out;
        for (int i = 0; i < a.getCount(); i++) if (a.getItem(i) != null) out.add(a.getItem(i));
        return out;
    }

    /** The row view the list's adapter makes for the item at index i (headers skipped). */
    static View row(ListView lv, int i) {
        // The index is shifted past the headers, so 0 means the first data row. With no view to
        // reuse, each call makes a fresh view; clicking its children runs what the adapter set on
        // them.
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    /** Texts of the visible TextViews of each row the adapter makes. */
    static List<String> rowTexts(ListView lv) {
        List<String> out = new ArrayList<>();
        // Walks the same count as rows, so header rows are not visited.
        for (int i = 0; i < rows(lv).size(); i++) collect(row(lv, i), out);
        return out;
    }

    /**
     * Depth first, in child order. An invisible or gone view is skipped with its whole subtree;
     * texts are trimmed and blank ones dropped.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails with a clear message when the click started nothing, before the class check would
        // throw on a null Intent.
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Some rows start their screen through the application context, and those starts are recorded
     * on the application's shadow, not the activity's.
     */
    static Intent nextApp(Activity a) {
        return shadowOf(a.getApplication()).getNextStartedActivity();
    }

    // ---- my technicians, info with comments ----------------------------------------------------

    @Test
    public void techTabListsMyTechniciansAndOpensOneWithItsComments() {
        login("10001", "tk-demo-10001", "13800138000");
        MainActivity main = techTab();
        ListView lv = main.findViewById(R.id.lv_jishi);
        List<String> texts = rowTexts(lv);
        // The message is the text list, so a failure shows what the rows held.
        assertTrue(texts.toString(), texts.contains("刘静") && texts.contains("孙婷"));
        assertTrue(texts.toString(), texts.contains("为您服务3次"));

        row(lv, 0).findViewById(R.id.ll_root).performClick();
        // Must come before open, which builds the info screen under these qualifiers.
        org.robolectric.RuntimeEnvironment.setQualifiers("+h4000dp"); // a screen tall enough to show a page of comments
        NewTechnicianInfoActivity info = open(NewTechnicianInfoActivity.class, nextApp(main));
        ListView comments = info.findViewById(R.id.lv_comment);
        // The first page holds ten comments.
        AppTest.waitFor(() -> rows(comments).size() == 10);
        assertEquals("刘静", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("评分  4.9分", ((TextView) info.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("去预约", ((TextView) info.findViewById(R.id.choicetech)).getText().toString());
        assertTrue(rowTexts(comments).contains("第二次来了，依旧很好"));
        // Scrolling to the end loads the next page of comments (12 in all for her).
        scrollToEnd(comments);
        AppTest.waitFor(() -> rows(comments).size() == 12);

        // "去预约" starts booking at the technician's stores.
        info.findViewById(R.id.choicetech).performClick();
        Intent booking = next(info);
        assertEquals(TechStoresActivity.class.getName(), booking.getComponent().getClassName());
        // The code is the first row's technician, passed on to choose among that technician's
        // stores.
        assertEquals("T1001", booking.getStringExtra("TechCode"));
    }

    @Test
    public void signedOutTechTabAsksForLogin() {
        // Empty id and token count as signed out.
        PreferenceUtil.putSharedPreference("userId", "");
        PreferenceUtil.putSharedPreference("token", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.orderBtn).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView lv = activity.findViewById(R.id.lv_jishi);
        // No list arrives for a signed-out user; only the login dialog shows.
        assertEquals(0, rows(lv).size());
    }

    // ---- a store's technicians ------------------------------------------------------------------

    @Test
    public void storeTechnicianListShowsTheStoresTechniciansAndTheirInfo() {
        login("10001", "tk-demo-10001", "13800138000");
        // The extras ui/activity/purchase/chooseSymptom/SelectServiceItemsActivity sends.
        Bundle b = new Bundle();
        b.putString("storeId", "S101");
        // Passing false skips a Wednesday, so the time is on a working day for these technicians.
        b.putString("arriveTime", tomorrowAt(15, 0, false));
        b.putString("fuwuTypeId", "P01");
        b.putString("couponCode", "");
        Intent intent = new Intent(RuntimeEnvironment(), NewTechnicianListActivity.class).putExtras(b);
        NewTechnicianListActivity list = Robolectric.buildActivity(NewTechnicianListActivity.class, intent).setup().get();
        ListView lv = list.findViewById(R.id.lv_technician);
        // Store S101 has two technicians in the server's data.
        AppTest.waitFor(() -> rows(lv).size() == 2);
        List<String> texts = rowTexts(lv);
        assertTrue(texts.toString(), texts.contains("刘静") && texts.contains("赵磊"));

        row(lv, 1).findViewById(R.id.xiangqing).performClick();
        NewTechnicianInfoActivity info = open(NewTechnicianInfoActivity.class, next(list));
        // The info screen loads its own data, so the wait is on the name before comments and
        // introduction are read.
        AppTest.waitFor(() -> "赵磊".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));
        ListView comments = info.findViewById(R.id.lv_comment);
        AppTest.waitFor(() -> rows(comments).size() == 1);
        assertTrue(((TextView) info.findViewById(R.id.tv_introduction)).getText().toString().contains("足底反射"));

        // Booking without a technician is refused by the screen.
        list.findViewById(R.id.jiesuan).performClick();
        assertTrue(AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择调理师！"));
    }

    @Test
    public void unknownStoreShowsTheServersMessage() {
        login("10001", "tk-demo-10001", "13800138000");
        Bundle b = new Bundle();
        // S999 is not in the store data; the dialog text comes from the server's answer, and the
        // list stays empty.
        b.putString("storeId", "S999");
        b.putString("arriveTime", tomorrowAt(15, 0, false));
        b.putString("fuwuTypeId", "P01");
        Intent intent = new Intent(RuntimeEnvironment(), NewTechnicianListActivity.class).putExtras(b);
        NewTechnicianListActivity list = Robolectric.buildActivity(NewTechnicianListActivity.class, intent).setup().get();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("门店不存在或已停业"));
        assertEquals(0, rows(list.findViewById(R.id.lv_technician)).size());
    }

    // ---- remove from my technicians -------------------------------------------------------------

    @Test
    public void removingATechnicianTakesItOffMyList() {
        // A different user from the other tests, because the removal changes what the server
        // holds, and this test reads it again below.
        login("10003", "tk-demo-10003", "13700137000");
        MainActivity main = techTab();
        ListView lv = main.findViewById(R.id.lv_jishi);
        int before = rows(lv).size();
        List<String> names = rowTexts(lv);
        assertTrue(names.toString(), before >= 2);

        // The remove button asks first; only the positive button sends the removal.
        row(lv, 0).findViewById(R.id.quxiao).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除该调理师后，将不会再推荐此调理师", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the stand-in's "200" the tab asks for its list again and shows what comes in its place.
        AppTest.waitFor(() -> rows(lv).size() != before);
        // The wait above only ends on a change; this checks the change was exactly one row.
        assertEquals(before - 1, rows(lv).size());

        // A fresh MainActivity fetches the list again, so one row fewer here shows the server kept
        // the removal, not only the adapter.
        MainActivity again = techTab();
        ListView lv2 = again.findViewById(R.id.lv_jishi);
        assertEquals(before - 1, rows(lv2).size());
    }

    // ---- leave a message ------------------------------------------------------------------------

    @Test
    public void leavingAMessageAddsItToTheThreadAndEmptyTextCannotBeSent() {
        login("10001", "tk-demo-10001", "13800138000");
        MainActivity main = techTab();
        ListView lv = main.findViewById(R.id.lv_jishi);
        row(lv, 0).findViewById(R.id.liuyan).performClick();
        Intent intent = nextApp(main);
        assertEquals(LeavingMessageActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the screen can be paused and resumed below.
        org.robolectric.android.controller.ActivityController<LeavingMessageActivity> screen =
                Robolectric.buildActivity(LeavingMessageActivity.class, intent).setup();
        LeavingMessageActivity chat = screen.get();
        ListView thread = chat.findViewById(R.id.messageList);
        AppTest.waitFor(() -> rows(thread).size() >= 2);
        assertTrue(rowTexts(thread).contains("您好，周六下午三点后都可以预约哦~"));
        // Back on the screen, the thread is reloaded from its first page, not replaced by the next.
        int shown = rows(thread).size();
        screen.pause().resume();
        // A fixed wait, since an unchanged count gives no condition to poll for.
        AppTest.settle(1500);
        assertEquals(shown, rows(thread).size());

        EditText box = chat.findViewById(R.id.sendmsgstr);
        View send = chat.findViewById(R.id.sendmsg);
        // Setting text shows the button; sending clears the box and hides the button again.
        assertFalse("no send button while the box is empty", send.isShown());
        box.setText("刘老师，周六下午三点见");
        assertTrue(send.isShown());
        send.performClick();
        assertEquals("", box.getText().toString());
        assertFalse(send.isShown());
        // The sent text shows up once the thread reloads from the server.
        AppTest.waitFor(() -> rowTexts(thread).contains("刘老师，周六下午三点见"));

        // Blanks show the send button, but the stand-in refuses a message with no text.
        int count = rows(thread).size();
        // Blank text still shows the button, and the count after the wait shows nothing was added.
        box.setText("   ");
        send.performClick();
        AppTest.settle(1500);
        assertEquals(count, rows(thread).size());
    }

    // ---- a technician's stores, items, item detail, booking -------------------------------------

    @Test
    public void bookingFromATechniciansStoreAndItemCreatesTheOrder() {
        login("10001", "tk-demo-10001", "13800138000");
        MainActivity main = techTab();
        ListView lv = main.findViewById(R.id.lv_jishi);
        row(lv, 0).findViewById(R.id.yuyue).performClick();
        TechStoresActivity stores = open(TechStoresActivity.class, nextApp(main));
        ListView storeList = stores.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> rows(storeList).size() == 2);
        assertTrue(rowTexts(storeList).contains("乐乐养生·春熙路店"));

        // Calls the screen's item listener directly with the row view, position 0 and id 0,
        // instead of clicking through the ListView.
        stores.onItemClick(storeList, row(storeList, 0), 0, 0);
        TechSelectServiceItemsActivity items = open(TechSelectServiceItemsActivity.class, next(stores));
        ListView itemList = items.findViewById(R.id.lv_all_servicce);
        AppTest.waitFor(() -> rows(itemList).size() == 3);
        assertTrue(rowTexts(itemList).contains("肩颈调理"));

        row(itemList, 0).findViewById(R.id.chakanxiangqing).performClick();
        TechServiceItemDetailActivity detail = open(TechServiceItemDetailActivity.class, nextApp(items));
        // The detail screen loads its fields, so the wait is on the suitable-group text.
        AppTest.waitFor(() -> "久坐办公、低头族".equals(((TextView) detail.findViewById(R.id.suitCrowds)).getText().toString()));

        detail.findViewById(R.id.choicetech).performClick();
        TechTimeToShopActivity time = open(TechTimeToShopActivity.class, next(detail));
        TextView wait = time.findViewById(R.id.waitTime);
        // The waiting time marks that the screen has loaded its data, so the arrival time can now
        // be set.
        AppTest.waitFor(() -> wait.getText().length() > 0);
        // The user turns the wheel to a day the technician works, at 15:00.
        choose(time, tomorrowAt(15, 0, false));
        time.findViewById(R.id.jump_project).performClick();
        // Polls the application's static order number, which the submit sets once the server has
        // created the order.
        AppTest.waitFor(() -> BraratroApplication.OrderNo != null && BraratroApplication.OrderNo.startsWith("O"));
        Intent confirm = next(time);
        assertEquals(OrdernumberConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("S101", confirm.getStringExtra("storeId"));
        // One order line is held, for the chosen technician.
        assertEquals(1, BraratroApplication.orderSubmitInfoModelList.size());
        assertEquals("刘静", BraratroApplication.orderSubmitInfoModelList.get(0).techName);
    }

    @Test
    public void techniciansStoreDetailLeadsToItsItems() {
        login("10001", "tk-demo-10001", "13800138000");
        Intent intent = new Intent(RuntimeEnvironment(), TechStoresActivity.class).putExtra("TechCode", "T1003");
        TechStoresActivity stores = Robolectric.buildActivity(TechStoresActivity.class, intent).setup().get();
        ListView storeList = stores.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> rows(storeList).size() == 2);
        row(storeList, 1).findViewById(R.id.detials).performClick();
        Intent toDetail = nextApp(stores);
        // Row 1 of T1003's stores is S105, passed as storecode.
        assertEquals("S105", toDetail.getStringExtra("storecode"));
        com.braratro.app.ui.activity.tech.TechStoreDetialsActivity detail =
                open(com.braratro.app.ui.activity.tech.TechStoreDetialsActivity.class, toDetail);
        // The phone number showing means the store details have been applied.
        AppTest.waitFor(() -> AppTest.texts(detail.getWindow().getDecorView()).contains("028-81056688"));
        List<String> texts = AppTest.texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("乐乐养生·宽窄巷子店") && texts.contains("10:00-22:30"));

        detail.findViewById(R.id.go).performClick();
        Intent toItems = next(detail);
        assertEquals(TechSelectServiceItemsActivity.class.getName(), toItems.getComponent().getClassName());
        // The items screen keeps the same technician code that opened the stores.
        assertEquals("T1003", toItems.getStringExtra("TechCode"));
        TechSelectServiceItemsActivity items = open(TechSelectServiceItemsActivity.class, toItems);
        ListView itemList = items.findViewById(R.id.lv_all_servicce);
        AppTest.waitFor(() -> rows(itemList).size() == 2);
        assertTrue(rowTexts(itemList).contains("头部舒缓"));
    }

    @Test
    public void bookingARestDayOrATakenTimeIsRefused() {
        login("10001", "tk-demo-10001", "13800138000");
        Intent intent = timeIntent("T1001", "P03", "S104");
        // Liu Jing rests on Wednesdays.
        TechTimeToShopActivity time = Robolectric.buildActivity(TechTimeToShopActivity.class, intent).setup().get();
        // The next Wednesday after today, at 16:00, falls on the technician's rest day, so the
        // server refuses it.
        choose(time, nextWeekdayAt(Calendar.WEDNESDAY, 16, 0));
        time.findViewById(R.id.jump_project).performClick();
        AppTest.waitFor(() -> dialogSays("刘静老师每周三休息，请选择其他时间预约~"));

        // Zhao Lei works every day: the first booking at a time is taken, a second one at that time is refused.
        String at = nextWeekdayAt(Calendar.THURSDAY, 11, 0);
        TechTimeToShopActivity first = Robolectric.buildActivity(TechTimeToShopActivity.class, timeIntent("T1002", "P02", "S101")).setup().get();
        choose(first, at);
        first.findViewById(R.id.jump_project).performClick();
        // A started screen means the first booking went through and now holds that time.
        AppTest.waitFor(() -> next(first) != null);
        TechTimeToShopActivity second = Robolectric.buildActivity(TechTimeToShopActivity.class, timeIntent("T1002", "P02", "S101")).setup().get();
        choose(second, at);
        second.findViewById(R.id.jump_project).performClick();
        AppTest.waitFor(() -> dialogSays("赵磊该时间已有预约"));
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** What a fling to the bottom reports to the list's scroll listener (the list's last row must be on screen). */
    static void scrollToEnd(ListView lv) {
        // Gives the list time to lay out, so its last row is on screen as the scroll listener
        // expects.
        AppTest.settle(300);
        try {
            // AbsListView keeps its scroll listener in a private field, so it is read by
            // reflection.
            java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            android.widget.AbsListView.OnScrollListener l = (android.widget.AbsListView.OnScrollListener) f.get(lv);
            // Fling, then a scroll reporting first visible position, child count and total, then
            // idle: the calls a listener gets when a fling stops at the bottom.
            l.onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING);
            l.onScroll(lv, lv.getFirstVisiblePosition(), lv.getChildCount(), lv.getCount());
            l.onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            // A missing field makes the test fail instead of silently skipping the load.
            throw new AssertionError(e);
        }
    }

    /**
     * Shares its name with Robolectric's class but only returns the application, used as the
     * Context for Intents.
     */
    static android.content.Context RuntimeEnvironment() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** The extras TechServiceItemDetailActivity sends for a store of stubs/server/data/stores.json. */
    static Intent timeIntent(String tech, String project, String storeCode) {
        // The store JSON and the other extras carry the same code, name and 10:00–23:00 hours, so
        // the screen sees one consistent store.
        String store = "{\"storeCode\":\"" + storeCode + "\",\"storeName\":\"乐乐养生\",\"openDoorTime\":\"10:00\",\"choseDoorTime\":\"23:00\"}";
        Bundle b = new Bundle();
        b.putString("techCode", tech);
        b.putString("projectCode", project);
        b.putString("store", store);
        b.putString("storeId", storeCode);
        b.putString("ClosingTimeStart", "10:00");
        b.putString("ClosingTimeEnd", "23:00");
        b.putString("storeName", "乐乐养生");
        b.putString("closingTime", "23:00");
        b.putString("opentime", "10:00");
        b.putString("laiyuan", "1");
        return new Intent(RuntimeEnvironment(), TechTimeToShopActivity.class).putExtras(b);
    }

    /** What the time wheel's slide listener puts in the arrival label (once the screen has its waiting time). */
    static void choose(TechTimeToShopActivity time, String at) {
        TextView wait = time.findViewById(R.id.waitTime);
        AppTest.waitFor(() -> wait.getText().length() > 0);
        ((TextView) time.findViewById(R.id.tv_arriveTime)).setText(at);
    }

    /**
     * False when no dialog exists or it is hidden; a match is a substring of any text in the
     * dialog.
     */
    static boolean dialogSays(String text) {
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) return false;
        for (String t : AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) if (t.contains(text)) return true;
        return false;
    }

    /** Tomorrow (or the day after, when tomorrow is a Wednesday and allowWednesday is false) at h:m. */
    static String tomorrowAt(int h, int m, boolean allowWednesday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        if (!allowWednesday && c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(c.getTime());
    }

    /**
     * Starts from tomorrow, so today is never returned: asked for Thursday on a Thursday, it gives
     * the date seven days ahead, and it loops at most seven times.
     */
    static String nextWeekdayAt(int weekday, int h, int m) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        while (c.get(Calendar.DAY_OF_WEEK) != weekday) c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(c.getTime());
    }
}
