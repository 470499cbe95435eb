/*
 * Lists the service projects a technician offers at one store, and opens TechTimeToShopActivity
 * for the project tapped. onCreate reads the "TechCode" extra and parses the "store" extra from
 * JSON into an AllStore. It hands both to the adapter and calls loadData once. The request
 * callback appends the results to list, which the adapter shares, and refreshes it. onItemClick
 * packs the technician code, the chosen project and store fields into extras, with "laiyuan" set
 * to "1".
 */
package com.braratro.app.ui.activity.tech;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.TechAllSericeAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.http.config.Entity.AllStore;
import com.braratro.app.http.config.Entity.TechServiceModel;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.ui.activity.purchase.chooseTime.TechTimeToShopActivity;
import com.braratro.app.widget.pagelist.LoadMoreListView;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 选择服务项目
 */
public class TechSelectServiceItemsActivity extends CommonTitleActivity implements
        AdapterView.OnItemClickListener {
    private TechAllSericeAdapter adapter = null;
    /**
     * Shared with adapter through setList, so the adapter sees appended entries once
     * notifyDataSetChanged runs.
     */
    private ArrayList<TechServiceModel.Service> list = new ArrayList<>();
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.lv_all_servicce)
    LoadMoreListView lvAllServicce;
    private PopupWindow popWin;
    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.tech_selectserviceitems);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        // The screen needs its extras: a "TechCode" string and a "store" string holding AllStore
        // JSON, which Gson parses.
        bundle=getIntent().getExtras();
        TechCode=bundle.getString("TechCode");
        storeItem=new Gson().fromJson(bundle.getString("store"),AllStore.class);
        setHeaderTitle("选择项目");
        getRightTextView().setVisibility(View.GONE);
        adapter=new TechAllSericeAdapter(this,storeItem,TechCode);
        adapter.setList(list);
        lvAllServicce.setAdapter(adapter);
        lvAllServicce.setOnItemClickListener(this);
        loadData();
    }
    private String TechCode;
    private AllStore storeItem;
    private void loadData(){
        String url= "https://service.example/"+"api/braratro-marketing-homepage/serviceProject/techList?techCode="+TechCode;
        RequestClient<TechServiceModel> requestClient = new RequestClient<>(this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<TechServiceModel>() {
            @Override
            public void onLoadFinish(TechServiceModel resultBase) {
                //网络请求完成
                if (resultBase != null) {
                    // A 200 response with data appends every entry. An empty response, or any
                    // other code, stops further load-more calls.
                    if(resultBase.code.equals("200")){
                        lvAllServicce.onLoadMoreComplete();
                        if (resultBase.data!= null && resultBase.data.size() > 0) {
                            list.addAll(resultBase.data);
                        } else {
                            lvAllServicce.setCanLoadMore(false);
                        }
                    }else{
                        lvAllServicce.onLoadMoreComplete();
                        lvAllServicce.setCanLoadMore(false);
                    }
                }
                // Runs after every callback, including a null result that changed nothing.
                adapter.notifyDataSetChanged();
            }
        });
        requestClient.execute("正在获取数据...", url, TechServiceModel.class, null, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to list.size() lies past the data rows and is ignored.
        if(list==null||position==list.size()) {
            return;
        }
        TechServiceModel.Service Techitem=list.get(position);
        if(Techitem==null) {
            return;
        }
        Gson gs=new Gson();
        Bundle b=new Bundle();
        b.putString("techCode",TechCode);
        b.putString("projectCode",Techitem.projectCode);
        // The whole store goes on again as JSON, next to fields copied out of it: ClosingTimeStart
        // and opentime both carry openDoorTime, and ClosingTimeEnd and closingTime both carry
        // choseDoorTime.
        b.putString("store",gs.toJson(storeItem));
        b.putString("storeId",storeItem.storeCode);
        b.putString("ClosingTimeStart",storeItem.openDoorTime);
        b.putString("ClosingTimeEnd",storeItem.choseDoorTime);
        b.putString("ClosingTimeMessage",storeItem.messageContent);
        b.putString("storeName", storeItem.storeName);
        b.putString("closingTime", storeItem.choseDoorTime);
        b.putString("opentime", storeItem.openDoorTime);
        b.putString("laiyuan","1");
        Intent intent = new Intent(me,
                TechTimeToShopActivity.class);
        intent.putExtras(b);
        startActivity(intent);
    }
    private WindowManager.LayoutParams lp;;
}
