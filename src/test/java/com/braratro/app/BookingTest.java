package com.braratro.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.NormalOrderSelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.NormalServiceItemDetailActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.NormalOrderTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.ActivityOrderConfirmation;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking: arrival time, service items and their details, technicians, and the way to order confirmation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** Signed in as the app's login leaves it (ui/activity/login/LoginActivity) for seed user 10001. */
    @Before
    public void signIn() {
        PreferenceUtil.putSharedPreference("userId", "10001");
        PreferenceUtil.putSharedPreference("token", "tk-demo-10001");
        PreferenceUtil.putSharedPreference("phonenumber", "13800138000");
        PreferenceUtil.putSharedPreference("memberlevel", "1");
        // the app's statics live on between tests: left as the technician list's onDestroy leaves them
        BraratroApplication.Tech.clear();
        BraratroApplication.alltechlist.clear();
        // a new order, as TimeToShopActivity starts one
        BraratroApplication.newBuildOrderInfoModel = new com.braratro.app.vo.model.NewBuildOrderInfoModel();
        BraratroApplication.newBuildOrderInfoModel.orderList = new java.util.ArrayList<>();
    }

    /** The technician list as NormalOrderSelectServiceItemsActivity opens it for an item. */
    static Intent techIntent(String at, String serviceCode) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NormalOrderTechnicianListActivity.class);
        i.putExtra("storeId", "S101");
        i.putExtra("arriveTime", at);
        i.putExtra("fuwuTypeId", serviceCode);
        i.putExtra("duration", "45分钟");
        i.putExtra("couponCode", "");
        return i;
    }

    /** "yyyy-MM-dd HH:mm" on the day after tomorrow + days, at hh:mm. */
    static String day(int days, String hhmm) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime()) + " " + hhmm;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Row i of a list's data (past its header rows), built by the list's own adapter. */
    static View row(ListView list, int i) {
        ListAdapter a = list.getAdapter();
        return a.getView(list.getHeaderViewsCount() + i, null, list);
    }

    static String lastDialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        // the app's own message dialogs (R.layout.message_dialog) and AlertDialog's message
        TextView m = d.findViewById(R.id.message);
        if (m == null) m = d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** Home tab -> a store of the list -> the arrival time screen, as HomeActivityNew.toStore sends it. */
    static TimeToShopActivity timeScreenOf(String storeCode) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.locate(main);
        ListView stores = main.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 2);
        int pos = -1;
        for (int i = 0; i < stores.getAdapter().getCount(); i++) {
            Object item = stores.getAdapter().getItem(i);
            if (item instanceof AllStore && storeCode.equals(((AllStore) item).storeCode)) pos = i;
        }
        assertTrue("store in the list", pos > 0);
        stores.performItemClick(null, pos, pos);
        TimeToShopActivity time = open(TimeToShopActivity.class, nextScreen(main));
        AppTest.waitFor(() -> text(time, R.id.tv_yingyeTime).equals("10:00 —— 23:00"));
        return time;
    }

    /** The next screen the activity started (permission requests and the like skipped). */
    static Intent nextScreen(Activity a) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) return i;
        }
        return null;
    }

    /** Moves the wheel to a time: the picker's slide listener writes it into tv_arriveTime. */
    static Intent pickTime(TimeToShopActivity time, String at) {
        nextScreen(time);
        ((TextView) time.findViewById(R.id.tv_arriveTime)).setText(at);
        time.findViewById(R.id.jump_project).performClick();
        AppTest.settle(1500);
        return nextScreen(time);
    }

    @Test
    public void choosesTheArrivalTimeAndAFullOrPastSlotIsRefused() {
        TimeToShopActivity time = timeScreenOf("S101");
        assertEquals("乐乐养生·春熙路店", text(time, R.id.consumeStore));

        // 21:00 at S101 is held by a standing group booking (data/booking.json): refused
        assertNull(pickTime(time, day(1, "21:00")));
        assertEquals("该时段调理师已约满，请选择其他时间", lastDialogText());
        // a time already past, and one outside the opening hours: refused
        assertNull(pickTime(time, day(-1, "14:00")));
        assertEquals("所选时间已过，请重新选择服务开始时间", lastDialogText());
        assertNull(pickTime(time, day(1, "23:30")));
        assertTrue(lastDialogText().startsWith("门店营业时间为10:00-23:00"));

        Intent next = pickTime(time, day(1, "14:00"));
        assertNotNull(next);
        assertEquals(NormalOrderSelectServiceItemsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day(1, "14:00"), next.getStringExtra("arriveTime"));
        assertEquals("S101", next.getStringExtra("storeId"));
        assertEquals("1", next.getStringExtra("laiyuan"));

        // signed out: the stand-in answers 300 and the screen asks for login instead of going on
        PreferenceUtil.putSharedPreference("userId", "");
        PreferenceUtil.putSharedPreference("token", "");
        assertNull(pickTime(time, day(1, "14:00")));
        assertEquals(BraratroApplication.hint.login_lose == null ? "你还未登录，是否去登录?" : BraratroApplication.hint.login_lose, lastDialogText());
    }

    @Test
    public void choosesServiceItemsByCategoryAndOpensAnItemsDetails() {
        TimeToShopActivity time = timeScreenOf("S101");
        NormalOrderSelectServiceItemsActivity items = open(NormalOrderSelectServiceItemsActivity.class, pickTime(time, day(1, "15:00")));
        ListView list = items.findViewById(R.id.listview);
        // the default category (休闲放松) comes up with its two items
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("休闲放松", text(items, R.id.tvxx));
        assertEquals("身体调理", text(items, R.id.tvst));
        assertEquals("足底反射", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        // another category
        items.findViewById(R.id.shenti).performClick();
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && "肩颈调理".equals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
        // an empty category is said so
        items.findViewById(R.id.nvxing).performClick();
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 0);
        assertEquals("该分类暂无可预约的项目", lastDialogText());

        // details of 全身经络疏通 (its media is a video)
        items.findViewById(R.id.shenti).performClick();
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        row(list, 1).findViewById(R.id.yuyue_btn).performClick();
        NormalServiceItemDetailActivity detail = open(NormalServiceItemDetailActivity.class, nextScreen(items));
        AppTest.waitFor(() -> text(detail, R.id.conditionMethod).equals("经络推拿"));
        assertEquals("压力大、睡眠差人群", text(detail, R.id.nameproject));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.jzvideoPlayer).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.header_pic).getVisibility());

        // choosing an item goes on to its technicians with the item's code
        row(list, 0).findViewById(R.id.all).performClick();
        Intent techs = nextScreen(items);
        assertEquals(NormalOrderTechnicianListActivity.class.getName(), techs.getComponent().getClassName());
        assertTrue(techs.getStringExtra("fuwuTypeId").startsWith("P01-"));
        assertEquals(day(1, "15:00"), techs.getStringExtra("arriveTime"));
    }

    /** Days ahead (2..5) on which both S101 technicians work (T1001 rests on Wednesdays). */
    static int dayBothWork() {
        for (int d = 2; d <= 5; d++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, d);
            if (c.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) return d;
        }
        return 2;
    }

    static int dataRows(ListView l) {
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    @Test
    public void choosesTechniciansKeepsTheChosenListAndReachesOrderConfirmation() {
        String at = day(dayBothWork(), "16:00");
        TimeToShopActivity time = timeScreenOf("S101");
        Intent itemsIntent = pickTime(time, at);
        org.robolectric.android.controller.ActivityController<NormalOrderSelectServiceItemsActivity> itemsCtl =
                Robolectric.buildActivity(NormalOrderSelectServiceItemsActivity.class, itemsIntent).setup();
        NormalOrderSelectServiceItemsActivity items = itemsCtl.get();
        ListView list = items.findViewById(R.id.listview);
        AppTest.waitFor(() -> list.getAdapter() != null && text(items, R.id.tvst).equals("身体调理"));
        items.findViewById(R.id.shenti).performClick();
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && "肩颈调理".equals(((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString()));
        // settle with nothing chosen: refused
        items.findViewById(R.id.jiesuan).performClick();
        assertEquals("请选择调理师！", lastDialogText());

        row(list, 0).findViewById(R.id.all).performClick();
        NormalOrderTechnicianListActivity techs = open(NormalOrderTechnicianListActivity.class, nextScreen(items));
        ListView techList = techs.findViewById(R.id.lv_technician);
        AppTest.waitFor(() -> dataRows(techList) == 2);
        assertEquals("赵磊", ((TextView) row(techList, 1).findViewById(R.id.tv_name)).getText().toString());
        for (int i = 0; i < 2; i++) {
            final int want = i + 1;
            row(techList, i).findViewById(R.id.choice).performClick();
            AppTest.waitFor(() -> text(techs, R.id.yixuannum).equals(String.valueOf(want)));
        }
        String orderNo = BraratroApplication.newBuildOrderInfoModel.orderNo;
        assertTrue(orderNo.startsWith("B"));

        // "continue": back to the items screen, which shows the chosen list
        techs.findViewById(R.id.jixv).performClick();
        assertTrue(techs.isFinishing());
        itemsCtl.pause().resume();
        assertEquals("2", text(items, R.id.yixuannum));
        ListView chosen = items.findViewById(R.id.techListV);
        assertEquals(2, chosen.getAdapter().getCount());

        // remove one from the chosen list
        row(chosen, 0).findViewById(R.id.close).performClick();
        AppTest.waitFor(() -> text(items, R.id.yixuannum).equals("1"));
        assertEquals(1, BraratroApplication.newBuildOrderInfoModel.orderList.size());

        items.findViewById(R.id.jiesuan).performClick();
        Intent confirm = nextScreen(items);
        assertEquals(OrdernumberConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1", confirm.getStringExtra("count"));
        assertEquals(at, confirm.getStringExtra("arriveTime"));
        assertEquals("S101", confirm.getStringExtra("storeId"));
        assertEquals(orderNo, BraratroApplication.OrderNo);
        assertEquals(1, BraratroApplication.orderSubmitInfoModelList.size());
        assertEquals(at, BraratroApplication.orderSubmitInfoModelList.get(0).serviceTime);
        assertEquals("肩颈调理", BraratroApplication.orderSubmitInfoModelList.get(0).serviceName);
        assertEquals("T1002", BraratroApplication.orderSubmitInfoModelList.get(0).techCode);
    }

    /** All TextViews under root with this id and text, in layout order. */
    static java.util.List<TextView> textViews(View root, int id, String text) {
        java.util.List<TextView> out = new java.util.ArrayList<>();
        if (root.getId() == id && root instanceof TextView && text.equals(((TextView) root).getText().toString())) out.add((TextView) root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(textViews(g.getChildAt(i), id, text));
        }
        return out;
    }

    @Test
    public void activityOrderChoosesADayAndSlotAndATechnicianAndReachesConfirmation() {
        // the home tab's off-peak activity entry (HomeActivityNew, HEALTH_MORNING_ACTIVITY)
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivityOrderAllStoresActivity.class);
        start.putExtra("picName", "健康早晨");
        start.putExtra("type", "1");
        ActivityOrderAllStoresActivity stores = Robolectric.buildActivity(ActivityOrderAllStoresActivity.class, start).setup().get();
        ListView lv = stores.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        int pos = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof AllStore && "S101".equals(((AllStore) item).storeCode)) pos = i;
        }
        assertTrue(pos >= 0);
        lv.performItemClick(null, pos, pos);
        ActivityOrderConfirmation days = open(ActivityOrderConfirmation.class, nextScreen(stores));

        // three days of slots; tomorrow's 21:00 is full at S101 and not offered
        AppTest.waitFor(() -> ActivityOrderConfirmation.listDatas.size() == 3);
        String tomorrow = day(1, "").trim();
        assertEquals(tomorrow, ActivityOrderConfirmation.listDatas.get(1).getServiceDate());
        assertTrue(ActivityOrderConfirmation.listDatas.get(1).getTimeList().contains("14:00"));
        assertTrue(!ActivityOrderConfirmation.listDatas.get(1).getTimeList().contains("21:00"));

        // no time chosen: refused
        days.findViewById(R.id.Pay).performClick();
        assertEquals("请选择到店时间!", lastDialogText());

        // tomorrow 13:00 (columns: today, when 13:00 is still ahead, then tomorrow, the day after)
        AppTest.settle(300);
        java.util.List<TextView> slots = textViews(days.getWindow().getDecorView(), R.id.time, "13:00");
        assertTrue(slots.size() >= 2);
        slots.get(slots.size() == 3 ? 1 : 0).performClick();
        String at = day(1, "13:00");
        AppTest.waitFor(() -> text(days, R.id.tiaolishi).startsWith("当前时间空闲调理师："));
        assertEquals(at, text(days, R.id.toShopTime));

        days.findViewById(R.id.Pay).performClick();
        Intent techIntent = nextScreen(days);
        assertTrue(techIntent.getBooleanExtra("isHuoDong", false));
        NormalOrderTechnicianListActivity techs = open(NormalOrderTechnicianListActivity.class, techIntent);
        ListView list = techs.findViewById(R.id.lv_technician);
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 1);
        row(list, 0).findViewById(R.id.choice).performClick();
        AppTest.waitFor(() -> text(techs, R.id.yixuannum).equals("1"));
        assertEquals("2", BraratroApplication.newBuildOrderInfoModel.type);

        techs.findViewById(R.id.jiesuan).performClick();
        Intent confirm = nextScreen(techs);
        assertEquals(OrdernumberConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getBooleanExtra("isHuoDong", false));
        assertEquals("1", confirm.getStringExtra("count"));
        assertEquals(at, BraratroApplication.orderSubmitInfoModelList.get(0).serviceTime);
        // the store's activity project (stores.json S101 projectCode P01)
        assertEquals("肩颈调理", BraratroApplication.orderSubmitInfoModelList.get(0).serviceName);
    }

    @Test
    public void aTechnicianHeldAtThatTimeIsOfferedLaterAfterTheWaitIsAccepted() {
        String at = day(dayBothWork(), "11:00");
        // user 10001 takes 赵磊 (T1002) at 11:00 for 45 minutes
        NormalOrderTechnicianListActivity first = open(NormalOrderTechnicianListActivity.class, techIntent(at, "P04-45"));
        ListView l1 = first.findViewById(R.id.lv_technician);
        AppTest.waitFor(() -> dataRows(l1) == 2);
        row(l1, 1).findViewById(R.id.choice).performClick();
        AppTest.waitFor(() -> text(first, R.id.yixuannum).equals("1"));
        assertEquals("T1002", BraratroApplication.newBuildOrderInfoModel.orderList.get(0).techCode);

        // user 10003, same store and time: 赵磊 comes after 刘静 and has to be waited for
        signIn();
        PreferenceUtil.putSharedPreference("userId", "10003");
        PreferenceUtil.putSharedPreference("token", "tk-demo-10003");
        PreferenceUtil.putSharedPreference("phonenumber", "13700137000");
        PreferenceUtil.putSharedPreference("memberlevel", "3");
        NormalOrderTechnicianListActivity other = open(NormalOrderTechnicianListActivity.class, techIntent(at, "P04-45"));
        ListView l2 = other.findViewById(R.id.lv_technician);
        AppTest.waitFor(() -> dataRows(l2) == 2);
        assertEquals("赵磊", ((TextView) row(l2, 1).findViewById(R.id.tv_name)).getText().toString());
        row(l2, 1).findViewById(R.id.choice).performClick();
        String later = day(dayBothWork(), "11:45");
        AppTest.waitFor(() -> ("赵磊需等待45分钟，订单改为" + later + "开始").equals(lastDialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppTest.waitFor(() -> text(other, R.id.yixuannum).equals("1"));
        assertEquals(later, BraratroApplication.newBuildOrderInfoModel.orderList.get(0).serviceTime);
    }
}
