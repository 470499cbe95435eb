package com.braratro.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.app.http.config.Entity.MyOrderDataModel;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.user.order.NewOrderDetailActivity;
import com.braratro.app.ui.activity.user.order.OrderListActivity;
import com.braratro.app.ui.fragment.MyFragment;
import com.braratro.app.widget.NestedListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, my orders: reached from the "me" tab's order button, against stubs/server (MyOrderRoutes). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /** Signed in as user 10001 the way LoginActivity stores a login. */
    @Before
    public void login() {
        PreferenceUtil.putSharedPreference("VerificationDate", "0");
        PreferenceUtil.putSharedPreference("userId", "10001");
        PreferenceUtil.putSharedPreference("token", "tk-demo-10001");
        PreferenceUtil.putSharedPreference("phonenumber", "13800138000");
        PreferenceUtil.putSharedPreference("memberlevel", "2");
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The me tab's order button opens the list; rows hold the orders of the stand-in. */
    static OrderListActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.MyBtn).performClick();
        AppTest.waitFor(() -> main.getVisibleFragment() instanceof MyFragment);
        main.getVisibleFragment().getView().findViewById(R.id.diingdan).performClick();
        OrderListActivity list = next(main, OrderListActivity.class);
        ListView lv = list.findViewById(R.id.lv_order);
        AppTest.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
        return list;
    }

    /** The row (a child of the list) showing the given order number, by its nested list's data. */
    static View row(OrderListActivity list, String orderNo) {
        ListView lv = list.findViewById(R.id.lv_order);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof MyOrderDataModel.type && orderNo.equals(((MyOrderDataModel.type) item).orderNo)) {
                return lv.getAdapter().getView(i, null, lv);
            }
        }
        throw new AssertionError("no row for " + orderNo);
    }

    /** Texts of the visible TextViews under v, attached to a window or not. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void listsOrdersByStateAndOpensADetail() {
        OrderListActivity list = openList();
        View paid = row(list, "O202412110012");
        List<String> texts = texts(paid);
        assertTrue(texts.toString(), texts.contains("待服务"));
        assertTrue(texts(row(list, "O202412100011")).contains("待付款"));
        assertTrue(texts(row(list, "O202405180005")).contains("已取消"));
        NestedListView sub = paid.findViewById(R.id.list);
        sub.performItemClick(sub.getAdapter().getView(0, null, sub), 0, 0);
        NewOrderDetailActivity detail = next(list, NewOrderDetailActivity.class);
        AppTest.waitFor(() -> AppTest.texts(detail.getWindow().getDecorView()).contains("赵磊"));
        List<String> d = AppTest.texts(detail.getWindow().getDecorView());
        assertTrue(d.toString(), d.contains("乐乐养生·春熙路店"));
        assertTrue(d.toString(), d.contains("我的需求：力度轻一些"));
    }
}
