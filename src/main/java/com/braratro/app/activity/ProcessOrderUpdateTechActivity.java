/*
 * Lets the user swap the technician on an existing order. On creation it reads the order and the
 * current technician from the launching Intent, requests the candidate technicians, and fills a
 * shared list shown through the adapter. Tapping a row submits the change with the new and old
 * technician IDs. On a success code the chosen item goes back to the caller in a result Intent and
 * the screen closes. The submit step reuses the order number and old technician code saved by the
 * loading step, so loading must run first.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.TechnicianListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Constants;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.vo.model.TechnicianList;
import com.braratro.app.vo.model.TechnicianListInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ProcessOrderUpdateTechActivity extends CommonTitleActivity {
	@Bind(R.id.tech_listview)//技师列表
	ListView tech_listview;
	private String arriveTime;//到达时间
	private String storeId;//店面id
	private String serviceItemCode;//服务项目编码
	private String TechCode;//当前调理师编号
	private String orderNo;//订单号
	/**
	 * Backing data for the adapter; only the list request fills it, and a click looks up its row
	 * by position.
	 */
	private ArrayList<TechnicianListInfo> list=new ArrayList<>();
	private TechnicianListAdapter adapter;
	@Bind(R.id.empty)
	TextView empty;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_processorderupdatetech);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		setHeaderTitle("更换调理师");
		adapter=new TechnicianListAdapter(this);
		adapter.setList(list);
		adapter.setClickListener(new TechnicianListAdapter.OnClickListener() {
			
			@Override
			public void onClick(int position) {
				updateTech(list.get(position));
			}
		});
		tech_listview.setAdapter(adapter);
		loadData();
	}
	private void loadData(){
		Intent intent=getIntent();
		// Without an Intent every field stays null and is still sent as a null request value.
		if(intent!=null){
			arriveTime=intent.getStringExtra("arriveTime");
			storeId=intent.getStringExtra("storeId");
			serviceItemCode=intent.getStringExtra("ServiceItemsCode");
			TechCode=intent.getStringExtra("technicianId");
			orderNo=intent.getStringExtra("orderNo");
		}
		
		HashMap<String,String> param=new HashMap<>();
		param.put("arriveTime",arriveTime);
		param.put("userId", PreferenceUtil.getSharedPreference("userId"));
		param.put("shopId", storeId);
		param.put("fuwuTypeId",serviceItemCode);
		param.put("techCode",TechCode);//更换调理师传递当前调理师code
		RequestClient<TechnicianList> req=new RequestClient<>(this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianList>() {
			
			@Override
			public void onLoadFinish(TechnicianList baseModel) {
				// Rows are appended rather than replaced, so the list relies on this request being
				// made once per screen.
				if(baseModel!=null){
					if(baseModel.code.equals("1")){
						list.addAll(baseModel.list);
						adapter.notifyDataSetChanged();
					}
				}
				// Also reached when the response is null or carries a non-success code, so any
				// failed load shows the empty label.
				if(list.size() == 0){
					tech_listview.setEmptyView(empty);
				}
			}
		});
		req.execute("获取调理师列表...", "http://app.service.example/app-server/app/searchTechnicianListMedicalChange", TechnicianList.class,param);
	}
	private void updateTech(final TechnicianListInfo clickItem ){
		HashMap<String,String> param=new HashMap<>();
		param.put("version", "320");
		//安卓传2
		param.put("orderSource", "2");
		//订单号
		param.put("orderNo", orderNo);
		//新调理师的ID
		param.put("employeeNo", clickItem.id);
		//旧调理师的ID
		param.put("employeeNoOld",TechCode);
		//等待时间
		param.put("waitTime", clickItem.waitingTime);
		param.put("gift","0");
		RequestClient<TechnicianList> req=new RequestClient<>(this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianList>() {
			
			@Override
			public void onLoadFinish(TechnicianList baseModel) {
				if(baseModel!=null){
					if(baseModel.code.equals("1")){
						Intent intent=new Intent();
						Bundle bundle=new Bundle();
						// The price is blanked on the list element itself before it is packed, so
						// the caller receives the item without a price.
						clickItem.price="";
						bundle.putParcelable("technicianItem", clickItem);
						intent.putExtra("processupdatetech", bundle);
						setResult(Constants.PROCESSORDER_UPDATETECH_RESULT, intent);
						finish();
					}else{
						showMessage("该时间段预约已满！");
					}
				}
			}
		});
		req.execute("正在更换...", "http://app.service.example/app-server/app_verify/medicalChangeTechnicianSubmitIndent", TechnicianList.class,param);
	}
}
