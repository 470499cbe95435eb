/*
 * Shows a paged list of stores for a chosen city, with a popup for switching cities. On start it
 * fetches the city list; the first city returned becomes the selection and triggers the first
 * store page. Each store page is appended to the shared list, and the list's size is the offset
 * for the next request. Picking a city in the popup clears that list so paging restarts at zero.
 * Tapping a store either goes straight to the booking screen or asks for confirmation first,
 * depending on the store's showMessage flag.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.adapter.CityListAdapter;
import com.braratro.app.adapter.HomeAllStoresAdapter;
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

public class NewStoresActivity extends CommonTitleActivity implements
        AdapterView.OnItemClickListener{

    /**
     * Created in onCreate over list, and refreshed with notifyDataSetChanged after each store
     * response and when the city popup closes.
     */
    private HomeAllStoresAdapter adapter = null;
    /**
     * Stores loaded so far for the current city; its size doubles as the paging offset in
     * loadData.
     */
    private ArrayList<AllStore> list = new ArrayList<AllStore>();
    /**
     * Cities from the server; the entry whose selected flag is true is the current city.
     */
    private ArrayList<CityModel.Citys> cityList = new ArrayList<CityModel.Citys>();
    /**
     * Stays null until the popup is first shown, and is reset to null after a city is picked.
     */
    private PopupWindow popWin;
    private CityListAdapter citieAdapter = null;
    /**
     * Code of the selected city, sent as cityCode; it is null until the city response or a popup
     * pick sets it.
     */
    private String cityId;
    /**
     * Window attributes cached on the first popup open and reused to dim (alpha 0.5) and restore
     * (alpha 1) the screen.
     */
    private WindowManager.LayoutParams lp;
    private String type;
    private Bundle bundle;

    @Bind(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.ss)
    LinearLayout ss;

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
        adapter = new HomeAllStoresAdapter(NewStoresActivity.this);
        adapter.setList(list);
        lvAllStores.setAdapter(adapter);
        lvAllStores.setOnItemClickListener(this);
        // Store loading starts only from the city callback, because loadData needs cityId, which
        // that callback sets.
        getCitiesData();
        lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(cityId);
            }
        });

        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 加载门店列表数据
     */

    private void loadData(String cityId) {

        // Every parameter is sent as a string, with location values taken from the
        // application-wide fields.
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("userId", PreferenceUtil.getSharedPreference("userId"));

        param.put("longitude", BraratroApplication.longtitu);
        param.put("latitude", BraratroApplication.latitu);

        param.put("cityCode", cityId);

        // pageNum carries the count of stores already loaded, not a page index; with two full
        // pages of 10 loaded, it is "20".
        param.put("pageNum", String.valueOf(list.size()));

        param.put("pageSize", "10");

        RequestClient<AllStoresModel> allStoresReq = new RequestClient<AllStoresModel>(
                this);

        allStoresReq
                .setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {

                    @Override
                    public void onLoadFinish(AllStoresModel allStoresResult) {
                        if (allStoresResult != null) {
                            if (allStoresResult.code.equals("200")) {

                                // Both the success branch and the failure branch end the pending
                                // load-more state before deciding whether more pages may follow.
                                lvAllStores.onLoadMoreComplete();
                                if (allStoresResult.data != null
                                        && allStoresResult.data.size() > 0)
                                    list.addAll(allStoresResult.data);
                                else {
                                    lvAllStores.setCanLoadMore(false);
                                    lvAllStores.setEmptyView(empty);
                                }

                            } else {
                                lvAllStores.onLoadMoreComplete();
                                lvAllStores.setCanLoadMore(false);
                                lvAllStores.setEmptyView(empty);
                            }
                        }
                        // Runs after every response, including a null one, which changes nothing
                        // but the refresh.
                        adapter.notifyDataSetChanged();
                    }
                });
        allStoresReq
                .execute(
                        "正在加载门店列表...",
                        "https://api.shop.example/api/marketing-homepage/NewStore/searchNewStoreList",
                        AllStoresModel.class, param);
    }

    /**
     * 获取城市列表
     */

    private void getCitiesData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("coordinate", BraratroApplication.coordinate);
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<CityModel> citiesReq = new RequestClient<CityModel>(this);
        citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CityModel>() {

            @Override
            public void onLoadFinish(CityModel citiesResult) {
                if (citiesResult != null) {
                    // On success the cities are appended, the first is marked selected, and its
                    // code starts the first store request.
                    if (citiesResult.code.equals("200")) {

                        cityList.addAll(citiesResult.data);
                        if (cityList != null && cityList.size() > 0) {
                            cityList.get(0).selected = true;
                            cityId = cityList.get(0).cityCode;
                            loadData(cityId);
                        }

                    } else {
                        // Codes "23" and "22" send the user to login and close every activity
                        // tracked by ActivityManager; any other code shows the server's msg.
                        if (citiesResult.code.equals("23")
                                || citiesResult.code.equals("22")) {
                            showMessage("请登录...");
                            startActivity(LoginActivity.class);
                            ActivityManager.getInstance().finishAllActivity();

                        } else
                            showMessage(citiesResult.msg);
                    }

                } else
                    showMessage("加载失败...");

            }
        });

        citiesReq.setUseProgress(false);

        citiesReq
                .execute(
                        "正在加载城市列表...",
                        "https://api.shop.example/api/marketing-homepage/City/searchCityList",
                        CityModel.class, param);
    }

    private void showCityPop() {
        if (lp == null) {
            lp = getWindow().getAttributes();
        }
        // A fresh content view and click listener are built on each open, while the list adapter
        // is created only once and is then given cityList.
        View citiesPop = LayoutInflater.from(this).inflate(
                R.layout.dialog_all_cities, null);

        ListView lvCities = (ListView) citiesPop.findViewById(R.id.lv_cities);
        if (citieAdapter == null) {

            citieAdapter = new CityListAdapter(NewStoresActivity.this);
        }
        lvCities.setAdapter(citieAdapter);
        citieAdapter.setList(cityList);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Walks every city by index so that exactly one ends up selected. The clicked one
                // also sets cityId and replaces the right-hand header text with the city name.
                for (int i = 0; i < cityList.size(); i++) {
                    CityModel.Citys item = (CityModel.Citys) parent
                            .getItemAtPosition(i);
                    if (position == i) {
                        item.selected = true;
                        cityId = item.cityCode;
                        setRightText(item.cityName);
                    } else
                        item.selected = false;
                }
                // Load-more is re-enabled and list cleared so the next request starts at offset 0
                // for the new city.
                lvAllStores.setCanLoadMore(true);
                list.clear();

                loadData(cityId);
                popWin.dismiss();
                // Clearing popWin makes the next open build a new PopupWindow around the freshly
                // inflated content.
                popWin = null;
            }
        });

        if (popWin == null) {
            popWin = new PopupWindow(citiesPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            // On Android a background drawable is what lets outside touches dismiss the popup.
            popWin.setBackgroundDrawable(new BitmapDrawable());
            // 设置动画
            popWin.setAnimationStyle(R.style.popupStyle);
        }
        if (popWin != null && !citiesPop.isShown()) {
            // Anchored to the decor view at the top edge, 140 pixels down.
            popWin.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 140);
            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup by any route restores full window opacity and refreshes
                    // the store list.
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
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // A click at position list.size(), one row past the last store, is ignored.
        if (list != null && position != list.size()) {
            final AllStore st = list.get(position);
            // When the store carries a message, its messageContent is shown for confirmation
            // first; the closing-time values are passed as empty strings either way.
            if (list.get(position).showMessage) {
                MethodDialog(list.get(position).messageContent, st, "", "", "");
            } else {
                toStore(st, "", "", "");
            }

        }
    }

    /**
     * Builds a two-button dialog from new_message_dialog. OK forwards the store and the three
     * strings to toStore and then closes the dialog; cancel only closes it.
     */
    private void MethodDialog(String msg, final AllStore storeItem, final String timeone,
                              final String timetwo, final String message) {
        final Dialog dialog = new Dialog(NewStoresActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(NewStoresActivity.this).inflate(
                R.layout.new_message_dialog, null);
        TextView sc_message = (TextView) view.findViewById(R.id.message);
        sc_message.setText(msg);
        LinearLayout sc_ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout sc_cancel = (LinearLayout) view.findViewById(R.id.cancel);
        sc_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStore(storeItem, timeone, timetwo, message);
                dialog.dismiss();
            }
        });
        sc_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Packs store code, name, opening and closing times, the three closing-time strings and a
     * fixed laiyuan of "1" into extras, then starts TimeToShopActivity.
     */
    private void toStore(AllStore storeItem, String timeone, String timetwo,
                         String message) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeItem.storeCode);
        bundle.putString("ClosingTimeStart", timeone);
        bundle.putString("ClosingTimeEnd", timetwo);
        bundle.putString("ClosingTimeMessage", message);
        bundle.putString("storeName", storeItem.storeName);
        bundle.putString("closingTime", storeItem.choseDoorTime);
        bundle.putString("opentime", storeItem.openDoorTime);
        bundle.putString("laiyuan", "1");
        Intent intent = new Intent(NewStoresActivity.this, TimeToShopActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
