/*
 * Lists the user's share records and lets the user open one or start a new share order. onCreate
 * hands the list field to the adapter, so a refresh changes that list in place and then notifies
 * the adapter. onResume reloads the list from the server each time the page returns to the front.
 * Tapping a row opens WXEntryActivity with that record's order number and status; tapping the
 * empty-state text goes to ShareOrderConfirmActivity.
 */
package com.braratro.app.activity;


import com.braratro.app.wxapi.WXEntryActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.MainMenu.ShareOrderConfirmActivity;
import com.braratro.app.R;
import com.braratro.app.adapter.ShareListViewAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.vo.model.ShareInfoModel;
import com.braratro.app.vo.model.ShareInfoModel_Item;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享记录
 */
public class ShareRecordActivity extends CommonTitleActivity {

    @Bind(value = R.id.listview)
    ListView listView;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.emptybg)
    LinearLayout emptybg;
    private ShareListViewAdapter adapter;
    /**
     * The same instance is given to the adapter and read by the row click handler, so loadData
     * refills it in place instead of replacing it.
     */
    private ArrayList<ShareInfoModel_Item> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharerecord);
        ActivityManager.getInstance().addActivity(this);
        ButterKnife.bind(this);
        setHeaderTitle("我的卡包");
        adapter = new ShareListViewAdapter(ShareRecordActivity.this);
        adapter.setList(list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record at the tapped position supplies giftOrder, and its shareStatus is
                // passed as the title extra.
                ShareInfoModel_Item shareItem = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("giftOrder", shareItem.orderNo);
                bundle.putString("title", shareItem.shareStatus);
                startActivity(WXEntryActivity.class, bundle);
            }
        });

        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any existing ShareOrderConfirmActivity is finished through the activity registry
                // before a new one is started, and then this page closes.
                ActivityManager.getInstance().finishActivity(ShareOrderConfirmActivity.class);
                startActivity(new Intent(ShareRecordActivity.this, ShareOrderConfirmActivity.class));
                finish();
            }
        });
        // Underlines the empty-state text so that it reads as a link.
        empty.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    /**
     * Requests the share list for the stored userId, with the progress display turned on.
     */
    private void loadData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", PreferenceUtil.getSharedPreference("userId"));
        RequestClient<ShareInfoModel> req = new RequestClient<>(
                this);
        req.setOnLoadCompleteListener(new OnLoadFinishListener<ShareInfoModel>() {
            @Override
            public void onLoadFinish(ShareInfoModel baseModel) {
                // On code "1" the list contents are replaced by infoList; on any other code the
                // list keeps what it held before.
                if (baseModel != null && baseModel.code.equals("1")) {
                    list.clear();
                    list.addAll(baseModel.infoList);
                    adapter.notifyDataSetChanged();
                }
                //重新登录
                if (baseModel != null && (baseModel.code.equals("23") || baseModel.code.equals("22"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("activity_tag", "ShareRecordActivity");
                    ToLogin(bundle);
                }
                // The empty view is attached only when the list is empty after a reply; this also
                // happens after a failed reply or a null reply.
                if (list.size() == 0) {
                    listView.setEmptyView(emptybg);
                }
            }
        });
        req.setUseProgress(true);
        req.execute("正在获取中...", "http://api.example/braratro-app/app_verify/searchShareGift", ShareInfoModel.class, param);
    }

    /**
     * Loading here rather than in onCreate refreshes the list each time the page comes back to the
     * front, for example after WXEntryActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
