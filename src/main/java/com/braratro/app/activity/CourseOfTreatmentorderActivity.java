/*
 * Shows the user's current course of treatment and lets them go on to book a session. onCreate
 * sets the layout, binds the views and calls loadData. loadData attaches the booking button's
 * listener and then posts the user id to the server. The response callback fills the labels and
 * stores the order number, technician code and label code in fields, which the listener later
 * reads to start AllStoresActivity.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ProcessInfoModel;

import java.util.HashMap;

public class CourseOfTreatmentorderActivity extends CommonTitleActivity {
	/**
	 * All three are set only in the response callback and read by the booking button's listener;
	 * they stay null until a successful response arrives.
	 */
	private String orderNo;
	private String techCode;
	private String labelCode;
	@Bind(R.id.tv_course_name)
	TextView tv_course_name;//课程标题
	@Bind(R.id.method)
	TextView method;//使用方法
	@Bind(R.id.Suitable)
	TextView Suitable;//适合人群
	@Bind(R.id.kindlyreminder)
	TextView kindlyreminder;//温馨提示
	@Bind(R.id.totalcites)
	TextView totalcites;//总次数
	@Bind(R.id.surpluscites)
	TextView surpluscites;//剩余次数
	@Bind(R.id.termofvalidity)
	TextView termofvalidity;//有效期限
	@Bind(R.id.btn_confirm_pay)
	LinearLayout pay;
	@Bind(R.id.empty)
	TextView empty;
	@Bind(R.id.mainui)
	ScrollView mainui;
	@Bind(R.id.iv_src)
	ImageView iv_src;
	@Bind(R.id.ui_rela)
	RelativeLayout ui_rela;
	@Bind(R.id.header_src)
	ImageView header_src;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.courseoftreatmentorderfragment);
		ActivityManager.getInstance().addActivity(this);// 把当前activity添加到manager中
		setHeaderTitle("疗程订单详情");
		// Runs after setContentView so the bound ids exist, and before loadData, which uses pay
		// and the other bound fields.
		ButterKnife.bind(this);
		loadData();
	}
	private void loadData()
	{
		String sessionId = PreferenceUtil.getSharedPreference("token");
		// An empty token only raises the login prompt; the method does not return, so the listener
		// is still attached and the request is still sent.
		if (StringUtils.isEmpty(sessionId)) {
			showLoginTipDialog();
		}
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// techCode is null until onLoadFinish stores it, so taps before the response, or
				// after a response without a technician code, do nothing.
				if (!StringUtils.isEmpty(techCode)) {
					Intent intent=new Intent(CourseOfTreatmentorderActivity.this, AllStoresActivity.class);
					intent.putExtra("technicianId", techCode);//技师ID
					intent.putExtra("type", 1);//服务类型
					intent.putExtra("medicalOrder", orderNo);//订单号
					intent.putExtra("labelCode", labelCode);//标签
					startActivity(intent);
				}
			}
		});
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("userId", PreferenceUtil.getSharedPreference("userId"));
		RequestClient<ProcessInfoModel> req = new RequestClient<ProcessInfoModel>(
				this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<ProcessInfoModel>() {

			@Override
			public void onLoadFinish(ProcessInfoModel result) {
				if(result!=null)
				{
					if (result.code.equals("1")) {
					   // orderNo keeps its earlier value when the response has an empty order
					   // number, whereas BraratroApplication.OrderNo further down takes the
					   // response value as it is.
					   if(!StringUtils.isEmpty(result.getMedicalOrder())){
						   orderNo = result.getMedicalOrder();}
					   ui_rela.setVisibility(View.VISIBLE);
					   empty.setVisibility(View.GONE);
					   // Counts are shown with a suffix appended; for example a total of 10
					   // becomes "10(次)".
					   totalcites.setText(result.getTotalTimes()+"(次)");
					   surpluscites.setText(result.getRemainderTimes()+"(次)");
					   tv_course_name.setText(result.getMedicalName());
					   method.setText(result.getMedicalMethod());
					   termofvalidity.setText(result.getExpDate());
					   Suitable.setText(result.getSuitableCrowd());
					   kindlyreminder.setText(result.getPrompt());
					   techCode = result.getTechCode();
					   labelCode = result.getLabelCode();
					   
					   // 剩余次数为0时禁用预约按钮
					   if(result.getRemainderTimes().equals("0")){
						   // setClickable(false) stops the listener from firing even though it
						   // stays attached, and the background changes to
						   // R.drawable.huise_time_btn to show that the button is off.
						   pay.setClickable(false);
						   pay.setBackgroundResource(R.drawable.huise_time_btn);
					   }
					   // Images load only for non-empty URLs; the main image falls back to
					   // R.drawable.list_headportrait when loading fails, while the header image
					   // has no error drawable set.
					   if (!StringUtils.isEmpty(result.getMedicalImg())) {
						   Glide.with(CourseOfTreatmentorderActivity.this).load(result.getMedicalImg())
							 .diskCacheStrategy(DiskCacheStrategy.ALL)
							 .error(R.drawable.list_headportrait)
							 .into(iv_src);
					   }
					   if (!StringUtils.isEmpty(result.getMedicalImgMiddle())) {
						   Glide.with(CourseOfTreatmentorderActivity.this).load(result.getMedicalImgMiddle())
							 .diskCacheStrategy(DiskCacheStrategy.ALL)
							 .into(header_src);
					   }
					   
					  // Writes the order number to the application-wide field, replacing whatever
					  // it held before.
					  BraratroApplication.OrderNo = result.getMedicalOrder();}
					else{
						// Any code other than "1" gives the same empty state as a null response:
						// the details scroll view is hidden and the empty text is shown.
						ui_rela.setVisibility(View.VISIBLE);
						mainui.setVisibility(View.GONE);
						empty.setVisibility(View.VISIBLE);
					}
				}
				else{
					ui_rela.setVisibility(View.VISIBLE);
					mainui.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
			}
		});
		// Called once, from onCreate, so the screen shows the data from a single request and does
		// not refresh it.
		req.execute("正在获取疗程信息...", "http://app-server.example/app-service/app/searchNewEditionMedicalOrderInfo", ProcessInfoModel.class,
				params);
		
	}

}
