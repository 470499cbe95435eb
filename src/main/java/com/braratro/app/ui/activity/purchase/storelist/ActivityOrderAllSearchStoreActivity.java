/*
 * Lets the user search stores by name within a city, shows earlier searches as tappable tags until
 * results arrive, and opens the order confirmation screen for a chosen store. onCreate reads
 * "type" and "cityId" from the intent extras, binds the views and hands the shared list to the
 * adapter; searchShop refills that list from the server and swaps the history tags for the result
 * list. A tapped row goes straight to toStore, or first through MethodDialog when the store
 * carries a message. toStore starts the next screen and, when the query text occurs in the store's
 * name or short address, saves the store name to the local history that SearchInfo reads at
 * startup.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.DBTool.DbManger;
import com.braratro.app.DBTool.sqlliteHelp;
import com.braratro.app.R;
import com.braratro.app.adapter.JianKanStoresAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.BaseActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.ActivityOrderConfirmation;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.InfoModel;
import com.braratro.app.vo.model.StoreTimeModel;
import com.braratro.app.widget.AutoNewLineLayout;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全部门店的搜索页面
 */
public class ActivityOrderAllSearchStoreActivity extends BaseActivity  {
	@BindView(R.id.lv_all_stores) LoadMoreListView loadMoreListView;
	@BindView(R.id.queryStore) EditText queryStore;
	@BindView(R.id.search) TextView search;
	@BindView(R.id.back) ImageView back;
	@BindView(R.id.bg)AutoNewLineLayout autoNewLineLayout;
	@BindView(R.id.listview_bg)FrameLayout listview_bg;
	private String type ;
	private String cityId;
	private JianKanStoresAdapter adapter = null;
	/**
	 * The adapter holds this same list object, so results must be changed in place and followed by
	 * notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
	 */
	private ArrayList<AllStore> list  = new ArrayList<AllStore>();

	protected void onCreate(Bundle savedInstanceState) {
		// setStatusBarColor exists only from API 21, so older devices keep the default bar; this
		// runs before super.onCreate and setContentView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//设置状态栏颜色
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.red_text));
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchstore_activity_coupon);
		ActivityManager.getInstance().addActivity(this);
		ButterKnife.bind(this);
		// getExtras() is null when the intent carries no extras, so callers must always pass a
		// bundle holding "type" and "cityId" or this line throws.
		type = getIntent().getExtras().getString("type");
		cityId = getIntent().getExtras().getString("cityId");
		adapter = new JianKanStoresAdapter(this, type);
		adapter.setList(list);
		loadMoreListView.setAdapter(adapter);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ActivityOrderAllSearchStoreActivity.this.finish();

			}
		});
		loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Taps at a position outside list are ignored so get() cannot throw.
				if (position < list.size()) {
					final AllStore item = list.get(position);
					if (list.get(position).showMessage) {

						// No closing-time check happens on this path, so the three closing fields
						// passed on are empty strings.
						MethodDialog(list.get(position).messageContent, item, "", "", "");

					} else {

						toStore(item, "", "", "");

					}
				}

			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//调用搜索
				if (!StringUtils.isEmpty(queryStore.getText().toString())) {
					// Empty input never reaches the server; it only shows the toast below.
					searchShop(queryStore.getText().toString());

				} else {

					ToastUtil.showShortMessage(ActivityOrderAllSearchStoreActivity.this, "请先输入搜索内容！");

				}
			}
		});

		//调用搜索历史
		SearchInfo();
	}

	//搜索
	@SuppressWarnings("unchecked")
	private void searchShop(String storename) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("storeName", storename);
		params.put("cityCode", cityId);
		// userId comes from shared preferences, and the coordinates come from fields held on the
		// application class.
		params.put("userId", PreferenceUtil.getSharedPreference("userId"));
		params.put("longitude", BraratroApplication.longtitu);
		params.put("latitude", BraratroApplication.latitu);
		// pageNum is the offset of the first store wanted, not a page index. Each search replaces
		// the list, so it always starts from "0".
		params.put("pageNum", "0");
		params.put("pageSize", "10");
		params.put("type", type);
		RequestClient<AllStoresModel> client = new RequestClient<AllStoresModel>(
				this);
		client.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>(){
			@Override
			public void onLoadFinish(AllStoresModel result) {
				// A null result and a code other than "200" show the same fallback text, while
				// "200" with no data shows the server's msg; in every failure case the previous
				// results stay on screen.
				if (result != null) {
					if (result.code.equals("200")) {

						if (result.data != null&& result.data.size() > 0) {
							 // The history tags are hidden and the list shown only once at least
							 // one store has come back.
							 autoNewLineLayout.setVisibility(View.GONE);
							 listview_bg.setVisibility(View.VISIBLE);
							list.clear();
							list.addAll(result.data);
							adapter.notifyDataSetChanged();
							// Fewer stores than the page size of 10 means there is nothing more to
							// fetch; for example 7 results end load-more at once.
							if (result.data.size() < 10) {

								loadMoreListView.EndLoadMore();
							}
						} else {
							showMessage(result.msg);
						}
					} else {
						showMessage("暂无相关门店");

					}
				} else {
					showMessage("暂无相关门店");
				}
			};
		});
		// The first argument is the text shown while the request runs.
		client.execute("正在搜索门店...",
				"https://micros.backend.example/api/marketing-homepage/MissPeakStore/searchMissPeakStoreName",
				AllStoresModel.class, params);

	}

	//查判是否是打烊门店
	@SuppressWarnings("unchecked")
	private void RdaodianTime(int position) {
		// Asks the server whether the store at position is in an unusual opening state before
		// going to it.
		if (list != null||list.size()!=0) {
			final AllStore item =list.get(position);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("shopId", item.storeCode);
			params.put("userId",
					PreferenceUtil.getSharedPreference("userId"));
			RequestClient<StoreTimeModel> client = new RequestClient<StoreTimeModel>(
					ActivityOrderAllSearchStoreActivity.this);
			client.setOnLoadCompleteListener(new OnLoadFinishListener<StoreTimeModel>(){
				@Override
				public void onLoadFinish(StoreTimeModel result) {
					if (result != null) {
						// Code "0" proceeds directly with the returned dates; any other code shows
						// msg in a confirm dialog, and nothing happens when msg is empty or the
						// result is null.
						if (result.code.equals("0")) {
							toStore(item, result.startDate, result.endDate, result.content);
						} else {
							if (!StringUtils.isEmpty(result.msg)) {
								MethodDialog(result.msg, item, result.startDate, result.endDate, result.content);
							}
						}
					}

				};
			});
			client.setUseProgress(true);
			client.execute("加载中...", "https://app.backend.example/app/searchUnusualShop",
					StoreTimeModel.class, params);
		}

	}

	//跳到订单确认页面，并按需保存搜索记录
	private void toStore(AllStore item,String startDate,String endDate,String content) {
		// Closing dates and message may be empty strings when the caller did no closing-time
		// check.
		Bundle bundle = new Bundle();
		bundle.putString("storeId", item.storeCode);
		bundle.putString("ClosingTimeStart", startDate);
		bundle.putString("ClosingTimeEnd", endDate);
		bundle.putString("ClosingTimeMessage", content);

		bundle.putString("storeName", item.storeName);
		bundle.putString("closingTime", item.choseDoorTime);// 闭店时间
		bundle.putString("opentime", item.openDoorTime); // 开店时间
		Intent intent2 = new Intent(ActivityOrderAllSearchStoreActivity.this,
				ActivityOrderConfirmation.class);
		// The store code is sent twice, as "shopid" on the intent and "storeId" in the bundle,
		// under different keys.
		intent2.putExtra("shopid", item.storeCode);//shopId
		intent2.putExtra("type", type);
		intent2.putExtras(bundle);
		startActivity(intent2);
		// The history check runs after startActivity; this screen is not finished, so Back returns
		// here.
		String tabs = queryStore.getText().toString();

		//判断用户所填搜索门店名或者地址是否在所搜索listview里，来判断是否将搜索记录存储数据库
		if (!StringUtils.isEmpty(tabs)) {
			// For example, query "Park" with store name "Park Road" is saved, but a leftover query
			// that matches neither name nor short address is not.
			if (item.storeName.indexOf(tabs)!=(-1)||item.shortAddress.indexOf(tabs)!=(-1)) {



				// The full store name, not the typed text, is stored, so a history tag later
				// searches by that name.
				DbManger.getIntance(ActivityOrderAllSearchStoreActivity.this).addInfo(item.storeName)	;

			}
		}

	}

	//弹出提示框，确认后跳转门店
	private void MethodDialog(String content, final AllStore item,final String startDate,final String endDate,final String closingTimeMessage) {
		// OK dismisses and then opens the store with the given closing data; Cancel only dismisses
		// and stays on this screen.
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.new_message_dialog, null);
		((TextView) view.findViewById(R.id.message)).setText(content);
		((LinearLayout) view.findViewById(R.id.ok))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						toStore(item,startDate,endDate,closingTimeMessage);


					}
				});
		((LinearLayout) view.findViewById(R.id.cancel))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

		dialog.setContentView(view);
		dialog.show();
	}

	//查出所有搜索记录并显示在布局中
	private void SearchInfo() {
		// When the history is null or empty, both layouts keep the visibility set in the layout
		// file.
		final ArrayList<InfoModel> InfoList;
		sqlliteHelp dbManger=DbManger.getIntance(this);
		InfoList=dbManger.getInfo();
		if (InfoList!=null) {
			int NumberOfInfo=InfoList.size();
			if (NumberOfInfo>0) {
				//显示相关布局
				autoNewLineLayout.setVisibility(View.VISIBLE);
				listview_bg.setVisibility(View.GONE);
				final LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				autoNewLineLayout.setLayoutParams(layoutParams);


				for (int i = 0; i < NumberOfInfo; i++) {
					final String textview_text=InfoList.get(i).getInfo();

					TextView textView=new TextView(this);
					// Padding and margins are raw pixel values, so tag spacing varies with screen
					// density.
					textView.setPadding(30, 10, 30, 10);
					textView.setBackground(getResources().getDrawable(R.drawable.qurtextborder));
					textView.setText(textview_text);
					LinearLayout.LayoutParams para= new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					//setMargins(int left, int top, int right, int bottom)
					para.setMargins(10, 10, 30, 10);
					textView.setLayoutParams(para);
					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Tapping a tag fills the search box first so that toStore's history
							// check later compares against this text, then searches with it.
							queryStore.setText(textview_text);
							searchShop(textview_text);

						}
					});
					autoNewLineLayout.addView(textView);

				}

			}

		}
	}

}
