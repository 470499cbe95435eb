package com.braratro.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;
import com.braratro.app.vo.model.NewTechListInfoModel;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order confirmation and payment: an order made by the booking screens, its coupons, and each way to pay it. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    /** The preferences LoginActivity writes for a signed-in member of stubs/server/data/users.json. */
    static void login(String userId, String token, String phone, String level) {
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
            m.arriveTime = time;
            m.isSelect = true;
            BraratroApplication.Tech.add(m);
        }
        list.findViewById(R.id.jiesuan).performClick();
        Intent[] next = new Intent[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(OrdernumberConfirmActivity.class.getName(), next[0].getComponent().getClassName());
        OrdernumberConfirmActivity confirm = Robolectric.buildActivity(OrdernumberConfirmActivity.class, next[0]).setup().get();
        TextView price = confirm.findViewById(R.id.tv_balance);
        AppTest.waitFor(() -> price.getText().toString().startsWith("¥"));
        AppTest.settle(300);
        return confirm;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Confirms in the dialog the pay button opens. */
    static void confirmPay(Activity a) {
        a.findViewById(R.id.btn_confirm_pay).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        d.findViewById(R.id.qushezhi).performClick();
    }

    @Test
    public void confirmsAnOrderMadeAtTheStandIn() {
        loginDemo();
        OrdernumberConfirmActivity confirm = book("S101", "P01", "2030-01-05 14:00", "T1001", "T1002");
        List<String> texts = AppTest.texts(confirm.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("乐乐养生·春熙路店"));
        assertTrue(texts.toString(), texts.contains("刘静") && texts.contains("肩颈调理/60"));
        assertEquals(2, ((ListView) confirm.findViewById(R.id.list_book_stores)).getAdapter().getCount());
        assertTrue(BraratroApplication.OrderNo.startsWith("O"));
        // two times 肩颈调理 198.00, the member's 30 off coupon for it taken: 366.00 of 1488.00 (balance and gift)
        assertEquals("¥366.00", text(confirm, R.id.tv_pay_result_price));
        assertEquals("¥1488.00", text(confirm, R.id.tv_balance));
        assertTrue(((RadioButton) confirm.findViewById(R.id.rbtn_member_balance)).isChecked());
    }
}
