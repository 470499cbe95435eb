/*
 * Lets the user search stores by name within one city, lists the results and opens order
 * confirmation for a chosen store. On start it reads type and cityId from the launching intent and
 * fills a wrapping layout with saved search history. Tapping a history entry or the search button
 * calls searchShop, whose callback swaps the history layout for the result list. A tapped store
 * opens through toStore either directly or, when it carries a message, after a confirmation
 * dialog. toStore also saves the store's name to the local history database when the current query
 * appears in its name or short address.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.DBTool.DbManger;
import com.braratro.app.DBTool.sqlliteHelp;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.purchase.chooseTime.ActivityOrderConfirmation;
import com.braratro.app.ui.activity.base.BaseActivity;
import com.braratro.app.adapter.JianKanStoresAdapter;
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

public class BannerSearchStoreActivity extends BaseActivity {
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

    private JianKanStoresAdapter adapter = null;
    /**
     * The adapter is given this one list instance; searchShop clears and refills it in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<AllStore> list = new ArrayList<AllStore>();

    /**
     * type comes from the intent and is passed to the adapter, to every search request and to the
     * next activity.
     */
    private String type;
    private String cityId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so older devices skip this block. The flag
        // lets the window draw the bar background itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏背景色
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchstore_activity);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);

        // getExtras() returns null when the intent has no extras, so launching without them throws
        // here.
        type = getIntent().getExtras().getString("type");
        cityId = getIntent().getExtras().getString("cityId");
        adapter = new JianKanStoresAdapter(this, type);
        adapter.setList(list);
        loadMoreListView.setAdapter(adapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerSearchStoreActivity.this.finish();
            }
        });

        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past list.size() have no store behind them, so clicks on them do
                // nothing.
                if (position < list.size()) {
                    AllStore storeItem = list.get(position);
                    // Stores flagged showMessage are first confirmed through MethodDialog with
                    // their messageContent. Either path passes empty closing-time values.
                    if (list.get(position).showMessage) {
                        MethodDialog(list.get(position).messageContent, storeItem, "", "", "");
                    } else {
                        toStore(storeItem, "", "", "");
                    }
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query only shows a toast; no request is sent.
                if (!StringUtils.isEmpty(queryStore.getText().toString())) {
                    searchShop(queryStore.getText().toString());
                } else {
                    ToastUtil.showShortMessage(BannerSearchStoreActivity.this, "请先输入搜索内容！");
                }
            }
        });

        /**
         * 搜索历史记录
         */
        SearchInfo();
    }

    private void searchShop(String query) {
        HashMap<String, String> param = new HashMap<String, String>();
        // The request carries the query, city, saved user id, current location and type, and uses
        // a page size of 10.
        param.put("storeName", query);
        param.put("cityCode", cityId);
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        param.put("longitude", BraratroApplication.longtitu);
        param.put("latitude", BraratroApplication.latitu);
        // Every search replaces the list, so pageNum always asks for the first page, sent as 0.
        param.put("pageNum", "0");
        param.put("pageSize", "10");
        param.put("type", type);

        RequestClient<AllStoresModel> req = new RequestClient<AllStoresModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {
            @Override
            public void onLoadFinish(AllStoresModel baseModel) {
                // A null response or a code other than "200" both end in the same no-stores
                // message, and list keeps its previous contents.
                if (baseModel != null) {
                    if (baseModel.code.equals("200")) {
                        if (baseModel.data != null && baseModel.data.size() > 0) {
                            // Results hide the history layout and show the list frame; SearchInfo
                            // does the reverse.
                            autoNewLineLayout.setVisibility(View.GONE);
                            listview_bg.setVisibility(View.VISIBLE);
                            list.clear();
                            list.addAll(baseModel.data);
                            adapter.notifyDataSetChanged();
                            // Fewer than 10 results means the single page was not full, so
                            // load-more is switched off. For example, 7 results stop paging, while
                            // exactly 10 leave it on.
                            if (baseModel.data.size() < 10) {
                                loadMoreListView.EndLoadMore();
                            }
                        } else {
                            // A "200" with empty or missing data shows the server's msg and leaves
                            // the old results on screen.
                            showMessage(baseModel.msg);
                        }
                    } else {
                        showMessage("暂无相关门店");
                    }
                } else {
                    showMessage("暂无相关门店");
                }
            }
        });

        req.execute("正在搜索门店...", "https://micros.example/api/marketing-homepage/MissPeakStore/searchMissPeakStoreName", AllStoresModel.class, param);
    }

    /**
     * 查询门店异常营业时间
     */
    private void RdaodianTime(int index) {
        if (list != null || list.size() != 0) {
            final AllStore storeItem = list.get(index);
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("shopId", storeItem.storeCode);
            param.put("userId", PreferenceUtil.getSharedPreference("userId"));
            RequestClient<StoreTimeModel> req = new RequestClient<StoreTimeModel>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<StoreTimeModel>() {
                @Override
                public void onLoadFinish(StoreTimeModel baseModel) {
                    if (baseModel != null) {
                        // Code "0" opens the store at once with the returned closing dates and
                        // content. Any other code shows a dialog only when msg is non-empty;
                        // otherwise nothing happens.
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
            // This request shows a progress indicator while it loads; searchShop does not ask for
            // one.
            req.setUseProgress(true);

            req.execute("加载中...", "https://ios.example/mobile-app/app/searchUnusualShop", StoreTimeModel.class, param);
        }
    }

    private void toStore(AllStore storeItem, String timeone, String timetwo, String message) {
        Bundle bundle = new Bundle();
        // The bundle carries the store id, its name, its regular open and close times and the
        // unusual closing window. The shopid and type extras are added beside it.
        bundle.putString("storeId", storeItem.storeCode);
        bundle.putString("ClosingTimeStart", timeone);
        bundle.putString("ClosingTimeEnd", timetwo);
        bundle.putString("ClosingTimeMessage", message);
        bundle.putString("storeName", storeItem.storeName);
        bundle.putString("closingTime", storeItem.choseDoorTime);
        bundle.putString("opentime", storeItem.openDoorTime);
        Intent intent = new Intent(this, ActivityOrderConfirmation.class);
        intent.putExtra("shopid", storeItem.storeCode);
        intent.putExtra("type", type);
        intent.putExtras(bundle);
        startActivity(intent);

        /**
         * 搜索历史记录
         */
        String qstr = queryStore.getText().toString();
        // History is saved only when the typed query is a substring of the store's name or short
        // address. For example, query "abc" with name "abcd" saves "abcd": the full store name is
        // stored, not the query.
        if (!StringUtils.isEmpty(qstr)) {
            if (storeItem.storeName.indexOf(qstr) != -1 || storeItem.shortAddress.indexOf(qstr) != -1) {
                sqlliteHelp helper = DbManger.getIntance(this);
                helper.addInfo(storeItem.storeName);
            }
        }
    }

    /**
     * 提示信息
     */
    private void MethodDialog(String message, final AllStore storeItem, final String timeone, final String timetwo, final String message2) {
        // Each call builds a new dialog. OK dismisses it and continues to toStore with the
        // closing-time values given here; Cancel only dismisses.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
        TextView Message_text = (TextView) view.findViewById(R.id.message);
        Message_text.setText(message);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toStore(storeItem, timeone, timetwo, message2);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 手机的搜索历史记录
     */
    private void SearchInfo() {
        sqlliteHelp helper = DbManger.getIntance(this);
        // Each saved history entry becomes one tappable bordered TextView in the wrapping layout.
        // Only when at least one entry exists is history shown and the result list hidden.
        final ArrayList<InfoModel> lists = helper.getInfo();
        if (lists != null) {
            int len = lists.size();
            if (len > 0) {
                autoNewLineLayout.setVisibility(View.VISIBLE);
                listview_bg.setVisibility(View.GONE);
                // LinearLayout params are set on the history layout, which assumes its parent is a
                // LinearLayout.
                autoNewLineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                for (int i = 0; i < len; i++) {
                    final String textview_text = lists.get(i).getInfo();
                    TextView text = new TextView(this);
                    // setPadding and setMargins take raw pixels, so chip spacing looks different
                    // across screen densities.
                    text.setPadding(30, 10, 30, 10);
                    Drawable drawable = getResources().getDrawable(R.drawable.qurtextborder);
                    text.setBackground(drawable);
                    text.setText(textview_text);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 10, 30, 10);
                    text.setLayoutParams(lp);
                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Putting the entry into the query box keeps it there, so toStore can
                            // later match it against the chosen store when it decides whether to
                            // save history.
                            queryStore.setText(textview_text);
                            searchShop(textview_text);
                        }
                    });
                    autoNewLineLayout.addView(text);
                }
            }
        }
    }
}
