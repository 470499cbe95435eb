/*
 * Lets the user choose order coupons from a list passed in through the intent and returns the list
 * with the choices marked. onCreate reads the list, the maximum count, a multi-use flag and an
 * entry flag, then counts the entries already selected into sum. Taps are ignored when the entry
 * flag is "1". Otherwise a tap on a usable coupon deselects it or tries to select it under
 * per-type rules. The OK button and the back key both return the same list with result code 1 and
 * finish.
 */
package com.braratro.app.ui.activity.purchase.chooseCoupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.OrderCouponsAdapter;
import com.braratro.app.http.config.Entity.Counpon;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;

/**
 * 可用优惠券列表
 */

public class OrderCouponsActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {
    private Bundle bd;
    private ArrayList<Counpon> list;
    private OrderCouponsAdapter adapter;
    private int quantity; // 最多可选张数
    /**
     * Number of selected coupons. It is seeded in onCreate from preselected entries and changed by
     * one on each toggle.
     */
    private int sum = 0;
    private String count; // 是否使用多张

    @BindView(R.id.lv_coupons)
    LoadMoreListView lvCoupons;

    @BindView(R.id.empty)
    TextView empty;

    @BindView(R.id.ok)
    TextView ok;

    //入口标识，为"1"时不可选券
    private String rukou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_my_coupons);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("选择代金券");
        lvCoupons.setOnItemClickListener(this);
        bd = getIntent().getExtras();
        if (bd != null) {
            // Stays null without extras or a "CouponsList" entry, and the loops below check for
            // that.
            list = (ArrayList<Counpon>) bd.getSerializable("CouponsList");
            // getInt gives 0 when the key is absent, which blocks every general coupon.
            quantity = bd.getInt("quantity");
            count = bd.getString("count");
            // May be null. The tap handler compares it with "1".equals, so null lets taps through.
            rukou = bd.getString("rukou");
            adapter = new OrderCouponsAdapter(OrderCouponsActivity.this, count);
            lvCoupons.setAdapter(adapter);
            if (list != null && list.size() > 0) {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }

        if (list != null) {
            for (Counpon counpon : list) {
                if (counpon.isSelect) {
                    sum++;
                }
            }
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BundleData();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 入口为"1"时不允许选择优惠券
        if ("1".equals(rukou)) {
            return;
        }
        Counpon couponsInfo = (Counpon) parent.getItemAtPosition(position);
        // Coupons whose usable flag is false ignore taps.
        if (couponsInfo.usable) {
            if (couponsInfo.isSelect) {
                couponsInfo.isSelect = false;
                sum--;
                adapter.notifyDataSetChanged();
            } else {
                int couponTypeT = 0; // 已选券的类型：0=通用券，1=类别劵，2=品牌劵
                // Keeps the type of the last selected coupon in list order.
                for (Counpon ct : list) {
                    if (ct.isSelect) {
                        couponTypeT = ct.couponType;
                    }
                }
                boolean n = false;
                if (couponsInfo.couponType == 0 && sum < quantity && couponTypeT == 0) {//通用券
                    couponsInfo.isSelect = true;
                    sum++;
                } else if (couponsInfo.couponType == 0 && sum >= quantity) {
                    n = true;
                } else if (couponsInfo.couponType == 0 && couponTypeT == 1) {
                    n = true;
                }
                // count is read only for a category coupon tapped while nothing is selected, so it
                // must be non-null then.
                if (couponsInfo.couponType == 1 && sum == 0 && count.equals("1")) {//类别劵
                    couponsInfo.isSelect = true;
                    sum++;
                } else if (couponsInfo.couponType == 1 && sum > 0) {
                    n = true;
                }
                // A brand coupon is taken only as the single selection.
                if (couponsInfo.couponType == 2 && sum == 0) {//品牌券
                    couponsInfo.isSelect = true;
                    sum++;
                } else if (couponsInfo.couponType == 2 && sum > 0) {
                    n = true;
                }

                if (n) {
                    // Falls back to the built-in text when the application's hint has no coupon
                    // message.
                    showMessage(BraratroApplication.hint.coupon == null ? "不能使用更多的优惠券了!" : BraratroApplication.hint.coupon);
                }

                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the selections as a result instead of cancelling, and returning true blocks
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BundleData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the same list, with its updated isSelect flags, under "CouponsList" and finishes with
     * result code 1.
     */
    private void BundleData() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CouponsList", list);
        intent.putExtras(bundle);
        setResult(1, intent);
        finish();
    }
}
