/*
 * Lists the technicians available at a store for a chosen service and arrival time, lets the user
 * pick one or more, and submits an order for them. The store, time and service type come from the
 * intent extras. Pages of ten are fetched with the current list size as the offset, and
 * pull-to-refresh starts again from zero. The picks live in the application-wide
 * BraratroApplication.Technicianlist, so they persist across reloads and are cleared when this
 * screen is destroyed. On submit, the longest wait among the picks can move arrival times after
 * the user confirms. A successful order starts a countdown and opens the confirmation screen.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.purchase.storelist.EmployCouponStoresActivity;
import com.braratro.app.ui.activity.user.mycoupon.MyCouponsMenuActivity;
import com.braratro.app.ui.activity.purchase.chooseSymptom.SelectServiceItemsActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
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
import com.braratro.app.ui.activity.purchase.orderComfirm.OrdernumberConfirmActivity;
import com.braratro.app.R;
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

public class TechnicianListActivity extends CommonTitleActivity implements TechnicianListAdapter.OnClickListener,View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Technicians loaded so far; its size is the beginNum offset for the next page, and adapter
	 * and item-click positions index into it.
	 */
	private ArrayList<TechnicianListInfo> list = new ArrayList<>();
	private TechnicianListAdapter adapter;
	private Bundle bundle;

	@Bind(R.id.lv_technician)
	LoadListView lvTechnician;
	@Bind(R.id.jiesuan)
	TextView jiesuan;
	private String fuwuTypeId;
	private String storeId;
	private String arriveTime;
	private String promptStr;

	/**
	 * Created once and reused on each item click, so the detail screen always gets the latest
	 * technician and service type, which are overwritten each time.
	 */
	private Bundle technicianBd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technician_list);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		setHeaderTitle("选择调理师");
		init();

		// storeId, arriveTime and fuwuTypeId are read here and sent with every list request and in
		// every submitted order entry. The same bundle is later reused to carry values to the
		// login or confirmation screen.
		bundle = getIntent().getExtras();
		storeId = bundle.getString("storeId");
		arriveTime = bundle.getString("arriveTime");
		fuwuTypeId = bundle.getString("fuwuTypeId");

		// The isLoad guard drops load-more events while a request is still in flight, so the same
		// offset is not fetched twice.
		lvTechnician.setLoaDing(new LoadListView.LoaDing() {
			@Override
			public void Load() {
				if(isLoad)
					GetTechnicianList();
			}
		});
		// A refresh empties the list and re-enables load-more, so the next request starts at
		// offset 0.
		lvTechnician.setiReflashListener(new LoadListView.UpdateData() {
			@Override
			public void update() {
				if(isLoad)
				{
					list.clear();
					lvTechnician.beginLoadMore();
					GetTechnicianList();
				}
			}
		});
	}

	private void init()
	{
		adapter = new TechnicianListAdapter(this);
		lvTechnician.setAdapter(adapter);
		adapter.setList(list);
		lvTechnician.setOnItemClickListener(this);
		adapter.setClickListener(this);
		jiesuan.setOnClickListener(this);
	}

	/**
	 * Goes false when a list request starts and true again when its callback runs. Refresh and
	 * load-more both check it first.
	 */
	private boolean isLoad = true;
	/**
	 * 获取调理师列表
	 */
	private void GetTechnicianList()
	{
		// The request is sent only when a token is stored in preferences.
		isLoad = false;
		String token = PreferenceUtil.getSharedPreference("token");
		if(!StringUtils.isEmpty(token)) {
			HashMap<String, String> param = new HashMap<>();
			param.put("userId", PreferenceUtil.getSharedPreference("userId"));
			param.put("shopId", storeId);
			param.put("arriveTime", arriveTime);
			param.put("fuwuTypeId", fuwuTypeId);
			// The offset is the count already shown; after one full page of 10 the next call asks
			// from beginNum "10".
			param.put("beginNum", String.valueOf(list.size()));
			param.put("showNum", "10");


			RequestClient<TechnicianList> tokenListReq = new RequestClient<TechnicianList>(me);
			tokenListReq.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianList>() {
				@Override
				public void onLoadFinish(TechnicianList technicianList) {
					if (technicianList != null) {
						if (technicianList.code.equals("1")) {
							if (!StringUtils.isEmpty(technicianList.prompt)) {
								promptStr = technicianList.prompt;
							}

							if (technicianList.list != null && technicianList.list.size() > 0) {
								list.addAll(technicianList.list);

								// Technicians already in the global selection are marked selected
								// again after each page arrives, by matching ids against the whole
								// list, so choices survive paging and refresh.
								if (BraratroApplication.Technicianlist != null && BraratroApplication.Technicianlist.size() > 0) {
									for (int j = 0; j < BraratroApplication.Technicianlist.size(); j++) {
										for (int i = 0; i < list.size(); i++) {
											if (BraratroApplication.Technicianlist.get(j).id.equals(list.get(i).id)) {
												list.get(i).isSelect = true;
											}
										}
									}
								}

								//小于10条以后，就不许要加载更多了
								if (technicianList.list.size() < 10) {
									lvTechnician.EndLoadMore();
								}

							} else {
								// A page with no technicians shows the server's msg and stops
								// load-more.
								ShowDialog(technicianList.msg);
								lvTechnician.EndLoadMore();
							}
						}

						// Codes "23" and "22" send the user to login, tagging the bundle with this
						// screen's name.
						if (technicianList.code.equals("23") || technicianList.code.equals("22")) {
							bundle.putString("activity_tag", "TechnicianListActivity");
							ToLogin(bundle);
						}
					} else {
						lvTechnician.EndLoadMore();
					}

					// Whatever the outcome, the guard is released, the refresh indicator is
					// stopped and the adapter is redrawn.
					isLoad = true;
					lvTechnician.reflashComplete();
					adapter.notifyDataSetChanged();
				}
			});
			tokenListReq.setUseProgress(false);
			tokenListReq.execute("正在加载...", "http://api.example/mobile-app/app_verify/searchTechnicianList", TechnicianList.class, param);
		}
	}

	@Override
	public void onClick(int position) {
		// Toggles the tapped technician. Deselecting removes entries with the same id from the
		// global selection. Selecting stamps the currently chosen arrival time on the item before
		// adding it, and ok() later sends that time.
		TechnicianListInfo technicianList = list.get(position);
		if(technicianList.isSelect)
		{
			technicianList.isSelect = false;
			if(BraratroApplication.Technicianlist != null && BraratroApplication.Technicianlist.size() > 0)
			{
				for(int i = 0;i < BraratroApplication.Technicianlist.size();i++)
				{
					if(technicianList.id.equals(BraratroApplication.Technicianlist.get(i).id))
					{
						BraratroApplication.Technicianlist.remove(i);
					}
				}
			}
		}else{

			technicianList.arriveTime = arriveTime;

			technicianList.isSelect = true;
			BraratroApplication.Technicianlist.add(technicianList);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.jiesuan:
				// Submitting requires at least one selected technician; otherwise a prompt asks
				// the user to choose one.
				if(BraratroApplication.Technicianlist!=null&&BraratroApplication.Technicianlist.size()>0){
					Submit();
				}else {
					ShowDialog("请选择调理师！");
				}
				break;
		}
	}

	/**
	 * 提交订单
	 */
	private void Submit()
	{
		// Finds the longest waitingTime among the selections. Because the comparison is >=, a tie
		// keeps the later entry's promptStr; for waits 0, 15 and 15, wait becomes 15 and the
		// prompt comes from the third pick. Each waitingTime must parse as an integer, or parseInt
		// throws.
		int wait = 0;
		String str = null;
		int len = BraratroApplication.Technicianlist.size();
		if(len > 0)
		{
			for(int i = 0;i < len;i++)
			{
				int time = Integer.parseInt(BraratroApplication.Technicianlist.get(i).waitingTime);
				if(time >= wait)
				{
					wait = time;
					str = BraratroApplication.Technicianlist.get(i).promptStr;
				}
			}

			// With any wait above zero, the user has to confirm in a dialog before the order is
			// sent. When all waits are zero, the order is submitted at once.
			if(wait != 0)
			{
				if(!StringUtils.isEmpty(str)){
					MethodDialog(str);
				}else{
					// With no server prompt, the message is built from the wait in minutes and the
					// arrival time moved forward by it through TimeUtil.addtime.
					MethodDialog("您选择的调理师需等待"+wait+"分钟，订单改为"+ TimeUtil.addtime(arriveTime,String.valueOf(wait))+"开始");
				}
			}else{
				ok();
			}
		}else{
			ShowDialog("请选择调理师!");
		}
	}

	private void ok()
	{
		// Results from an earlier submit are cleared first, so only this order's infos end up in
		// the global list.
		BraratroApplication.orderSubmitInfoModelList.clear();
		ArrayList<TechJson> listjson = new ArrayList<TechJson>();
		for (int i = 0 ;i < BraratroApplication.Technicianlist.size() ;i++)
		{
			TechnicianListInfo info = BraratroApplication.Technicianlist.get(i);
			TechJson obj = new TechJson();
			// One TechJson is built per selected technician, with the store as id and the
			// technician's own arriveTime, which may have been moved by the wait dialog. The list
			// is sent as a single JSON string in jsonData.
			obj.id = storeId;
			obj.fuwuTypeId = fuwuTypeId;
			obj.technicianId = info.id;
			obj.time =info.arriveTime;
			listjson.add(obj);
		}

		// The count of technicians is captured before the request so the callback can pass it on
		// to the confirmation screen.
		final String techcount = "" + listjson.size();
		String json = GsonUtil.objectToJson(listjson);

		HashMap<String,String> param=new HashMap<String, String>();
		param.put("userId",PreferenceUtil.getSharedPreference("userId"));
		param.put("jsonData",json);
		param.put("orderSource","2");
		param.put("version","324");

		RequestClient<BuildOrderInfoModel> req=new RequestClient<BuildOrderInfoModel>(this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
			@Override
			public void onLoadFinish(BuildOrderInfoModel model) {
				if (model!=null) {

					if (model.code.equals("1")) {
						// countDownTime is in seconds and is turned into milliseconds with a
						// one-second tick; "900" gives a 900000 ms countdown. A value that is not
						// a number makes parseLong throw.
						BraratroApplication.countDownTimer=new CountDownTimerUtil(Long.parseLong(model.countDownTime)*1000,1000);
						BraratroApplication.countDownTimer.start();

						BraratroApplication.orderSubmitInfoModelList.addAll(model.infos);
						BraratroApplication.OrderNo=model.orderNo;

						Intent intent=new Intent(TechnicianListActivity.this,OrdernumberConfirmActivity.class);
						// A null server prompt is replaced with a default question before the
						// confirmation screen opens. This screen and the earlier booking screens
						// are then finished, so back navigation skips them.
						bundle.putString("prompt",model.prompt == null?"确认支付此订单吗？":model.prompt);
						bundle.putString("count",techcount);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
						//关闭前面的activity
						ActivityManager.getInstance().finishActivity(TimeToShopActivity.class);
						ActivityManager.getInstance().finishActivity(SelectServiceItemsActivity.class);
						ActivityManager.getInstance().finishActivity(MyCouponsMenuActivity.class);
						ActivityManager.getInstance().finishActivity(EmployCouponStoresActivity.class);

					} else if(model.code.equals("23") || model.code.equals("22")){
						bundle.putString("activity_tag", "TechnicianListActivity");
						ToLogin(bundle);
					} else{
						ShowDialog(model.msg);
					}
				}
			}
		});
		req.setUseProgress(true);
		req.execute("正在提交...","http://api.example/mobile-app/app_verify/SubmitOrder", BuildOrderInfoModel.class,param);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Positions are shifted by one before indexing list, so position 1 opens the first
		// technician.
		if(i <= list.size()) {
			TechnicianListInfo item = list.get(i - 1);
			if (technicianBd == null) {
				technicianBd = new Bundle();
			}
			technicianBd.putParcelable("technicianItem", item);
			technicianBd.putString("fuwuTypeId", fuwuTypeId);
			startActivity(TechnicianInfoActivity.class, technicianBd);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The global selection is emptied when this screen is destroyed, so picks do not carry
		// into a later booking.
		BraratroApplication.Technicianlist.clear();
	}

	private void MethodDialog(String msg){
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
		TextView textView = (TextView) view.findViewById(R.id.message);
		textView.setText(msg);
		LinearLayout linearLayout= (LinearLayout) view.findViewById(R.id.ok);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On confirmation, each selected technician with a positive wait gets the base
				// arrival time moved forward by its own wait. ok() then sends those adjusted
				// times.
				int len = BraratroApplication.Technicianlist.size();
				for(int i = 0;i < len;i++)
				{
					int time = Integer.parseInt(BraratroApplication.Technicianlist.get(i).waitingTime);
					if(time > 0) {
						BraratroApplication.Technicianlist.get(i).arriveTime = TimeUtil.addtime(arriveTime,String.valueOf(time));
					}
				}
				ok();
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

}
