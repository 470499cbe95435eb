/*
 * Lets the user search stores by name during a coupon flow, then go on to pick a visit time at the
 * chosen store. onCreate reads the source, city, coupon and entry values from the intent extras.
 * It wires the adapter to the list field and shows saved search history as tappable chips. A
 * search or chip tap clears the list and calls searchShop, which pages by the list's current size
 * and appends the results. Tapping a store either opens a confirm dialog with its message or calls
 * toStore, which starts the time screen and may save the store name to history.
 */
package com.braratro.app.ui.activity.purchase.storelist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.braratro.app.ui.activity.purchase.chooseTime.TimeToShopActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.InfoModel;
import com.braratro.app.vo.model.StoreTimeModel;
import com.braratro.app.widget.AutoNewLineLayout;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：优惠券搜索所有门店
 */

public class EmployCouponSearchStoreActivity extends BaseActivity {
    @BindView(R.id.lv_all_stores)
    LoadMoreListView loadMoreListView;
    @BindView(R.id.queryStore)
    EditText queryStore;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.bg)
    AutoNewLineLayout autoNewLineLayout;
    @BindView(R.id.listview_bg)
    FrameLayout listview_bg;
    /**
     * Created in onCreate and shared with every click and network callback, so it must not be used
     * before onCreate runs.
     */
    private HomeAllStoresAdapter adapter = null;
    private ArrayList<AllStore> list = new ArrayList<>();
    private Bundle bundle;
    /**
     * Read from the extras, or left null when the intent has none. couponCode and rukou shape the
     * search request, and all three are passed on to the time screen.
     */
    private String laiyuan, couponCode, rukou;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 21 and later the status bar is tinted before super.onCreate;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchstore_activity_coupon);
        ActivityManager.getInstance().addActivity(this);
        // Binding must come after setContentView, because the annotated fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);

        bundle = getIntent().getExtras();
        if (bundle != null) {
            laiyuan = bundle.getString("laiyuan");
            cityId = bundle.getString("cityId");
            couponCode = bundle.getString("couponCode");
            rukou = bundle.getString("rukou");
        }
        adapter = new HomeAllStoresAdapter(this);
        // The adapter holds this same list instance. It is cleared and refilled in place and then
        // notified, so the field must never be replaced by a new list.
        adapter.setList(list);
        loadMoreListView.setAdapter(adapter);
        //点击搜索
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first makes searchShop send pageNum "0", so a new search starts from
                // the first page rather than appending to the old results.
                if (!StringUtils.isEmpty(queryStore.getText().toString())) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    searchShop(queryStore.getText().toString());
                } else {
                    ToastUtil.showShortMessage(EmployCouponSearchStoreActivity.this, "请先输入搜索内容！");
                }

            }
        });

        loadMoreListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions at or past the end of the data list are ignored.
                if (position < list.size()) {
                    final AllStore storeItem = list.get(position);
                    // Stores flagged with showMessage need confirmation in a dialog first; the
                    // empty closing-time strings mean no unusual hours are passed on.
                    if (list.get(position).showMessage) {
                        MethodDialog(list.get(position).messageContent, storeItem, "", "", "");
                    } else {
                        toStore(storeItem, "", "", "");
                    }
                }
            }
        });
        // Runs after the adapter and listeners are set, so that chip taps can search right away.
        SearchInfo();
    }

    /**
     * 搜索
     *
     * @param keywords
     */
    private void searchShop(String keywords) {
        HashMap<String, String> params = new HashMap<>();
        params.put("storeName", keywords);
        // cityId may be null if the intent had no extras.
        params.put("cityCode", cityId);
        String coupon = couponCode;
        if (coupon == null) {
            coupon = "";
        }
        // The coupon number is sent only when rukou is "1"; a null couponCode is sent as an empty
        // string.
        if ("1".equals(rukou)) {
            params.put("couponNo", coupon);
        }
        // Offset-style paging: with 10 stores shown, the request asks for pageNum "10" and
        // pageSize "10".
        params.put("pageNum", String.valueOf(list.size()));
        params.put("pageSize", "10");
        params.put("userId", PreferenceUtil.getSharedPreference("userId"));
        params.put("longitude", BraratroApplication.longtitu);
        params.put("latitude", BraratroApplication.latitu);
        RequestClient client = new RequestClient<AllStoresModel>(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {

            @Override
            public void onLoadFinish(AllStoresModel data) {
                if (data != null) {
                    // A non-null response with any code other than "200" gives the same fixed
                    // message as a null response.
                    if (data.code.equals("200")) {

                        // Every successful response appends to the shown stores; a new search
                        // clears them before the request.
                        if (data.data != null && data.data.size() > 0) {
                            // The first non-empty result swaps the history chips for the result
                            // list.
                            autoNewLineLayout.setVisibility(View.GONE);
                            listview_bg.setVisibility(View.VISIBLE);

                            list.addAll(data.data);
                            adapter.notifyDataSetChanged();
                            // A page shorter than the page size ends load-more. For example, 7
                            // results out of 10 means there are no more pages.
                            if (data.data.size() < 10) {
                                loadMoreListView.EndLoadMore();
                            }
                        } else {
                            // A successful but empty page shows the server's own message, and the
                            // list keeps any stores it already has.
                            showMessage(data.msg);
                        }

                    } else {
                        showMessage("暂无相关门店");
                    }
                } else {
                    showMessage("暂无相关门店");
                }
            }
        });
        client.execute("正在搜索门店...",
                "https://micros.shop.example/api/marketing-homepage/Store/searchStoreName",
                AllStoresModel.class, params);
    }

    /**
     * 查询门店异常营业时间
     *
     * @param position
     */
    private void RdaodianTime(int position) {
        if (list != null || list.size() != 0) {
            final AllStore storeItem = list.get(position);
            HashMap<String, String> params = new HashMap<>();
            params.put("shopId", storeItem.storeCode);
            params.put("userId", PreferenceUtil.getSharedPreference("userId"));
            RequestClient client = new RequestClient<StoreTimeModel>(this);
            client.setOnLoadCompleteListener(new OnLoadFinishListener<StoreTimeModel>() {
                @Override
                public void onLoadFinish(StoreTimeModel data) {
                    if (data != null) {
                        if (data.code.equals("0")) {
                            toStore(storeItem, data.startDate, data.endDate, data.content);
                        } else {
                            if (!StringUtils.isEmpty(data.msg)) {
                                MethodDialog(data.msg, storeItem, data.startDate, data.endDate, data.content);
                            }
                        }
                    }
                }
            });
            client.setUseProgress(true);
            client.execute("加载中...", "https://app.shop.example/app/app/searchUnusualShop",
                    StoreTimeModel.class, params);
        }
    }

    /**
     * 跳转到选择到店时间页面
     *
     * @param storeItem
     */
    private void toStore(AllStore storeItem, String startDate, String endDate, String message) {
        // The closing-time values may be empty strings when the store was chosen without the
        // unusual-hours lookup.
        Bundle bdl = new Bundle();
        bdl.putString("storeId", storeItem.storeCode);
        bdl.putString("ClosingTimeStart", startDate);
        bdl.putString("ClosingTimeEnd", endDate);
        bdl.putString("ClosingTimeMessage", message);
        bdl.putString("storeName", storeItem.storeName);
        bdl.putString("closingTime", storeItem.choseDoorTime);
        bdl.putString("opentime", storeItem.openDoorTime);
        // The coupon extra is only added when couponCode passes isNotNull; laiyuan and rukou are
        // always passed, even if null.
        if (StringUtils.isNotNull(couponCode)) {
            bdl.putString("couponCode", couponCode);
        }

        bdl.putString("laiyuan", laiyuan);
        bdl.putString("rukou", rukou);

        Intent toChooseTimeIntent = new Intent(
                EmployCouponSearchStoreActivity.this,
                TimeToShopActivity.class);
        toChooseTimeIntent.putExtras(bdl);
        startActivity(toChooseTimeIntent);

        // After the next screen starts, the store name is saved to history only if the search text
        // is found in the name or short address. For example, the keyword "Center" saves a store
        // whose name contains "Center".
        String keywords = queryStore.getText().toString();
        if (!StringUtils.isEmpty(keywords)) {
            if (storeItem.storeName.indexOf(keywords) != -1
                    || storeItem.shortAddress.indexOf(keywords) != -1)
                DbManger.getIntance(EmployCouponSearchStoreActivity.this)
                        .addInfo(storeItem.storeName);
        }
    }

    /**
     * Shows a confirm dialog with the given text. OK dismisses it and continues to toStore with
     * the given closing-time values, and Cancel only dismisses it.
     */
    private void MethodDialog(String message, final AllStore storeItem, final String startDate, final String endDate, final String content) {
        final Dialog dialog = new Dialog(EmployCouponSearchStoreActivity.this, R.style.Dialog);
        View view = LayoutInflater.from(EmployCouponSearchStoreActivity.this).inflate(R.layout.new_message_dialog, null);
        TextView messageText = (TextView) view.findViewById(R.id.message);
        messageText.setText(message);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                toStore(storeItem, startDate, endDate, content);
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

    //展示搜索历史记录
    private void SearchInfo() {
        // This local list hides the field of the same name, so the chip handler below reaches the
        // field through EmployCouponSearchStoreActivity.this.
        final ArrayList<InfoModel> list = DbManger.getIntance(EmployCouponSearchStoreActivity.this).getInfo();

        // With no history, neither container's visibility is changed here; it stays as the layout
        // defines it.
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                autoNewLineLayout.setVisibility(View.VISIBLE);
                listview_bg.setVisibility(View.GONE);

                // The chip container is stretched to fill its parent while it is shown in place of
                // the results.
                autoNewLineLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                for (int i = 0; i < size; i++) {
                    final String textview_text = list.get(i).getInfo();
                    TextView textView = new TextView(this);
                    textView.setPadding(30, 10, 30, 10);
                    textView.setBackground(getResources().getDrawable(R.drawable.qurtextborder));
                    textView.setText(textview_text);
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    para.setMargins(10, 10, 30, 10);
                    textView.setLayoutParams(para);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped history text is put into the box, so load-more and
                            // history saving later use the same keyword.
                            queryStore.setText(textview_text);
                            EmployCouponSearchStoreActivity.this.list.clear();
                            adapter.notifyDataSetChanged();
                            searchShop(textview_text);
                        }
                    });
                    autoNewLineLayout.addView(textView);
                }
            }
        }
    }
}
