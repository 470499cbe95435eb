/*
 * Confirmation screen shown after a payment. It displays the order number, price, payment method
 * and tip taken from the launching intent's extras. It clears the payment-related keys in the
 * shared preference config so a later flow starts from defaults. The title back arrow, the
 * hardware back key and the home button all go through goHome, which closes the purchase-flow
 * screens and reopens MainActivity. Only the order button goes elsewhere, to OrderDetailActivity.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.ui.activity.purchase.orderComfirm.OrderConfirmActivity;
import com.braratro.app.ui.activity.user.order.OrderDetailActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.pay.WechatPayActivity;

public class PaySuccessActivity extends CommonTitleActivity {
    @Bind(R.id.tv_order_no)
    TextView mTvOrderNo;

    @Bind(R.id.tv_order_price)
    TextView mTvOrderPrice;

    @Bind(R.id.tv_pay_method)
    TextView mTvPayMethod;

    @Bind(R.id.tv_tip)
    TextView mTvTip;

    @Bind(R.id.btn_show_order)
    Button mBtnShowOrder;

    @Bind(R.id.btn_back_home)
    Button mBtnBackHome;

    private String orderNo;
    private String price;
    private String payMethod;
    private String tip;

    private IConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        setHeaderTitle("支付成功");
        BraratroApplication global = (BraratroApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        // The title bar's left button goes home instead of simply finishing, so the user can't
        // step back into the payment screens.
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        Bundle bd = getIntent().getExtras();
        // With no extras, all four strings stay null. setText then shows an empty view, and the
        // price shows as "¥null".
        if(bd != null){
            orderNo = bd.getString("orderNo");
            price = bd.getString("price");
            payMethod = bd.getString("payMethod");
            tip = bd.getString("tip");
        }
        mTvOrderNo.setText(orderNo);
        mTvOrderPrice.setText("¥" + price);
        mTvPayMethod.setText(payMethod);
        mTvTip.setText(tip);

        // Resets the pending-payment state stored during checkout: skipFrom becomes -1, and the
        // trade number, coupon and price become empty strings.
        config.setInt("skipFrom", -1);
        config.setString("outTradeNo","");
        config.setString("couponNo", "");
        config.setString("price", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is redirected to goHome. Every key, back included, returns false, and
        // super.onKeyDown is never called.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            goHome();
        }
        return false;
    }

    @OnClick({R.id.btn_show_order, R.id.btn_back_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_show_order: //查看订单
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // OrderDetailActivity receives the same order number that came in through the
                // extras, which may be null.
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.btn_back_home: //回首页
                goHome();
                break;
        }
    }

    private void goHome(){
        // Finishes this screen and each purchase-flow screen tracked by ActivityManager, plus the
        // existing MainActivity. It then starts a fresh MainActivity before asking ActivityManager
        // to finish everything still tracked.
        ActivityManager.getInstance().finishActivity(this);
        ActivityManager.getInstance().finishActivity(WechatPayActivity.class);
        ActivityManager.getInstance().finishActivity(OrderConfirmActivity.class);
        ActivityManager.getInstance().finishActivity(ChoicedServiceActivity.class);
        ActivityManager.getInstance().finishActivity(ServicesContentActivity.class);
        ActivityManager.getInstance().finishActivity(ServicesContentsActivity.class);
        ActivityManager.getInstance().finishActivity(TechnicianListActivity.class);
        ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
        ActivityManager.getInstance().finishActivity(AllStoresActivity.class);
        ActivityManager.getInstance().finishActivity(MainActivity.class);
        startActivity(MainActivity.class);
        ActivityManager.getInstance().finishAllActivity();
    }

}
