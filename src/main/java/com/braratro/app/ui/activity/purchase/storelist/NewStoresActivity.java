/*
 * Shows a paged list of stores for a chosen city and opens a time-picking screen for a tapped
 * store. On creation it first requests the city list; when that succeeds, the first city is marked
 * selected and its code drives the first store-page request. Further pages come from the list
 * view's load-more callback, which reuses the current cityId and sends the number of stores
 * already held as the offset. Choosing another city from the header's right button clears the held
 * stores, re-enables paging and reloads from offset zero. Tapping a store either goes straight to
 * the next screen or first shows the store's message in a confirm dialog.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.CityListAdapter;
import com.braratro.app.adapter.HomeAllStoresAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.http.config.Entity.CityModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.dialog.CityListDialog;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.ss)
    LinearLayout ss;
    @BindView(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;
    private CityListAdapter citieAdapter = null;
    private HomeAllStoresAdapter adapter = null;
    /**
     * Backing list shared with the adapter: page responses append to it and a city change clears
     * it, so its size doubles as the next request's offset.
     */
    private ArrayList<AllStore> list = new ArrayList<>();
    /**
     * Code of the current city; it stays null until the city request succeeds, and every page
     * request reads it.
     */
    private String cityId;
    private ArrayList<CityModel.Citys> cityList = new ArrayList<>();
    private Bundle bundle;
    private String type;
    private WindowManager.LayoutParams lp;
    private PopupWindow popWin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_all_stores);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(NewStoresActivity.this);
        // The starting intent must carry extras, because getString is called on this bundle
        // without a null check.
        bundle = getIntent().getExtras();
        type = bundle.getString("type");
        String picName = bundle.getString("picName");
        if (!StringUtils.isEmpty(picName)) {
            setHeaderTitle(picName);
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
        adapter = new HomeAllStoresAdapter(this);
        adapter.setList(list);
        lvAllStores.setAdapter(adapter);
        lvAllStores.setOnItemClickListener(this);
        // Stores are not requested directly here; the first store page is requested only from the
        // city callback, once a city code exists.
        getCitiesData();
        lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reuses the field cityId, so a scroll before the city request finishes sends a
                // null city code.
                loadData(cityId);
            }
        });

        // An empty listener still makes this view clickable, so taps on it are consumed and do
        // nothing.
        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // intentionally left empty
            }
        });
    }

    private void loadData(String cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("longitude", BraratroApplication.longtitu);
        params.put("latitude", BraratroApplication.latitu);
        params.put("cityCode", cityId);
        // pageNum carries the count of stores already loaded, not a page index: after two full
        // pages of 10 it sends 20.
        params.put("pageNum", String.valueOf(list.size()));
        params.put("pageSize", "10");
        RequestClient<AllStoresModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {
            @Override
            public void onLoadFinish(AllStoresModel getAllStoreModel) {
                if (getAllStoreModel != null) {
                    if (getAllStoreModel.code.equals("200")) {
                        lvAllStores.onLoadMoreComplete();
                        // An empty or missing data page is read as the end of the list: paging
                        // stops and the empty view is attached.
                        if (getAllStoreModel.data != null && getAllStoreModel.data.size() > 0) {
                            list.addAll(getAllStoreModel.data);
                        } else {
                            lvAllStores.setCanLoadMore(false);
                            lvAllStores.setEmptyView(empty);
                        }
                    } else {
                        // Any code other than 200 also stops paging, so no more requests follow
                        // until a city is chosen again.
                        lvAllStores.onLoadMoreComplete();
                        lvAllStores.setCanLoadMore(false);
                        lvAllStores.setEmptyView(empty);
                    }
                } else {
                    // A null response only ends the loading state and leaves paging enabled, so a
                    // later scroll sends the same offset again.
                    lvAllStores.onLoadMoreComplete();
                }
                // Runs in every branch so the list view always reflects the appended entries.
                adapter.notifyDataSetChanged();
            }
        });
        client.execute("正在加载门店列表...",
                "https://micros.store.example/api/marketing-homepage/NewStore/searchNewStoreList",
                AllStoresModel.class, params);
    }

    private void getCitiesData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("coordinate", BraratroApplication.coordinate);
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<CityModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<CityModel>() {
            @Override
            public void onLoadFinish(CityModel getCitiesModel) {
                if (getCitiesModel != null) {
                    if (getCitiesModel.code.equals("200")) {
                        // Cities are appended, not replaced, so each successful response adds to
                        // the list the city dialog shows.
                        cityList.addAll(getCitiesModel.data);
                        // Only a non-empty city list starts the first store load; with no cities
                        // the store list stays empty and load-more has no city code.
                        if (cityList != null && cityList.size() > 0) {
                            cityList.get(0).selected = true;
                            cityId = cityList.get(0).cityCode;
                            loadData(cityId);
                        }
                    } else if (getCitiesModel.code.equals("23") || getCitiesModel.code.equals("22")) {
                        showMessage("请登录...");
                        startActivity(LoginActivity.class);
                        ActivityManager.getInstance().finishAllActivity();
                    } else {
                        showMessage(getCitiesModel.msg);
                    }
                } else {
                    showMessage("加载失败...");
                }
            }
        });
        // The city request runs without a progress indicator, unlike the store-page requests.
        client.setUseProgress(false);
        client.execute("正在加载城市列表...",
                "https://micros.store.example/api/marketing-homepage/City/searchCityList", CityModel.class,
                params);
    }

    private void showCityPop() {
        new CityListDialog(this, cityList, new CityListDialog.CallBack() {
            @Override
            public void submit(CityModel.Citys select) {
                cityId = select.cityCode;
                setRightText(select.cityName);
                // Re-enables paging in case an earlier empty page turned it off; clearing the list
                // then resets the offset to 0 for the new city.
                lvAllStores.setCanLoadMore(true);
                list.clear();
                loadData(cityId);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to list.size() is the row just after the last store and opens nothing.
        if (list != null && position != list.size()) {
            AllStore allStore = list.get(position);
            // Stores flagged with showMessage go through a confirm dialog first: OK continues to
            // the store, Cancel only closes the dialog.
            if (list.get(position).showMessage) {
                // Every caller in this activity passes empty strings for the three closing-time
                // values.
                MethodDialog(list.get(position).messageContent, allStore, "", "", "");
            } else {
                toStore(allStore, "", "", "");
            }
        }
    }

    private void MethodDialog(String message, AllStore allStore, String closingTimeStart, String closingTimeEnd,
            String closingTimeMessage) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.new_message_dialog, null);
        TextView messt = (TextView) contentView.findViewById(R.id.message);
        messt.setText(message);
        LinearLayout ok = (LinearLayout) contentView.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) contentView.findViewById(R.id.cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toStore(allStore, closingTimeStart, closingTimeEnd, closingTimeMessage);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * The parameters are stored under the closing-time keys in order: diliverTime goes to
     * ClosingTimeStart, diliverState to ClosingTimeEnd, isnow to ClosingTimeMessage.
     */
    private void toStore(AllStore allStore, String diliverTime, String diliverState, String isnow) {
        Bundle b = new Bundle();
        b.putString("storeId", allStore.storeCode);
        b.putString("ClosingTimeStart", diliverTime);
        b.putString("ClosingTimeEnd", diliverState);
        b.putString("ClosingTimeMessage", isnow);
        b.putString("storeName", allStore.storeName);
        b.putString("closingTime", allStore.choseDoorTime);
        b.putString("opentime", allStore.openDoorTime);
        b.putString("laiyuan", "1");
        Intent it = new Intent(this, TimeToShopActivity.class);
        it.putExtras(b);
        startActivity(it);
    }
}
