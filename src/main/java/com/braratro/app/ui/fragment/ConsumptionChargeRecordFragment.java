/*
 * Shows the signed-in user's consumption records as an activity with a title bar, loading them
 * page by page. onCreate sets the layout and binds the views, then onVisible attaches an adapter
 * to the shared list and requests the first page. Each scroll to the end calls doRequest again.
 * doRequest uses the current list size as the offset, so each page is appended after the ones
 * already loaded. The response handler grows the list, turns off load-more once the data runs out,
 * and shows the empty view when nothing at all has loaded.
 */
package com.braratro.app.ui.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braratro.app.R;
import com.braratro.app.adapter.ConsumptionChargeAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.ConsumptionCharge;
import com.braratro.app.vo.model.ConsumptionChargeList;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsumptionChargeRecordFragment extends CommonTitleActivity {
    @BindView(R.id.lv_record)
    LoadMoreListView mLvRecord;
    @BindView(R.id.empty)
    TextView empty;
    private ConsumptionChargeAdapter mAdapter;
    private int state = 0;
    //存储userId
    private String userId = "";

    /**
     * Sent as the page size, and also used as the threshold that turns off load-more.
     */
    private int showNum = 10;
    /**
     * Backs the adapter and also serves as the paging offset, so it must only grow by appending
     * server pages.
     */
    private ArrayList<ConsumptionCharge> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_consumption_charge);
        setHeaderTitle("消费记录");

        // Must come after setContentView so the lookups find the views, and before onVisible,
        // which uses mLvRecord.
        ButterKnife.bind(this);
        onVisible();
    }

    private void onVisible() {
        // Read once here; every page request for this screen reuses this value.
        userId = PreferenceUtil.getSharedPreference("userId");
        mAdapter = new ConsumptionChargeAdapter(this);
        mAdapter.setList(list);
        mLvRecord.setAdapter(mAdapter);
        doRequest();
        mLvRecord.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                doRequest();
            }
        });
    }

    private void doRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // First call: beginNum 0, showNum 10. After a 10-item page, the next call asks for
        // beginNum 10.
        params.put("beginNum", String.valueOf(list.size()));
        params.put("showNum", String.valueOf(showNum));
        RequestClient<ConsumptionChargeList> requestClient = new RequestClient<>(ConsumptionChargeRecordFragment.this);
        requestClient.setOnLoadCompleteListener(new OnLoadFinishListener<ConsumptionChargeList>() {
            @Override
            public void onLoadFinish(ConsumptionChargeList chargeRecord) {
                // Ends the load-more footer first, so a null or failed response does not leave it
                // spinning.
                mLvRecord.onLoadMoreComplete();
                if (chargeRecord != null) {
                    // Only code "1" counts as success. Any other code shows the server message and
                    // leaves the list as it was; the next scroll to the end asks again.
                    if(chargeRecord.code.equals("1")){
                        ArrayList<ConsumptionCharge> tempList = chargeRecord.list;
                        if (tempList != null && tempList.size() > 0) {
                            list.addAll(tempList);
                            mAdapter.notifyDataSetChanged();
                            // Compares the total list, not the latest page. A first page of 7
                            // stops loading (7 < 10). After 10 plus 3 the total is 13, so loading
                            // stays on until an empty page reaches the else branch.
                            if (list.size() < showNum) {
                                mLvRecord.setCanLoadMore(false);
                            }
                        } else {
                            mLvRecord.setCanLoadMore(false);
                        }
                    }else{
                        ToastUtil.showShortMessage(ConsumptionChargeRecordFragment.this,chargeRecord.msg);
                    }
                    String tip = chargeRecord.tip;
                    String money = chargeRecord.money;
                }

                // Registers the empty view only while no record has been loaded at all.
                if (list != null && list.size() == 0) {
                    mLvRecord.setEmptyView(empty);
                }
            }
        });

        // Shows an overlay with the loading message for every page, including load-more pages.
        requestClient.setUseProgress(true);
        requestClient.execute("正在加载...",
                "https://app.service.example/app/app_verify/searchUserRecordByUserId",
                ConsumptionChargeList.class, params);
    }


}
