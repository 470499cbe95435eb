/*
 * Lists stores of one type for a chosen city, page by page, and sends a tapped store on to order
 * confirmation. onCreate reads the type and title from the extras, wires the adapter to the shared
 * list, and calls getCitiesData. That call's success selects the first city and loads the first
 * page through loadData. Load-more and the city popup reuse loadData with cityId, and a city
 * change clears the list so paging restarts at offset zero. A tap needs a stored userId and may
 * pass through a notice dialog before toStore.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.GoodManners.Activity.BannerSearchStoreActivity;
import com.braratro.app.R;
import com.braratro.app.adapter.CityListAdapter;
import com.braratro.app.adapter.JianKanStoresAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.http.config.Entity.CityModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityOrderAllStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {


	@Bind(R.id.empty)
	TextView empty;
	@Bind(R.id.ss)
	LinearLayout ss;
	@Bind(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;
	/**
	 * Store type from the launching intent. It is forwarded to the adapter, to every store
	 * request, to the search screen and to the confirmation screen.
	 */
	private String type;
	private Bundle bundle;
	private CityListAdapter citieAdapter = null;
	private JianKanStoresAdapter adapter = null;
	/**
	 * The adapter holds this same list, so it is only changed in place and then announced with
	 * notifyDataSetChanged. Its size is the paging offset.
	 */
	private ArrayList<AllStore> list = new ArrayList<>();
	private ArrayList<CityModel.Citys> cityList = new ArrayList<>();
	/**
	 * City code used by store requests and by search. It is set by the first city load and by each
	 * city pick.
	 */
	private String cityId;
	private PopupWindow popWin;
	/**
	 * Window attributes cached on the first popup. They are dimmed to 0.5 alpha while the city
	 * popup shows and restored to 1 when it is dismissed.
	 */
	private WindowManager.LayoutParams lp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_all_stores);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);

		bundle = getIntent().getExtras();
		type = bundle.getString("type");
		String name = bundle.getString("picName");
		if (!StringUtils.isEmpty(name)) {
			setHeaderTitle(name);
		} else {
			setHeaderTitle("门店列表");
		}
		setRightText("切换城市");
		setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCityPop();
			}
		});
		adapter = new JianKanStoresAdapter(this,type);
		adapter.setList(list);
		lvAllStores.setAdapter(adapter);
		lvAllStores.setOnItemClickListener(this);
		// The first store page is requested only from this call's callback, once the city list
		// arrives.
		getCitiesData();

		lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData(cityId);
			}
		});

		// The search row opens BannerSearchStoreActivity scoped to the current type and city.
		ss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(ActivityOrderAllStoresActivity.this,BannerSearchStoreActivity.class);
				intent.putExtra("type",type);
				intent.putExtra("cityId",cityId);
				startActivity(intent);
			}
		});
	}

	private void loadData(String crtyCode) {
		HashMap<String, String> param = new HashMap<>();
		param.put("userId", PreferenceUtil.getSharedPreference("userId"));
		param.put("longitude", BraratroApplication.longtitu);
		param.put("latitude", BraratroApplication.latitu);
		param.put("cityCode", crtyCode);
		// pageNum carries the number of stores already loaded, not a page index. After two full
		// pages it sends 20; after a city change clears the list it sends 0.
		param.put("pageNum", String.valueOf(list.size()));
		param.put("pageSize", "10");
		param.put("type", type);
		RequestClient<AllStoresModel> allStoresReq = new RequestClient<>(this);
		allStoresReq.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {
			@Override
			public void onLoadFinish(AllStoresModel allStoresResult) {
				// Code 200 with data appends that data. Code 200 with empty or null data, or any
				// other code, stops further load-more. A null result leaves the load-more state as
				// it was, but the adapter is refreshed in every case.
				if (allStoresResult != null) {
					if (allStoresResult.code.equals("200")) {
						lvAllStores.onLoadMoreComplete();
						if (allStoresResult.data != null && allStoresResult.data.size() > 0) {
							list.addAll(allStoresResult.data);
						} else {
							lvAllStores.setCanLoadMore(false);
						}
					} else {
						lvAllStores.onLoadMoreComplete();
						lvAllStores.setCanLoadMore(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});

		allStoresReq.execute("正在加载门店列表...",
				"https://micros.store-app.example/api/marketing-homepage/MissPeakStore/searchMissPeakStoreList",
				AllStoresModel.class,param);
	}

	/**
	 * Fetches cities, sending the app's coordinate and the userId. On code 200 it appends them,
	 * marks the first city as selected and loads that city's first page.
	 */
	private void getCitiesData() {
		HashMap<String, String> param = new HashMap<>();
		param.put("coordinate", BraratroApplication.coordinate);
		param.put("userId", PreferenceUtil.getSharedPreference("userId"));
		RequestClient<CityModel> citiesReq = new RequestClient<>(this);
		citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CityModel>() {
			@Override
			public void onLoadFinish(CityModel citiesResult) {
				if (citiesResult != null) {
					if (citiesResult.code.equals("200")) {
						cityList.addAll(citiesResult.data);
						if (cityList != null && cityList.size() > 0) {
							cityList.get(0).selected = true;
							cityId = cityList.get(0).cityCode;
							loadData(cityId);
						}
					} else {
						// Codes 23 and 22 show a login prompt, open LoginActivity and finish all
						// tracked activities. Other codes show the server message.
						if (citiesResult.code.equals("23") ||citiesResult.code.equals("22")) {
							showMessage("请登录...");
							startActivity(LoginActivity.class);
							ActivityManager.getInstance().finishAllActivity();
						} else {
							showMessage(citiesResult.msg);
						}


					}
				} else {
					showMessage("加载失败...");
				}
			}
		});
		citiesReq.setUseProgress(false);
		citiesReq.execute("正在加载城市列表...",
				"https://micros.store-app.example/api/marketing-homepage/City/searchCityList",
				CityModel.class,param);
	}

	/**
	 * Inflates a new chooser view on each call, but creates the city adapter only once and hands
	 * it cityList each time.
	 */
	private void showCityPop() {
		if (lp == null) {
			lp = getWindow().getAttributes();
		}

		View citiesPop = LayoutInflater.from(this).inflate(R.layout.dialog_all_cities, null);
		ListView lvCities = (ListView) citiesPop.findViewById(R.id.lv_cities);
		if (citieAdapter == null) {
			citieAdapter = new CityListAdapter(this);
		}
		lvCities.setAdapter(citieAdapter);
		citieAdapter.setList(cityList);

		lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks only the tapped city as selected. Its code becomes cityId and its name
				// becomes the header's right text.
				for (int i = 0; i < cityList.size(); i++) {
					CityModel.Citys item = (CityModel.Citys) parent.getItemAtPosition(i);
					if (position == i) {
						item.selected = true;
						cityId = item.cityCode;
						ActivityOrderAllStoresActivity.this.setRightText(item.cityName);
					} else {
						item.selected = false;
					}
				}

				// Clearing the list resets the paging offset to 0. Load-more is re-enabled because
				// the previous city may have exhausted it. popWin is nulled so the next open
				// builds a popup around a freshly inflated view.
				lvAllStores.setCanLoadMore(true);
				list.clear();
				loadData(cityId);
				popWin.dismiss();
				popWin = null;
			}
		});

		// A popup closed by an outside touch keeps popWin, so it is shown again with the view it
		// was first built with.
		if (popWin == null) {
			popWin = new PopupWindow(citiesPop, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
			popWin.setFocusable(true);
			popWin.setOutsideTouchable(true);
			popWin.setBackgroundDrawable(new BitmapDrawable());
			popWin.setAnimationStyle(R.style.popupStyle);
		}
		if (popWin != null && !citiesPop.isShown()) {
			popWin.showAtLocation(lvAllStores, Gravity.TOP, 0, (int) (140));
			popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					adapter.notifyDataSetChanged();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
		}
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// A position equal to the list size, one past the last store, is ignored.
		if (list != null  && i != list.size()) {
			AllStore storeItem = list.get(i);
			String userid = PreferenceUtil.getSharedPreference("userId");

			// With a stored userId, a store flagged showMessage shows its notice first. Without
			// one, the login tip dialog receives the type and this activity's tag.
			if (!StringUtils.isEmpty(userid)) {
				if (list.get(i).showMessage){
					MethodDialog(list.get(i).messageContent,storeItem,"","","");
				}else{
					toStore(storeItem,"","","");
				}
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				bundle.putString("activity_tag", "ActivityOrderAllStoresActivity");
				showLoginTipDialog(bundle);
			}
		}
	}
	/**
	 * Shows msg in a custom dialog. OK continues to toStore with the passed-through closing-time
	 * values and then dismisses; Cancel only dismisses. Both callers here pass empty strings for
	 * those values.
	 */
	private void MethodDialog(String msg,final AllStore storeItem,final String timeone,final String timetwo,final String message) {
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
		TextView textView = (TextView) view.findViewById(R.id.message);
		textView.setText(msg);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
		LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toStore(storeItem,timeone,timetwo,message);
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	/**
	 * Sends the store code twice, as storeId in the bundle and as the shopid extra. It also sends
	 * the type, the store name, and choseDoorTime as closingTime.
	 */
	private void toStore(AllStore storeItem,String timeone,String timetwo,String message){
		Bundle bundle=new Bundle();

		bundle.putString("storeId",storeItem.storeCode);
		bundle.putString("ClosingTimeStart",timeone);
		bundle.putString("ClosingTimeEnd",timetwo);
		bundle.putString("ClosingTimeMessage",message);
		bundle.putString("storeName",storeItem.storeName);
		bundle.putString("closingTime", storeItem.choseDoorTime);
		Intent intent = new Intent(this, ActivityOrderConfirmation.class);
		intent.putExtra("shopid", storeItem.storeCode);
		intent.putExtra("type", type);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
