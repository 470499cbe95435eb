/*
 * Lets the user pick vouchers from a list passed in by the caller and hands the list back with the
 * choices marked. onCreate reads the list, the maximum count and a multi-use flag from the intent
 * extras. It then counts the entries that are already selected into sum. Each tap on a usable
 * voucher toggles its isSelect flag under per-type rules, raising or lowering sum. The OK button
 * and the back key both return the same list object with result code 1 and finish.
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
import com.braratro.app.adapter.MallVoucherAdapter;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.vo.model.MallVoucher;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;

/**
 * 购物券列表
 */
public class MallVoucherActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {
    private Bundle bd;
    private ArrayList<MallVoucher.Voucher> list;
    private MallVoucherAdapter adapter;
    private int quantity; // 最多可选张数
    /**
     * Number of selected vouchers. onCreate seeds it from entries that arrive already selected,
     * and each tap changes it by one.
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
            // list stays null when there are no extras or no "CouponsList" entry, and every later
            // use checks for that.
            list = (ArrayList<MallVoucher.Voucher>) bd.getSerializable("CouponsList");
            // getInt gives 0 when the key is absent.
            quantity = bd.getInt("quantity");
            count = bd.getString("count");
            adapter = new MallVoucherAdapter(MallVoucherActivity.this, count);
            lvCoupons.setAdapter(adapter);
            // The adapter receives the list only when it has at least one entry.
            if (list != null && list.size() > 0) {
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }

        if (list != null) {
            for (MallVoucher.Voucher couponsInfo : list) {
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
        MallVoucher.Voucher couponsInfo = (MallVoucher.Voucher) parent.getItemAtPosition(position);
        // Taps on vouchers whose use flag is false do nothing.
        if (couponsInfo.use) {
            if (couponsInfo.isSelect) {
                couponsInfo.isSelect = false;
                // Deselecting is always allowed, whatever the type.
                sum--;
                adapter.notifyDataSetChanged();
            } else {
                // couponTypeT only ever holds 0 or 48, so it tells whether any non-general voucher is
                // selected, not which type.
                int couponTypeT = 0; // 非0表示已有选中的券
                for (MallVoucher.Voucher ct : list) {
                    if (ct.isSelect && ct.couponType != 0) {
                        couponTypeT = 48;
                    }
                }
                boolean n = false;
                // The three type checks run independently, and a couponType outside 0 to 2 changes
                // nothing. A general voucher is taken only while no non-general voucher is selected. If quantity
                // is missing it reads as 0, and every general voucher is refused.
                if (couponsInfo.couponType == 0 && sum < quantity && couponTypeT == 0) {//通用券
                    couponsInfo.isSelect = true;
                    sum++;
                } else if (couponsInfo.couponType == 0 && sum >= quantity) {
                    n = true;
                } else if (couponsInfo.couponType == 0 && couponTypeT != 0) {
                    n = true;
                }
                // A category voucher is taken only when nothing else is selected. count is read
                // only in that case, so it must be non-null by then. With sum 0 and count other
                // than "1", neither branch runs and no message appears.
                if (couponsInfo.couponType == 1 && sum == 0 && count.equals("1")) {//类别劵
                    couponsInfo.isSelect = true;
                    sum++;
                } else if (couponsInfo.couponType == 1 && sum > 0) {
                    n = true;
                }
                // A brand voucher is taken only as the single selection.
                if (couponsInfo.couponType == 2 && sum == 0) {//品牌券
                    couponsInfo.isSelect = true;
                    sum++;
                } else if (couponsInfo.couponType == 2 && sum > 0) {
                    n = true;
                }

                // Example: quantity 3 with two general vouchers selected: the third general one is
                // taken and sum becomes 3, and a tap on a fourth then sets n and shows the hint.
                if (n) {
                    // Falls back to the built-in text when the application's hint has no coupon
                    // message.
                    showMessage(BraratroApplication.hint.coupon==null?"不能使用更多的优惠券了!" : BraratroApplication.hint.coupon);
                }

                // Refreshes even when nothing changed, so rows always match the isSelect flags.
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current selections as a result instead of cancelling, and returning
        // true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BundleData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the same list object, now holding the updated isSelect flags, under "CouponsList" and
     * finishes with result code 1.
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
