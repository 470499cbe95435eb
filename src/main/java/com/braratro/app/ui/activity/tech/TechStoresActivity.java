/*
 * Shows the stores linked to one technician code and opens the service-selection screen for a
 * chosen store. onCreate reads the code from the launching Intent, attaches the list to the
 * adapter and list view, and calls loadData, whose callback appends results to that list and
 * refreshes the adapter. A tap goes through onItemClick. It either navigates at once through
 * toStore or first shows the store's message in MethodDialog, whose confirm button then calls
 * toStore. toStore packs the store and technician code into extras for
 * TechSelectServiceItemsActivity.
 */
package com.braratro.app.ui.activity.tech;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.braratro.app.adapter.TechStoresAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.AllStoresModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TechStoresActivity extends CommonTitleActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_all_stores)
    LoadMoreListView lvAllStores;
    @BindView(R.id.empty)
    TextView empty;
    private TechStoresAdapter adapter = null;
    /**
     * Shared by reference with the adapter in onCreate. It only grows: each successful response is
     * appended and nothing here clears it.
     */
    private ArrayList<AllStore> list = new ArrayList<>();
    private PopupWindow popWin;
    private Bundle bundle;
    private String TechCode;
    private WindowManager.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.tech_all_stores);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // The launching Intent must carry extras holding a "TechCode" string. That string is used
        // in every request and is passed to the adapter and to the next screen.
        bundle = getIntent().getExtras();
        TechCode = bundle.getString("TechCode");
        setHeaderTitle("门店列表");
        getRightTextView().setVisibility(View.GONE);
        adapter = new TechStoresAdapter(this, TechCode);
        adapter.setList(list);
        lvAllStores.setAdapter(adapter);
        lvAllStores.setOnItemClickListener(this);
        loadData();
        // Each load-more rebuilds the URL from TechCode and the coordinates held in
        // BraratroApplication, and appends the results to list.
        lvAllStores.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
    }

    private void loadData() {
        // No page number or offset is sent, so repeated calls differ only in the coordinates
        // current at that moment.
        String url = "https://api.shop.example/api/braratro-marketing-homepage//memberTechnicianModelStore/list?techCode="+TechCode+"&longitude="+ BraratroApplication.longtitu+"&latitude="+ BraratroApplication.latitu;
        RequestClient client = new RequestClient(this);
        client.setOnLoadCompleteListener(new OnLoadFinishListener<AllStoresModel>() {

            @Override
            public void onLoadFinish(AllStoresModel model) {
                if (model != null) {
                    // Only a "200" code counts as success. Any other code still ends the load-more
                    // state and disables paging, and it leaves list unchanged.
                    if (model.code.equals("200")) {
                        lvAllStores.onLoadMoreComplete();
                        if (model.data != null && model.data.size() > 0) {
                            // With exactly one store, the user is sent straight to it with empty
                            // closing-time extras, skipping any message dialog. The store is still
                            // added to list, so going back shows it.
                            if (model.data.size() == 1) {
                                toStore(model.data.get(0), "", "", "");
                            }
                            list.addAll(model.data);
                            // Each non-null response turns paging off, so after the first answered
                            // request the list view stops asking for more.
                            lvAllStores.setCanLoadMore(false);
                        } else {
                            lvAllStores.setCanLoadMore(false);
                        }
                    } else {
                        lvAllStores.onLoadMoreComplete();
                        lvAllStores.setCanLoadMore(false);
                    }
                }
                // This also runs when model is null, in which case onLoadMoreComplete is not
                // called and paging stays enabled.
                adapter.notifyDataSetChanged();
            }
        });
        client.execute("正在获取数据...", url, AllStoresModel.class, null, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Stores occupy positions 0 to list.size()-1. A click reporting position list.size(), the
        // row just past the last store, is ignored.
        if (list != null && position != list.size()) {
            AllStore storeItem = list.get(position);
            // A store flagged showMessage must be confirmed in a dialog showing its messageContent
            // before navigating. The three closing-time strings are passed as empty strings from
            // here.
            if (list.get(position).showMessage) {
                MethodDialog(list.get(position).messageContent, storeItem,"","","");
            } else {
                toStore(storeItem,"","","");
            }
        }
    }


    /**
     * The ok row calls toStore with the given store and the three strings, then dismisses. The
     * cancel row only dismisses. The parameters are final so the click listeners can capture them.
     */
    private void MethodDialog(String message, final AllStore storeItem, final String timeone, final String timetwo, final String messages) {

        final Dialog dialog = new Dialog(this, R.style.Dialog);

        View conentView = LayoutInflater.from(TechStoresActivity.this).inflate(
                R.layout.new_message_dialog, null);
        TextView messageText = (TextView) conentView
                .findViewById(R.id.message);
        messageText.setText(message);


        LinearLayout ok = (LinearLayout) conentView
                .findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) conentView
                .findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                toStore(storeItem, timeone, timetwo, messages);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(conentView);

        dialog.show();
    }

    private void toStore(AllStore storeItem, String timeone, String timetwo, String messages) {
        Bundle params = new Bundle();
        params.putString("storeId", storeItem.storeCode);
        params.putString("ClosingTimeStart", timeone);
        params.putString("ClosingTimeEnd", timetwo);
        params.putString("ClosingTimeMessage", messages);
        params.putString("storeName", storeItem.storeName);
        params.putString("closingTime", storeItem.choseDoorTime);
        // storeCode travels as "storeId" and choseDoorTime as "closingTime". The whole store is
        // also sent as Gson JSON under "store", next to these separate fields.
        params.putString("store", new Gson().toJson(storeItem));
        params.putString("TechCode", TechCode);
        Intent intent = new Intent(this, TechSelectServiceItemsActivity.class);
        intent.putExtras(params);
        startActivity(intent);
    }

}
