/*
 * Lists the technicians available for a course order and submits the user's choice. onCreate reads
 * the store, arrival time, technician code and order number from the intent extras and requests
 * the list, which CourseOfTechnicianListAdapter shows with rows already in
 * BraratroApplication.Technicianlist marked as selected. Tapping a row's control toggles that row
 * in the shared global list, tapping the row opens its details, and jiesuan submits the selection
 * as JSON. On success the order data goes into application-wide fields, a payment countdown starts
 * and the confirm screen opens. onDestroy empties the global selection.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.CourseOfTechnicianListAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;

public class CourseOfTreatmentorderTechnicianListActivity extends CommonTitleActivity implements CourseOfTechnicianListAdapter.OnClickListener,
		View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * The adapter is handed this same list object in init, so appending to it and calling
	 * notifyDataSetChanged is enough to refresh the rows.
	 */
	private ArrayList<TechnicianListInfo> list = new ArrayList<TechnicianListInfo>();
	private CourseOfTechnicianListAdapter adapter;
	private String storeId;
	private String arriveTime;
	private String techCode;
	private String medicalOrder;
	private Bundle technicianBd;
	private String serviceCode;
	/**
	 * Holds the intent extras and is reused when a session code sends the user to the login
	 * screen.
	 */
	private Bundle bundle;
	@Bind(R.id.lv_technician)
	ListView lvTechnician;

	@Bind(R.id.jiesuan)
	TextView jiesuan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initViews();
		setContentView(R.layout.activity_courseoftreatmentorder);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		setHeaderTitle("选择疗程调理师");
		// init only sets up the adapter and listeners, so it can run before the extras are read;
		// GetTechnicianList needs storeId, arriveTime, techCode and medicalOrder, so it must come
		// last.
		init();
		bundle=this.getIntent().getExtras();
		storeId=bundle.getString("storeId");
		arriveTime=bundle.getString("arriveTime");
		techCode=bundle.getString("techCode");
		medicalOrder = bundle.getString("medicalOrder");
		GetTechnicianList();
	}

	private void init()
	{
		adapter = new CourseOfTechnicianListAdapter(CourseOfTreatmentorderTechnicianListActivity.this);
		lvTechnician.setAdapter(adapter);
		adapter.setList(list);
		lvTechnician.setOnItemClickListener(this);
		adapter.setClickListener(this);
		jiesuan.setOnClickListener(this);
	}
	private void GetTechnicianList()
	{

		String token = PreferenceUtil.getSharedPreference("token");
		// Without a token no request is made and the list stays empty.
		if (!StringUtils.isEmpty(token)) {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("userId", PreferenceUtil.getSharedPreference("userId"));
				param.put("shopId", storeId);
				param.put("arriveTime", arriveTime);
				param.put("techCode", techCode);
				param.put("medicalOrder", medicalOrder);
				RequestClient<TechnicianList> tokenListReq = new RequestClient<TechnicianList>(
						me);
				tokenListReq.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianList>() {
					@Override
					public void onLoadFinish(TechnicianList result) {
						if (result != null) {
							if (result.code.equals("1")) {
								serviceCode=result.serviceCode;
								if (result.list != null && result.list.size() > 0) {
									// addAll appends without clearing; the list is still empty
									// here because this method is only called once, from onCreate.
									list.addAll(result.list);
									// 标记已选中的调理师
									if (BraratroApplication.Technicianlist != null && BraratroApplication.Technicianlist.size() > 0) {
										// Compares every stored selection with every row by id;
										// for example, a stored id that matches the third row sets
										// that row's isSelect, so the earlier choice shows again.
										for (int i = 0; i < BraratroApplication.Technicianlist.size(); i++) {
											for (int k = 0; k < list.size(); k++) {
												if (BraratroApplication.Technicianlist.get(i).id.equals(list.get(k).id)) {
													list.get(k).isSelect = true;
												}
											}
										}
									}
									adapter.notifyDataSetChanged();
								}
							}
							// Codes "22" and "23" send the user to login, with activity_tag added
							// to the reused extras bundle.
							if (result.code.equals("23") || result.code.equals("22")) {
								bundle.putString("activity_tag","TechnicianListActivity");
								ToLogin(bundle);
							}
						}
					}
				});
				tokenListReq
						.execute("正在加载...",
								"http://app-server.example/app-service/app_verify/searchCourseTechnicianList",
								TechnicianList.class, param);

		}
	}


	@Override
	public void onClick(int i) {
		TechnicianListInfo info = list.get(i);
		if (info.isSelect==true) {
			info.isSelect = false;
			if (BraratroApplication.Technicianlist != null && BraratroApplication.Technicianlist.size() > 0) {
				for (int j = 0; j < BraratroApplication.Technicianlist.size(); j++) {
					if (info.id.equals(BraratroApplication.Technicianlist.get(j).id)) {
						BraratroApplication.Technicianlist.remove(j);
					}
				}
			}
		} else {
			info.isSelect = true;
			// Adds the row object itself, so Submit later reads this row's id and waitingTime.
			BraratroApplication.Technicianlist.add(info);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.jiesuan:
				// Submit runs only when at least one technician is chosen; otherwise a dialog asks
				// for a choice.
				if (BraratroApplication.Technicianlist != null && BraratroApplication.Technicianlist.size() > 0) {
					Submit();
				} else {
					ShowDialog("请选择调理师！");
				}
				break;
		}
	}

	private void Submit()
	{
		String   json="";
		if(BraratroApplication.Technicianlist.size()<1){
			json="";
		}
		else{
			// 每位选中的调理师生成一条预约数据，有等待时间时顺延到达时间
			ArrayList<TechJson> listjson=new ArrayList<TechJson>();
			// Builds one TechJson per selected technician, all with the same store id and service
			// code.
			for (int k=0;k<BraratroApplication.Technicianlist.size();k++){
				TechJson model=new TechJson();
				model.id=storeId;
				model.fuwuTypeId=serviceCode;
				model.technicianId=BraratroApplication.Technicianlist.get(k).id;
				// waitingTime must be an integer string, or parseInt throws NumberFormatException.
				// A value of 0 or less keeps the chosen arrival time, and for example "30" gives
				// TimeUtil.addtime(arriveTime, "30").
				int    t=Integer.parseInt(BraratroApplication.Technicianlist.get(k).waitingTime);
				if(t>0){
					model.time= TimeUtil.addtime(arriveTime, String.valueOf(t));
				}
				else{
					model.time=arriveTime;
				}
				listjson.add(model);
			}
			json= GsonUtil.objectToJson(listjson);
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userId", PreferenceUtil.getSharedPreference("userId"));
		param.put("jsonData", json);
		param.put("orderSource", "2");
		param.put("version", "324");
		RequestClient<BuildOrderInfoModel> req = new RequestClient<BuildOrderInfoModel>(
				CourseOfTreatmentorderTechnicianListActivity.this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<BuildOrderInfoModel>() {
			@Override
			public void onLoadFinish(BuildOrderInfoModel model) {
				if (model != null) {
					if (model.code.equals("1")) {
						// The countdown length is countDownTime multiplied by 1000 with a 1000 ms
						// tick; for example "900" gives 900000 ms.
						BraratroApplication.countDownTimer =new CountDownTimerUtil(Long.parseLong(model.countDownTime)*1000, 1000);//订单生成后开启支付倒计时
						BraratroApplication.countDownTimer.start();//开始计时
						// addAll appends to the global list without clearing it first.
						BraratroApplication.orderSubmitInfoModelList.addAll(model.infos);
						BraratroApplication.OrderNo = model.orderNo;
						Bundle bundle = new Bundle();
						bundle.putString("medicalOrder", medicalOrder);
						startActivity(CourseOfTreatmentOrderConfirmActivity.class, bundle);
						// finish closes this screen, and its onDestroy then empties the global
						// selection.
						finish();
					} else {
						Toast.makeText(CourseOfTreatmentorderTechnicianListActivity.this,model.msg,Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		req.setUseProgress(true);
		req.execute("正在提交...",
				"http://app-server.example/app-service/app_verify/SubmitCourseOrder",
				BuildOrderInfoModel.class, param);
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		if (i <= list.size()) {
			// technicianBd is created once and reused, with technicianItem overwritten on each
			// tap.
			TechnicianListInfo item = list.get(i);
			 if (technicianBd == null) {
			 	technicianBd = new Bundle();
			 }
			technicianBd.putParcelable("technicianItem", item);
			startActivity(TechnicianInfoActivity.class, technicianBd);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the global list here means a selection made on this screen does not carry over
		// to the next visit.
		BraratroApplication.Technicianlist.clear();
	}
}
