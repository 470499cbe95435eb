/*
 * Shows a paged list of stores for a chosen city and routes a tapped store to
 * ArriveStoreTimeActivity. On creation it requests the city list, selects the first city, and
 * fetches that city's stores ten per request into a list the adapter shares. The right title
 * button opens a dimming popup of cities, and picking one clears the stores and reloads from the
 * start. Tapping a store asks the server about that shop, then Treatment either opens the next
 * screen directly or shows MethodDialog with the server's message.
 */
package com.braratro.app.CreateOrder.ActivityOrder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.adapter.AllStoresAdapter;
import com.braratro.app.adapter.CitiesListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.AllStoresResult;
import com.braratro.app.vo.model.CitiesResult;
import com.braratro.app.vo.model.CityInfo;
import com.braratro.app.vo.model.StoreTimeModel;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class StoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {

	/**
	 * Both views are assigned by the generated binder when ButterKnife.bind runs in onCreate, so
	 * they are null before that call.
	 */
	@Bind(R.id.lv_all_stores)
	LoadMoreListView lvAllStores;
	@Bind(R.id.empty)
	TextView empty;

	private PopupWindow popWin;
	private WindowManager.LayoutParams lp;
	private CitiesListAdapter citieAdapter = null;
	private AllStoresAdapter adapter = null;
	/**
	 * Id of the selected city; set from the first city on load and from the popup choice, and
	 * reused by load-more requests.
	 */
	private String cityId;
	private ArrayList<CityInfo> cityList = new ArrayList<CityInfo>();
	/**
	 * Same instance handed to the store adapter, so appending or clearing here and then calling
	 * notifyDataSetChanged updates the list view; its size is also the paging offset.
	 */
	private ArrayList<AllStoreInfo> list = new ArrayList<AllStoreInfo>();

	/**
	 * Extras from the launching intent: source is sent as the store request type, and both are
	 * forwarded to ArriveStoreTimeActivity when a store opens directly.
	 */
	private String source;
	private String isService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		setContentView(R.layout.activity_all_stores);
		ActivityManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		source = intent.getStringExtra("source");
		isService = intent.getStringExtra("isService");
		ButterKnife.bind(this);

		setRightText("切换城市");
		setRightOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCityPop();
			}
		});
		
		adapter = new AllStoresAdapter(this);
		adapter.setList(list);
		lvAllStores.setAdapter(adapter);
		setHeaderTitle("门店列表");
		// Stores are not requested here; the city response triggers the first loadData once a city
		// id exists.
		getCitiesData();
		lvAllStores.setOnItemClickListener(this);
		lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadData(cityId);
			}
		});
	}

	/**
	 * Code "0" opens the arrival-time screen with the store's id, name and closing time; any other
	 * code with a non-empty message shows MethodDialog, and otherwise nothing happens.
	 */
	private void Treatment(AllStoreInfo storeItem, StoreTimeModel baseModel) {
		if (baseModel.code.equals("0")) {
			Bundle bundle = new Bundle();
			bundle.putString("storeId", storeItem.id);
			bundle.putString("storeName",  storeItem.name);
			bundle.putString("closingTime", storeItem.closingTime);
			bundle.putString("source", source);
			bundle.putString("isService", isService);

			startActivity(ArriveStoreTimeActivity.class, bundle);
		} else if (!StringUtils.isEmpty(baseModel.msg)) {
			MethodDialog(baseModel.msg, storeItem, baseModel.startDate, baseModel.endDate, baseModel.content);
		}
	}

	private void loadData(String cityId) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("cityId", cityId);
		// Offset paging: the next page starts at the number of stores already held, e.g. after two
		// full pages beginNum is "20" and up to 10 more are requested.
		param.put("beginNum", String.valueOf(list.size()));
		param.put("showNum", "10");
		param.put("coordinate", BraratroApplication.coordinate);
		param.put("type", source);
		
		RequestClient<AllStoresResult> allStoresReq = new RequestClient<>(this);
		allStoresReq.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresResult>() {
			@Override
			public void onLoadFinish(AllStoresResult allStoresResult) {
				if (allStoresResult != null) {
					// Code "1" with stores appends them; an empty page or any other code turns
					// load-more off. A null result leaves the load-more state unchanged but still
					// refreshes the adapter.
					if (allStoresResult.code.equals("1")) {
						lvAllStores.onLoadMoreComplete();
						if (allStoresResult.list != null && allStoresResult.list.size() > 0) {
							list.addAll(allStoresResult.list);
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

		allStoresReq.execute("正在加载门店列表...", "https://ios.shop.example/store-app/app/searchMendianListByType", AllStoresResult.class, param);
	}

	/**
	 * OK passes the store plus the server's start date, end date and content (as timeone, timetwo
	 * and message) with Treatmentorder set to "1", but not source or isService; cancel only closes
	 * the dialog.
	 */
	private void MethodDialog(String msg, AllStoreInfo storeItem, String timeone, String timetwo, String message) {
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		View deleteDialogView = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
		LinearLayout okButton, cancelButton;
		TextView title = (TextView) deleteDialogView.findViewById(R.id.message);
		title.setText(msg);

		okButton = (LinearLayout) deleteDialogView.findViewById(R.id.ok);
		cancelButton = (LinearLayout) deleteDialogView.findViewById(R.id.cancel);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putString("storeId", storeItem.id);
				bundle.putString("timeone", timeone);
				bundle.putString("timetwo", timetwo);
				bundle.putString("message", message);
				bundle.putString("storeId", storeItem.id);
				bundle.putString("storeName", storeItem.name);
				bundle.putString("closingTime", storeItem.closingTime);
				bundle.putString("Treatmentorder", "1");

				startActivity(ArriveStoreTimeActivity.class, bundle);

			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(deleteDialogView);
		dialog.show();
	}

	private void getCitiesData() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("coordinate", BraratroApplication.coordinate);
		
		RequestClient<CitiesResult> citiesReq = new RequestClient<>(this);
		citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CitiesResult>() {

			@Override
			public void onLoadFinish(CitiesResult citiesResult) {
				if (citiesResult != null) {
					// On success the first city is marked selected and its stores are loaded;
					// codes "22" and "23" send the user to login and close every tracked activity.
					if (citiesResult.code.equals("1")) {
						cityList.addAll(citiesResult.list);

						if (cityList != null && cityList.size() > 0) {
							cityList.get(0).selected = true;
							cityId = cityList.get(0).id;

							loadData(cityId);
						}
					} else if (citiesResult.code.equals("23") || citiesResult.code.equals("22")) {
						showMessage("请登录...");
						startActivity(LoginActivity.class);
						ActivityManager.getInstance().finishAllActivity();
					} else {
						showMessage(citiesResult.msg);
					}
				} else {
					showMessage("加载失败...");
				}
			}
		});
		citiesReq.setUseProgress(false);
		citiesReq.execute("正在加载城市列表...", "https://ios.shop.example/store-app/app/searchGaodeCity", CitiesResult.class, param);
	}

	private void showCityPop() {
		// Window attributes are fetched once and reused to dim the screen here and undim it on
		// dismiss.
		if (lp == null) {
			lp = getWindow().getAttributes();
		}
		
		View citiesPop = LayoutInflater.from(this).inflate(R.layout.dialog_all_cities, null);
		ListView lvCities = (ListView) citiesPop.findViewById(R.id.lv_cities);

		if (citieAdapter == null) {
			citieAdapter = new CitiesListAdapter(this);
		}
		lvCities.setAdapter(citieAdapter);
		citieAdapter.setList(cityList);
		lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Walks adapter positions up to cityList.size() so only the tapped city ends up
				// selected, and its name replaces the right title text.
				for (int i = 0; i < cityList.size(); i++) {
					CityInfo item = (CityInfo) parent.getItemAtPosition(i);
					
					if (position == i) {
						item.selected = true;
						cityId = item.id;
						
						setRightText(item.name);
					} else {
						item.selected = false;
					}
				}

				// Resets paging for the new city: load-more is re-enabled, and clearing list makes
				// the next beginNum "0".
				lvAllStores.setCanLoadMore(true);
				list.clear();
				loadData(cityId);

				popWin.dismiss();
				// Clearing popWin makes the next showCityPop build a new PopupWindow around its
				// freshly inflated view.
				popWin = null;
			}
		});
		
		if (popWin == null) {
			popWin = new PopupWindow(citiesPop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popWin.setFocusable(true);
			popWin.setOutsideTouchable(true);
			popWin.setBackgroundDrawable(new BitmapDrawable());
			popWin.setAnimationStyle(R.style.popupStyle);
		}
		
		if (popWin != null && !citiesPop.isShown()) {
			popWin.showAtLocation(lvAllStores, Gravity.TOP, 0, 140);
			popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					// Restores full brightness and refreshes the store list after the popup closes
					// by any means.
					adapter.notifyDataSetChanged();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
		}
		
		// Dim the activity while the city list is shown
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position equal to list.size() lies past the last store and is ignored.
		if (list != null && position != list.size()) {
			final AllStoreInfo storeItem = list.get(position);
			
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("shopId", storeItem.id);
			// The status check uses this shop and the user id kept in shared preferences; a null
			// response is dropped.
			param.put("userId", PreferenceUtil.getSharedPreference("userId"));
			
			RequestClient<StoreTimeModel> req = new RequestClient<>(this);
			req.setOnLoadCompleteListener(new OnLoadFinishListener<StoreTimeModel>() {

				@Override
				public void onLoadFinish(StoreTimeModel baseModel) {
					if (baseModel !=  null) {
						Treatment(storeItem, baseModel);
					}
				}
			});
			req.setUseProgress(true);
			req.execute("加载中...", "https://ios.shop.example/store-app/app/searchUnusualShop", StoreTimeModel.class, param);
		}
	}
}
