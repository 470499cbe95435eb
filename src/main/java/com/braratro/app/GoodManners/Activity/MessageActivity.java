/*
 * Shows the signed-in user's messages page by page. onCreate inflates and binds the layout, then
 * onVisible attaches the adapter to the shared list and issues the first request. Each load-more
 * event calls doRequest again, and its callback appends the batch to that list, refreshes the
 * adapter, and turns off paging or shows the empty view as the result requires. Code "300" sends
 * the user to login.
 */
package com.braratro.app.GoodManners.Activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.adapter.MessageAdapter;
import com.braratro.app.R;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.Utils.PreferenceUtil;
import com.braratro.app.util.ToastUtil;
import com.braratro.app.vo.model.MessageModel;
import com.braratro.app.vo.model.Messageone;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageActivity extends CommonTitleActivity {
    @Bind(R.id.lv_record)
    LoadMoreListView mLvRecord;
    @Bind(R.id.empty)
    TextView empty;
    private MessageAdapter mAdapter;
    /**
     * list accumulates every loaded message and backs the adapter; charges holds only the latest
     * batch.
     */
    private ArrayList<Messageone> list ,charges;
    private int state=0;
    private String userId="";
    private int showNum=10;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        initViews();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message);
        // Must exist before onVisible, since doRequest reads its size and the adapter is given
        // this instance.
        list=new ArrayList<>();
        setHeaderTitle("消息中心");
        // Binding has to come before onVisible, which uses mLvRecord.
        ButterKnife.bind(this);

        onVisible();
    }


    /**
     * 初始化数据
     */
    private void onVisible() {
        userId = PreferenceUtil.getSharedPreference("userId");
        mAdapter = new MessageAdapter(this);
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
        HashMap<String, String> param = new HashMap<>();
        param.put("userId",userId);
        // pageNum carries the count of messages already loaded rather than a page index, e.g. 20
        // after two full batches of 10.
        param.put("pageNum", String.valueOf(list.size()));
        param.put("pageSize", String.valueOf(showNum));
        RequestClient<MessageModel> loginReq = new RequestClient<>(this);
        loginReq.setOnLoadCompleteListener(new OnLoadFinishListener<MessageModel>() {
            @Override
            public void onLoadFinish(MessageModel result) {
                // Called before any checks so the list's loading state ends even when the result
                // is null or an error.
                mLvRecord.onLoadMoreComplete();
                if (result != null) {
                    if (result.code.equals("200")) {
                        charges = result.data;
                        if(charges != null && charges.size() > 0){
                            list.addAll(charges);
                            mAdapter.notifyDataSetChanged();
                            // Tests the running total: a first batch of 7 gives 7 < 10 and stops
                            // paging, while 10 then 3 gives 13 and leaves it on.
                            if(list.size()< showNum ){
                                mLvRecord.setCanLoadMore(false);
                            }
                        }else{
                            mLvRecord.setCanLoadMore(false);
                        }
                    }else if(result.code.equals("300")){
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_tag", "MessageActivity");
                        ToLogin(bundle,result.msg);
                    }else {
                        ToastUtil.showShortMessage(MessageActivity.this, result.msg);
                    }
                }
                // Runs for every outcome, so an empty list after a failed or empty first request
                // still gets the empty view.
                if (list !=null && list.size()==0){
                    mLvRecord.setEmptyView(empty);
                }
            }
        });
        loginReq.setUseProgress(true);
        loginReq.execute("正在加载...", "https://micros.shop.example/api/shop-marketing-my/MessageCenter/searchMemberMessageList", MessageModel.class, param);
    }




}
