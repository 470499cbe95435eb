/*
 * Lets the user pick a store and hands it back to the calling screen as JSON. On create it asks a
 * city service for cities around the app-wide coordinates; the first city becomes selected, its id
 * is kept in cityId, and an empty-name store search for that city follows. The search button and
 * the list's load-more both call searchShop with the current query text and cityId, and each
 * successful reply refills the shared list behind the adapter. Tapping a row serializes that
 * AllStore with Gson and finishes with RESULT_OK under the "store" extra. cityId stays null until
 * the city reply arrives, so a search started earlier sends no city value.
 */
package com.braratro.app.ui.activity.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.braratro.app.R;
import com.braratro.app.adapter.HomeAllStoresAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.BaseActivity;
import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.CitiesResult;
import com.braratro.app.vo.model.CityInfo;
import com.braratro.app.vo.model.InfoModel;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class GetStoreActivity extends BaseActivity {
    @BindView(R.id.lv_all_stores)
    LoadMoreListView loadMoreListView;
    @BindView(R.id.queryStore)
    EditText queryStore;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.listview_bg)
    FrameLayout listview_bg;
    private HomeAllStoresAdapter adapter = null;
    /**
     * Shared with the adapter through setList and indexed by item clicks, so it is changed in
     * place with clear and addAll and never reassigned.
     */
    private ArrayList<AllStore> list = new ArrayList<>();
    private ArrayList<CityInfo> cityList = new ArrayList<>();
    /**
     * Taken from the first entry of the city reply; null before that reply and if it has no
     * cities.
     */
    private String cityId;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setStatusBarColor needs API 21, so the red status bar is applied only from Lollipop on,
        // before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchstore_activity_coupon);
        // Registering here lets finishAllActivity, called on city codes 22 or 23, close this
        // screen as well.
        ActivityManager.getInstance().addActivity(this);
        // Must run before any use of the bound fields below, which are null until then.
        ButterKnife.bind(this);

        adapter = new HomeAllStoresAdapter(this);
        adapter.setList(list);
        loadMoreListView.setAdapter(adapter);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the button rejects an empty query; load-more searches with whatever text is
                // in the box, including an empty one.
                if (!StringUtils.isEmpty(queryStore.getText().toString())) {
                    searchShop(queryStore.getText().toString(), cityId);
                } else {
                    ToastUtil.showShortMessage(GetStoreActivity.this, "请先输入搜索内容！");
                }
            }
        });
        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                searchShop(queryStore.getText().toString(), cityId);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or beyond list.size() are ignored, so only a row that maps to a
                // loaded store returns a result.
                if (position < list.size()) {
                    AllStore allStore = list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("store", new Gson().toJson(allStore));
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });
        getCitiesData();
    }

    private void searchShop(String storeName, String cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeName", storeName);
        params.put("cityCode", cityId);
        // The page number is the count of stores already held; with 10 loaded it sends "10".
        params.put("pageNum", String.valueOf(list.size()));
        params.put("pageSize", "10");
        // The user id comes from shared preferences and the coordinates from static fields on the
        // application class.
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("longitude", BraratroApplication.longtitu);
        params.put("latitude", BraratroApplication.latitu);
        RequestClient<AllStoresModel> requestClient = new RequestClient<AllStoresModel>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {

            @Override
            public void onLoadFinish(AllStoresModel result) {
                if (result != null) {
                    if (result.code.equals("200")) {
                        // A "200" reply clears the old results before the data is checked, so a
                        // reply with no stores still empties the list.
                        list.clear();
                        if (result.data != null && result.data.size() > 0) {
                            listview_bg.setVisibility(View.VISIBLE);
                            list.addAll(result.data);
                            adapter.notifyDataSetChanged();
                            // A page shorter than the requested size of 10 is taken as the last
                            // one; for example 7 stores ends load-more.
                            if (result.data.size() < 10) {
                                loadMoreListView.EndLoadMore();
                            }
                        } else {
                            // An empty success reply shows the server's own message instead of the
                            // fixed text.
                            showMessage(result.msg);
                        }
                    } else {
                        // A non-200 code and a null result both show the same fixed message.
                        showMessage("暂无相关门店");
                    }
                } else {
                    showMessage("暂无相关门店");
                }


            }
        });
        requestClient.execute("正在搜索门店...",
                "https://micros.store.example/api/marketing-homepage/Store/searchStoreName",
                AllStoresModel.class, params);
    }

    private void getCitiesData() {
        HashMap<String, String> params = new HashMap<>();
        // Sent as one "longitude,latitude" string.
        params.put("coordinate", String.valueOf(BraratroApplication.longtitu) + "," + BraratroApplication.latitu);
        RequestClient<CitiesResult> requestClient = new RequestClient<CitiesResult>(
                this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<CitiesResult>() {

            @Override
            public void onLoadFinish(CitiesResult result) {
                if (result != null) {
                    // This service signals success with "1", unlike the "200" used by the store
                    // search.
                    if (result.code.equals("1")) {
                        //城市列表数据
                        cityList.clear();
                        cityList.addAll(result.list);
                        if (cityList != null && cityList.size() > 0) {
                            // The first city is both marked selected and used for the initial
                            // search with an empty name.
                            cityList.get(0).selected = true;
                            cityId = cityList.get(0).id;
                            searchShop("", cityId);
                        }

                    } else if (result.code.equals("23") || result.code.equals("22")) {
                        startActivity(new Intent(GetStoreActivity.this,
                                LoginActivity.class));
                        ActivityManager.getInstance().finishAllActivity();
                    }
                }
            }
        });
        // The city fetch runs without a progress dialog, so the message passed to execute below is
        // not shown.
        requestClient.setUseProgress(false);
        requestClient.execute("正在加载城市列表...",
                "https://app.store.example/app/app/searchGaodeCity", CitiesResult.class, params);
    }

    /**
     * Reads saved entries from DbManger and, when any exist, hides listview_bg and builds one
     * bordered, padded TextView per entry. Clicking one copies its text into the query box and
     * searches it in the current city.
     */
    private void SearchInfo() {
        ArrayList<InfoModel> infoModels = DbManger.getIntance(this).getInfo();
        if (infoModels != null) {
            int count = infoModels.size();
            if (count > 0) {
                listview_bg.setVisibility(View.GONE);
                for (int i = 0; i < count; i++) {
                    String textview_text = infoModels.get(i).getInfo();
                    TextView textView = new TextView(this);
                    textView.setPadding(30, 10, 30, 10);
                    textView.setBackground(getResources().getDrawable(R.drawable.qurtextborder));
                    textView.setText(textview_text);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 10, 30, 10);
                    textView.setLayoutParams(params);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // textview_text is a fresh local on each loop pass, so each click uses
                            // its own entry's text.
                            queryStore.setText(textview_text);
                            searchShop(textview_text, cityId);
                        }
                    });
                }
            }
        }
    }
}
