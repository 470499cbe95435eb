/*
 * Lists the technicians the user has collected. The adapter is built once around list, and a
 * single request keyed by the stored userId appends the returned entries. The empty text appears
 * when none come back. The request starts from the base class's onInit hook rather than from
 * onCreate.
 */
package com.braratro.app.activity;

import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.CollectTechnicaianAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.vo.model.TechnicianList;
import com.braratro.app.vo.model.TechnicianListInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectTechnicianActivity extends CommonTitleActivity{
    @Bind(R.id.CollectListview)
    ListView CollectListview;
    @Bind(R.id.Empty) TextView Empty;

    private CollectTechnicaianAdapter adapter;
    /**
     * Shared by reference with the adapter. loadData fills it and then refreshes, so the adapter
     * never needs a new list.
     */
    private ArrayList<TechnicianListInfo> list = new ArrayList<TechnicianListInfo>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collecttechnician_activity);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("收藏技师");

    }
    @Override
    protected void onInit() {
        super.onInit();
        loadData();
    }

    private void loadData() {
        // The null check keeps a repeated loadData from creating a second adapter. Rows still
        // accumulate, because list is never cleared.
        if (adapter == null) {
            adapter = new CollectTechnicaianAdapter(this);
            adapter.setList(list);
            CollectListview.setAdapter(adapter);
        }


        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));//用户phone

        RequestClient<TechnicianList> req = new RequestClient<TechnicianList>(
                this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<TechnicianList>() {

            @Override
            public void onLoadFinish(TechnicianList baseModel) {

                // A null model or a code other than "1" adds nothing. Either way, the size check
                // below decides whether the empty view is shown.
                if (baseModel != null && baseModel.code.equals("1")) {
                    list.addAll(baseModel.list);
                    adapter.notifyDataSetChanged();
                }

                if(list.size() == 0){
                    CollectListview.setEmptyView(Empty);
                }
            }
        });
        req.execute("正在获取收藏数据...",
                "http://api.app.example/braratro-app/app_verify/searchCollectionJishiByUserId", TechnicianList.class,
                param);

    }
}
