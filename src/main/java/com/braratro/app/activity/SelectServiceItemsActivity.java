/*
 * Lets the user pick a service item for a store: four icon tabs select a category, and a list
 * below shows that category's items. onCreate reads the store id, source flag, arrival time and
 * coupon code from the intent extras, then getServiceItemData fetches the category menu, labels
 * the tabs and loads the default category. Every category change goes through getServiceItemList,
 * whose reply clears and refills the one shared list before the adapter is told to redraw. Adapter
 * callbacks open either a detail screen or a technician list and pass the same store, time and
 * coupon values on. When an EventBus countdown-end event arrives, a dialog is shown that leads
 * back to MainActivity.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.braratro.app.CallBack.DetailsCallback;
import com.braratro.app.CallBack.EndCountDownTimerEvent;
import com.braratro.app.ui.activity.purchase.chooseTeach.NewTechnicianListActivity;
import com.braratro.app.ui.activity.purchase.chooseTeach.ToTechnicianListActivity;
import com.braratro.app.ui.activity.MainActivity;
import com.braratro.app.R;
import com.braratro.app.adapter.ServiceItemsListviewAdapterextends;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ServiceItemOneModel;
import com.braratro.app.vo.model.ServiceItemOneModel_item;
import com.braratro.app.vo.model.ServiceItems;
import com.braratro.app.vo.model.ServiceItems_item;
import com.braratro.app.widget.CircleImageView;
import com.braratro.app.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectServiceItemsActivity extends CommonTitleActivity {

	@Bind(R.id.headerone)
	LinearLayout headerone;
	@Bind(R.id.headertwo)
	LinearLayout headertwo;

	@Bind(R.id.listview)
	MyListView listview;
	@Bind(R.id.empty)
	TextView empty;
	@Bind(R.id.tvxx)
	TextView tvxx;
	@Bind(R.id.tvst)
	TextView tvst;
	@Bind(R.id.tvnk)
	TextView tvnk;
	@Bind(R.id.tvnx)
	TextView tvnx;

	@Bind(R.id.xiuxian)
	ImageView xiuxian;
	@Bind(R.id.shenti)
	ImageView shenti;
	@Bind(R.id.neike)
	ImageView neike;
	@Bind(R.id.nvxing)
	ImageView nvxing;

	/**
	 * Arrival time, store id and coupon code come from the intent extras and are sent with every
	 * list request and every Intent this screen starts.
	 */
	private String tvArriveTime;
	/**
	 * Collects each menu entry view that buildView inflates.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	/**
	 * Backing data for the list adapter; changed in place by getServiceItemList and followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<ServiceItems_item> list = new ArrayList<ServiceItems_item>();
	/**
	 * Source flag that decides which technician list screen the booking callback opens: "1" or
	 * empty opens NewTechnicianListActivity, "2" opens ToTechnicianListActivity.
	 */
	private String laiyuan="";
	/**
	 * Filled in onCreate from imagesgray and imagesred, keeping the order of the arrays.
	 */
	private ArrayList<Integer> imagegraylist = new ArrayList<Integer>();
	private ArrayList<Integer> imageredlist = new ArrayList<Integer>();
	private ServiceItemsListviewAdapterextends adapterextends;
	/**
	 * The entry that buildView last highlighted (avatar, label, tick icon), kept so that
	 * setViewIsState can un-highlight it when another entry is chosen.
	 */
	private CircleImageView cache_imageView;
	private TextView cache_textView;
	private ImageView oimageView;
	private String storeId;
	/**
	 * Intent extras, kept so getServiceItemData can add a tag to them before it redirects to
	 * login.
	 */
	private Bundle bd;
	/**
	 * Entries follow the tab order xiuxian, shenti, neike, nvxing.
	 */
	private int[] imagesgray = {R.drawable.xiiuxiangray,R.drawable.stigray,R.drawable.neikegray,R.drawable.nvxinggray};
	private int[] imagesred = { R.drawable.xiuxinred ,R.drawable.stigray,R.drawable.neikegray,R.drawable.nvxinggray};
	/**
	 * When extras are present, a missing coupon becomes "", so request maps and Intents carry an
	 * empty value rather than null.
	 */
	private String couponCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initViews();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectserviceitems);
		// Registered here and unregistered in onDestroy; needed for onEvent to receive
		// EndCountDownTimerEvent.
		EventBus.getDefault().register(this);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		setHeaderTitle("选择症状");

		// Both menu rows start hidden; the four fixed tabs are the category selector.
		headerone.setVisibility(View.GONE);
		headertwo.setVisibility(View.GONE);
      for (int i = 0; i <imagesgray.length ; i++) {
		  imagegraylist.add(imagesgray[i]);
	  }
		for (int i = 0; i <imagesred.length ; i++) {
			imageredlist.add(imagesred[i]);
		}
		bd = getIntent().getExtras();
		if (bd != null) {
			storeId = bd.getString("storeId");
			laiyuan=bd.getString("laiyuan");
			tvArriveTime=bd.getString("arriveTime");
			String coupon = bd.getString("couponCode");
			if(coupon == null){
				coupon = "";
			}
			couponCode=coupon;
		}
		adapterextends = new ServiceItemsListviewAdapterextends(this);
		adapterextends.setList(list);
		// Detail callback: opens ServiceItemDetailActivity, passing the item mark as
		// ServiceItemsCode and the item code as fuwuTypeId, together with the store, time,
		// duration and coupon.
		adapterextends.setDetailsCallback(new DetailsCallback() {
			@Override
			public void call(String mark, String name,String code,String minites) {
				Intent intent = new Intent(SelectServiceItemsActivity.this,
						ServiceItemDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("ServiceItemsCode", mark);
				bundle.putString("ServiceItemsName", name);
				bundle.putString("storeId", storeId);
				bundle.putString("arriveTime", tvArriveTime);
				bundle.putString("fuwuTypeId", code);
				bundle.putString("duration", minites);
				bundle.putString("couponCode", couponCode);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// Booking callback: opens a technician list with the chosen item code as fuwuTypeId and
		// its duration, plus the store, time and coupon.
		adapterextends.setCallback(new com.braratro.app.CallBack.Callback() {
			@Override
			public void call(String ServiceItemsCode, String duration, String serviceName,String clickPackage) {
				Intent intent = null;
				if(!StringUtils.isEmpty(laiyuan)){
					if(laiyuan.equals("1")){
						intent=new Intent(SelectServiceItemsActivity.this, NewTechnicianListActivity.class);
					}
					if(laiyuan.equals("2")){
						intent=new Intent(SelectServiceItemsActivity.this, ToTechnicianListActivity.class);
					}
				}else{
					intent = new Intent(SelectServiceItemsActivity.this,
							NewTechnicianListActivity.class);
				}
				Bundle bundle = new Bundle();
				bundle.putString("storeId", storeId);
				bundle.putString("arriveTime", tvArriveTime);
				bundle.putString("fuwuTypeId", ServiceItemsCode);
				bundle.putString("duration", duration);
				bundle.putString("couponCode", couponCode);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
		// The adapter is attached before the first request starts, so the reply can redraw through
		// it.
		listview.setAdapter(adapterextends);
		getServiceItemData();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
									long id) {
				if (list == null || list.size() < position) {
					return;
				}

			}
		});

		// Each tab handler highlights its own icon and label in red, turns the other three gray
		// and loads its category by a fixed code: xiuxian "10", shenti "20", neike "30", nvxing
		// "40".
		xiuxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nvxing.setImageResource(R.drawable.nvxingray);
				neike.setImageResource(R.drawable.neikegray);
				shenti.setImageResource(R.drawable.stgray);
				xiuxian.setImageResource(R.drawable.xiuxianred);
				tvxx.setTextColor(getResources().getColor(R.color.red_text));
				tvst.setTextColor(getResources().getColor(R.color.protext));
				tvnk.setTextColor(getResources().getColor(R.color.protext));
				tvnx.setTextColor(getResources().getColor(R.color.protext));
				getServiceItemList("10");
			}
		});

		shenti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nvxing.setImageResource(R.drawable.nvxingray);
				neike.setImageResource(R.drawable.neikegray);
				shenti.setImageResource(R.drawable.stred);
				xiuxian.setImageResource(R.drawable.xiiuxiangray);
				tvxx.setTextColor(getResources().getColor(R.color.protext));
				tvst.setTextColor(getResources().getColor(R.color.red_text));
				tvnk.setTextColor(getResources().getColor(R.color.protext));
				tvnx.setTextColor(getResources().getColor(R.color.protext));
				getServiceItemList("20");
			}
		});

		neike.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nvxing.setImageResource(R.drawable.nvxingray);
				neike.setImageResource(R.drawable.nekered);
				shenti.setImageResource(R.drawable.stgray);
				xiuxian.setImageResource(R.drawable.xiiuxiangray);
				tvxx.setTextColor(getResources().getColor(R.color.protext));
				tvst.setTextColor(getResources().getColor(R.color.protext));
				tvnk.setTextColor(getResources().getColor(R.color.red_text));
				tvnx.setTextColor(getResources().getColor(R.color.protext));
				getServiceItemList("30");
			}
		});

		nvxing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nvxing.setImageResource(R.drawable.nvxinred);
				neike.setImageResource(R.drawable.neikegray);
				shenti.setImageResource(R.drawable.stgray);
				xiuxian.setImageResource(R.drawable.xiiuxiangray);
				tvxx.setTextColor(getResources().getColor(R.color.protext));
				tvst.setTextColor(getResources().getColor(R.color.protext));
				tvnk.setTextColor(getResources().getColor(R.color.protext));
				tvnx.setTextColor(getResources().getColor(R.color.red_text));
				getServiceItemList("40");
			}
		});

		// The title bar's left button closes this screen.
		setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * 创建项目分类菜单
	 *
	 */
	private void buildView(final ServiceItemOneModel items) {
		// A menu with no entries adds no views and starts no request.
		if (items.projectParams == null || items.projectParams.size() <= 0) {
            return;
        }
		int len = items.projectParams.size();
		if(items.projectParams.size()<=4){
			headertwo.setVisibility(View.GONE);
		}
		boolean isShowDefault=false;
		CircleImageView DefaultImageView = null;
		TextView DefaultTextView = null;
		ImageView iamgegou = null;
		for (int i = 0; i < len; i++) {
          final int finalI = i;
		  final ServiceItemOneModel_item item = items.projectParams.get(i);

            final View view = LayoutInflater.from(this).inflate(
					R.layout.activity_selectserviceitems_item, null);
			final CircleImageView imageView = (CircleImageView) view.findViewById(R.id.civ_pic);
			final com.braratro.app.widget.CircleImageView finalImageView = imageView;
			final ImageView gou = (ImageView) view.findViewById(R.id.iamgegou);
			final ImageView finalGou = gou;
			final TextView textView = (TextView) view.findViewById(R.id.tv_name);
			// The first entry's views are remembered as the fallback selection for the case where
			// no entry is marked as default.
			if(i==0){
				DefaultImageView=imageView;
				DefaultTextView=textView;
				iamgegou=gou;
			}
			// Only entries whose isClick is "0" respond to taps; a tap selects the entry and loads
			// its list by projectSeq.
			if (item.isClick.equals("0")) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setViewIsState(finalImageView,textView,items.projectParams.get(finalI).projectSeq,finalGou);
					}
				});
			} else {
				view.setClickable(false);
			}
			// A default-marked entry is selected right away, which also starts its list request.
			// If several entries are marked, each one in turn un-highlights the previous one, so
			// the last marked entry stays highlighted.
			if (item.defaultMark.equals("1")) {
				isShowDefault=true;
				setViewIsState(imageView,textView,items.projectParams.get(i).projectSeq,finalGou);
			}else{
				setViewNoState(imageView,textView,finalGou);
				imageView.setBorderColor(getResources().getColor(R.color.transparent));
			}

			if (!StringUtils.isEmpty(item.projectName)) {
				textView.setText(item.projectName);
			}
			if(!StringUtils.isEmpty(item.projectImg)){
				Glide.with(this)
						.load(item.projectImg)
						.into(imageView);
			}
			if (i < 4) {
				headerone.addView(view);
			} else {
				headertwo.addView(view);
			}
			views.add(view);
		}
		if(!isShowDefault){
			setViewIsState(DefaultImageView,DefaultTextView,items.projectParams.get(0).projectSeq,iamgegou);
		}
	}

	/**
	 * Makes one entry the single selection: it un-highlights the cached previous entry, shows the
	 * tick, draws a red 3-pixel border and red label, caches this entry, and then fetches its item
	 * list.
	 */
	private void setViewIsState(CircleImageView imageView, TextView textView,String code,ImageView image){
		// On the first selection nothing is cached yet, so there is nothing to un-highlight.
		if(cache_imageView!=null&&cache_textView!=null&&oimageView!=null){
			setViewNoState(cache_imageView,cache_textView,oimageView);
		}
		image.setVisibility(View.VISIBLE);
		imageView.setBorderColor(getResources().getColor(R.color.red_text));
		imageView.setBorderWidth(3);
		textView.setTextColor(getResources().getColor(R.color.red_text));
		cache_imageView=imageView;
		cache_textView=textView;
		oimageView=image;
		getServiceItemList(code);
	}
	/**
	 * Puts an entry back in its unselected state: hidden tick, transparent zero-width border,
	 * black label.
	 */
	private void setViewNoState(CircleImageView imageView, TextView textView,ImageView image){
		image.setVisibility(View.GONE);
		imageView.setBorderColor(getResources().getColor(R.color.transparent));
		imageView.setBorderWidth(0);
		textView.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * 获取分类菜单
	 *
	 */
	private void getServiceItemData() {
		// A logged-in user is recognised by a non-empty stored userId; without one, the menu
		// request is skipped and the user is sent to login.
		String userid = PreferenceUtil.getSharedPreference("userId");
		if(!StringUtils.isEmpty(userid)){
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("userId", userid);
			param.put("couponCode", couponCode);
			RequestClient<ServiceItemOneModel> req = new RequestClient<ServiceItemOneModel>(this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItemOneModel>() {
				@Override
				public void onLoadFinish(ServiceItemOneModel items) {
					if (items == null) {
						return;
					} else {
						// The four fixed tabs are filled from indexes 0 to 3, so the menu needs
						// more than three entries. With fewer, the tabs keep their layout text and
						// no list request is made.
						if (items != null
								&& items.projectParams.size() > 3) {
							tvxx.setText(items.projectParams.get(0).projectName);
							tvst.setText(items.projectParams.get(1).projectName);
							tvnk.setText(items.projectParams.get(2).projectName);
							tvnx.setText(items.projectParams.get(3).projectName);
							// Each entry whose defaultMark is "1" highlights its tab and requests
							// its list. Every reply clears and refills the same list.
							if(items.projectParams.get(0).defaultMark.equals("1")){
								xiuxian.setImageResource(R.drawable.xiuxianred);
								tvxx.setText(items.projectParams.get(0).projectName);
								tvxx.setTextColor(getResources().getColor(R.color.red_text));
								getServiceItemList(items.projectParams.get(0).projectSeq);
							}
							if(items.projectParams.get(1).defaultMark.equals("1")){
								shenti.setImageResource(R.drawable.stred);
								tvst.setText(items.projectParams.get(1).projectName);
								tvst.setTextColor(getResources().getColor(R.color.red_text));
								getServiceItemList(items.projectParams.get(1).projectSeq);
							}
							if(items.projectParams.get(2).defaultMark.equals("1")){
								neike.setImageResource(R.drawable.nekered);
								tvnk.setText(items.projectParams.get(2).projectName);
								tvnk.setTextColor(getResources().getColor(R.color.red_text));
								getServiceItemList(items.projectParams.get(2).projectSeq);
							}
							if(items.projectParams.get(3).defaultMark.equals("1")){
								nvxing.setImageResource(R.drawable.nvxinred);
								tvnx.setText(items.projectParams.get(3).projectName);
								tvnx.setTextColor(getResources().getColor(R.color.red_text));
								getServiceItemList(items.projectParams.get(3).projectSeq);
							}
						}
					}
				}
			});
			req.execute(
					"获取服务...",
					"http://api.example/app-service/app/searchServcieProjectByCode",
					ServiceItemOneModel.class, param);
		}else{
			// The login screen gets the original extras plus an activity_tag; the Bundle is
			// created first if the intent had no extras.
			if (bd == null) {
				bd = new Bundle();
			}
			bd.putString("activity_tag","SelectServiceItemsFragment");
			ToLogin(bd,"");
		}

	}

	/**
	 * 显示提示对话框，show为true时点击确定返回首页
	 */
	public void ShowDialog(String msg,final boolean show) {
		// A new Dialog is built on every call, so repeated events stack separate dialogs.
		Dialog dialog = null;
		if (dialog == null) {
			dialog = new Dialog(SelectServiceItemsActivity.this, R.style.Dialog);
			View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			TextView textView = (TextView) view.findViewById(R.id.message);
			textView.setText(msg);
			LinearLayout linearLayou = (LinearLayout) view.findViewById(R.id.ok);
			final Dialog finalDialog = dialog;
			linearLayou.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalDialog.dismiss();
					// Only when show is true does confirming also open MainActivity; the dialog is
					// always dismissed first.
					if(show){
						startActivity(MainActivity.class);
					}
				}
			});
			dialog.setContentView(view);
		}
		dialog.show();
	}


	/**
	 * 获取服务项目
	 *
	 *
	 */
	private void getServiceItemList(final String serviceItem) {
		// The chosen category code is sent together with the store id, coupon code and arrival
		// time.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("serviceItem", serviceItem);
		param.put("shopId", storeId);
		param.put("couponCode", couponCode);
		param.put("showTime", tvArriveTime);
		RequestClient<ServiceItems> req = new RequestClient<ServiceItems>(
				this);
		req.setOnLoadCompleteListener(new OnLoadFinishListener<ServiceItems>() {
			@Override
			public void onLoadFinish(ServiceItems items) {
				// A null reply leaves the current list and empty view as they were.
				if (items != null) {
					// Code "1" marks success. The list is replaced by the returned items, and the
					// empty view shows only when the reply has no items.
					if (items.code.equals("1")) {
						list.clear();
						if (items.getNavs() != null && items.getNavs().size() > 0) {
                            list.addAll(items.getNavs());
							empty.setVisibility(View.GONE);
                        } else {
							empty.setVisibility(View.VISIBLE);
                        }
						adapterextends.notifyDataSetChanged();
					} else {
						// Any other code clears the list and shows the empty view.
						list.clear();
						adapterextends.notifyDataSetChanged();
						empty.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		req.execute(
				"获取服务项目...",
				"http://api.example/app-service/app/searchServiceItemByCode",
				ServiceItems.class, param);
	}

	/**
	 * 订单倒计时结束，提示重新下单
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EndCountDownTimerEvent messageEvent){
		ShowDialog("订单时间已过请重新下单！",true);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops countdown events from reaching this activity after it has been
		// destroyed.
		EventBus.getDefault().unregister(this);
	}
}
