/*
 * Account hub screen. After showing its layout and title, it opens the balance, points or coupons
 * screen depending on which row is tapped.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.purchase.chooseCoupon.MyCouponsActivity;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.R;

/**
 * 我的账户
 */
public class MyAccountActivity extends CommonTitleActivity {
    @Bind(R.id.layout_balance)
    LinearLayout layoutBalance;
    @Bind(R.id.layout_integral)
    LinearLayout layoutIntegral;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_my_account);
        // Binding must follow setContentView because the bound rows exist only once the layout is
        // inflated. It also installs the itemClick listeners.
        ButterKnife.bind(this);
        setHeaderTitle("我的账户");
    }

    @OnClick({R.id.layout_balance, R.id.layout_integral, R.id.layout_coupon})
    void itemClick(View view) {
        // The tapped view's id picks the target screen. An id not listed falls through the switch
        // and nothing starts.
        switch (view.getId()) {
            case R.id.layout_balance:
                startActivity(MyBalanceActivity.class);
                break;
            case R.id.layout_integral:
                startActivity(MyIntegralActivity.class);
                break;
            case R.id.layout_coupon:
                startActivity(MyCouponsActivity.class);
                break;

        }
    }
}
