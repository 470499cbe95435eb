/*
 * Drives the coupon screens end to end under Robolectric, against the stub server that AppTest
 * starts once for the class. Each test signs in first through login. The test instance then
 * registers with the default EventBus, so onPaper records every PaperCouponEvent posted while the
 * test runs, and tearDown unregisters it. myCouponsAreListedByState reaches the coupon menu from
 * the me tab through fromMyTab and reads each tab's titles with titles. The paper-code test types
 * codes, then waits for a toast or for the recorded event.
 */
package com.braratro.app;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.braratro.app.activity.PaperCounponActivity;
import com.braratro.app.event.PaperCouponEvent;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.fragment.MyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons by state (unused, used, expired) and paper coupon codes. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    /** What the app's LoginActivity writes after a successful login of seeded user 10001. */
    static void login() {
        MeTest.loggedIn();
    }

    /** Opens the "me" tab and taps one of its rows; returns the Intent the app sends. */
    static Intent fromMyTab(int rowId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.MyBtn).performClick();
        AppTest.waitFor(() -> main.getVisibleFragment() instanceof MyFragment);
        // the me tab's own request first: the older request layer drops calls made while one runs
        android.widget.TextView balance = main.getVisibleFragment().getView().findViewById(R.id.chongzhiyue);
        AppTest.waitFor(() -> balance.getText().length() > 0);
        main.findViewById(rowId).performClick();
        // getNextStartedActivity hands back the intent Robolectric recorded for the row click and
        // removes it from the queue, so a second call would not see it. The caller builds the
        // target activity from it.
        return shadowOf(main).getNextStartedActivity();
    }

    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // A null adapter ends the loop at once and gives an empty list. Items that are not Counpon
        // objects are skipped rather than failing the cast.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item instanceof Counpon) out.add(((Counpon) item).title);
        }
        return out;
    }

    /**
     * JUnit makes a new instance for every test, so each test starts with an empty list and sees
     * only the events posted while it ran.
     */
    private final List<PaperCouponEvent> events = new ArrayList<>();

    @Subscribe
    public void onPaper(PaperCouponEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        login();
        // The default bus lasts for the whole process, so this call must be paired with the
        // unregister in tearDown. Otherwise finished test instances would keep receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void myCouponsAreListedByState() {
        Intent intent = fromMyTab(R.id.youhuiquan);
        assertEquals(MyCouponsMenuActivity.class.getName(), intent.getComponent().getClassName());
        MyCouponsMenuActivity activity = Robolectric.buildActivity(MyCouponsMenuActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // The fragment list is live, so the wait sees the tabs as they are added. All three must
        // have a view and an adapter before titles is read; titles returns an empty list for a
        // missing adapter.
        AppTest.waitFor(() -> tabs.size() == 3 && tabs.stream().allMatch(f -> f.getView() != null
                && ((ListView) f.getView().findViewById(R.id.lv_coupons)).getAdapter() != null));
        List<List<String>> byTab = new ArrayList<>();
        // Tabs are matched by their "id" argument, "1" to "3", rather than by their place in the
        // fragment manager. This keeps byTab in tab order however the fragments were added.
        for (int i = 0; i < 3; i++) {
            for (Fragment f : tabs) {
                if (String.valueOf(i + 1).equals(f.getArguments().getString("id"))) {
                    byTab.add(titles(f.getView().findViewById(R.id.lv_coupons)));
                }
            }
        }
        assertEquals(List.of("商城满100减20", "肩颈调理立减30", "单人调理8折"), byTab.get(0));
        assertEquals(List.of("足底反射立减20", "新人立减50"), byTab.get(1));
        assertEquals(List.of("全身推拿立减40"), byTab.get(2));
        // Moving the pager to the third tab and settling checks that its coupon is drawn in the
        // window, not only held by the adapter.
        pager.setCurrentItem(2);
        AppTest.settle(300);
        assertTrue(AppTest.texts(activity.getWindow().getDecorView()).contains("全身推拿立减40"));
    }

    /** Nothing in the app starts this screen (it is declared in the manifest); it is opened by its class. */
    /** ButterKnife's click listener takes one click per main-loop turn. */
    static void tap(android.view.View v) {
        AppTest.settle(50);
        v.performClick();
    }

    @Test
    public void paperCouponCodeIsCheckedAndAWrongOneRefused() {
        PaperCounponActivity activity = Robolectric.buildActivity(PaperCounponActivity.class).setup().get();
        EditText code = activity.findViewById(R.id.et_coupon);

        // An empty code is refused without a request, so its toast is read straight away. The
        // later codes go to the server, so their toasts are waited for.
        tap(activity.findViewById(R.id.btn_sure));
        assertEquals("请输入优惠劵码", ShadowToast.getTextOfLatestToast());

        code.setText("PZ0000WRONG");
        tap(activity.findViewById(R.id.btn_sure));
        AppTest.waitFor(() -> "优惠劵码不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("PZ2026B777");
        tap(activity.findViewById(R.id.btn_sure));
        AppTest.waitFor(() -> "该优惠劵码已被兑换".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("PZ2026A002");
        tap(activity.findViewById(R.id.btn_sure));
        AppTest.waitFor(() -> !events.isEmpty());
        assertEquals("PZ2026A002", events.get(0).getCouponNo());
        assertEquals("100.00", events.get(0).getPrice());
        // Exactly one event shows that the accepted code was reported once.
        assertTrue(events.size() == 1);
    }
}
