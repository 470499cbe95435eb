/*
 * Lets the user pick one or more technicians for a store, arrival time and service, then submits
 * them as a course order. Technicians are fetched ten at a time into list, which the adapter
 * displays. The chosen entries live in the shared BraratroApplication.Technicianlist: row buttons
 * toggle entries in it, each page load marks matching rows as selected again, and onDestroy clears
 * it. Tapping jiesuan checks waiting times and may show a confirm dialog that pushes arrival times
 * back. ok() then posts the order, starts the shared countdown and opens MyConfirmActivity.
 */
package com.braratro.app.GoodManners.GiftProjectOrder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.CreateOrder.ActivityOrder.ArriveStoreTimeActivity;
import com.braratro.app.CreateOrder.ActivityOrder.SelectProjectActivity;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.activity.TechnicianInfoActivity;
import com.braratro.app.adapter.TechnicianListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.util.CountDownTimerUtil;
import com.braratro.app.util.GsonUtil;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.TimeUtil;
import com.braratro.app.vo.model.BuildOrderInfoModel;
import com.braratro.app.vo.model.TechJson;
import com.braratro.app.vo.model.TechnicianList;
import com.braratro.app.vo.model.TechnicianListInfo;
import com.braratro.app.widget.pagelist.LoadListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择调理师界面
 */
public class MySelectTechnicianActivity extends CommonTitleActivity
		implements
			TechnicianListAdapter.OnClickListener,
			View.OnClickListener,
			AdapterView.OnItemClickListener {

	// 结算按钮
	@Bind(R.id.jiesuan)
	TextView jiesuan;
	@Bind(R.id.lv_technician)
	LoadListView lvTechnician;
	// 调理师列表数据
	private ArrayList<TechnicianListInfo> list = new ArrayList<TechnicianListInfo>();
	// 适配器
	private TechnicianListAdapter adapter;
	/**
	 * False while a list request is in flight; the load-more and refresh callbacks skip fetching
	 * until the response handler sets it back to true, so two page requests never overlap.
	 */
	private boolean isLoad = true;
	private String storeId;
	private String arriveTime;
	private String fuwuTypeId;// 项目ID
	/**
	 * Set from the list response; ok() sends it and also uses it as fuwuTypeId when no service id
	 * was passed in.
	 */
	private String serviceCode;// 项目标识
	/**
	 * The launching intent's extras; it is reused, with keys added, as the extras for the login
	 * and confirm screens.
	 */
	private Bundle bundle;
	/**
	 * Created once and reused for every launch of the detail screen, so its keys are overwritten
	 * each time.
	 */
	private Bundle technicianBd;
	private String giftOrderNo;// 赠送订单的orderNo
	private String source;// 调理师类型，专属或赠送

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technician_list);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		setHeaderTitle("选择调理师");
		// init() uses lvTechnician and jiesuan, so it must run after ButterKnife.bind has filled
		// them.
		init();
		bundle = getIntent().getExtras();
		storeId = bundle.getString("storeId");
		arriveTime = bundle.getString("arriveTime");
		fuwuTypeId = bundle.getString("fuwuTypeId");
		giftOrderNo = bundle.getString("giftOrderNo");
		source = bundle.getString("source");
		lvTechnician.setLoaDing(new LoadListView.LoaDing() {

			@Override
			public void Load() {
				if (isLoad) {
					GetTechnicianList();
				}
			}
		});
		lvTechnician.setiReflashListener(new LoadListView.UpdateData() {

			@Override
			public void update() {
				if (isLoad) {
					// Clearing first makes the next request start at offset 0, so the list is
					// replaced rather than appended to.
					list.clear();
					lvTechnician.beginLoadMore();
					GetTechnicianList();
				}
			}
		});
	}
	/**
	 * 初始化组件和数据
	 */
	private void init() {
		adapter = new TechnicianListAdapter(this);
		lvTechnician.setAdapter(adapter);
		adapter.setList(list);
		lvTechnician.setOnItemClickListener(this);
		adapter.setClickListener(this);
		jiesuan.setOnClickListener(this);
	}

	/**
	 * 获取调理师列表数据
	 */
	private void GetTechnicianList() {
		// Cleared before the request and set back only in the response handler.
		isLoad = false;
		String token = PreferenceUtil.getSharedPreference("token");
		if (!StringUtils.isEmpty(token)) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("userId", PreferenceUtil.getSharedPreference("userId"));
			param.put("shopId", storeId);
			param.put("arriveTime", arriveTime);
			// With a service id the server filters by it; otherwise the source type (exclusive or
			// gift) is sent instead.
			if (!StringUtils.isEmpty(fuwuTypeId)) {
				param.put("fuwuTypeId", fuwuTypeId);
			} else {
				param.put("type", source);
			}
			// Offset paging: beginNum is the count already loaded, so with 20 rows shown the next
			// request asks for rows 20 to 29 (showNum 10).
			param.put("beginNum", list.size() + "");
			param.put("showNum", "10");
			RequestClient<TechnicianList> tokenListReq = new RequestClient<TechnicianList>(
					me);
			tokenListReq
					.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianList>() {

						@Override
						public void onLoadFinish(
								TechnicianList technicianList) {
							if (technicianList != null) {
								if (technicianList.code.equals("1")) {
									if (!StringUtils.isEmpty(technicianList.serviceCode)) {
										serviceCode = technicianList.serviceCode;
									}
									if (technicianList.list != null
											&& technicianList.list.size() > 0) {
										list.addAll(technicianList.list);
										// Entries already in the shared selection, for example
										// picked before a refresh, are matched by id and get
										// isSelect set again, so their rows show as selected.
										if (BraratroApplication.Technicianlist != null
												&& BraratroApplication.Technicianlist
														.size() > 0) {
											for (int i = 0; i < BraratroApplication.Technicianlist
													.size(); i++) {
												for (int j = 0; j < list.size(); j++) {
													if (BraratroApplication.Technicianlist
															.get(i).id
															.equals((list
																	.get(j).id))) {
														list.get(j).isSelect = true;
													}
												}
											}
										}
										// A page shorter than the requested 10 means the end was
										// reached, so load-more is turned off; an empty page does
										// the same.
										if (technicianList.list.size() < 10) {
											lvTechnician.EndLoadMore();
										}
									} else {
										lvTechnician.EndLoadMore();
									}
								}
								// Codes 22 and 23 send the user to login, tagging the bundle with
								// the screen name.
								if (technicianList.code.equals("23")
										|| technicianList.code.equals("22")) {
									bundle.putString("activity_tag",
											"MyTechnicianListActivity");
									ToLogin(bundle);
								}
							} else {
								lvTechnician.EndLoadMore();
							}
							// Runs for every response, including null, so paging can resume and
							// the refresh indicator stops.
							isLoad = true;
							lvTechnician.reflashComplete();
							adapter.notifyDataSetChanged();
						}
					});
			tokenListReq.setUseProgress(false);
			// The endpoint choice tests fuwuTypeId for null, while the parameter branch above
			// tests it for empty.
			tokenListReq.execute("正在加载...",
					fuwuTypeId == null
							? "http://ios.service-host.example/service-app/app_verify/searchTechnicianListNoServiceId"
							: "http://ios.service-host.example/service-app/app_verify/searchGiftServiceTechnicianList",
					TechnicianList.class, param);
		}
	}

	/**
	 * Adapter button callback for the row at position. Deselecting removes shared entries with the
	 * same id; selecting stamps the current arriveTime on the entry and adds it to the shared
	 * list.
	 */
	@Override
	public void onClick(int position) {
		TechnicianListInfo technicianListInfo = list.get(position);
		if (technicianListInfo.isSelect) {
			technicianListInfo.isSelect = false;
			if (BraratroApplication.Technicianlist != null
					&& BraratroApplication.Technicianlist.size() > 0) {
				for (int i = 0; i < BraratroApplication.Technicianlist.size(); i++) {
					if (technicianListInfo.id
							.equals(BraratroApplication.Technicianlist.get(i).id)) {
						BraratroApplication.Technicianlist.remove(i);
					}
				}
			}
		} else {
			technicianListInfo.arriveTime = arriveTime;
			technicianListInfo.isSelect = true;
			BraratroApplication.Technicianlist.add(technicianListInfo);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.jiesuan :
				// Submitting needs at least one selected technician; otherwise a prompt dialog is
				// shown.
				if (BraratroApplication.Technicianlist != null
						&& BraratroApplication.Technicianlist.size() > 0) {
					Submit();
				} else {
					ShowDialog("请选择调理师！");
				}
				break;

		}
	}

	/**
	 * Finds the largest waitingTime among the selections and its promptStr; because of >=, a tie
	 * keeps the later entry's prompt. For example, waits 0, 15, 15 give 15 with the third prompt.
	 * A non-zero maximum opens the confirm dialog, with the server prompt or a text built from the
	 * shifted time; a zero maximum submits directly.
	 */
	private void Submit() {
		int waitingTime = 0;
		String promptStr = null;
		// 判断是否需要提示
		int len = BraratroApplication.Technicianlist.size();
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				int waiting = Integer
						.parseInt(BraratroApplication.Technicianlist.get(i).waitingTime);
				if (waiting >= waitingTime) {
					waitingTime = waiting;
					promptStr = BraratroApplication.Technicianlist.get(i).promptStr;
				}
			}
			if (waitingTime != 0) {
				if (!StringUtils.isEmpty(promptStr)) {
					MethodDialog(promptStr);
				} else {
					MethodDialog("您选择的调理师需等待" + waitingTime + "分钟，订单改为"
							+ TimeUtil.addtime(arriveTime,
									String.valueOf(waitingTime))
							+ "开始");
				}
			} else {
				ok();
			}
		} else {
			ShowDialog("请选择调理师!");
		}

	}

	/**
	 * Builds one TechJson per selected technician, with store id, service id, technician id and
	 * its own arriveTime, and posts them as a JSON array in jsonData.
	 */
	private void ok() {
		// Cleared before the request so the success handler holds only this order's infos.
		BraratroApplication.orderSubmitInfoModelList.clear();
		ArrayList<TechJson> listjson = new ArrayList<TechJson>();
		for (int i = 0; i < BraratroApplication.Technicianlist.size(); i++) {
			TechnicianListInfo technicianListInfo = BraratroApplication.Technicianlist
					.get(i);
			TechJson techJson = new TechJson();
			techJson.id = storeId;
			if (StringUtils.isEmpty(fuwuTypeId)) {
				techJson.fuwuTypeId = serviceCode;
			} else {
				techJson.fuwuTypeId = fuwuTypeId;
			}
			techJson.technicianId = technicianListInfo.id;
			techJson.time = technicianListInfo.arriveTime;
			techJson.serviceCode = serviceCode;
			listjson.add(techJson);
		}
		String json = GsonUtil.objectToJson(listjson);
		HashMap<String, String> param = new HashMap<String, String>();

		param.put("userId", PreferenceUtil.getSharedPreference("userId"));
		param.put("jsonData", json);
		param.put("orderSource", "1");
		param.put("version", "328");
		param.put("type", "1");

		RequestClient<BuildOrderInfoModel> req = new RequestClient<BuildOrderInfoModel>(
				this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
			@Override
			public void onLoadFinish(BuildOrderInfoModel result) {
				if (null != result) {
					if (result.code.equals("1")) {
						// countDownTime is in seconds: for example, 900 becomes a 900000 ms timer
						// ticking every 1000 ms, kept on the application so it outlives this
						// screen.
						BraratroApplication.countDownTimer = new CountDownTimerUtil(
								Long.parseLong(result.countDownTime) * 1000,
								1000);
						BraratroApplication.countDownTimer.start();
						BraratroApplication.orderSubmitInfoModelList
								.addAll(result.infos);
						BraratroApplication.OrderNo = result.orderNo;
						Intent intent = new Intent(MySelectTechnicianActivity.this, MyConfirmActivity.class);
						// The confirm screen gets the original extras plus the server prompt (or a
						// default question), the new orderNo and giftOrderNo.
						bundle.putString("prompt", result.prompt != null
								? result.prompt
								: "确认支付此订单吗？");
						bundle.putString("orderNo", BraratroApplication.OrderNo);
						bundle.putString("giftOrderNo", giftOrderNo);
						intent.putExtras(bundle);
						startActivity(intent);
						// Closes this screen and the earlier screens of the booking flow, so Back
						// does not return into them.
						finish();
						ActivityManager.getInstance().finishActivity(ArriveStoreTimeActivity.class);
						ActivityManager.getInstance().finishActivity(SelectProjectActivity.class);
						ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
						ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);
					} else if (result.code.equals("23")
							|| result.code.equals("22")) {
						bundle.putString("activity_tag",
								"MyTechnicianListActivity");
						ToLogin(bundle);
					} else {
						// Any other code shows the server message; a null result does nothing.
						ShowDialog(result.msg);
					}
				}
			}
		});
		req.setUseProgress(true);
		req.execute("正在提交...",
				"http://ios.service-host.example/service-app/app_verify/SubmitCourseOrder",
				BuildOrderInfoModel.class, param);
	}

	/**
	 * 选择调理师 跳转到调理师详细信息界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one from the position to reach the list entry, then passes that technician and
		// fuwuTypeId to the detail screen.
		if (position <= list.size()) {
			TechnicianListInfo data = list.get(position - 1);
			if (technicianBd == null) {
				technicianBd = new Bundle();
			}
			technicianBd.putParcelable("technicianItem", data);
			technicianBd.putString("fuwuTypeId", fuwuTypeId);
			startActivity(TechnicianInfoActivity.class, technicianBd);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared selection so the next visit starts with nothing chosen.
		BraratroApplication.Technicianlist.clear();
	}

	/**
	 * Shows message in a custom dialog whose R.id.ok layout is the confirm control. Confirming
	 * moves each technician with a positive waitingTime to the base arriveTime plus its own wait,
	 * for example base plus 15 minutes. The others keep the time stamped when they were selected,
	 * and then the order is submitted.
	 */
	private void MethodDialog(String message) {
		final Dialog dialog = new Dialog(MySelectTechnicianActivity.this,
				R.style.Dialog);
		LayoutInflater inflater = LayoutInflater
				.from(MySelectTechnicianActivity.this);
		View view = inflater.inflate(R.layout.message_dialog, null);
		TextView messageView = (TextView) view.findViewById(R.id.message);
		messageView.setText(message);
		LinearLayout Cancel = (LinearLayout) view.findViewById(R.id.ok);
		Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 按等待时间顺延到店时间后提交
				int len = BraratroApplication.Technicianlist.size();
				for (int i = 0; i < len; i++) {
					int waiting = Integer
							.parseInt(BraratroApplication.Technicianlist.get(i).waitingTime);
					if (waiting > 0) {
						BraratroApplication.Technicianlist.get(i).arriveTime = TimeUtil
								.addtime(arriveTime, String.valueOf(waiting));
					}
				}
				// ok() only starts an asynchronous request, so the dialog is dismissed right after
				// it.
				ok();
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}
