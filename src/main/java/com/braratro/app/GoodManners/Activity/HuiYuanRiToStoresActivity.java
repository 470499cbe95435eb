/*
 * Lists stores for one city at a time, loading ten per request into a shared list that backs the
 * store adapter. On start the city list is fetched, the first city is selected and its first page
 * is loaded. Scrolling to the end loads the next page, and picking another city from the dimmed
 * popup clears the list and starts again. Tapping a store first asks the server about that shop's
 * unusual hours. It then opens TimeToShopActivity, either at once or after the user confirms a
 * warning dialog.
 */
package com.braratro.app.GoodManners.Activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.activity.SearchStoreActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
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
 * 所有门店的列表
 */
public class HuiYuanRiToStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {

    /**
     * Written by the ViewBinder in the same package, so these fields cannot be private.
     */
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;
    @Bind(R.id.ss)
    LinearLayout ss;
    /**
     * cityId holds the currently selected city and is reused by every load-more request.
     */
    private String id, shopId,cityId,type;

    private Bundle bundle;
    private PopupWindow popWin;
    /**
     * Caches the window attributes so the popup can dim the window to alpha 0.5 and later restore
     * it to 1.0.
     */
    private WindowManager.LayoutParams lp;

    /**
     * 城市列表适配器
     */
    private CitiesListAdapter citieAdapter = null;
    private AllStoresAdapter adapter = null;
    /**
     * Appended to by loadData and cleared on a city change; its size also serves as the paging
     * offset.
     */
    private ArrayList<AllStoreInfo> list = new ArrayList<>();
    private ArrayList<CityInfo> cityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_all_stores);
        ActivityManager.getInstance().addActivity(this);
        // ButterKnife.bind must follow setContentView, since the bound views live in that layout.
        ButterKnife.bind(this);
        bundle = getIntent().getExtras();
        setHeaderTitle("会员日立减活动");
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
        lvAllStores.setOnItemClickListener(this);
        // Store loading waits for the city list, because the first page needs a cityId.
        getCitiesData();//获取城市
        lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more reuses the current cityId, which stays null until the cities have
                // arrived.
                loadData(cityId);
            }
        });
        // 搜索
        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(HuiYuanRiToStoresActivity.this,SearchStoreActivity.class);
                intent.putExtra("laiyuan","2");
                startActivity(intent);
            }
        });
    }


    private  void loadData(String cityId){
        HashMap<String, String> param = new HashMap<>();
        param.put("coordinate", BraratroApplication.coordinate);
        param.put("is9point9","1");
        param.put("cityId",cityId);
        // The offset is the number of stores already loaded. With 20 in the list, the next request
        // asks for 10 starting at 20, and after a city change clear() resets it to 0.
        param.put("beginNum", String.valueOf(list.size()));//加载页码
        param.put("showNum","10");
        //获取所有门店列表
        RequestClient<AllStoresResult> allStoresReq = new RequestClient<AllStoresResult>(this);
        allStoresReq.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresResult>() {
            @Override
            public void onLoadFinish(AllStoresResult allStoreResult) {
                // With code "1", an empty or null page ends paging, and any other code ends paging
                // too. A null result skips both calls, so the load-more state is left as it was.
                // The adapter is refreshed in every case.
                if(allStoreResult!=null){
                    if (allStoreResult.code.equals("1")) {
                        lvAllStores.onLoadMoreComplete();
                        if(allStoreResult.list!=null && allStoreResult.list.size()>0){
                            list.addAll(allStoreResult.list);
                        }else {
                            lvAllStores.setCanLoadMore(false);
                        }
                    }else{
                        lvAllStores.onLoadMoreComplete();
                        lvAllStores.setCanLoadMore(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        allStoresReq.execute("正在加载门店列表...", "http://app-server.example/mobile-app/app/searchActivityMendianListByCityId_july", AllStoresResult.class, param);
    }


    private void getCitiesData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("coordinate", BraratroApplication.coordinate);
        RequestClient<CitiesResult> citiesReq = new RequestClient<CitiesResult>(this);
        citiesReq.setOnLoadCompleteListener(new OnLoadFinishListener<CitiesResult>() {
            @Override
            public void onLoadFinish(CitiesResult citiesResult) {
                if (citiesResult != null) {
                    if (citiesResult.code.equals("1")) {
                        // On success the first city is marked selected and its first page is
                        // requested. An empty list loads nothing.
                        cityList.addAll(citiesResult.list);
                        if (cityList != null && cityList.size() > 0) {
                            cityList.get(0).selected = true;
                            cityId=cityList.get(0).id;
                            loadData(cityId);
                        }
                    } else if (citiesResult.code.equals("23")||citiesResult.code.equals("22")){
                        showMessage("请登录...");
                        startActivity(LoginActivity.class);
                        ActivityManager.getInstance().finishAllActivity();
                    }else{
                        showMessage(citiesResult.msg);
                    }
                } else {
                    showMessage("加载失败...");
                }
            }
        });
        // No progress indicator is shown for the city request.
        citiesReq.setUseProgress(false);
        citiesReq.execute("正在加载城市列表...", "http://app-server.example/mobile-app/app/searchGaodeCity", CitiesResult.class, param);
    }



    private void showCityPop() {
        // The window attributes are fetched once and then shared by the dim step and the restore
        // step.
        if (lp == null) {
            lp = this.getWindow().getAttributes();
        }
        // A fresh list view is inflated on every call, while the single cities adapter is kept and
        // pointed at cityList again.
        View citiesPop = LayoutInflater.from(this).inflate(R.layout.dialog_all_cities, null);
        ListView lvCities = (ListView) citiesPop.findViewById(R.id.lv_cities);
        if(citieAdapter == null) {
            citieAdapter = new CitiesListAdapter(this);
        }
        lvCities.setAdapter(citieAdapter);
        citieAdapter.setList(cityList);
        lvCities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row is visited so that exactly one city ends up selected. The chosen id
                // becomes cityId, and its name replaces the right-hand title text.
                for(int i=0; i<cityList.size();i++){
                    CityInfo item = (CityInfo) parent.getItemAtPosition(i);
                    if(position == i){
                        item.selected = true;
                        cityId =item.id;
                        setRightText(item.name);
                    }else{
                        item.selected = false;
                    }
                }
                // Paging is re-enabled and the list cleared before loading. The new city's first
                // request then starts at offset 0 and is not blocked by the previous city having
                // reached its end.
                lvAllStores.setCanLoadMore(true);
                list.clear();
                loadData(cityId);
                // Nulling popWin makes the next call wrap the newly inflated view in a new
                // PopupWindow.
                popWin.dismiss();
                popWin = null;
            }
        });

        if(popWin == null) {
            // A background drawable is set together with outside-touchable, so a touch outside the
            // popup dismisses it.
            popWin = new PopupWindow(citiesPop, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            popWin.setFocusable(true);
            popWin.setOutsideTouchable(true);
            popWin.setBackgroundDrawable(new BitmapDrawable());
            popWin.setAnimationStyle(R.style.popupStyle);
        }
        if (popWin != null && !citiesPop.isShown()) {
            popWin.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 140);
            popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissal refreshes the store list and restores the window to full opacity.
                    adapter.notifyDataSetChanged();
                    lp.alpha = 1.0f;
                    getWindow().setAttributes(lp);
                }});
        }
        // The window is dimmed every time this method runs.
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A position equal to list.size() lies past the last store, so list.get would fail there,
        // and the click is ignored.
        if (list != null&&i!=list.size()) {
            final AllStoreInfo storeItem=list.get(i);
            HashMap<String,String> param=new HashMap<>();
            param.put("shopId",storeItem.id);
            param.put("userId", PreferenceUtil.getSharedPreference("userId"));
            RequestClient<StoreTimeModel> req=new RequestClient<StoreTimeModel>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<StoreTimeModel>() {
                @Override
                public void onLoadFinish(final StoreTimeModel baseModel) {
                    if(baseModel!=null){
                        // Code "0" goes straight to toStore. Any other code shows the server
                        // message for confirmation, and nothing happens when that message is
                        // empty.
                        if(baseModel.code.equals("0")){
                            toStore(storeItem,baseModel.startDate,baseModel.endDate,baseModel.content);
                        }else {
                            if(!StringUtils.isEmpty(baseModel.msg)){//异常时间
                                MethodDialog(baseModel.msg,storeItem,baseModel.startDate,baseModel.endDate,baseModel.content);
                            }
                        }
                    }
                }
            });
            req.setUseProgress(true);
            req.execute("加载中...","http://app-server.example/mobile-app/app/searchUnusualShop",StoreTimeModel.class,param);
        }
    }
    /**
     * The confirm dialog's OK button continues to toStore with the same closing-time values, and
     * cancel only dismisses the dialog.
     */
    private void MethodDialog(String msg, final AllStoreInfo storeItem, final String timeone, final String timetwo, final String message){
        final  Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
        TextView textView=(TextView)view.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.ok);
        LinearLayout cancel=(LinearLayout)view.findViewById(R.id.cancel);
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
     * Passes the shop's id, name and closingTime, together with the start, end and message from
     * StoreTimeModel, to TimeToShopActivity. It also sends the same laiyuan value "2" used for the
     * search screen.
     */
    private void toStore(AllStoreInfo storeItem,String timeone,String timetwo,String message){
        Bundle bundle=new Bundle();
        bundle.putString("storeId",storeItem.id);
        bundle.putString("ClosingTimeStart",timeone);//将该门店的闭店时间传递过去
        bundle.putString("ClosingTimeEnd",timetwo);
        bundle.putString("ClosingTimeMessage",message);
        bundle.putString("storeName",storeItem.name);//将门店名传递过去
        bundle.putString("closingTime",storeItem.closingTime);
        bundle.putString("laiyuan","2");
        Intent intent = new Intent(HuiYuanRiToStoresActivity.this, TimeToShopActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
