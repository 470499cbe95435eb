/*
 * Drives the home tab, the store list screens, store search, store details and the DaoHang screen
 * under Robolectric, with AppTest.startServer called once for the class and AppTest.stopRequests
 * after every test. Each test builds its screens with Robolectric.buildActivity and clicks views
 * directly. A screen started by a click is followed by reading the launching activity's next
 * recorded Intent and building that class with it, because Robolectric records started intents
 * instead of launching them. Store rows are read by asking the list's adapter for fresh row views,
 * so the checks do not depend on which rows the ListView has laid out.
 */
package com.braratro.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.braratro.app.activity.SearchStoreActivity;
import com.braratro.app.BraratroApplication;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.purchase.storedetails.DaoHang;
import com.braratro.app.ui.activity.purchase.storedetails.StoreDetialsActivity;
import com.braratro.app.ui.activity.purchase.storedetails.StoreNormalDetialsActivity;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllSearchStoreActivity;
import com.braratro.app.ui.activity.purchase.storelist.ActivityOrderAllStoresActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponSearchStoreActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.purchase.storelist.NewStoresActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed, city choice, store lists, store search, store details and map navigation. */
@RunWith(RobolectricTestRunner.class)
public class HomeStoresTest {

    /**
     * Static and run by JUnit once for the whole class, before its first test.
     */
    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /**
     * JUnit runs this after each test, whether the test passed or failed.
     */
    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** The home tab after a location fix, with its store list loaded. */
    private static MainActivity home() {
        // setup() takes the activity through create, start, resume and visible, so the home tab's
        // views exist before StartTest.locate is given the activity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartTest.locate(activity);
        ListView stores = activity.findViewById(R.id.lv_all_stores);
        // Row 0 of this adapter is the banner header, so a count above 2 means at least two store
        // rows have arrived, not just the header.
        AppTest.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 2);
        return activity;
    }

    /** Store names of a list's rows, as its adapter draws them (the home list's banner header skipped). */
    private static List<String> storeNames(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Rows run from the header count up to the count minus the footers; for example, with one
        // header, no footer and a count of 11, positions 1 to 10 are read, giving the 10 names the
        // feed test expects.
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter inflate a new row each time, so names come from
            // the adapter's data and not from rows the ListView happens to hold on screen.
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_storeName)).getText().toString());
        }
        return names;
    }

    private static View row(ListView list, int index) {
        // index counts stores only, the same positions storeNames returns, so an indexOf on
        // storeNames can be passed here; the header count is added back.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** The next screen the activity started (the system's permission request skipped). */
    private static Intent nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        return intent;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextScreen(from);
        assertNotNull("no screen started", intent);
        // Only the class name is compared, so a wrong screen fails here before it is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The recorded Intent is passed on, so the new screen gets the same extras the click put
        // in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the banner page showing the given banner position (the pager cycles). */
    private static void clickBanner(MainActivity activity, int position, int banners) {
        ViewPager pager = banner(activity).findViewById(R.id.view_pager);
        PagerAdapter adapter = pager.getAdapter();
        // The page is rounded down to the start of the current cycle and then offset: with the
        // pager at 401 and 4 banners, 401 - 1 + 2 gives 402, the third banner of that cycle.
        int page = pager.getCurrentItem() - pager.getCurrentItem() % banners + position;
        // instantiateItem hands back the page view itself, so the click reaches the banner's own
        // listener without the pager being scrolled.
        View view = (View) adapter.instantiateItem(pager, page);
        view.performClick();
    }

    /** The banner header of the home list. */
    private static View banner(MainActivity activity) {
        ListView stores = activity.findViewById(R.id.lv_all_stores);
        // Position 0 of the home list's adapter is the banner header; a fresh view is drawn on
        // each call, so the wait below calls this again on each check instead of keeping one view.
        return stores.getAdapter().getView(0, null, stores);
    }

    @Test
    public void homeFeedShowsBannersAndNearestStoresAndABannerOpensItsList() {
        MainActivity activity = home();
        ViewPager pager = banner(activity).findViewById(R.id.view_pager);
        // four live banners (the expired one is left out), cycling
        AppTest.waitFor(() -> ((ViewGroup) banner(activity).findViewById(R.id.ll_point)).getChildCount() == 4);
        assertTrue(pager.getAdapter().getCount() > 4);
        List<String> names = storeNames(activity.findViewById(R.id.lv_all_stores));
        assertEquals(10, names.size());
        assertEquals("乐乐养生·天府广场店", names.get(0));
        assertFalse(names.contains("乐乐养生·解放碑店"));

        // banner 3 (新店开业八折) links to the new stores
        clickBanner(activity, 2, 4);
        NewStoresActivity newStores = follow(activity, NewStoresActivity.class);
        ListView list = newStores.findViewById(R.id.lv_all_stores);
        // The wait asks for at least two rows so that the exact size is asserted next, and a
        // longer list fails that assertion instead of timing out.
        AppTest.waitFor(() -> list.getAdapter().getCount() >= 2);
        // the new stores of the city (a closed one is left out)
        assertEquals(2, storeNames(list).size());
        assertTrue(storeNames(list).containsAll(List.of("乐乐养生·春熙路店", "乐乐养生·环球中心店")));

        // banner 4 (健康早晨) links to the activity stores of type 1
        clickBanner(activity, 3, 4);
        ActivityOrderAllStoresActivity morning = follow(activity, ActivityOrderAllStoresActivity.class);
        ListView morningList = morning.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> morningList.getAdapter().getCount() >= 3);
        assertEquals(3, storeNames(morningList).size());
        assertTrue(storeNames(morningList).contains("乐乐养生·建设路店"));
    }

    /** The home tab's ad popup (its entries in a ViewPager), once shown. */
    private static ViewPager popupEntries() {
        // popup() is called again after the wait because it looks the dialog up afresh on every
        // call.
        AppTest.waitFor(() -> popup() != null);
        return popup();
    }

    private static ViewPager popup() {
        ViewPager latest = null;
        // Keeps the last showing dialog that has a viewflipper; null when there is none, which is
        // what the wait in popupEntries checks for.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.viewflipper) != null) latest = d.findViewById(R.id.viewflipper);
        }
        return latest;
    }

    @Test
    public void popupEntryOpensItsScreenForAMemberAndAsksAGuestToLogIn() {
        // a guest: the entry asks for login first
        MainActivity guest = home();
        ViewPager entries = popupEntries();
        assertEquals(1, entries.getAdapter().getCount());
        ((View) entries.getAdapter().instantiateItem(entries, 0)).performClick();
        // The guest's tap shows a dialog whose message must mention 登录; the text is also passed as
        // the assertion message, so a failure shows what was written.
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(tip.getText().toString(), tip.getText().toString().contains("登录"));
        // No screen of the app may start for the guest.
        assertEquals(null, nextScreen(guest));

        // a member, signed in as the app's login leaves it: the member popup too, and the coupon entry opens the coupons
        PreferenceUtil.putSharedPreference("userId", "10001");
        PreferenceUtil.putSharedPreference("token", "tk-demo-10001");
        PreferenceUtil.putSharedPreference("memberlevel", "2");
        // A second MainActivity is built after the preferences are written, so it reads the member
        // from its start.
        MainActivity member = home();
        // The guest's popup can still be among the shown dialogs; popup() keeps the last matching
        // one, and the count of 2 tells the member's popup apart.
        AppTest.waitFor(() -> popup() != null && popup().getAdapter().getCount() == 2);
        ((View) popup().getAdapter().instantiateItem(popup(), 0)).performClick();
        assertEquals(MyCouponsMenuActivity.class.getName(), nextScreen(member).getComponent().getClassName());
    }

    @Test
    public void choosingACityReloadsTheStores() {
        MainActivity activity = home();
        // qhcs opens a PopupWindow, which Robolectric records on the application's shadow rather
        // than on the activity.
        activity.findViewById(R.id.qhcs).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView cities = pop.getContentView().findViewById(R.id.lv_cities);
        assertEquals(3, cities.getAdapter().getCount()); // 绵阳 has no store
        // Position 1 picks the second city in the list, which then shows in chengshiname.
        cities.performItemClick(null, 1, 1);
        TextView city = activity.findViewById(R.id.chengshiname);
        assertEquals("重庆市", city.getText().toString());
        ListView stores = activity.findViewById(R.id.lv_all_stores);
        // storeNames is re-read in the condition, since the reload replaces the adapter's data
        // some time after the click.
        AppTest.waitFor(() -> storeNames(stores).size() == 3);
        assertTrue(storeNames(stores).contains("乐乐养生·解放碑店"));

        // the store lists choose their city with CityListDialog
        Intent intent = new Intent(activity, NewStoresActivity.class).putExtra("picName", "新店开业");
        // The list is built directly with the extra a banner would give it, instead of through a
        // banner click.
        NewStoresActivity newStores = Robolectric.buildActivity(NewStoresActivity.class, intent).setup().get();
        ListView list = newStores.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> storeNames(list).size() == 2);
        AppTest.settle(200);
        View right = newStores.getRightTextView();
        while (!right.hasOnClickListeners()) right = (View) right.getParent();
        right.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView choices = dialog.findViewById(R.id.list_type_1);
        AppTest.settle(200);
        // Position 1 picks the same city as on the home tab; findViewHolderForAdapterPosition only
        // returns holders that are laid out, hence the settle just before it.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppTest.waitFor(() -> storeNames(list).equals(List.of("乐乐养生·观音桥店")));
        assertEquals("重庆市", newStores.getRightTextView().getText().toString());
    }

    @Test
    public void couponStoreListShowsTheStoresOfferingTheCouponsItems() {
        // home() runs first so the location fix and the home list are in place before the coupon
        // list is built.
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmployCouponStoresActivity.class)
                .putExtra("couponCode", "C0003").putExtra("rukou", "1").putExtra("type", "2");
        EmployCouponStoresActivity coupon = Robolectric.buildActivity(EmployCouponStoresActivity.class, intent).setup().get();
        ListView list = coupon.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // Equal sizes together with containsAll on the next line mean the list holds exactly these
        // three stores, in any order.
        assertEquals(List.of("乐乐养生·春熙路店", "乐乐养生·金融城店", "乐乐养生·武侯祠店").size(), storeNames(list).size());
        assertTrue(storeNames(list).containsAll(List.of("乐乐养生·春熙路店", "乐乐养生·金融城店", "乐乐养生·武侯祠店")));

        // its search keeps to the same stores
        coupon.findViewById(R.id.ss).performClick();
        // ss starts the coupon search screen; follow builds it with the coupon list's Intent
        // extras.
        EmployCouponSearchStoreActivity search = follow(coupon, EmployCouponSearchStoreActivity.class);
        ListView found = search.findViewById(R.id.lv_all_stores);
        ((EditText) search.findViewById(R.id.queryStore)).setText("春熙");
        search.findViewById(R.id.search).performClick();
        AppTest.waitFor(() -> storeNames(found).equals(List.of("乐乐养生·春熙路店")));
        ((EditText) search.findViewById(R.id.queryStore)).setText("天府广场");
        // Resetting the toasts means only this search's toast can meet the wait, even if the same
        // text was shown earlier.
        ShadowToast.reset();
        search.findViewById(R.id.search).performClick();
        AppTest.waitFor(() -> "暂无相关门店".equals(ShadowToast.getTextOfLatestToast()));

        // a coupon number the backend does not know: its message, and the empty view
        intent = new Intent(RuntimeEnvironment.getApplication(), EmployCouponStoresActivity.class)
                .putExtra("couponCode", "C9999").putExtra("rukou", "1").putExtra("type", "2");
        EmployCouponStoresActivity wrong = Robolectric.buildActivity(EmployCouponStoresActivity.class, intent).setup().get();
        AppTest.waitFor(() -> "优惠券不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Once the toast has come, the list's empty view must be the screen's own empty view.
        assertEquals(wrong.findViewById(R.id.empty), ((ListView) wrong.findViewById(R.id.lv_all_stores)).getEmptyView());
    }

    @Test
    public void searchFindsStoresByNameAndSaysWhenNoneMatch() {
        MainActivity activity = home();
        activity.findViewById(R.id.ss).performClick();
        SearchStoreActivity search = follow(activity, SearchStoreActivity.class);
        EditText query = search.findViewById(R.id.queryStore);
        ListView list = search.findViewById(R.id.lv_all_stores);

        search.findViewById(R.id.search).performClick();
        // With the query empty the refusal is read straight after the click, with no wait.
        assertEquals("请先输入搜索内容！", ShadowToast.getTextOfLatestToast());

        query.setText("春熙");
        search.findViewById(R.id.search).performClick();
        AppTest.waitFor(() -> storeNames(list).size() == 1);
        assertEquals("乐乐养生·春熙路店", storeNames(list).get(0));
        // a second word searches from the first row again
        query.setText("宽窄");
        search.findViewById(R.id.search).performClick();
        // The whole list must equal the one match, so rows of the first search left behind would
        // fail it.
        AppTest.waitFor(() -> storeNames(list).equals(List.of("乐乐养生·宽窄巷子店")));

        query.setText("不存在的店");
        search.findViewById(R.id.search).performClick();
        AppTest.waitFor(() -> "暂无相关门店".equals(ShadowToast.getTextOfLatestToast()));

        // the activity list's search looks among that activity's stores of the city
        Intent intent = new Intent(activity, ActivityOrderAllStoresActivity.class).putExtra("type", "1").putExtra("picName", "健康早晨");
        // Built directly with type 1, the same activity list the fourth banner opens.
        ActivityOrderAllStoresActivity morning = Robolectric.buildActivity(ActivityOrderAllStoresActivity.class, intent).setup().get();
        morning.findViewById(R.id.ss).performClick();
        ActivityOrderAllSearchStoreActivity inActivity = follow(morning, ActivityOrderAllSearchStoreActivity.class);
        ListView found = inActivity.findViewById(R.id.lv_all_stores);
        ((EditText) inActivity.findViewById(R.id.queryStore)).setText("建设");
        inActivity.findViewById(R.id.search).performClick();
        AppTest.waitFor(() -> storeNames(found).equals(List.of("乐乐养生·建设路店")));
        ((EditText) inActivity.findViewById(R.id.queryStore)).setText("天府广场");
        // Reset again so the wait below cannot be met by the earlier toast of this test.
        ShadowToast.reset();
        inActivity.findViewById(R.id.search).performClick();
        AppTest.waitFor(() -> "暂无相关门店".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The address row of a store's details (the one that starts navigation). */
    private static View addressRow(Activity details) {
        ViewGroup rows = details.findViewById(R.id.message);
        // Each child of message holds a lins row; the first one that is shown and whose texts
        // include 门店地址 is the address row, and none found fails the test.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View lins = rows.getChildAt(i).findViewById(R.id.lins);
            if (lins.isShown() && AppTest.texts(lins).contains("门店地址")) return lins;
        }
        throw new AssertionError("no address row");
    }

    @Test
    public void storeDetailsShowItemsAndTechniciansAndNavigate() {
        MainActivity activity = home();
        ListView stores = activity.findViewById(R.id.lv_all_stores);
        // index is a store index, as row() expects, taken from storeNames of the same list.
        int index = storeNames(stores).indexOf("乐乐养生·春熙路店");
        row(stores, index).findViewById(R.id.detials).performClick();
        StoreNormalDetialsActivity details = follow(activity, StoreNormalDetialsActivity.class);
        // The loop only goes on once 技师 is among the screen's texts, the label of the technician
        // section.
        AppTest.waitFor(() -> AppTest.texts(details.getWindow().getDecorView()).contains("技师"));
        List<String> texts = AppTest.texts(details.getWindow().getDecorView());
        // The items are joined into one text, so the whole joined string must match exactly,
        // prices and order included.
        assertTrue(texts.contains("肩颈调理 ¥198.00/60分钟、足底反射 ¥168.00/70分钟、全身经络疏通 ¥298.00/90分钟、艾灸调理 ¥218.00/60分钟"));
        assertTrue(texts.contains("刘静、赵磊"));
        assertTrue(texts.contains("028-81016688"));

        // The address row starts navigation while a location fix is held.
        addressRow(details).performClick();
        DaoHang map = follow(details, DaoHang.class);
        assertTrue(AppTest.texts(map.getWindow().getDecorView()).contains("开始导航"));
        // the home row's own navigation button
        row(stores, index).findViewById(R.id.daohang).performClick();
        // The home row's daohang button starts DaoHang with the start and end points as string
        // extras.
        Intent fromRow = nextScreen(activity);
        assertEquals(DaoHang.class.getName(), fromRow.getComponent().getClassName());
        // from the user's location to the store's
        assertEquals("104.07,30.67", fromRow.getStringExtra("startlocation"));
        assertEquals("104.0817,30.6572", fromRow.getStringExtra("endlocation"));

        // without a location fix (the app's state before the first one) no navigation starts
        BraratroApplication.coordinate = "";
        addressRow(details).performClick();
        // With the coordinate cleared the same row starts no screen, and the latest dialog carries
        // the failure message.
        assertEquals(null, nextScreen(details));
        assertTrue(AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前定位失败不能导航！"));

        // the activity list's rows open the activity details
        Intent intent = new Intent(activity, ActivityOrderAllStoresActivity.class).putExtra("type", "1").putExtra("picName", "健康早晨");
        ActivityOrderAllStoresActivity morning = Robolectric.buildActivity(ActivityOrderAllStoresActivity.class, intent).setup().get();
        ListView list = morning.findViewById(R.id.lv_all_stores);
        AppTest.waitFor(() -> list.getAdapter().getCount() >= 3);
        // The store's row is found by name, since the list's order is not asserted.
        row(list, storeNames(list).indexOf("乐乐养生·建设路店")).findViewById(R.id.detials).performClick();
        StoreDetialsActivity activityDetails = follow(morning, StoreDetialsActivity.class);
        AppTest.waitFor(() -> AppTest.texts(activityDetails.getWindow().getDecorView()).contains("郑浩"));

        // a store that is no longer there
        Intent gone = new Intent(activity, StoreNormalDetialsActivity.class).putExtra("storecode", "S999").putExtra("storeName", "旧店");
        // S999 is a store code the server does not know; only the toast is checked, so the built
        // activity is not kept.
        Robolectric.buildActivity(StoreNormalDetialsActivity.class, gone).setup();
        AppTest.waitFor(() -> "门店不存在或已停业".equals(ShadowToast.getTextOfLatestToast()));
    }
}
