/*
 * Shows a paged list of stores where a coupon can be used, filtered by city. Startup reads the
 * coupon code from the intent extras and loads the city list. It then selects the first city, and
 * only after that requests the first page of stores. The city popup and the list's load-more
 * callback send the same store request again. Each request sends the number of stores already held
 * as its page offset, so clearing `list` restarts paging. Tapping a store opens
 * TimeToShopActivity, either directly or after a message dialog.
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
import com.braratro.app.R;
import com.braratro.app.adapter.CityListAdapter;
import com.braratro.app.adapter.HomeAllStoresAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.http.config.Entity.CityModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.AllStoreInfo;
import com.braratro.app.vo.model.StoreTimeModel;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmployCouponStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {
     @Bind(R.id.empty)
     TextView empty;
     @Bind(R.id.lv_all_stores)
     LoadMoreListView lvAllStores;
     @Bind(R.id.ss)
     LinearLayout ss;

    /**
     * Created on the first popup and reused afterwards; its rows come from the shared cityList.
     */
    private CityListAdapter citieAdapter = null;
    private HomeAllStoresAdapter adapter = null;
    /**
     * Stores loaded so far across all pages; its size is the next page offset, and the adapter is
     * given this same list.
     */
    private ArrayList<AllStore> list = new ArrayList<>();
    /**
     * Kept between calls so an existing popup is reused; set to null after a city is picked.
     */
    private PopupWindow popWin;

    private boolean isrefresh = false;
    private boolean isfistload = true;
     /**
      * Window attributes captured on the first popup; alpha is changed on this same object both to
      * dim the screen and to restore it.
      */
     private WindowManager.LayoutParams lp;
    /**
     * Code of the selected city; null until the city list has loaded, then sent with every store
     * and search request.
     */
    private String cityId;

    /**
     * Filled by getCitiesData; the popup's rows and their selected flags live in these objects.
     */
    private ArrayList<CityModel.Citys> cityList = new ArrayList<>();
     /**
      * The screen's intent extras; Treatment and the AllStoreInfo dialog add store keys to it and
      * pass it on.
      */
     private Bundle bundle;
     private String couponCode;

     @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         initViews();
        setContentView(R.layout.activity_all_stores);
         ActivityManager.getInstance().addActivity(this);
         ButterKnife.bind(this);

         bundle=this.getIntent().getExtras();
         if(bundle != null){
             String coupon=bundle.getString("couponCode");
             // A missing key gives an empty string; with no extras at all, couponCode stays null.
             couponCode=coupon ==null?"":coupon;
         }
         setHeaderTitle("门店列表");
         setRightText("切换城市");
         setRightOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 showCityPop();
             }
         });
         // Store loading starts from the city callback, because the first store request needs a
         // city code.
         getCitiesData();
         ss.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Hands the current city and coupon code to the search screen, with laiyuan set
                 // to "1".
                 Intent intent=new Intent(EmployCouponStoresActivity.this,SearchStoreActivity.class);
                 intent.putExtra("laiyuan","1");
                 intent.putExtra("cityId",cityId);
                 intent.putExtra("couponCode",couponCode);
                 startActivity(intent);
             }
         });
         lvAllStores.setOnItemClickListener(this);
         // Each load-more asks for the next page; the offset is taken from list.size() inside
         // doRequestData.
         lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
             @Override
             public void onLoadMore() {
                 doRequestData(BraratroApplication.longtitu,BraratroApplication.latitu,cityId);//经度，纬度
             }
         });
    }

    /**
     * 城市切换弹窗
     */
    private void showCityPop() {
        // Captured once and reused, so the dismiss listener restores the same attributes object
        // that was dimmed.
        if (lp == null) {
            lp = getWindow().getAttributes();
        }
        View citiesPop =	LayoutInflater.from(this).inflate(R.layout.dialog_all_cities, null);
        ListView lvCities = (ListView) citiesPop.findViewById(R.id.lv_cities);
        if (citieAdapter == null) {
            citieAdapter = new CityListAdapter(this);
        }

        lvCities.setAdapter(citieAdapter);
        citieAdapter.setList(cityList);

        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                     int position, long id) {
                  // Walks every city so only the tapped one ends up selected; e.g. tapping
                  // position 2 of 5 clears positions 0, 1, 3 and 4 and takes cityCode and cityName
                  // from position 2.
                  for (int i = 0; i < cityList.size(); i++) {
                    CityModel.Citys item = (CityModel.Citys) parent.getItemAtPosition(i);
                    if (position == i) {
                        item.selected = true;
                        cityId = item.cityCode;
                        setRightText(item.cityName);
                    } else {
                        item.selected = false;
                    }
                }
                // Switching city restarts paging: load-more is turned back on after an earlier
                // empty page, and clearing list makes the next offset 0.
                lvAllStores.setCanLoadMore(true);
                list.clear();
                doRequestData(BraratroApplication.longtitu,BraratroApplication.latitu,cityId);//经度，纬度
                popWin.dismiss();
                // Nulling it makes the next showCityPop build a popup around its newly inflated
                // view.
                popWin = null;
            }
        });

        if (popWin == null) {
            popWin = new PopupWindow(citiesPop, WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            popWin.setBackgroundDrawable(new BitmapDrawable());
            popWin.setAnimationStyle(R.style.popupStyle);
        }

        if (popWin != null && !citiesPop.isShown()) {
            // Anchored to the top of the window, 140 pixels down.
            popWin.showAtLocation(lvAllStores, Gravity.TOP, 0, 140);
            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Refreshes the store rows and undoes the dimming applied below.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }
            });
        }
        // Dims the activity behind the popup to half opacity; onDismiss sets it back to 1.0.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }
    /**
     * Routes on a time check result. Code "0" puts the store's id, name and closing time, with
     * Treatmentorder "2", into the screen's extras and opens TimeToShopActivity. Any other code
     * shows the server message in a dialog, and does nothing when that message is empty.
     */
    private void Treatment(AllStoreInfo storeItem, StoreTimeModel baseModel) {
        if (baseModel.code.equals("0")) {
            bundle.putString("storeId",storeItem.id);
            bundle.putString("storeName",storeItem.name);
            bundle.putString("closingTime",storeItem.closingTime);
            bundle.putString("Treatmentorder","2");
            startActivity(TimeToShopActivity.class,bundle);
        } else {
            if (!StringUtils.isEmpty(baseModel.msg)) {  //  弹出对话框
                MethodDialog(baseModel.msg,storeItem, baseModel.startDate, baseModel.endDate, baseModel.content);
            }
        }}
    /**
     * Requests one page of stores for this coupon, in the given city, near the given longitude and
     * latitude; results are appended to list.
     */
    private void doRequestData(String longti,String latu,String cityid){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", PreferenceUtil.getSharedPreference("userId"));
        hashMap.put("couponNo",couponCode);
        hashMap.put("longitude", longti);
        hashMap.put("latitude", latu);
        hashMap.put("cityCode", cityid);
        // The offset equals the number of stores already held: after two full pages list holds 20,
        // so the next call sends pageNum 20 with pageSize 10.
        hashMap.put("pageNum",String.valueOf(list.size()));
        hashMap.put("pageSize","10");
        final RequestClient<AllStoresModel> req = new RequestClient<AllStoresModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {
            @Override
            public void onLoadFinish(AllStoresModel model) {
                // Ends the list's loading state whatever the outcome, including a null model,
                // which changes nothing else.
                lvAllStores.onLoadMoreComplete();
                if(model!=null){
                    if(model.code.equals("200")){
                        isfistload=false;
                        List<AllStore> storesList=model.data;
                        lvAllStores.onLoadMoreComplete();
                        // The first page creates the adapter with the current coordinate over the
                        // shared list; later pages only notify it, because list was appended in
                        // place.
                        if (storesList != null && storesList.size() > 0) {
                            list.addAll(storesList);
                            if (adapter == null) {
                                adapter = new HomeAllStoresAdapter(EmployCouponStoresActivity.this);
                                adapter.setCurrentlocation(BraratroApplication.coordinate);
                                adapter.setList(list);
                                lvAllStores.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page ends paging: load-more stays off until a city switch
                            // turns it back on.
                            lvAllStores.setEmptyView(empty);
                            lvAllStores.onLoadMoreComplete();
                            lvAllStores.setCanLoadMore(false);
                        }
                    }else{
                        // Any code other than "200" shows the empty view and the server message,
                        // and leaves list and the paging state as they were.
                        lvAllStores.setEmptyView(empty);
                        ToastUtil.showShortMessage(EmployCouponStoresActivity.this,model.msg);
                    }
                }
            }
        });
        // Shows a progress dialog with the given text while the request runs.
        req.setUseProgress(true);
        req.execute("加载中...","https://api.shop.example/api/marketing-homepage/Store/searchStoreList",AllStoresModel.class,hashMap);

    }
    /**
     * Shows msg with confirm and cancel buttons. Confirm writes the store details, Treatmentorder
     * "2" and a fixed opentime of "10:00" into the screen's extras, then opens TimeToShopActivity.
     * Cancel only closes the dialog.
     */
    private void MethodDialog(String msg, AllStoreInfo storeItem, String timeone, String timetwo, String message) {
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
                bundle.putString("timeone", timeone);
                bundle.putString("timetwo", timeone);
                bundle.putString("message", timeone);
                bundle.putString("storeId",storeItem.id);
                bundle.putString("storeName",storeItem.name);
                bundle.putString("closingTime",storeItem.closingTime);
                bundle.putString("opentime", "10:00");
                bundle.putString("Treatmentorder","2");
                startActivity(TimeToShopActivity.class,bundle);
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
     * Builds a new Bundle rather than reusing the screen's extras, so TimeToShopActivity receives
     * only the keys set here, including laiyuan "1" and the store's opening and closing hours.
     */
    private void toStore(AllStore storeItem, String timeone, String timetwo, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId",storeItem.storeCode);
        bundle.putString("ClosingTimeStart", timeone);
        bundle.putString("ClosingTimeEnd", timetwo);
        bundle.putString("ClosingTimeMessage", message);
        bundle.putString("storeName",storeItem.storeName);
        bundle.putString("closingTime",storeItem.choseDoorTime);
        bundle.putString("opentime",storeItem.openDoorTime);
        bundle.putString("laiyuan","1");
        Intent intent = new Intent(EmployCouponStoresActivity.this, TimeToShopActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Variant for list rows: confirm goes through toStore with the given times, and cancel only
     * closes the dialog.
     */
    private void MethodDialog(String msg, AllStore storeItem, String timeone, String timetwo, String message) {
        final Dialog dialog = new Dialog(EmployCouponStoresActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(EmployCouponStoresActivity.this).inflate(R.layout.new_message_dialog, null);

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
     * 加载城市
     */
    private void getCitiesData() {
        // 发送获取城市请求
        HashMap<String, String> param = new HashMap<String, String>();
        // The city request sends the app-wide coordinate and the stored user id.
        param.put("coordinate", BraratroApplication.coordinate);
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));

        final RequestClient<CityModel> citiesReq = new RequestClient<CityModel>(EmployCouponStoresActivity.this);
        citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CityModel>() {
            @Override
            public void onLoadFinish(CityModel citiesResult) {
                if (citiesResult == null) {
                    showMessage("加载失败...");
                    return;
                }
                // On success the first city is selected and its stores are requested; an empty
                // city list leaves cityId null and loads no stores.
                if (citiesResult.code.equals("200")) {
                    cityList.addAll(citiesResult.data);
                    if(cityList!=null&&cityList.size()>0){
                        cityList.get(0).selected=true;
                        cityId=cityList.get(0).cityCode;
                        doRequestData(BraratroApplication.longtitu,BraratroApplication.latitu,cityId);
                    }

                } else if (citiesResult.code.equals("23") || citiesResult.code.equals("22")) {
                    // Codes "23" and "22" send the user to the login screen and close every
                    // activity held by the manager.
                    showMessage("请登录...");
                    startActivity(LoginActivity.class);
                    ActivityManager.getInstance().finishAllActivity();
                } else {
                    showMessage(citiesResult.msg);
                }
            }
        });

        // Runs without a progress dialog, unlike the store request.
        citiesReq.setUseProgress(false);
        citiesReq.execute("正在加载城市列表...", "https://api.shop.example/api/marketing-homepage/City/searchCityList", CityModel.class, param);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A click at position list.size(), one row past the last store, is ignored so that
        // list.get stays in range.
        if(position!=list.size()) {
            AllStore storeItem = list.get(position);
            // Rows flagged showMessage first show a dialog with messageContent; others go straight
            // to toStore. Both paths pass empty time strings.
            if (list.get(position).showMessage) {
                MethodDialog(list.get(position).messageContent, storeItem, "", "", "");
            } else {
                toStore(storeItem,"","","");
            }
        }
    }
}
