/*
 * Shows a paged list of stores for one city and lets the user switch city through a popup, then
 * checks a tapped store against the server before moving on. Start-up fetches the city list, marks
 * the first city selected and loads its first page of stores; scrolling to the end fetches further
 * pages using the current list length as the offset. Picking another city clears the shared store
 * list and restarts paging. A tapped store goes either straight to MyTimeToShopActivity or, after
 * a confirm dialog, to ArriveStoreTimeActivity, depending on the check's result code.
 */
package com.braratro.app.GoodManners.GiftProjectOrder;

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
import com.braratro.app.CreateOrder.ActivityOrder.ArriveStoreTimeActivity;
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

public class MyStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;

    /**
     * Passed as "type" in the store query and forwarded to the next screens.
     */
    private String source;
    private String isService;
    private CitiesListAdapter citieAdapter = null;
    private AllStoresAdapter adapter = null;
    private PopupWindow popWin;
    /**
     * Filled once by getCitiesData; the popup adapter and the selection loop both read this same
     * list.
     */
    private ArrayList<CityInfo> cityList = new ArrayList<>();
    /**
     * Backs the store adapter and also gives the paging offset, so clearing it restarts paging
     * from zero.
     */
    private ArrayList<AllStoreInfo> list = new ArrayList<>();
    /**
     * Id of the currently selected city; load-more and city switching both read it.
     */
    private String cityId;

    /**
     * Window attributes cached on the first popup so the dim and its restore change the same
     * object.
     */
    private WindowManager.LayoutParams lp;

    private String giftOrderNo;//礼品购买编号
    private Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_all_stores);
        ActivityManager.getInstance().addActivity(this);

        Intent intent = this.getIntent();
        source = intent.getStringExtra("source");
        isService = intent.getStringExtra("isService");
        bundle = getIntent().getExtras();
        // An empty or absent gift order number leaves the application-wide value as it was, so a
        // value set by an earlier screen is kept.
        giftOrderNo = bundle.getString("giftOrderNo");
        if (!StringUtils.isEmpty(giftOrderNo)) {
            BraratroApplication.giftOrderNo = giftOrderNo;
        }
        // Binding must come before lvAllStores is used below, since the binder fills that field.
        ButterKnife.bind(this);
        setRightText("切换城市");
        setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCityPop();
            }
        });
        adapter = new AllStoresAdapter(this);
        adapter.setList(list);
        lvAllStores.setAdapter(adapter);
        setHeaderTitle("门店列表");

        // Stores are not requested here; the first page loads only once the city list returns a
        // city.
        getCitiesData();
        lvAllStores.setOnItemClickListener(this);

        lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            // Uses the cityId field at call time, so after a city switch further pages come from
            // the new city.
            public void onLoadMore() {
                loadData(cityId);
            }
        });
    }

    /**
     * Code "0" opens MyTimeToShopActivity with the store and this screen's extras; any other code
     * shows the confirm dialog, and only when a message is present, so an empty message leaves the
     * tap without effect.
     */
    private void Treatment(AllStoreInfo storeItem, StoreTimeModel baseModel) {
        if (baseModel.code.equals("0")) {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storeItem.id);
            bundle.putString("storeName", storeItem.name);
            bundle.putString("closingTime", storeItem.closingTime);
            bundle.putString("source", source);
            bundle.putString("isService", isService);
            bundle.putString("giftOrderNo", giftOrderNo);
            startActivity(MyTimeToShopActivity.class, bundle);
        } else {
            if (!StringUtils.isEmpty(baseModel.msg)) {
                MethodDialog(baseModel.msg, storeItem, baseModel.startDate, baseModel.endDate, baseModel.content);
            }
        }
    }

    /* 加载门店列表*/
    private void loadData(final String cityId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("cityId", cityId);
        // The offset equals the number of stores already held, e.g. after two full pages it asks
        // from 20 onward, 10 at a time.
        param.put("beginNum", String.valueOf(list.size()));
        param.put("showNum", "10");
        param.put("coordinate", BraratroApplication.coordinate);
        param.put("type", source);
        RequestClient<AllStoresResult> allStoresReq = new RequestClient<AllStoresResult>(this);
        allStoresReq.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresResult>() {
            @Override
            public void onLoadFinish(AllStoresResult allStoresResult) {
                if (allStoresResult != null) {
                    if (allStoresResult.code.equals("1")) {
                        lvAllStores.onLoadMoreComplete();
                        // Code "1" with an empty page marks the end of paging; any other code
                        // stops paging too, while a null result only ends the loading state so a
                        // later scroll can retry.
                        if (allStoresResult.list != null && allStoresResult.list.size() > 0) {
                            list.addAll(allStoresResult.list);
                        } else {
                            lvAllStores.setCanLoadMore(false);
                        }
                    } else {
                        lvAllStores.onLoadMoreComplete();
                        lvAllStores.setCanLoadMore(false);
                    }
                } else {
                    lvAllStores.onLoadMoreComplete();
                }
                // Runs on every outcome so the list redraws after the appended page or a cleared
                // list.
                adapter.notifyDataSetChanged();
            }
        });

        allStoresReq.execute("正在加载门店列表...", "http://app.example/braratro-app/app/searchMendianListByType",
                AllStoresResult.class, param);
    }

    /*弹窗*/
    private void MethodDialog(String msg, final AllStoreInfo storeItem, final String timeone, final String timetwo, final String message) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.message);
        title.setText(msg);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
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
                bundle.putString("Treatmentorder","1");
                startActivity(ArriveStoreTimeActivity.class, bundle);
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

    /*获取城市数据*/
    private void getCitiesData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("coordinate", BraratroApplication.coordinate);
        RequestClient<CitiesResult> citiesReq = new RequestClient<CitiesResult>(this);
        citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CitiesResult>() {

            @Override
            public void onLoadFinish(CitiesResult citiesResult) {
                if (citiesResult != null) {
                    if (citiesResult.code.equals("1")) {
                        // The first city becomes both the selected row in the popup and the city
                        // of the first store load.
                        if (citiesResult.list != null) cityList.addAll(citiesResult.list);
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

        // Progress is off here, unlike the store-check request.
        citiesReq.setUseProgress(false);
        citiesReq.execute("正在加载城市列表...", "http://app.example/braratro-app/app/searchGaodeCity",
                CitiesResult.class, param);
    }

    //弹出城市选择窗口
    private void showCityPop() {
        if (lp == null) {
            lp = getWindow().getAttributes();
        }

        View citiesPop = LayoutInflater.from(this).inflate(R.layout.dialog_all_cities, null);
        ListView lvCities = (ListView) citiesPop.findViewById(R.id.lv_cities);
        // The adapter is kept across popups, so selection flags set on cityList stay visible on
        // reopen.
        if (citieAdapter == null) {
            citieAdapter = new CitiesListAdapter(this);
        }
        lvCities.setAdapter(citieAdapter);
        citieAdapter.setList(cityList);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Walks every position so exactly one city ends selected; the clicked one also
                // becomes cityId and the right-title text.
                for (int j = 0; j < cityList.size(); j++) {
                    CityInfo item = (CityInfo) adapterView.getItemAtPosition(j);
                    if (i == j) {
                        item.selected = true;
                        cityId = item.id;
                        setRightText(item.name);
                    } else {
                        item.selected = false;
                    }
                }
                // Paging is re-enabled and the list cleared before the load so the new city starts
                // at offset 0.
                lvAllStores.setCanLoadMore(true);
                list.clear();
                loadData(cityId);
                popWin.dismiss();
                // Nulling the popup makes the next open build a fresh one around a newly inflated
                // view.
                popWin = null;
            }
        });

        if (popWin == null) {
            popWin = new PopupWindow(citiesPop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            popWin.setBackgroundDrawable(new BitmapDrawable());
            popWin.setAnimationStyle(R.style.popupStyle);
        }

        // A freshly inflated view is not attached yet, so isShown is false and this branch runs
        // whenever popWin exists.
        if (popWin != null && !citiesPop.isShown()) {
            popWin.showAtLocation(lvAllStores, Gravity.TOP, 0, 140);

            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup by any means redraws the store list and undoes the dimming
                    // below.
                    adapter.notifyDataSetChanged();
                    //设置屏幕透明度回复
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }

        // Dims the activity window to half alpha while the popup is open.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A position equal to the list size, the row past the last store, is ignored.
        if (list != null && i != list.size()) {
            final AllStoreInfo storeItem = list.get(i);
            HashMap<String, String> param = new HashMap<>();
            param.put("shopId", storeItem.id);
            // The user id comes from shared preferences so the server can judge this store for
            // this user.
            param.put("userId", PreferenceUtil.getSharedPreference("userId"));
            RequestClient<StoreTimeModel> req = new RequestClient<StoreTimeModel>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<StoreTimeModel>() {
                @Override
                public void onLoadFinish(StoreTimeModel baseModel) {
                    // A null result is dropped silently, leaving the user on the list.
                    if (baseModel != null) {
                        Treatment(storeItem, baseModel);
                    }
                }
            });
            req.setUseProgress(true);
            req.execute("加载中...", "http://app.example/braratro-app/app/searchUnusualShop",
                    StoreTimeModel.class, param);
        }
    }
}
