/*
 * Searches stores by name and lists them page by page, with earlier searches shown as tappable
 * tags. On launch SearchInfo reads the history from the local database and, if it has entries,
 * shows the tag layout in place of the result list; searchShop swaps them back once results
 * arrive. The list field holds every loaded store, and its size is the paging offset, so a new
 * search clears it before requesting. Picking a store opens TimeToShopActivity, after a confirm
 * dialog when the store is flagged for one, and saves the store name to the history when it
 * matches the query.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.base.BaseActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.DBTool.DbManger;
import com.braratro.app.DBTool.sqlliteHelp;
import com.braratro.app.R;
import com.braratro.app.adapter.HomeAllStoresAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.InfoModel;
import com.braratro.app.vo.model.StoreTimeModel;
import com.braratro.app.widget.AutoNewLineLayout;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchStoreActivity extends BaseActivity {

    @Bind(R.id.lv_all_stores)
    LoadMoreListView loadMoreListView;

    @Bind(R.id.queryStore)
    EditText queryStore;

    @Bind(R.id.search)
    TextView search;

    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.bg)
    AutoNewLineLayout autoNewLineLayout;
    @Bind(R.id.listview_bg)
    FrameLayout listview_bg;

    private Bundle bundle;
    private HomeAllStoresAdapter adapter = null;
    /**
     * Every store loaded so far, shown through adapter. searchShop appends to it and sends its
     * size as pageNum, so clearing it restarts paging.
     */
    private ArrayList<AllStore> list = new ArrayList<AllStore>();
    /**
     * cityId, couponCode and laiyuan come from intent extras and stay null without them; couponNo
     * is sent only when couponCode is non-empty.
     */
    private String cityId;
    private String couponCode;
    private String laiyuan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, hence the version check; the color is applied
        // only with the system-bar background flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.searchstore_activity);

        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);

        bundle = getIntent().getExtras();

        if (bundle != null) {
            laiyuan = bundle.getString("laiyuan");
            cityId = bundle.getString("cityId");
            couponCode = bundle.getString("couponCode");
        }

        // Binding has to come before this, since loadMoreListView is a bound field.
        adapter = new HomeAllStoresAdapter(this);
        adapter.setList(list);
        loadMoreListView.setAdapter(adapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list first resets the offset, so a new query starts at pageNum 0
                // instead of appending to the old results.
                if (!StringUtils.isEmpty(queryStore.getText().toString())) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    searchShop(queryStore.getText().toString());
                } else {
                    ToastUtil.showShortMessage(SearchStoreActivity.this, "请先输入搜索内容！");
                }
            }
        });

        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Continues with the field's current text at offset list.size(), without clearing.
                searchShop(queryStore.getText().toString());
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Positions at or beyond the list size are ignored, as they are not loaded stores.
                if (i < list.size()) {
                    AllStore storeItem = list.get(i);
                    // Stores flagged showMessage first show their messageContent in a dialog; on
                    // both paths the three closing-time values are passed as empty strings.
                    if (list.get(i).showMessage) {
                        MethodDialog(list.get(i).messageContent, storeItem, "", "", "");
                    } else {
                        toStore(storeItem, "", "", "");
                    }
                }
            }
        });

        // History tags are built once, from the database contents when the screen opens.
        SearchInfo();
    }


    private void searchShop(String s) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("storeName", s);
        param.put("cityCode", cityId);
        if (!StringUtils.isEmpty(couponCode)) {
            param.put("couponNo", couponCode);
        }
        // pageNum carries the count already loaded, not a page index: with 20 stores loaded the
        // request sends pageNum 20 and pageSize 10.
        param.put("pageNum", String.valueOf(list.size()));
        param.put("pageSize", "10");
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        // Location is read from static fields on BraratroApplication, with whatever values they
        // hold at this moment.
        param.put("longitude", BraratroApplication.longtitu);
        param.put("latitude", BraratroApplication.latitu);

        RequestClient<AllStoresModel> req = new RequestClient<AllStoresModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {
            @Override
            public void onLoadFinish(AllStoresModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("200")) {
                        // Results hide the history tags and show the list. An empty data list
                        // keeps the current view and shows the server message.
                        if (baseModel.data != null && baseModel.data.size() > 0) {
                            autoNewLineLayout.setVisibility(View.GONE);
                            listview_bg.setVisibility(View.VISIBLE);
                            list.addAll(baseModel.data);
                            adapter.notifyDataSetChanged();
                            // A page shorter than the page size ends paging: 7 results after the
                            // first 20 means no further load-more requests.
                            if (baseModel.data.size() < 10) {
                                loadMoreListView.EndLoadMore();
                            }
                        } else {
                            showMessage(baseModel.msg);
                        }
                    } else {
                        // Any code other than "200", or no response at all, shows the same
                        // no-stores message.
                        showMessage("暂无相关门店");
                    }
                } else {
                    showMessage("暂无相关门店");
                }
            }
        });
        req.execute("正在搜索门店...",
                "https://micros.appservice.example/api/marketing-homepage/Store/searchStoreName",
                AllStoresModel.class, param);
    }

    private void RdaodianTime(int i) {
        if (list == null || list.size() == 0) {
            return;
        }
        final AllStore storeItem = list.get(i);

        HashMap<String, String> param = new HashMap<>();
        param.put("shopId", storeItem.storeCode);
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));

        RequestClient<StoreTimeModel> req = new RequestClient<>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<StoreTimeModel>() {
            @Override
            public void onLoadFinish(StoreTimeModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("0")) {
                        toStore(storeItem, baseModel.startDate, baseModel.endDate, baseModel.content);

                    } else {
                        if (!StringUtils.isEmpty(baseModel.msg)) {

                            MethodDialog(baseModel.msg, storeItem, baseModel.startDate, baseModel.endDate, baseModel.content);
                        }
                    }
                }

            }
        });
        req.setUseProgress(true);
        req.execute("加载中...", "http://ios.appservice.example/app-server/app/searchUnusualShop",
                StoreTimeModel.class, param);
    }

    /**
     * Passes the store id, name, opening and closing times, the three closing-time values and
     * laiyuan on to TimeToShopActivity.
     */
    private void toStore(AllStore storeItem, String timeone, String timetwo, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeItem.storeCode);
        bundle.putString("ClosingTimeStart", timeone);
        bundle.putString("ClosingTimeEnd", timetwo);
        bundle.putString("ClosingTimeMessage", message);
        bundle.putString("storeName", storeItem.storeName);
        bundle.putString("closingTime", storeItem.choseDoorTime);
        bundle.putString("opentime", storeItem.openDoorTime);
        Intent intent = new Intent(SearchStoreActivity.this, TimeToShopActivity.class);
        bundle.putString("laiyuan", laiyuan);
        intent.putExtras(bundle);
        startActivity(intent);

        // History is written after navigation, and only for a non-empty query found in the store
        // name or shortAddress. For example, the query "Park" matches "Park Road Store", and the
        // store name, not the query, is what gets saved.
        String qstr = queryStore.getText().toString();

        if(!StringUtils.isEmpty(qstr)){
            if(storeItem.storeName
                    .indexOf(qstr)!=-1||storeItem.shortAddress
                    .indexOf(qstr)!=-1){
                sqlliteHelp sqlliteHelp = DbManger.getIntance(this);
                sqlliteHelp.addInfo(storeItem.storeName);
            }
        }

    }

    /**
     * Confirm dismisses the dialog and then calls toStore with the given values; cancel only
     * dismisses, leaving the user on the results.
     */
    private void MethodDialog(String msg, final AllStore storeItem, final String timeone, final String timetwo, final String message) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);

        View v = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
        TextView textView = (TextView) v.findViewById(R.id.message);
        textView.setText(msg);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) v.findViewById(R.id.cancel);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toStore(storeItem, timeone, timetwo, message);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(v);
        dialog.show();
    }

    private void SearchInfo() {
        sqlliteHelp sqlliteHelp = DbManger.getIntance(this);
        ArrayList<InfoModel> lists = sqlliteHelp.getInfo();
        // A null or empty history changes nothing, so listview_bg keeps the visibility it has in
        // the layout.
        if (lists != null) {
            int len=lists.size();
            if (len>0){
                autoNewLineLayout.setVisibility(View.VISIBLE);
                listview_bg.setVisibility(View.GONE);
                // The tag layout is stretched to fill its parent while the results are hidden.
                autoNewLineLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                for(int i=0;i<len;i++){

                    final String textview_text = lists.get(i).getInfo();
                    TextView text =new TextView(this);
                    // Padding and margins are raw pixel values, not dp, so tag spacing varies with
                    // screen density.
                    text.setPadding(30, 10, 30, 10);
                    Drawable drawable=getResources().getDrawable(R.drawable.qurtextborder);
                    text.setBackground(drawable);
                    text.setText(textview_text);
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10,10,30,10);
                    text.setLayoutParams(lp);
                    // Tapping a tag fills the search field, clears earlier results and searches
                    // from offset 0, the same as the search button.
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            queryStore.setText(textview_text);
                            list.clear();
                            adapter.notifyDataSetChanged();
                            searchShop(textview_text);
                        }
                    });
                    autoNewLineLayout.addView(text);

                }
            }

        }
    }
}
