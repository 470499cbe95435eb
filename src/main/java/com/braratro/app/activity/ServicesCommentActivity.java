/*
 * Lists the services of one order, identified by the orderNo intent extra, so each can be
 * reviewed. The rows come in one unpaged request that is made only when a token is stored. A reply
 * code of "22" or "23", or a missing token, sends the user to LoginActivity and finishes all
 * tracked activities. A ServicesCommentEvent carrying a non-negative position marks that row as
 * commented and redraws the list.
 */
package com.braratro.app.activity;


import com.braratro.app.ui.activity.login.LoginActivity;
import com.braratro.app.ui.activity.base.ActivityManager;
import com.braratro.app.ui.activity.base.CommonTitleActivity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braratro.app.BraratroApplication;
import com.braratro.app.R;
import com.braratro.app.adapter.ServicesCommentAdapter;
import com.braratro.app.http.async.OnLoadFinishListener;
import com.braratro.app.http.async.RequestClient;
import com.braratro.app.config.base.IConfig;
import com.braratro.app.event.ServicesCommentEvent;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ServicesCommentListInfo;
import com.braratro.app.vo.model.ServicesCommentListResult;
import com.braratro.app.widget.pagelist.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 服务评价
 */
public class ServicesCommentActivity extends CommonTitleActivity {

    @Bind(R.id.lv_servicesList)
    LoadMoreListView lvServicesList;

    @Bind(R.id.empty)
    TextView empty;

    private ServicesCommentAdapter adapter;
    private IConfig config;
    private String orderNo;
    private String userId;
    private String token;
    /**
     * Unlike the order list, this list belongs to the instance and is never cleared, so each call
     * to loadData appends to it.
     */
    private ArrayList<ServicesCommentListInfo> list = new ArrayList<ServicesCommentListInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(R.layout.activity_services_comment);
        ButterKnife.bind(this);
        setHeaderTitle("服务评价");
        // Missing when the launcher gave no extra. It is then sent as a null orderNo parameter.
        orderNo = getIntent().getStringExtra("orderNo");
        loadData();
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    private void loadData() {

        // Each call re-reads credentials and builds a new adapter with the current userId and
        // orderNo. The adapter is attached to the list view only after a successful reply.
        BraratroApplication global = (BraratroApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        token = config.getString("token", "");
        userId = config.getString("userId", "");
        adapter = new ServicesCommentAdapter(this, userId, orderNo);
        if(!StringUtils.isEmpty(token)) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("userId", userId);
            param.put("orderNo", orderNo);
            RequestClient<ServicesCommentListResult> commentListReq = new RequestClient<ServicesCommentListResult>(this);
            commentListReq.setOnLoadCompleteListener(new OnLoadFinishListener<ServicesCommentListResult>() {
                @Override
                public void onLoadFinish(ServicesCommentListResult commentListResult) {
                    if (commentListResult != null) {
                        if(commentListResult.code.equals("1")) {
                            // Appends the reply rows and then attaches the adapter and gives it
                            // this list. Until then, the list view has no adapter at all.
                            list.addAll(commentListResult.list);
                            lvServicesList.setAdapter(adapter);
                            adapter.setList(list);
                        } else if(commentListResult.code.equals("23") || commentListResult.code.equals("22")) {
                            showMessage("请登录...");
                            startActivity(LoginActivity.class);
                            ActivityManager.getInstance().finishAllActivity();
                        }
                        else {
                            showMessage(commentListResult.msg);
                        }
                    } else {
                        showMessage("加载失败...");
                    }

                    // Runs after every reply, so a failed or empty load shows the empty text view.
                    if (list.size() == 0) {
                        lvServicesList.setEmptyView(empty);
                    }
                }
            });
            commentListReq.execute("正在加载...", "http://api.service-host.example/mobile-app/app_verify/searchServiceComment", ServicesCommentListResult.class, param);
        } else {
            showMessage("请登录...");
            startActivity(LoginActivity.class);
            ActivityManager.getInstance().finishAllActivity();
        }
    }

    @Subscribe
    public void onEvent(ServicesCommentEvent event){
        // The position indexes into list in the order rows were added. A negative value skips the
        // row update, and a position past the end throws from list.get.
        int position = event.getPosition();
        if(position >= 0) {
            // Marks the row as commented with the string "1", then refreshes the adapter so the
            // row redraws.
            list.get(event.getPosition()).isComment = "1";
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消事件订阅者
        EventBus.getDefault().unregister(this);
    }
}
