/*
 * Shows the coupon-receiving page: sets its layout and puts the page title into the header
 * provided by CommonTitleActivity.
 */
package com.braratro.app.NewActivity;

import android.os.Bundle;

import com.braratro.app.R;
import com.braratro.app.ui.activity.base.CommonTitleActivity;

/**
 * Desc:领取优惠券页
 */
public class ReceiveCouponsActivity extends CommonTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receivecouponsactivity);
		setHeaderTitle("领取优惠券");
	}
}
