/*
 * Shows a paged list of stores for a chosen city and lets the user pick a store to continue to a
 * time-selection screen. The city list is fetched first, and its first city seeds cityId and
 * triggers the first store page, so stores never load before cities arrive. The shared list field
 * drives both the adapter and the paging offset, and switching cities clears it to restart paging.
 * Tapping a store asks the server whether the shop is unusual; depending on the reply the user
 * sees a dialog or goes on to DaoShiArriveStoreTimeActivity. The id extra picks which set of
 * endpoints is used for both store paging and the store check.
 */
package com.braratro.app.GoodManners.Activity;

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
import com.braratro.app.GoodManners.Adapter.StoresAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.adapter.CitiesListAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.CitiesResult;
import com.braratro.app.vo.model.CityInfo;
import com.braratro.app.vo.model.StoreItemModel;
import com.braratro.app.vo.model.StoreModel;
import com.braratro.app.vo.model.TanChuanModel;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ToStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {


    /**
     * Filled by ButterKnife.bind, so this and the next two views are null until onCreate binds
     * them.
     */
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.ss)
    LinearLayout ss;
    @Bind(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;
    private Bundle bundle;
    private PopupWindow popWin;
    private WindowManager.LayoutParams lp;
    private CitiesListAdapter citieAdapter = null;
    private StoresAdapter adapter = null;
    /**
     * Same instance handed to the store adapter, so adding to it and notifying refreshes the list;
     * its size is also the next page's start offset.
     */
    private ArrayList<StoreItemModel> list = new ArrayList<>();
    /**
     * Shared with the city adapter; each entry's selected flag marks the current city.
     */
    private ArrayList<CityInfo> cityList = new ArrayList<>();
    /**
     * Null until the city list loads; then the first city's id, later whichever city the user
     * picks.
     */
    private String cityId;
    private String type;
    private String shopId;
    /**
     * Extra that picks the endpoints and default title: "1" uses one set, any other value the
     * other.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_all_stores);
        ActivityManager.getInstance().addActivity(this);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        type = getIntent().getExtras().getString("type");
        // A non-empty picName wins as title; otherwise id "1" or "2" picks a fixed title, and any
        // other id leaves the header unchanged.
        String name = bundle.getString("picName");
        id = getIntent().getExtras().getString("id");
        if (!StringUtils.isEmpty(name)) {
            setHeaderTitle(name);
        } else if (id.equals("1")) {
            setHeaderTitle("导师专属服务");
        } else if (id.equals("2")) {
            setHeaderTitle("新店品鉴");
        }
        // The right header button opens the city chooser popup.
        setRightText("切换城市");
        setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPop();
            }
        });
        adapter = new StoresAdapter(this);
        // The adapter gets the list field itself, so later addAll or clear calls show up after
        // notifyDataSetChanged.
        adapter.setList(list);
        lvAllStores.setAdapter(adapter);
        lvAllStores.setOnItemClickListener(this);

        // Store loading starts from the city callback, not here, since the first page needs a city
        // id.
        getCitiesData();

        lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more request uses the current city and an offset equal to the stores
                // already shown.
                loadData(cityId);
            }
        });
        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards type, id and current city so the search screen can query the same kind
                // of stores.
                Intent intent = new Intent(ToStoresActivity.this, DaoShiSearchStoreActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("id", id);
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            }
        });
    }

    private void loadData(String cityId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("coordinate", BraratroApplication.coordinate);
        param.put("type", "2");
        param.put("cityId", cityId);
        // Offset paging: with 20 stores loaded, this asks for rows from 20, ten at a time.
        param.put("beginNum", String.valueOf(list.size()));
        param.put("showNum", "10");

        RequestClient<StoreModel> allStoresReq = new RequestClient<>(this);
        allStoresReq.setOnLoadCompleteListener(new OnLoadFinishListener<StoreModel>() {
            @Override
            public void onLoadFinish(StoreModel allStoresResult) {
                if (allStoresResult != null) {
                    if (allStoresResult.code.equals("1")) {
                        lvAllStores.onLoadMoreComplete();
                        // An empty or missing page turns off further load-more, as does any code
                        // other than "1"; a null result only refreshes the adapter.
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
        // id "1" selects the first shops endpoint, any other id the second.
        allStoresReq.execute("正在加载门店列表...", id.equals("1") ? "https://micros.storeapp.example/api/createorder/MentorServe/shops" : "https://micros.storeapp.example/api/createorder/Tasting/shops", StoreModel.class, param);
    }

    private void getCitiesData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("coordinate", BraratroApplication.coordinate);

        RequestClient<CitiesResult> citiesReq = new RequestClient<>(this);
        citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CitiesResult>() {
            @Override
            public void onLoadFinish(CitiesResult citiesResult) {
                if (citiesResult != null) {
                    if (citiesResult.code.equals("1")) {
                        // Cities are appended, so each successful call adds to the existing list.
                        cityList.addAll(citiesResult.list);
                        if (cityList != null && cityList.size() > 0) {
                            // Preselects the first city and fetches its first store page; with no
                            // cities, no store request is made.
                            cityList.get(0).selected = true;
                            cityId = cityList.get(0).id;
                            loadData(cityId);
                        }
                    } else if (citiesResult.code.equals("23") || citiesResult.code.equals("22")) {
                        // the server asks for a new login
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
        // Cities load without a progress indicator; the store page request that follows uses the
        // client's own progress setting.
        citiesReq.setUseProgress(false);
        citiesReq.execute("正在加载城市列表...", "http://ios.storeapp.example/store-app/app/searchGaodeCity", CitiesResult.class, param);
    }

    private void showCityPop() {
        if (lp == null) {
            // The window attributes are captured once and reused to dim and restore the window.
            lp = getWindow().getAttributes();
        }
        // The popup's content is inflated anew on each call, but the city adapter instance is kept
        // and refilled from cityList.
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
                // Marks only the tapped row selected and clears every other row, so exactly one
                // city is selected afterwards; the header text becomes that city's name.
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
                // Switching city restarts paging: load-more is re-enabled and the list cleared, so
                // the next request starts at offset 0.
                lvAllStores.setCanLoadMore(true);
                list.clear();
                loadData(cityId);
                popWin.dismiss();
                // Dropping the popup here makes the next showCityPop build a fresh popup around
                // its newly inflated view.
                popWin = null;
            }
        });

        if (popWin == null) {
            // Focusable with a background drawable and outside touches enabled, so tapping outside
            // or pressing back dismisses it.
            popWin = new PopupWindow(citiesPop, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            popWin.setBackgroundDrawable(new BitmapDrawable());
            popWin.setAnimationStyle(R.style.popupStyle);
        }
        if (popWin != null) {
            if (!citiesPop.isShown()) {
                // Anchored to the top of the window, 140 pixels down, full width.
                popWin.showAtLocation(lvAllStores, Gravity.TOP, 0, 140);
                popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // Restores full window opacity on any dismissal, whether by city pick or
                        // outside tap, and refreshes the store list.
                        adapter.notifyDataSetChanged();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
            }
        }
        // dim the window while the city list is shown
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // A click at index list.size(), one past the last store, is ignored; for example with 10
        // stores, position 10.
        if (list != null && position != list.size()) {
            final StoreItemModel storeItem = list.get(position);


            HashMap<String, String> param = new HashMap<>();

            // The logged-in member number is read from stored preferences and sent with the
            // store's code.
            param.put("memberNumber", PreferenceUtil.getSharedPreference("userId"));


            param.put("shopId", storeItem.mendianBianma);

            RequestClient<TanChuanModel> req = new RequestClient<>(ToStoresActivity.this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<TanChuanModel>() {
                @Override
                public void onLoadFinish(TanChuanModel baseModel) {
                    if (baseModel != null) {
                        // Code "3" shows the server message, code "2" shows the unusual-shop
                        // content in a dialog, and any other code goes straight to the store; a
                        // null reply does nothing.
                        if (baseModel.code.equals("3")) {
                            ShowDialog(baseModel.msg);
                        } else if (baseModel.code.equals("2")) {
                            MethodDialog(baseModel.data.unusualContent, storeItem, baseModel.data.shopStartTime, baseModel.data.shopEndTime, baseModel.data.unusualContent);
                        } else {
                            toStore(storeItem, storeItem.openShopTime, storeItem.closeShopTime, "hhhhh");
                        }
                    }
                }
            });
            req.setUseProgress(true);
            // id "1" uses the first unusual-shop check, any other id the range variant, matching
            // the endpoint choice in loadData.
            req.execute("加载中...", id.equals("1") ? "https://micros.storeapp.example/api/createorder/searchUnusualShop" : "https://micros.storeapp.example/api/createorder/Tasting/searchUnusualShopRange", TanChuanModel.class, param);

        }
    }

    /**
     * Shows msg in a custom dialog whose OK and Cancel buttons both only dismiss it, so this path
     * never continues to the store screen.
     */
    private void MethodDialog(String msg, final StoreItemModel storeItem, final String timeone, final String timetwo, final String message) {
        final Dialog dialog = new Dialog(ToStoresActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(ToStoresActivity.this).inflate(R.layout.new_message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void toStore(StoreItemModel storeItem, String timeone, String timetwo, String message) {
        Bundle bundle = new Bundle();
        // The store code travels both in the bundle as storeId and as the separate shopid extra;
        // the closing-time keys take the values passed in.
        bundle.putString("storeId", storeItem.mendianBianma);
        bundle.putString("ClosingTimeStart", timeone);
        bundle.putString("ClosingTimeEnd", timetwo);
        bundle.putString("ClosingTimeMessage", message);
        bundle.putString("storeName", storeItem.mendianMingcheng);
        bundle.putString("closingTime", storeItem.closeShopTime);
        bundle.putString("openTime", storeItem.openShopTime);
        Intent intent = new Intent(ToStoresActivity.this, DaoShiArriveStoreTimeActivity.class);
        intent.putExtra("shopid", storeItem.mendianBianma);
        intent.putExtra("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
