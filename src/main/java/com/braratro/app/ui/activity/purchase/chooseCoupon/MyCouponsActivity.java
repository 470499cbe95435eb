/*
 * Lets the user choose coupons from a list passed in through the intent and hands the list back
 * with the choices marked. onCreate reads the list, the maximum count and a multi-use flag, then
 * counts the entries already selected into sum. A tap on a coupon whose use is "1" either
 * deselects it or tries to select it under rules that depend on its type and on the other selected
 * coupons. The OK button and the back key both return the same list with result code 1 and finish.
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
import com.braratro.app.adapter.MyCouponsAdapter;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.vo.model.CouponsInfo;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;

/**
 * 我的优惠券列表
 */
public class MyCouponsActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {
    private Bundle bd;
    private ArrayList<CouponsInfo> list;
    private MyCouponsAdapter adapter;
    private int quantity; // 最多可选张数
    /**
     * Number of selected coupons. onCreate seeds it from entries that arrive already selected, and
     * each toggle changes it by one.
     */
    private int sum = 0;
    private String count; // 是否使用多张

    @BindView(R.id.lv_coupons)
    LoadMoreListView lvCoupons;

    @BindView(R.id.empty)
    TextView empty;

    @BindView(R.id.ok)
    TextView ok;

    private static final String activityType = "102";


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
            // Stays null when the extras or the "CouponsList" entry are missing, and the later
            // loops check for that.
            list = (ArrayList<CouponsInfo>) bd.getSerializable("CouponsList");
            // Reads 0 when absent, and then no general coupon can be chosen.
            quantity = bd.getInt("quantity");
            count = bd.getString("count");
            adapter = new MyCouponsAdapter(MyCouponsActivity.this, count);
            lvCoupons.setAdapter(adapter);
            if (list != null && list.size() > 0) {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }

        if (list != null) {
            for (CouponsInfo couponsInfo : list) {
                if (couponsInfo.isSelect) {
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
        CouponsInfo couponsInfo = (CouponsInfo) parent.getItemAtPosition(position);
        // use is compared as a string, so it must be non-null on every coupon that can be tapped.
        if (couponsInfo.use.equals("1")) {
            if (couponsInfo.isSelect) {
                couponsInfo.isSelect = false;
                sum--;
                adapter.notifyDataSetChanged();
            } else {
                int couponTypeT = 0; // 已选券的类型：0=通用券，1=类别劵，2=品牌劵
                // Keeps the type of the last selected coupon in list order, so with mixed
                // selections only the final one counts.
                for (CouponsInfo ct : list) {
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
                } else if (couponsInfo.couponType == 0 && couponTypeT == 2) {
                    n = true;
                }
                // count is read only when the tapped coupon is a category coupon and nothing is
                // selected, so it must be non-null by then.
                if (couponsInfo.couponType == 1 && sum == 0 && count.equals("1")) {//类别劵
                    couponsInfo.isSelect = true;
                    sum++;
                } else if (couponsInfo.couponType == 1 && sum > 0) {
                    n = true;
                }
                // A brand coupon is taken only as the single selection, and it is refused with the
                // hint while anything else is selected.
                if (couponsInfo.couponType == 2 && sum == 0) {//品牌券
                    couponsInfo.isSelect = true;
                    sum++;
                } else if (couponsInfo.couponType == 2 && sum > 0) {
                    n = true;
                }

                if (n) {
                    // Uses the application's coupon hint when there is one, otherwise the built-in
                    // text.
                    showMessage(BraratroApplication.hint.coupon==null?"不能使用更多的优惠券了!" : BraratroApplication.hint.coupon);
                }

                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hands the current selections back as a result, and returning true stops the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BundleData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the same list object with its updated isSelect flags under "CouponsList", result
     * code 1.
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
