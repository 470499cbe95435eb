package com.braratro.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.mall.ShoppingMallDetailActivity;
import com.braratro.app.ui.activity.mall.ShoppingMallTypeListActivity;
import com.braratro.app.ui.fragment.ShoppingMallFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall: shelves and a category's pages, an item, the cart, checkout with address, pick-up store, voucher and payment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /** Signed in as the app's login leaves it (LoginActivity writes these preferences). */
    static void signIn(String userId) {
        PreferenceUtil.putSharedPreference("userId", userId);
        PreferenceUtil.putSharedPreference("token", "tk-demo-" + userId);
        PreferenceUtil.putSharedPreference("phonenumber", "10001".equals(userId) ? "13800138000" : "13700137000");
        PreferenceUtil.putSharedPreference("memberlevel", "2");
    }

    @Before
    public void login() {
        signIn("10001");
    }

    static View shownText(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shownText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static List<View> byId(View root, int id, List<View> out) {
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) byId(((ViewGroup) root).getChildAt(i), id, out);
        }
        return out;
    }

    static List<View> byId(Activity a, int id) {
        return byId(a.getWindow().getDecorView(), id, new ArrayList<>());
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static MainActivity mallTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.haoli).performClick();
        AppTest.waitFor(() -> main.getVisibleFragment() instanceof ShoppingMallFragment
                && AppTest.texts(main.getVisibleFragment().getView()).contains("艾草足浴包（30包）"));
        return main;
    }

    @Test
    public void categoryListShowsMoreItemsOnScroll() {
        MainActivity main = mallTab();
        View shelves = main.getVisibleFragment().getView();
        // the first shelf (养生好物, 12 goods) shows 4 and offers "更多"
        List<View> more = byId(shelves, R.id.more, new ArrayList<>());
        assertTrue(more.get(0).isShown());
        more.get(0).performClick();
        ShoppingMallTypeListActivity list = follow(main, ShoppingMallTypeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.lv_coupons);
        AppTest.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        AppTest.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        assertTrue(AppTest.texts(rv).contains("玫瑰花茶"));
        // a third page is empty: no more loading
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        AppTest.settle(1500);
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void itemDetailPutsTheChosenSpecificationInTheCart() {
        MainActivity main = mallTab();
        View shelves = main.getVisibleFragment().getView();
        // the first card of the first shelf: 艾草足浴包
        byId(shelves, R.id.imageview, new ArrayList<>()).get(0).performClick();
        ShoppingMallDetailActivity detail = follow(main, ShoppingMallDetailActivity.class);
        TextView name = detail.findViewById(R.id.name);
        AppTest.waitFor(() -> "艾草足浴包（30包）".equals(name.getText().toString()));
        assertEquals("¥79.00-149.00", ((TextView) detail.findViewById(R.id.priceScope)).getText().toString());
        TextView badge = detail.findViewById(R.id.jiaobiaotext);
        AppTest.waitFor(() -> badge.getText().length() > 0);
        int before = Integer.parseInt(badge.getText().toString());
        // no count yet: the first tap opens the picker with one piece
        detail.findViewById(R.id.jiaru).performClick();
        View picker = detail.findViewById(R.id.isShow);
        assertEquals("1", ((TextView) picker).getText().toString());
        // pick the 60-pack, then add
        ((View) shownText(detail.getWindow().getDecorView(), "149").getParent()).performClick();
        assertEquals("149.00", ((TextView) byId(detail, R.id.price).get(0)).getText().toString());
        detail.findViewById(R.id.jiaru).performClick();
        AppTest.waitFor(() -> String.valueOf(before + 1).equals(badge.getText().toString()));
    }
}
