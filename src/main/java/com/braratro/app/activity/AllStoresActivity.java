/*
 * Screen that lists stores page by page for a chosen city and leads to the arrival-time booking
 * screen. On creation it fetches the city list; the first city is selected and its first store
 * page loaded, and later pages load as the list asks for more. The title-bar right button opens a
 * dimmed city popup, and picking a city clears the list and reloads from the start. Tapping a
 * store first queries its status, then either opens TimeToShopActivity directly or shows a confirm
 * dialog. The technician and order codes from the launching intent are passed on.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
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

/**
 * 门店列表页
 */
public class AllStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {
    /**
     * Created on the first popup opening and reused afterwards, so city selection flags persist
     * across openings.
     */
    private CitiesListAdapter citieAdapter = null;
    private AllStoresAdapter adapter = null;
    private PopupWindow popWin;
    /**
     * Cached window attributes, whose alpha is lowered while the city popup shows and restored on
     * dismiss.
     */
    private WindowManager.LayoutParams lp;
    /**
     * Id of the currently selected city, sent with every store page request.
     */
    private String cityId;
    private ArrayList<CityInfo> cityList = new ArrayList<CityInfo>();
    /**
     * Stores loaded so far, handed to the adapter; its size is the offset of the next page
     * request.
     */
    private ArrayList<AllStoreInfo> list = new ArrayList<AllStoreInfo>();
    private String techCode, orderNo;

    /**
     * Defaults to empty, but a launching intent without this extra overwrites it with null, which
     * loadData turns back into an empty string.
     */
    private String labelCode = "";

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
        Intent intent = getIntent();

        // The three extras may each be absent, leaving the field null; they are only forwarded in
        // the bundles built for TimeToShopActivity.
        if (intent != null) {
            techCode = intent.getStringExtra("technicianId");
            orderNo = intent.getStringExtra("medicalOrder");
            labelCode = intent.getStringExtra("labelCode");
        }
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
        getCitiesData();
        lvAllStores.setOnItemClickListener(this);
        // Each load-more request continues the current city at offset list.size().
        lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadData(cityId);
            }
        });
        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AllStoresActivity.this, SearchStoreActivity.class);
                intent.putExtra("laiyuan", "1");
                startActivity(intent);
            }
        });
    }


    /**
     * A status code of "0" opens TimeToShopActivity at once. Any other code shows the confirm
     * dialog with the status message and date range, but only if the message is non-empty;
     * otherwise the tap does nothing.
     */
    private void Treatment(final AllStoreInfo storeItem, StoreTimeModel baseModel) {


        if (baseModel.code.equals("0")) {
            Bundle bundle = new Bundle();
            bundle.putString("storeId", storeItem.id);
            bundle.putString("storeName", storeItem.name);
            bundle.putString("closingTime", storeItem.closingTime);
            bundle.putString("Treatmentorder", "1");
            bundle.putString("technicianId", techCode);//技师code
            bundle.putString("medicalOrder", orderNo);//订单code

            startActivity(TimeToShopActivity.class, bundle);
        } else {
            if (!(StringUtils.isEmpty(baseModel.msg))) {
                MethodDialog(baseModel.msg, storeItem, baseModel.startDate, baseModel.endDate, baseModel.content);
            }

        }

    }

    /**
     * Requests one page of up to 10 stores. For example, after two full pages the list holds 20
     * items, so beginNum is "20".
     */
    private void loadData(String cityId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("cityId", cityId);
        param.put("beginNum", String.valueOf(list.size()));
        param.put("showNum", "10");
        param.put("labelCode", labelCode == null ? "" : labelCode);
        param.put("coordinate", BraratroApplication.coordinate);
        RequestClient<AllStoresResult> allStoresReq = new RequestClient<AllStoresResult>(this);
        allStoresReq.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresResult>() {
            @Override
            public void onLoadFinish(AllStoresResult allStoresResult) {
                if (allStoresResult != null) {
                    // A page with stores is appended, while an empty page or any other code turns
                    // off further loading; the adapter is notified in every case, including a null
                    // result.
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
        allStoresReq.execute("正在加载门店列表...",
                "http://ios.store-server.example/mobile-app/app/searchHealthActivityShop_july", AllStoresResult.class,
                param);
    }

    /**
     * The confirm path sends the same bundle as a direct open plus the dialog's start date, end
     * date and content; cancel only closes the dialog.
     */
    private void MethodDialog(final String msg, final AllStoreInfo storeItem, final String timeone, final String timetwo, final String message) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);


        View view = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.message);

        textView.setText(msg);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        linearLayout.setOnClickListener(new View.OnClickListener() {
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
                bundle.putString("technicianId", techCode);//技师code
                bundle.putString("medicalOrder", orderNo);//订单code
                startActivity(TimeToShopActivity.class, bundle);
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
     * 获取城市列表数据
     */
    private void getCitiesData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("coordinate", BraratroApplication.coordinate);
        RequestClient<CitiesResult> citiesReq = new RequestClient<CitiesResult>(this);
        citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CitiesResult>() {
            @Override
            public void onLoadFinish(CitiesResult citiesResult) {
                // Code "1" selects the first city and starts its store load, "22" or "23" sends
                // the user to login and closes all tracked activities, and any other code or a
                // null result only shows a message.
                if (citiesResult != null) {
                    if (citiesResult.code.equals("1")) {
                        cityList.addAll(citiesResult.list);//获取城市列表数据
                        // An empty city list loads no stores, and cityId stays null.
                        if (cityList != null && cityList.size() > 0) {
                            cityList.get(0).selected = true;//初始化进去选择第一个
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
        // Runs without a progress indicator, unlike the store-status request in onItemClick.
        citiesReq.setUseProgress(false);
        citiesReq.execute("正在加载城市列表...",
                "http://ios.store-server.example/mobile-app/app/searchGaodeCity", CitiesResult.class, param);
    }

    /**
     * Inflates a fresh content view on every call, but builds the PopupWindow only when popWin is
     * null.
     */
    private void showCityPop() {
        if (lp == null) {
            lp = getWindow().getAttributes();
        }
        View citiesPop = LayoutInflater.from(this).inflate(R.layout.dialog_all_cities, null);
        ListView lvCities = (ListView) citiesPop.findViewById(R.id.lv_cities);
        if (citieAdapter == null) {
            citieAdapter = new CitiesListAdapter(this);
        }
        lvCities.setAdapter(citieAdapter);//绑定数据
        citieAdapter.setList(cityList);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Walks every row so that exactly one city ends up selected. For example, tapping
                // row 2 of 5 sets row 2 true and rows 0, 1, 3 and 4 false, and shows that city's
                // name on the right button.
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
                // Paging is re-enabled and the list emptied, so the reload starts at beginNum "0"
                // for the new city.
                lvAllStores.setCanLoadMore(true);
                list.clear();
                loadData(cityId);
                popWin.dismiss();
                // Nulling the popup makes the next call build a new window around the newly
                // inflated view.
                popWin = null;
            }
        });
        if (popWin == null) {
            popWin = new PopupWindow(citiesPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            popWin.setBackgroundDrawable(new BitmapDrawable());
            popWin.setAnimationStyle(R.style.popupStyle);
        }
        if (popWin != null && !popWin.isShowing()) {
            // Shown under the top edge of the decor view, offset 140 pixels down.
            popWin.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 140);
            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window brightness after the 0.5 dimming below, whether the
                    // popup closes by a pick or by an outside touch.
                    adapter.notifyDataSetChanged();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
        // Dims the screen behind the popup on every call, including when it is already showing.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 查询门店状态后进入到店时间页面
        if (list != null && i != list.size()) {
            final AllStoreInfo storeItem = list.get(i);
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("shopId", storeItem.id);
            // The status is looked up for this store together with the userId stored in shared
            // preferences.
            param.put("userId", PreferenceUtil.getSharedPreference("userId"));
            RequestClient<StoreTimeModel> req = new RequestClient<StoreTimeModel>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<StoreTimeModel>() {
                @Override
                public void onLoadFinish(StoreTimeModel baseModel) {
                    // A null response is ignored, so the tap has no visible effect.
                    if (baseModel != null) {
                        Treatment(storeItem, baseModel);
                    }

                }
            });
            req.setUseProgress(true);
            req.execute("加载中...", "http://ios.store-server.example/mobile-app/app/searchUnusualShop",
                    StoreTimeModel.class, param);
        }
    }

}
