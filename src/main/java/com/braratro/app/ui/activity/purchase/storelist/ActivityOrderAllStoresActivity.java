/*
 * Shows a pageable list of stores for one city and store type, and sends a tapped store on to the
 * order confirmation screen. Each page request carries the user id, the app-wide location, the
 * city code, the type and the current item count. The response callback appends stores to the
 * list, and the adapter shares that same list. The callback also stops paging when a page is empty
 * or the server reports an error. A store tap first needs a stored user id. Without one a login
 * prompt opens; otherwise an optional message dialog may come first, then the confirmation screen.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.braratro.app.adapter.JianKanStoresAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.http.config.Entity.CityModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.ActivityOrderConfirmation;
import com.braratro.app.ui.dialog.CityListDialog;
import com.braratro.app.MainMenu.HomeActivityNew;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the store list report taps to onItemClick through the listener interface implemented
 * here.
 */
public class ActivityOrderAllStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener{
    private CityListAdapter citieAdapter = null;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.ss)
    LinearLayout ss;
    private PopupWindow popWin;
    /**
     * The adapter is given the very same list object as the field below, so appending to that list
     * and then calling notifyDataSetChanged is enough to refresh the rows.
     */
    private JianKanStoresAdapter adapter = null;
    private WindowManager.LayoutParams lp;
    @BindView(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;
    /**
     * Grows one page at a time, and its size doubles as the offset for the next request.
     */
    private ArrayList<AllStore> list = new ArrayList<>();
    private ArrayList<CityModel.Citys> cityList = new ArrayList<CityModel.Citys>();
    private Bundle bundle;
    /**
     * type comes from the launching intent and is forwarded to the adapter, every request, the
     * search screen and the confirmation screen; cityId starts as the home screen's static city
     * id.
     */
    private String type,cityId,jumpIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_all_stores);
        ActivityManager.getInstance().addActivity(this);
        // Must run after setContentView, because empty, ss and lvAllStores stay null until the
        // layout exists and is bound here.
        ButterKnife.bind(this);
        // The launching intent must carry extras, since bundle is dereferenced straight away.
        bundle = getIntent().getExtras();
        type = bundle.getString("type");
        String picName = bundle.getString("picName");
        // A non-empty picName extra becomes the title; otherwise the default store-list title is
        // used.
        if (!StringUtils.isEmpty(picName)) {
            setHeaderTitle(picName);
        }else {
            setHeaderTitle("门店列表");
        }
        setRightText("");
        cityId = HomeActivityNew.cityId;
        adapter = new JianKanStoresAdapter(this,type);
        adapter.setList(list);
        lvAllStores.setAdapter(adapter);
        lvAllStores.setOnItemClickListener(this);
        // Scrolling to the end calls loadData again with the current city, and the growing list
        // size makes each call ask for the following slice.
        lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(cityId);
            }
        });
        // First request: the list is still empty, so the offset sent is 0.
        loadData(cityId);

        // The search bar opens the search screen with the same type and the city currently in use.
        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityOrderAllStoresActivity.this, ActivityOrderAllSearchStoreActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("cityId",cityId);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the request parameters; for example, after two full pages the list holds 20 stores,
     * so pageNum is "20" and pageSize stays "10".
     */
    private void loadData(String cityCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        map.put("longitude", BraratroApplication.longtitu);
        map.put("latitude", BraratroApplication.latitu);
        map.put("cityCode", cityCode);
        // the current item count is sent as the paging offset
        map.put("pageNum", String.valueOf(list.size()));
        map.put("pageSize", "10");
        map.put("type", type);
        Log.e("zngz",""+cityCode);
        loadServerDate(map);
    }

    private void loadServerDate(HashMap<String, String> map) {
        RequestClient<AllStoresModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {
            @Override
            public void onLoadFinish(AllStoresModel allStoresModel) {
                // A null model only ends the loading state and leaves load-more enabled, so a
                // later scroll can retry the same offset.
                if (allStoresModel != null) {
                    if (allStoresModel.code.equals("200")) {
                        // onLoadMoreComplete is reached in every branch, so the list never stays
                        // in its loading state after a response.
                        lvAllStores.onLoadMoreComplete();
                        if (allStoresModel.data != null && allStoresModel.data.size() > 0) {
                            empty.setVisibility(View.GONE);
                            // Each store is stamped with the projectCode extra of this screen's
                            // intent before it enters the shared list.
                            for (int i = 0; i < allStoresModel.data.size(); i++) {
                                allStoresModel.data.get(i).projectCode = getIntent().getStringExtra("projectCode");
                            }
                            list.addAll(allStoresModel.data);
                        } else {
                            // An empty page shows the "no stores in this area" toast only when
                            // nothing was loaded at all, and it turns paging off in both cases.
                            if (list.size() == 0) {
                                ToastUtil.showLongMessage(ActivityOrderAllStoresActivity.this,"此区域暂无门店");
                            }
                            lvAllStores.setCanLoadMore(false);
                        }
                    } else {
                        // Any non-200 code also turns paging off, so no further pages are
                        // requested for this city.
                        lvAllStores.onLoadMoreComplete();
                        lvAllStores.setCanLoadMore(false);
                    }
                } else {
                    lvAllStores.onLoadMoreComplete();
                }
                // Runs on every outcome, so the adapter always reflects the current list.
                adapter.notifyDataSetChanged();
            }
        });

        client.execute("正在加载门店列表...", "https://micros.shop-platform.example/api/marketing-homepage/MissPeakStore/searchMissPeakStoreList", AllStoresModel.class, map);
    }




    private void getCitiesData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("coordinate", BraratroApplication.coordinate);
        map.put("userId", PreferenceUtil.getSharedPreference("userId"));
        map.put("type",type);
        RequestClient<CityModel> client = new RequestClient<>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<CityModel>() {
            @Override
            public void onLoadFinish(CityModel cityModel) {
                if (cityModel != null) {
                    if (cityModel.code.equals("200")) {
                        cityList.addAll(cityModel.data);
                        if (cityList != null && cityList.size() > 0) {
                            cityList.get(0).selected = true;
                            cityId = cityList.get(0).cityCode;
                            loadData(cityId);
                        }
                    } else {
                        if (cityModel.code.equals("23") || cityModel.code.equals("22")) {
                            showMessage("请登录...");
                            startActivity(LoginActivity.class);
                            ActivityManager.getInstance().finishAllActivity();
                        } else {
                            showMessage(cityModel.msg);
                        }
                    }
                } else {
                    showMessage("加载失败...");
                }
            }
        });


        client.setUseProgress(false);
        client.execute("正在加载城市列表...", "https://micros.shop-platform.example/api/marketing-homepage/City/searchCityList", CityModel.class, map);
    }

    private void showCityPop() {
        CityListDialog dialog = new CityListDialog(ActivityOrderAllStoresActivity.this, cityList, new CityListDialog.CallBack() {
            @Override
            public void submit(CityModel.Citys city) {
                cityId = city.cityCode;
                ActivityOrderAllStoresActivity.this.setRightText(city.cityName);
                lvAllStores.setCanLoadMore(true);
                list.clear();
                loadData(cityId);
            }
        });
    }


    /**
     * A position equal to list.size() is one past the last store row and is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list!=null && position!=list.size()) {
            final AllStore storeItem = list.get(position);
            // A stored user id counts as logged in; a store flagged with showMessage first shows
            // its messageContent in a dialog.
            if (!StringUtils.isEmpty(PreferenceUtil.getSharedPreference("userId"))) {
                if (list.get(position).showMessage) {
                    MethodDialog(list.get(position).messageContent, storeItem,"","","");
                }else{
                    toStore(storeItem,"","","");
                }
            } else {
                // Without a user id, a bundle with the type and this screen's tag goes to the
                // login tip dialog instead of opening the store.
                Bundle bundle = new Bundle();
                bundle.putString("type",type);
                bundle.putString("activity_tag", "ActivityOrderAllStoresActivity");
                showLoginTipDialog(bundle);
                return;
            }

        }
    }

    /**
     * OK runs toStore with the same arguments and then closes the dialog; cancel only closes it.
     * From onItemClick all three time and message strings are empty.
     */
    private void MethodDialog(String messageContent,AllStore storeItem,String timeone,String timetwo,String message){
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater inflater = LayoutInflater.from(ActivityOrderAllStoresActivity.this);
        View dialogBorrow = inflater.inflate(R.layout.new_message_dialog, null);
        TextView orders = (TextView) dialogBorrow.findViewById(R.id.message);
        orders.setText(messageContent);
        LinearLayout ok = (LinearLayout) dialogBorrow.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) dialogBorrow.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toStore(storeItem,timeone,timetwo,message);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogBorrow);
        dialog.show();
    }

    /**
     * The store code travels twice: as storeId inside the bundle and as the shopid extra.
     * projectCode is copied from this screen's own intent.
     */
    private void toStore(AllStore storeItem,String timeone,String timetwo,String message){
        Bundle bundle = new Bundle();
        bundle.putString("storeId",storeItem.storeCode);
        bundle.putString("ClosingTimeStart",timeone);
        bundle.putString("ClosingTimeEnd",timetwo);
        bundle.putString("ClosingTimeMessage",message);
        bundle.putString("storeName",storeItem.storeName);
        bundle.putString("closingTime",storeItem.choseDoorTime);

        Intent intent = new Intent(this, ActivityOrderConfirmation.class);
        intent.putExtra("shopid", storeItem.storeCode);
        intent.putExtra("type",type);
        intent.putExtra("projectCode",getIntent().getStringExtra("projectCode"));
        // Merges the bundle's entries into the intent extras alongside shopid, type and
        // projectCode.
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
