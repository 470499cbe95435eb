/*
 * Lets the user pick vouchers from a list handed in by the caller and returns the edited list.
 * onCreate takes the list, the allowed quantity and a count flag from the intent extras and counts
 * already-selected items into sum. Each tap toggles a usable voucher's isSelect under type rules,
 * and both the confirm button and the back key return the whole list with result code 1 and
 * finish.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.MyCouponsAdapter;
import com.braratro.app.vo.model.CouponsInfo;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;

/**
 * 我的代金券
 */
public class MyCouponsActivity extends CommonTitleActivity implements
		AdapterView.OnItemClickListener {
	private static final String activityType = "102";

	private MyCouponsAdapter adapter;

	private ArrayList<CouponsInfo> list;

	@Bind(R.id.lv_coupons)
	LoadMoreListView lvCoupons;

	@Bind(R.id.empty)
	TextView empty;

	@Bind(R.id.ok)
	TextView ok;

	private int quantity;

	private Bundle bd;
	/**
	 * Number of vouchers marked selected; kept in step with the isSelect flags so onItemClick can
	 * compare it with quantity.
	 */
	private int sum = 0;
	private String count;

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
			list = (ArrayList<CouponsInfo>) bd.getSerializable("CouponsList");
			quantity = bd.getInt("quantity");
			count = bd.getString("count");
			adapter = new MyCouponsAdapter(this,count);
			lvCoupons.setAdapter(adapter);
			if (list != null && list.size() > 0) {

				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		}
		// Seeds sum from flags already set in the incoming list, so earlier picks still count
		// toward the limits.
		if (list != null) {
			for (CouponsInfo c : list) {
				if (c.isSelect) {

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
		CouponsInfo info = (CouponsInfo) parent.getItemAtPosition(position);

		boolean isshowmsg = false;
		// Vouchers whose use is not "1" ignore taps; deselecting needs no further checks.
		if (info.use.equals("1")) {// 代金券可用
			if (info.isSelect) {
				info.isSelect = false;
				sum--;
				adapter.notifyDataSetChanged();
			} else {
				// 获取当前已选的代金券类型
				int couponType = 0;
				// Ends with the type of the last selected voucher in list order, or 0 when none is
				// selected.
				for (CouponsInfo c : list) {
					if (c.isSelect) {

						couponType = c.couponType;
					}
				}

				// Example with quantity 2: two ordinary vouchers can be picked and a third tap
				// shows the limit message; an ordinary voucher is also refused while a type-2
				// voucher is selected.
				if (info.couponType == 0 && sum < quantity && couponType == 0) {
					// 当点击的是普通优惠券而且已选的优惠券小于可用数量就选中
					info.isSelect = true;
					sum++;
				} else if (info.couponType == 0 && sum >= quantity) {
					// 当点击普通优惠券时已选优惠券够了就提示
					isshowmsg = true;
				} else if (info.couponType == 0 && couponType == 2) {
					// 当点击普通优惠券时已选中赠送优惠券就提示
					isshowmsg = true;
				}
				// A type-1 voucher is selectable only as the sole pick and only when count is "1";
				// with another count and nothing selected, the tap does nothing.
				if (info.couponType == 1 && sum == 0 && count.equals("1")) {
					// 未选任何优惠券且 count 为 "1" 时选中特殊优惠券
					info.isSelect = true;
					sum++;
				} else if (info.couponType == 1 && sum > 0) {
					isshowmsg = true;
				}

				// A type-2 voucher is likewise accepted only as the first and sole pick.
				if (info.couponType == 2 && sum == 0) {
					// 当点击赠送优惠券时优惠券为空才选中
					info.isSelect = true;
					sum++;
				} else if (info.couponType == 2 && sum > 0) {// 当已选了一个优惠券再去选赠送优惠券就提示
					isshowmsg = true;
				}
				if (isshowmsg)
					showMessage(BraratroApplication.hint.coupon==null?
							"不能使用更多的优惠券了!":BraratroApplication.hint.coupon);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that leaving always delivers the current selection as a result
		// rather than cancelling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BundleData();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	private void BundleData() {
		Intent intent = new Intent();
		Bundle bd1 = new Bundle();
		bd1.putSerializable("CouponsList", list);
		intent.putExtras(bd1);
		setResult(1, intent);
		finish();
	}

}
