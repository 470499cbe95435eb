/*
 * Store search screen: the user types a query or taps a saved history tag, and the matching stores
 * are fetched and listed. Tapping a store first checks it with the server before
 * DaoShiArriveStoreTimeActivity is opened. onCreate reads the launch extras and wires the text
 * watcher, list clicks and back button. afterTextChanged switches between searchShop for non-empty
 * text and SearchInfo, which rebuilds the history tags from the local database. The shared list
 * field backs the adapter, and RdaodianTime reads stores from it by position. toStore writes the
 * chosen store's name back to the history that SearchInfo shows.
 */
package com.braratro.app.GoodManners.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.braratro.app.GoodManners.Adapter.StoresAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.BaseActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.InfoModel;
import com.braratro.app.vo.model.StoreItemModel;
import com.braratro.app.vo.model.StoreModel;
import com.braratro.app.vo.model.TanChuanModel;
import com.braratro.app.widget.AutoNewLineLayout;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class DaoShiSearchStoreActivity extends BaseActivity{
    @Bind(R.id.lv_all_stores)
    LoadMoreListView loadMoreListView;
    @Bind(R.id.queryStore)
    EditText queryStore;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.bg)
    AutoNewLineLayout autoNewLineLayout;
    @Bind(R.id.listview_bg)
    FrameLayout listview_bg;

    /**
     * Created in onCreate and given the same list object, so changing list and calling
     * notifyDataSetChanged is how results reach the screen.
     */
    private  StoresAdapter adapter = null;
    private ArrayList<StoreItemModel> list = new ArrayList<>();
    /**
     * id selects between two sets of endpoints ("1" versus anything else), type is only forwarded
     * to the next screen, and cityId is sent with each search.
     */
    private String id;
    private String type;
    private String cityId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate, and only on API 21 and above, where
        // Window.setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.red_text));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchstore_activity);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);

        // The launching intent must carry extras, because getExtras() is dereferenced directly for
        // type, id and cityId.
        type = getIntent().getExtras().getString("type");
        id = getIntent().getExtras().getString("id");
        cityId = getIntent().getExtras().getString("cityId");
        adapter = new StoresAdapter(this);
        adapter.setList(list);
        loadMoreListView.setAdapter(adapter);

        // Every edit re-queries: any non-empty text starts a new search request, and clearing the
        // box goes back to the history tags.
        queryStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!StringUtils.isEmpty(s.toString())) {
                    searchShop(s.toString());
                }else{
                   SearchInfo();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // position indexes into list, which holds the latest search results.
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RdaodianTime(position);
            }
        });



        // Starts with the history tags; nothing is fetched until text is entered or a tag is
        // tapped.
        SearchInfo();
    }

    /**
     * Always asks for the first 10 matches (beginNum 0, showNum 10) with type fixed to 2, so there
     * is no paging. Only code "1" with a non-empty data list replaces list and swaps the history
     * tags for the result list. Every other outcome, including a null reply, shows the same
     * message and leaves the current list and visibility as they were.
     */
    private  void searchShop(final String fidle){
        final HashMap<String, String> param = new HashMap<String, String>();
        param.put("field", fidle);//搜索字段
        param.put("coordinate", BraratroApplication.coordinate);
        param.put("type", "2");
        param.put("cityId", cityId);
        param.put("beginNum", "0");
        param.put("showNum", "10");

        RequestClient<StoreModel> req = new RequestClient<StoreModel>(this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<StoreModel>() {
            @Override
            public void onLoadFinish(StoreModel baseModel) {
                if (baseModel != null) {
                    if (baseModel.code.equals("1")) {
                        if (baseModel.data == null || baseModel.data.size() <= 0) {
                            showMessage("暂无相关门店");
                        } else {
                            autoNewLineLayout.setVisibility(View.GONE);
                            listview_bg.setVisibility(View.VISIBLE);
                            list.clear();
                            list.addAll(baseModel.data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showMessage("暂无相关门店");
                    }
                } else {
                    showMessage("暂无相关门店");
                }
            }
        });
        // id "1" picks the first shop endpoint, any other value the second.
        req.execute("正在搜索门店...", id.equals("1") ? "https://micros.store-service.example/api/createorder/MentorServe/shops" : "https://micros.store-service.example/api/createorder/Tasting/shops", StoreModel.class, param);
    }


    /**
     * Checks the tapped store with the server, sending the stored userId preference as
     * memberNumber and the store's code as shopId. Reply code "3" shows the server's msg through
     * ShowDialog, and "2" opens MethodDialog with the returned unusual content and shop times. Any
     * other code goes to toStore with the store's own opening and closing times. A null reply does
     * nothing.
     */
    private void RdaodianTime(final int position)
    {
        // Guards against clicks arriving while list is empty.
        if(list!=null&&list.size()!=0)
        {
            final StoreItemModel storeItem = list.get(position);
            final HashMap<String, String> param = new HashMap<String, String>();
            param.put("memberNumber", PreferenceUtil.getSharedPreference("userId"));
            param.put("shopId", storeItem.mendianBianma);
            RequestClient<TanChuanModel> req = new RequestClient<TanChuanModel>(this);
            req.setOnLoadCompleteListener(new OnLoadFinishListener<TanChuanModel>(){
                @Override
                public void onLoadFinish(TanChuanModel baseModel) {
                    if (baseModel != null) {

                        if(baseModel.code.equals("3")){

                          ShowDialog(baseModel.msg);

                        }else if(baseModel.code.equals("2")){

                        MethodDialog(baseModel.data.unusualContent,storeItem,baseModel.data.shopStartTime,baseModel.data.shopEndTime,baseModel.data.unusualContent);

                        }else{

                            toStore(storeItem,storeItem.openShopTime,storeItem.closeShopTime,"hhhhh");

                        }
                    }
                }
            });
            req.setUseProgress(true);
            // The endpoint follows the same id rule as searchShop.
            req.execute("加载中...", id.equals("1") ? "https://micros.store-service.example/api/createorder/searchUnusualShop" : "https://micros.store-service.example/api/createorder/Tasting/searchUnusualShopRange", TanChuanModel.class, param);
        }

    }

    /**
     * Opens DaoShiArriveStoreTimeActivity with the store code (both as shopid and inside the
     * bundle as storeId), its name and hours, and the given start, end and message values.
     * Afterwards it saves the store name to the search history only when the current query occurs
     * in the name or address. For example, query "Road" with address "5 Park Road" saves the name,
     * while an empty query saves nothing.
     */
    private void toStore(StoreItemModel storeItem,String timeone,String timetwo,String message){
        Bundle extras = new Bundle();
        extras.putString("storeId", storeItem.mendianBianma);
        extras.putString("ClosingTimeStart",timeone);
        extras.putString("ClosingTimeEnd", timetwo);
        extras.putString("ClosingTimeMessage",message);
        extras.putString("storeName", storeItem.mendianMingcheng);
        extras.putString("closingTime",storeItem.closeShopTime);
        extras.putString("openTime",storeItem.openShopTime);
        Intent intent = new Intent(this, DaoShiArriveStoreTimeActivity.class);
        intent.putExtra("shopid", storeItem.mendianBianma);
        intent.putExtra("type",type);
        intent.putExtras(extras);
        startActivity(intent);

        String fidle =queryStore.getText().toString();
        if (!StringUtils.isEmpty(fidle)) {
            if (storeItem.mendianMingcheng.indexOf(fidle) != -1 || storeItem.address.indexOf(fidle) != -1) {
                sqlliteHelp sd = DbManger.getIntance(this);
                sd.addInfo(storeItem.mendianMingcheng);
            }
        }

    }

    /**
     * Shows msg in a custom dialog; both the ok and cancel views only dismiss it.
     */
    private  void MethodDialog(String msg,final StoreItemModel storeItem,final String timeone,final String timetwo,final String message){

        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View content = LayoutInflater.from(this).inflate(R.layout.new_message_dialog, null);
        TextView messageTextview = (TextView) content.findViewById(R.id.message);
        messageTextview.setText(msg);
        LinearLayout yes = (LinearLayout) content.findViewById(R.id.ok);
        LinearLayout no = (LinearLayout) content.findViewById(R.id.cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        dialog.show();

    }

    /**
     * Rebuilds the history tags from the local database. When at least one entry exists it shows
     * the tag layout, hides the result list and replaces all tags; with no entries the visibility
     * is left unchanged.
     */
    private void SearchInfo(){
        sqlliteHelp sd = DbManger.getIntance(this);
        ArrayList<InfoModel> lists = sd.getInfo();
        if(lists!=null){
            int len = lists.size();
            if(len>0) {
                autoNewLineLayout.setVisibility(View.VISIBLE);
                listview_bg.setVisibility(View.GONE);
                autoNewLineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Cleared first so repeated calls, such as each time the query box is emptied, do
                // not duplicate tags.
                autoNewLineLayout.removeAllViews();
                for (int i = 0; i < len; i++) {
                    final String textview_text = lists.get(i).getInfo();

                    TextView text = new TextView(this);
                    // Padding and margins here are in pixels, not dp.
                    text.setPadding(30, 10, 30, 10);
                    Drawable d = getResources().getDrawable(R.drawable.qurtextborder);
                        text.setBackground(d);
                    text.setText(textview_text);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 10, 30, 10);

                    text.setLayoutParams(lp);

                    text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting the text also fires afterTextChanged, which itself calls
                            // searchShop for non-empty text.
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
