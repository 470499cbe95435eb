package com.braratro.app;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braratro.app.activity.ItegralRuleActiivity;
import com.braratro.app.activity.JiFenRulesActivity;
import com.braratro.app.fragment.RechargeFragment;
import com.braratro.app.ui.activity.purchase.recharge.MyReChargeActivity;
import com.braratro.app.ui.fragment.ConsumptionChargeRecordFragment;
import com.braratro.app.vo.model.ConsumptionCharge;

import org.junit.Before;
import org.junit.After;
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

/** Recharge (amount, then the chosen pay method's branch), balance records, points rules. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    @BeforeClass
    public static void server() {
        AppTest.startServer();
    }

    @After
    public void stopRequests() {
        AppTest.stopRequests();
    }

    @Before
    public void login() {
        CouponTest.login();
    }

    static List<String> records(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item instanceof ConsumptionCharge) out.add(((ConsumptionCharge) item).recordType + " " + ((ConsumptionCharge) item).num);
        }
        return out;
    }

    /**
     * The tiers come from the stand-in; paying needs an amount; WeChat (the default) is refused
     * without the WeChat app; Alipay gets an order from the stand-in and hands it to the Alipay SDK,
     * which finds no Alipay here: no success is shown.
     */
    @Test
    public void rechargeTakesAnAmountThenTheChosenPayMethodsBranch() {
        Intent intent = CouponTest.fromMyTab(R.id.chongzhi);
        assertEquals(MyReChargeActivity.class.getName(), intent.getComponent().getClassName());
        MyReChargeActivity activity = Robolectric.buildActivity(MyReChargeActivity.class, intent).setup().get();
        LinearLayout tiers = activity.findViewById(R.id.chongzhi);
        AppTest.waitFor(() -> tiers.getChildCount() == 4);
        assertTrue(AppTest.texts(tiers.getChildAt(1)).containsAll(List.of("1000", "送", "100", "元", "选择")));
        assertEquals(List.of("500", "选择"), AppTest.texts(tiers.getChildAt(0)));

        CouponTest.tap(activity.findViewById(R.id.btn_charge));
        assertEquals("请选择充值金额!", ShadowToast.getTextOfLatestToast());

        TextView choose1000 = tiers.getChildAt(1).findViewById(R.id.chongzhi);
        CouponTest.tap(choose1000);
        assertEquals("已选择", choose1000.getText().toString());
        CouponTest.tap(activity.findViewById(R.id.btn_charge));
        assertEquals("不能使用微信支付：您没有安装微信", ShadowToast.getTextOfLatestToast());

        CouponTest.tap(activity.findViewById(R.id.rbtn_alipay));
        assertTrue(!((android.widget.RadioButton) activity.findViewById(R.id.rbtn_wechat)).isChecked());
        CouponTest.tap(activity.findViewById(R.id.btn_charge));
        AppTest.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!AppTest.texts(activity.getWindow().getDecorView()).contains("充值成功"));
    }

    @Test
    public void consumptionAndRechargeRecordsWithTheBalance() {
        Intent intent = CouponTest.fromMyTab(R.id.xiaofeijilu);
        ConsumptionChargeRecordFragment spent = Robolectric.buildActivity(ConsumptionChargeRecordFragment.class, intent).setup().get();
        ListView list = spent.findViewById(R.id.lv_record);
        AppTest.waitFor(() -> records(list).size() == 3);
        assertEquals(List.of("商城订单 艾草足浴包 59.90", "足底反射 90分钟（天府广场店） 238.00", "肩颈调理 60分钟（春熙路店） 168.00"), records(list));

        // Nothing in the app starts the recharge records screen (it is in the manifest); opened by its class.
        RechargeFragment charged = Robolectric.buildActivity(RechargeFragment.class).setup().get();
        ListView list2 = charged.findViewById(R.id.lv_record);
        AppTest.waitFor(() -> records(list2).size() == 3);
        assertEquals(List.of("会员充值（微信） 500.00", "会员充值（支付宝） 1000.00", "充值赠送 100.00"), records(list2));
    }

    /** Reached from activity.CantactUsActivity's rule text, which nothing in the app starts; opened by its class. */
    @Test
    public void pointsRulesAreShown() {
        ItegralRuleActiivity rules = Robolectric.buildActivity(ItegralRuleActiivity.class).setup().get();
        TextView text = rules.findViewById(R.id.tv_rule);
        AppTest.waitFor(() -> text.getText().toString().startsWith("一、积分获取"));
    }

    /** Started only by activity.MyIntegralActivity, which is left out; opened by its class. */
    @Test
    public void pointsUseRulesComeFromTheStandIn() {
        JiFenRulesActivity rules = Robolectric.buildActivity(JiFenRulesActivity.class).setup().get();
        TextView text = rules.findViewById(R.id.tv_rule);
        AppTest.waitFor(() -> text.getText().toString().startsWith("积分使用规则：每100积分抵扣1元"));
    }
}
